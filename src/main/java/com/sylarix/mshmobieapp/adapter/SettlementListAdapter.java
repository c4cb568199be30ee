/*
 * Fills a RecyclerView with claim-progress cards from item_settlement, one per SettlementListBean.
 * Each card shows customer details, then, according to rgtAndRptKbn, the report-number row ("1"),
 * the case-number row ("2") or both ("3"), and a horizontal track of up to five steps, each made
 * of a text, a dot and a connecting line before it. bind picks how many steps to show from
 * rgtAndRptKbn and, for "2" and "3", from the case-state code, filling texts with dates and giving
 * finished and pending dots different drawables. Codes that match no branch hide the whole card.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.SettlementListBean;
import com.sylarix.mshmobieapp.fragment.SettlementFragment;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 理赔进度列表 适配器
 */
public class SettlementListAdapter extends RecyclerView.Adapter<SettlementListAdapter.SettlementViewHolder> {

    private LayoutInflater inflater;
    /**
     * Stored by reference; a null list gives zero rows until updateItems replaces it.
     */
    private List<SettlementListBean> items;

    public SettlementListAdapter(Context c, List<SettlementListBean> items) {
        inflater = LayoutInflater.from(c);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SettlementViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public SettlementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        return new SettlementViewHolder(inflater.inflate(R.layout.item_settlement, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class SettlementViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, numView, typeView, baoView, baoTimeView, liView, liTimeView;
        private LinearLayout baoLayout, liLayout;
        private ConstraintLayout parentLayout;
        /**
         * Step texts indexed 0 to 4 from the first step to the fifth; each index matches the dot
         * of the same number.
         */
        private TextView statusText0, statusText1, statusText2, statusText3, statusText4;
        private View statusDot0, statusDot1, statusDot2, statusDot3, statusDot4;
        private View statusLine1, statusLine2, statusLine3, statusLine4;

        SettlementViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_is_title);
            numView = view.findViewById(R.id.tv_is_num);
            typeView = view.findViewById(R.id.tv_is_type);
            baoView = view.findViewById(R.id.tv_is_bao);
            baoTimeView = view.findViewById(R.id.tv_is_bao_time);
            liView = view.findViewById(R.id.tv_is_li);
            liTimeView = view.findViewById(R.id.tv_is_li_time);
            parentLayout = view.findViewById(R.id.cl_is_parent);
            baoLayout = view.findViewById(R.id.ll_is_bao);
            liLayout = view.findViewById(R.id.ll_is_li);
            // 状态圆点和文字
            statusText0 = view.findViewById(R.id.tv_is_status_0);
            statusText1 = view.findViewById(R.id.tv_is_status_1);
            statusText2 = view.findViewById(R.id.tv_is_status_2);
            statusText3 = view.findViewById(R.id.tv_is_status_3);
            statusText4 = view.findViewById(R.id.tv_is_status_4);
            statusDot0 = view.findViewById(R.id.v_is_status_0);
            statusDot1 = view.findViewById(R.id.v_is_status_1);
            statusDot2 = view.findViewById(R.id.v_is_status_2);
            statusDot3 = view.findViewById(R.id.v_is_status_3);
            statusDot4 = view.findViewById(R.id.v_is_status_4);

            // 之间的线
            statusLine1 = view.findViewById(R.id.v_is_line_1);
            statusLine2 = view.findViewById(R.id.v_is_line_2);
            statusLine3 = view.findViewById(R.id.v_is_line_3);
            statusLine4 = view.findViewById(R.id.v_is_line_4);
        }

        // 隐藏视图
        private void hideViews(View... views) {
            for (View view : views) {
                // INVISIBLE rather than GONE keeps hidden steps taking their space, so visible
                // steps stay in the same positions on every card.
                view.setVisibility(View.INVISIBLE);
            }
        }

        // 顯示视图
        private void showViews(View... views) {
            for (View view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Every view it touches is set on each call, because holders are recycled and would
         * otherwise keep the previous row's texts, drawables and visibility.
         */
        public void bind(SettlementListBean bean) {
            titleView.setText("客户姓名：" + bean.getCustomerName());
            // Masks the last four characters, so "ABCDEFGH" becomes "ABCD****"; values of four
            // characters or fewer are shown unmasked.
            if (!TextUtils.isEmpty(bean.getElkNumber()) && bean.getElkNumber().length() > 4) {
                numView.setText("证件号码：" + bean.getElkNumber().substring(0, bean.getElkNumber().length() - 4) + "****");
            } else {
                numView.setText("证件号码：" + bean.getElkNumber());
            }
            if (bean.getAccidentsType() != null && !bean.getAccidentsType().isEmpty()) {
                typeView.setText("出险类型：" + SettlementFragment.accidentTypeText(bean.getAccidentsType()));
            } else {
                typeView.setText("出险类型：");
            }
            String reportDate = "";
            if (!TextUtils.isEmpty(bean.getReportCaseDate())) {
                reportDate = bean.getReportCaseDate();
            }
            baoTimeView.setText("报案日期：" + reportDate);
            baoView.setText("报案号：" + bean.getVin());
            // "1" and "3" both carry a report, so the report row is shown for them and collapsed
            // with GONE for all other codes.
            if (TextUtils.equals("1", bean.getRgtAndRptKbn()) || TextUtils.equals("3", bean.getRgtAndRptKbn())) {
                baoLayout.setVisibility(View.VISIBLE);
            } else {
                baoLayout.setVisibility(View.GONE);
            }
            // "2" and "3" both carry a registered case, so the case row is shown for those two
            // codes only.
            if (TextUtils.equals("2", bean.getRgtAndRptKbn()) || TextUtils.equals("3", bean.getRgtAndRptKbn())) {
                liView.setText("立案号：" + bean.getCaseNumber());

                liTimeView.setText("申请日期：" + bean.getFdaDate());
                // The literal 4 equals View.INVISIBLE, so an empty application date hides the
                // label but keeps its slot.
                liTimeView.setVisibility(TextUtils.isEmpty(bean.getFdaDate()) ? 4 : View.VISIBLE);

                liLayout.setVisibility(View.VISIBLE);
            } else {
                liLayout.setVisibility(View.GONE);

            }

            // Only the exact code "10" counts; it decides both the label and how many steps a
            // report-only card shows.
            boolean isBaoAutoDate = TextUtils.equals("10", bean.getRptCaseState());//是否是即时报案中
            String liDate = "";
            if (!TextUtils.isEmpty(bean.getFdaDate())) {
                liDate = bean.getFdaDate();
            }


            // The review date comes from pfDate when that is non-empty and otherwise from
            // approveFinishDate, which is used as it is.
            String shenHe = "";
            if (!TextUtils.isEmpty(bean.getPfDate())) {
                shenHe = bean.getPfDate();
            } else {
                shenHe = bean.getApproveFinishDate();
            }
            // The default branches below set the card GONE, so it must be made visible again here
            // before a recycled holder is reused for a valid row.
            parentLayout.setVisibility(View.VISIBLE);
            switch (TextUtils.isEmpty(bean.getRgtAndRptKbn()) ? "" : bean.getRgtAndRptKbn()) {
                // Report only: one step while the report is in progress, otherwise two steps,
                // reported then waiting to apply, both dated with the report date.
                case "1":
                    //即时报案
                    if (isBaoAutoDate) {
                        //如果是即时报案中：
                        statusText0.setText("报案中" + "\n" + reportDate);
                        statusDot0.setBackgroundResource(R.drawable.shape_sf_status_1);
                        //显示 报案中
                        showViews(
                                statusText0, statusDot0
                        );
                        //隐藏其他
                        hideViews(
                                statusText1, statusText2, statusText3, statusText4,
                                statusDot1, statusDot2, statusDot3, statusDot4,
                                statusLine1, statusLine2, statusLine3, statusLine4
                        );
                    } else {
                        //如果是已报案
                        statusText0.setText("已报案" + "\n" + reportDate);
                        // The finished step gets shape_sf_status_0 and the next, pending step gets
                        // shape_sf_status_1, the pattern every branch below follows.
                        statusDot0.setBackgroundResource(R.drawable.shape_sf_status_0);
                        statusText1.setText("待申请" + "\n" + reportDate);
                        statusDot1.setBackgroundResource(R.drawable.shape_sf_status_1);
                        //显示 已报案  待申请
                        showViews(
                                statusText0, statusDot0, statusText1, statusDot1, statusLine1
                        );
                        //隐藏其他
                        hideViews(
                                statusText2, statusText3, statusText4,
                                statusDot2, statusDot3, statusDot4,
                                statusLine2, statusLine3, statusLine4
                        );
                    }
                    break;
                // Case only: the state code falls into three groups (applied, under review,
                // closed) that show two, three or four steps, beginning at index 0 with the
                // application.
                case "2":
                    //1、已申请（00,20,81,83,40,30)  2、审核中(45)  3、结案（50，55，60，82）
                    String caseStates = TextUtils.isEmpty(bean.getCaseState()) ? "" : bean.getCaseState();
                    switch (caseStates) {
                        case "00":
                        case "20":
                        case "81":
                        case "83":
                        case "40":
                        case "30":
                            //已申请
                            statusText0.setText("已申请" + "\n" + liDate);
                            statusText1.setText("审核中");
                            statusDot0.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot1.setBackgroundResource(R.drawable.shape_sf_status_1);
                            showViews(
                                    statusText0, statusDot0, statusText1, statusDot1, statusLine1
                            );
                            hideViews(
                                    statusText2, statusDot2, statusLine2,
                                    statusText3, statusDot3, statusLine3,
                                    statusText4, statusDot4, statusLine4
                            );
                            break;
                        // Code 45: applied and reviewed are finished and step 2 is pending, so
                        // indexes 3 and 4 are hidden.
                        case "45":
                            //审核中
                            statusText0.setText("已申请" + "\n" + liDate);
                            statusText1.setText("已审核" + "\n" + shenHe);
                            statusText2.setText("待结案");
                            statusDot0.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot1.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot2.setBackgroundResource(R.drawable.shape_sf_status_1);
                            showViews(
                                    statusText0, statusDot0, statusText1, statusDot1, statusLine1,
                                    statusText2, statusDot2, statusLine2
                            );
                            hideViews(
                                    statusText3, statusDot3, statusLine3,
                                    statusText4, statusDot4, statusLine4
                            );
                            break;
                        // Closing codes show four steps, with the closing date from codDate, or
                        // blank when it is empty, and step 3 pending.
                        case "50":
                        case "55":
                        case "60":
                        case "82":
                            //结案中
                            statusText0.setText("已申请" + "\n" + liDate);
                            statusText1.setText("已审核" + "\n" + shenHe);
                            String jaDate = "";
                            if (!TextUtils.isEmpty(bean.getCodDate())) {
                                jaDate = bean.getCodDate();
                            }
                            statusText2.setText("已结案" + "\n" + jaDate);
                            statusText3.setText("待付款");
                            statusDot0.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot1.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot2.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot3.setBackgroundResource(R.drawable.shape_sf_status_1);
                            showViews(
                                    statusText0, statusDot0, statusText1, statusDot1, statusLine1,
                                    statusText2, statusDot2, statusLine2,
                                    statusText3, statusDot3, statusLine3
                            );
                            hideViews(
                                    statusText4, statusDot4, statusLine4
                            );
                            break;
                        // An unlisted state hides the whole card; the step views are left as they
                        // were, which is harmless while the parent is GONE.
                        default:
                            parentLayout.setVisibility(View.GONE);
                            break;
                    }
                    break;
                // Report and case: every case-state group from "2" is shifted one step right
                // because step 0 holds the report, so the same groups show three, four or five
                // steps. For example, state 45 shows report, applied, reviewed and pending close
                // at indexes 0 to 3 and hides index 4.
                case "3":
                    //已申请（00,20,81,83,40,30)  2、审核中(45)  3、结案（50，55，60，82）
                    //先显示报案信息
                    statusText0.setText((isBaoAutoDate ? "报案中\n" : "已报案\n") + reportDate);
                    statusDot0.setBackgroundResource(R.drawable.shape_sf_status_0);
                    String caseStates3 = TextUtils.isEmpty(bean.getCaseState()) ? "" : bean.getCaseState();
                    switch (caseStates3) {
                        case "00":
                        case "20":
                        case "81":
                        case "83":
                        case "40":
                        case "30":
                            //已申请
                            statusText1.setText("已申请\n" + liDate);
                            statusText2.setText("审核中");
                            statusDot1.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot2.setBackgroundResource(R.drawable.shape_sf_status_1);
                            showViews(
                                    statusText0, statusDot0, statusText1, statusDot1, statusLine1,
                                    statusText2, statusDot2, statusLine2
                            );
                            hideViews(
                                    statusText3, statusDot3, statusLine3,
                                    statusText4, statusDot4, statusLine4
                            );
                            break;
                        case "45":
                            //审核中
                            statusText1.setText("已申请\n" + liDate);
                            statusText2.setText("已审核\n" + shenHe);
                            statusText3.setText("待结案");
                            statusDot1.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot2.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot3.setBackgroundResource(R.drawable.shape_sf_status_1);
                            showViews(
                                    statusText0, statusDot0, statusText1, statusDot1, statusLine1,
                                    statusText2, statusDot2, statusLine2,
                                    statusText3, statusDot3, statusLine3
                            );
                            hideViews(
                                    statusText4, statusDot4, statusLine4
                            );

                            break;
                        // This is the only branch that fills all five steps, so it calls showViews
                        // and has nothing to hide.
                        case "50":
                        case "55":
                        case "60":
                        case "82":
                            //结案中
                            statusText1.setText("已申请\n" + liDate);
                            statusText2.setText("已审核\n" + shenHe);
                            String jaDate = "";
                            if (!TextUtils.isEmpty(bean.getCodDate())) {
                                jaDate = bean.getCodDate();
                            }
                            statusText3.setText("已结案\n" + jaDate);
                            statusText4.setText("待付款");
                            statusDot1.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot2.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot3.setBackgroundResource(R.drawable.shape_sf_status_0);
                            statusDot4.setBackgroundResource(R.drawable.shape_sf_status_1);
                            showViews(
                                    statusText0, statusDot0, statusText1, statusDot1, statusLine1,
                                    statusText2, statusDot2, statusLine2,
                                    statusText3, statusDot3, statusLine3,
                                    statusText4, statusDot4, statusLine4
                            );

                            break;
                        default:
                            parentLayout.setVisibility(View.GONE);
                            break;
                    }
                    break;
                // An empty or unknown rgtAndRptKbn hides the card, matching the inner defaults.
                default:
                    parentLayout.setVisibility(View.GONE);
                    break;
            }

        }
    }


    public void updateItems(List<SettlementListBean> items) {
        // A null argument becomes an empty list so counting and binding never see null after an
        // update; notifyDataSetChanged then rebinds every visible row.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

}

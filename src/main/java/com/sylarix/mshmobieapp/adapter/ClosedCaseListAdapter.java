/*
 * Fills a RecyclerView with one card per closed claim, inflating item_settlement_1 for each row
 * and binding the customer name, masked ID number, accident type, case number, application date,
 * conclusion, closing or withdrawal date, amount and withdrawal reason from each
 * SettlementListBean. The static helpers on SettlementFragment turn accident-type and
 * withdrawal-reason codes into display text. The list is held by reference, and updateItems
 * replaces it and redraws every row.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.SettlementListBean;
import com.sylarix.mshmobieapp.fragment.SettlementFragment;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 理赔结案列表 适配器
 */
public class ClosedCaseListAdapter extends RecyclerView.Adapter<ClosedCaseListAdapter.ClosedCaseViewHolder> {

    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so the caller's later edits appear on the next bind; while it
     * is null, getItemCount reports zero rows.
     */
    private List<SettlementListBean> items;

    public ClosedCaseListAdapter(Context c, List<SettlementListBean> items) {
        inflater = LayoutInflater.from(c);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ClosedCaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ClosedCaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve.
        return new ClosedCaseViewHolder(inflater.inflate(R.layout.item_settlement_1, parent, false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ClosedCaseViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, orderNumView, typeView, liView, baoView, baoTimeView, moneyView, conclusionView, reasonView;

        ClosedCaseViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tv_is_title);
            orderNumView = view.findViewById(R.id.tv_is_order_num);
            typeView = view.findViewById(R.id.tv_is_type);
            liView = view.findViewById(R.id.tv_is_li);
            baoView = view.findViewById(R.id.tv_is_bao);
            baoTimeView = view.findViewById(R.id.tv_is_bao_time);
            moneyView = view.findViewById(R.id.tv_is_money);
            conclusionView = view.findViewById(R.id.tv_is_con);
            reasonView = view.findViewById(R.id.tv_is_reason);

        }

        private void bind(SettlementListBean bean) {
            titleView.setText("客户姓名：" + bean.getCustomerName());
            // All but the last four characters are kept and the last four are replaced by
            // asterisks, so "ABCDEFGH" shows as "ABCD****"; a value of four characters or fewer,
            // or an empty one, is shown as it is.
            if (!TextUtils.isEmpty(bean.getElkNumber()) && bean.getElkNumber().length() > 4) {
                orderNumView.setText("证件号码：" + bean.getElkNumber().substring(0, bean.getElkNumber().length() - 4) + "****");
            } else {
                orderNumView.setText("证件号码：" + bean.getElkNumber());
            }
            if (bean.getAccidentsType() != null && !bean.getAccidentsType().isEmpty()) {
                typeView.setText("出险类型：" + SettlementFragment.accidentTypeText(bean.getAccidentsType()));
            } else {
                typeView.setText("出险类型：");
            }
            liView.setText("立案号：" + bean.getCaseNumber());
            baoView.setText("申请日期：" + bean.getFdaDate());

            // Holders are recycled, so visibility is reset to a known state before the switch;
            // otherwise a payout row's amount could stay visible on a later rejection row.
            moneyView.setVisibility(View.GONE);
            conclusionView.setVisibility(View.VISIBLE);
            baoTimeView.setVisibility(View.VISIBLE);
            // A null conclusion becomes "" because switching on a null String throws
            // NullPointerException; "" falls to default. Codes 0, 1, 2 and 4 all show the payout
            // label with amount, 3 the rejection label, and 5 the withdrawal label with the
            // withdrawal date.
            switch (TextUtils.isEmpty(bean.getCaseConclusion()) ? "" : bean.getCaseConclusion()) {
                case "0":
                case "1":
                case "2":
                case "4": {
                    moneyView.setText("结案金额(元)：" + bean.getCloseCaseMoney());
                    moneyView.setVisibility(View.VISIBLE);
                    conclusionView.setText("案件结论：给付");
                    baoTimeView.setText("结案日期：" + bean.getCodDate());
                    break;
                }
                case "3": {
                    conclusionView.setText("案件结论：拒赔");
                    baoTimeView.setText("结案日期：" + bean.getCodDate());
                    break;
                }
                case "5": {
                    conclusionView.setText("案件结论：撤案");
                    baoTimeView.setText("撤案日期：" + bean.getWddDate());
                    break;
                }
                default: {
                    // For an unknown conclusion the date slot is made INVISIBLE rather than GONE,
                    // so it keeps its space in the card.
                    conclusionView.setVisibility(View.GONE);
                    baoTimeView.setVisibility(View.INVISIBLE);
                    break;
                }

            }

            // The reason row only appears when a code is present; GONE collapses it so the card
            // shrinks.
            if (bean.getDismissalReason() != null && !bean.getDismissalReason().isEmpty()) {
                reasonView.setText("撤案原因：" + SettlementFragment.cancelReasonText(bean.getDismissalReason()));
                reasonView.setVisibility(View.VISIBLE);
            } else {
                reasonView.setVisibility(View.GONE);
            }
        }
    }


    public void updateItems(List<SettlementListBean> items) {
        // Null is swapped for an empty list so getItemCount and onBindViewHolder keep working
        // after a null update.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }


}

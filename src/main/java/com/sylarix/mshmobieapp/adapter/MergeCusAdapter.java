/*
 * Shows a list of CusToIntroduceBean items as three kinds of rows (head, middle and tail), chosen
 * from each bean's beanType. Head rows show a customer with an avatar, details and a selection
 * checkbox that writes back into the bean. Tail rows carry an edit button that counts the selected
 * beans in the tail's current list and reports the result in a toast. The adapter stores the
 * caller's list itself, so the caller must change that list and notify the adapter for updates to
 * appear.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.CusToIntroduceBean;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.util.List;

public class MergeCusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    /**
     * The caller's list, held by reference; getItemCount treats null as an empty list.
     */
    private List<CusToIntroduceBean> cusList;

    /**
     * The ordinals serve as the view types returned by getItemViewType and matched in
     * onCreateViewHolder, so the constant order must stay in step with both.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_MIDDLE,
        ITEM_TYPE_TAIL,
    }

    public MergeCusAdapter(Context context, List<CusToIntroduceBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.cusList = list;
    }

    @Override
    public int getItemCount() {
        return null == cusList ? 0 : cusList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // beanType 0 means a head row and 2 a tail row; every other value, such as 1 or 5, falls
        // through to a middle row.
        if (cusList.get(position).getBeanType() == 0) {
            return MergeCusAdapter.ITEM_TYPE.ITEM_TYPE_HEAD.ordinal();
        } else if (cusList.get(position).getBeanType() == 2) {
            return MergeCusAdapter.ITEM_TYPE.ITEM_TYPE_TAIL.ordinal();
        } else {
            return MergeCusAdapter.ITEM_TYPE.ITEM_TYPE_MIDDLE.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CusToIntroduceBean cus = cusList.get(position);
        if (holder instanceof MergeCusAdapter.HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;

            headViewHolder.checkBox.setVisibility(View.VISIBLE);
            headViewHolder.checkBox.setEnabled(true);
            // The new listener is attached before setChecked because a recycled holder still has
            // the previous bean's listener. If the state were set first, this row's value would be
            // written into that other bean; with this order, setChecked only writes the row's own
            // value back to itself.
            headViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    cus.setCusSelceted(b);
                }
            });

            headViewHolder.checkBox.setChecked(cus.isCusSelceted());
            // Avatar choice: each code from "01" to "06" maps to one fixed drawable regardless of
            // sex, while "00" and "30" pick by sex "1" or "2" from two different icon pairs. Any
            // other code, or any other sex under "00" or "30", shows sex_unknown.
            if ("00".equals(cus.getCusHeadType())) {
                if ("1".equals(cus.getCusSex())) {
                    headViewHolder.headIcon.setImageResource(R.drawable.cus_man);
                } else if ("2".equals(cus.getCusSex())) {
                    headViewHolder.headIcon.setImageResource(R.drawable.cus_wife);
                } else {
                    headViewHolder.headIcon.setImageResource(R.drawable.sex_unknown);
                }
            } else if ("01".equals(cus.getCusHeadType())) {
                headViewHolder.headIcon.setImageResource(R.drawable.cus_man);
            } else if ("02".equals(cus.getCusHeadType())) {
                headViewHolder.headIcon.setImageResource(R.drawable.cus_wife);
            } else if ("03".equals(cus.getCusHeadType())) {
                headViewHolder.headIcon.setImageResource(R.drawable.cus_parent_man);
            } else if ("04".equals(cus.getCusHeadType())) {
                headViewHolder.headIcon.setImageResource(R.drawable.cus_parent_woman);
            } else if ("05".equals(cus.getCusHeadType())) {
                headViewHolder.headIcon.setImageResource(R.drawable.cus_child_man);
            } else if ("06".equals(cus.getCusHeadType())) {
                headViewHolder.headIcon.setImageResource(R.drawable.cus_child_woman);
            } else if ("30".equals(cus.getCusHeadType())) {
                if ("1".equals(cus.getCusSex())) {
                    headViewHolder.headIcon.setImageResource(R.drawable.man_icon);
                } else if ("2".equals(cus.getCusSex())) {
                    headViewHolder.headIcon.setImageResource(R.drawable.woman_icon);
                } else {
                    headViewHolder.headIcon.setImageResource(R.drawable.sex_unknown);
                }
            } else {
                headViewHolder.headIcon.setImageResource(R.drawable.sex_unknown);
            }

            headViewHolder.headerBgView.setVisibility(View.VISIBLE);
            headViewHolder.nameView.setText(cus.getCusName());
            headViewHolder.phoneView.setText(cus.getCusPhone());
            // The birth icon is hidden in head rows. The birth date and age below are shown only
            // when non-empty, and the age gets the 岁 suffix.
            headViewHolder.birthIconView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(cus.getCusBirth())) {
                headViewHolder.birthDateView.setVisibility(View.VISIBLE);
                headViewHolder.birthDateView.setText(cus.getCusBirth());
            } else {
                headViewHolder.birthDateView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cus.getCusAge())) {
                headViewHolder.ageView.setVisibility(View.VISIBLE);
                headViewHolder.ageView.setText(cus.getCusAge() + "岁");
            } else {
                headViewHolder.ageView.setVisibility(View.GONE);
            }

            // The header strip is made visible, but its three column texts are cleared on every
            // bind, so it shows empty.
            headViewHolder.headerLayout.setVisibility(View.VISIBLE);
            headViewHolder.firstColumnView.setText("");
            headViewHolder.secondColumnView.setText("");
            headViewHolder.thirdColumnView.setText("");
        } else if (holder instanceof MergeCusAdapter.MiddleViewHolder) {
            MiddleViewHolder middleViewHolder = (MiddleViewHolder) holder;
            // Recycled middle rows get their three texts cleared so no earlier content remains.
            middleViewHolder.firstView.setText("");
            middleViewHolder.secondView.setText("");
            middleViewHolder.thirdView.setText("");
            middleViewHolder.thirdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            cus.isLastCus();
        } else if (holder instanceof MergeCusAdapter.TailViewHolder) {
            TailViewHolder tailViewHolder = (TailViewHolder) holder;
            tailViewHolder.firstView.setText("");
            tailViewHolder.secondView.setText("");
            tailViewHolder.thirdView.setText("");
            tailViewHolder.thirdView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Counts the beans in this tail bean's getCurCusList() whose selected flag is set.
            // Head rows set that flag through their checkbox, so the count matches the checkboxes
            // when that list holds the same bean objects.
            tailViewHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = 0;
                    CusToIntroduceBean selectedCus = null;
                    List<CusToIntroduceBean> listCurrent = cus.getCurCusList();
                    for (CusToIntroduceBean item : listCurrent) {
                        if (item.isCusSelceted()) {
                            count++;
                            selectedCus = item;
                        }
                    }
                    // Zero selected prompts the user to choose, and two or more says only one may
                    // be chosen. Exactly one shows that bean's name, selected flag and
                    // introduceCus; selectedCus is non-null in that case because it is assigned
                    // whenever count grows.
                    if (count == 0) {
                       ToastUtils.showShortToast("请选择");
                    } else if (count == 1) {
                       ToastUtils.showShortToast("名称："+selectedCus.getCusName()+"\nisCheck:"+selectedCus.isCusSelceted()+"\nintroduceCus:"+selectedCus.getIntroduceCus());
                    } else {
                       ToastUtils.showShortToast("只能选择一个");
                    }

                }
            });

            // The divider under a tail is hidden when the bean marks the last family and shown
            // otherwise; both branches set it because views are recycled.
            if (cus.isLastFamily()) {
                tailViewHolder.divider.setVisibility(View.GONE);
            } else {
                tailViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Head and tail ordinals get their own layouts; everything else, including the middle
        // ordinal, inflates the middle layout.
        if (viewType == MergeCusAdapter.ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            View view = inflater.inflate(R.layout.item_cus_merge_head_recyclerview, parent, false);
            return new HeadViewHolder(view);
        } else if (viewType == MergeCusAdapter.ITEM_TYPE.ITEM_TYPE_TAIL.ordinal()) {
            View view = inflater.inflate(R.layout.item_cus_merge_tail_recyclerview, parent, false);
            return new TailViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_cus_merge_middle_recyclerview, parent, false);
            return new MiddleViewHolder(view);
        }
    }

    /**
     * Holds the views of a head row; headerLayout and its three column texts form the header strip
     * that onBindViewHolder shows and clears.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        ImageView headIcon;

        TextView headerBgView;
        TextView nameView;
        TextView phoneView;
        TextView birthDateView;
        TextView ageView;
        ImageView birthIconView;

        LinearLayout headerLayout;
        TextView firstColumnView;
        TextView secondColumnView;
        TextView thirdColumnView;

        HeadViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.item_cb_btn);
            headIcon = itemView.findViewById(R.id.item_image_h);

            headerBgView = itemView.findViewById(R.id.tv_cus_header_q_bg_h);
            nameView = itemView.findViewById(R.id.tv_cus_name_h);
            phoneView = itemView.findViewById(R.id.tv_cus_phone_h);
            birthDateView = itemView.findViewById(R.id.tv_cus_birth_date_h);
            ageView = itemView.findViewById(R.id.tv_cus_age_h);
            birthIconView = itemView.findViewById(R.id.iv_birth_icon_h);

            headerLayout = itemView.findViewById(R.id.item_layout_header);
            firstColumnView = itemView.findViewById(R.id.text_column_name_first);
            secondColumnView = itemView.findViewById(R.id.text_column_name_second);
            thirdColumnView = itemView.findViewById(R.id.text_column_name_third);
        }
    }

    class MiddleViewHolder extends RecyclerView.ViewHolder {
        TextView firstView;
        TextView secondView;
        TextView thirdView;

        MiddleViewHolder(View itemView) {
            super(itemView);
            firstView = itemView.findViewById(R.id.item_text_first);
            secondView = itemView.findViewById(R.id.item_text_second);
            thirdView = itemView.findViewById(R.id.item_text_third);
            ImageView editView = itemView.findViewById(R.id.item_image_edit);
        }
    }

    /**
     * Unlike the middle holder, this holder keeps editView and a divider, which onBindViewHolder
     * wires to the selection count and the last-family flag.
     */
    class TailViewHolder extends RecyclerView.ViewHolder {
        TextView firstView;
        TextView secondView;
        TextView thirdView;
        ImageView editView;

        View divider;

        TailViewHolder(View itemView) {
            super(itemView);
            firstView = itemView.findViewById(R.id.item_text_first_tail);
            secondView = itemView.findViewById(R.id.item_text_second_tail);
            thirdView = itemView.findViewById(R.id.item_text_third_tail);
            editView = itemView.findViewById(R.id.item_image_edit_tail);

            divider = itemView.findViewById(R.id.item_divider);
        }
    }
}

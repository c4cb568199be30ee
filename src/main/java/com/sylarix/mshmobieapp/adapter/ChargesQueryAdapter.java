/*
 * Adapts a list of ChargesDetailBean rows into a RecyclerView with three kinds of row: a
 * name/amount row, a four-section row built from the bean's special data, and an empty placeholder
 * row. getItemViewType picks the kind for each position from the bean's amounts and two display
 * flags. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it,
 * formatting numbers to two decimals. Amounts that are empty or numerically zero are hidden,
 * either by turning the whole row into the placeholder or by collapsing one section. Clicks on
 * rows marked as having details are passed by name to a single registered listener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.ChargesDetailBean;
import com.sylarix.msinsurance.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 缴费明细适配器
 */
public class ChargesQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinal of each constant is the view-type int that getItemViewType returns and
     * onCreateViewHolder compares against, so both sides must keep using ordinal().
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_COMMON,//普通缴费明细item布局
        ITEM_TYPE_SPECIAL,//特殊缴费明细item布局
        ITEM_TYPE_NO_DATA//缴费明细item可能无值 那么不显示item布局
    }

    private Context context;
    private LayoutInflater inflater;
    private List<ChargesDetailBean> details;
    /**
     * Shared formatter with at least one integer digit and exactly two fraction digits, e.g. "3"
     * becomes "3.00" and "0.5" becomes "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * 用于判断item中具体缴费明细数据是否为0
     * 如果值为0的情况下
     * 判断此开关状态来确定是否需要显示此数据
     */
    private boolean showEmptyItems = false;
    /**
     * When either flag is true, zero or empty amounts no longer turn a row into the placeholder;
     * getItemViewType treats the two flags the same way.
     */
    private boolean showEmptySpecialItems = false;
    /**
     * Only stores the flag and does not refresh the adapter, so rows already shown keep their view
     * type until the caller notifies a change.
     */
    public void setShowEmptyItems(boolean showed) {
        this.showEmptyItems = showed;
    }
    public void setShowEmptySpecialItems(boolean showed) {
        this.showEmptySpecialItems = showed;
    }
    /**
     * Alias setters; each one only forwards to one of the two flag setters above.
     */
    public void setUGradeAgent(boolean showed) { setShowEmptyItems(showed); }
    public void setBranchOneNonU(boolean showed) { setShowEmptySpecialItems(showed); }

    //明细点击监听事件

    OnDetailClickListener detailClickListener;

    /**
     * Only one listener is kept, so a later call here or through either alias replaces it, and
     * null turns detail clicks into no-ops.
     */
    public void setDetailClickListener(OnDetailClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }
    public void setOnDetailClickListener(OnDetailClickListener listener) { setDetailClickListener(listener); }
    public void setOnItemClickListener(OnDetailClickListener listener) { setDetailClickListener(listener); }

    /**
     * Receives the detail name of the clicked row, not its position.
     */
    public interface OnDetailClickListener {
        public void onDetailClick(String title);
    }
    /**
     * Strips trailing zeros from a decimal string so that zero checks can compare against "0":
     * "0.00" becomes "0." and then "0", and "12.50" becomes "12.5".
     */
    public String trimTrailingZeros(String s) {
        // Only strings with a dot after the first character are changed, so "100" keeps its zeros
        // and ".50" is returned unchanged.
        if(s.indexOf(".") >0) {
            // Removes the whole final run of zeros at the end of the string.
            s = s.replaceAll("0+?$", "");
            // Drops a dot left with nothing after it, e.g. "5." becomes "5".
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
    /**
     * Formats a numeric string with decimalFormat; text that does not parse as a number is
     * returned as it was given.
     */
    private String formatAmount(String value) {
        try {
            return decimalFormat.format(Double.valueOf(value).doubleValue());
        } catch (NumberFormatException e) {
            return value;
        }
    }
    /**
     * The list is kept by reference, so later changes to it appear only after the caller notifies
     * the adapter.
     */
    public ChargesQueryAdapter(Context context, List<ChargesDetailBean> details) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.details = details;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return details == null ? 0 : details.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A row with special data always gets the special layout or the placeholder; its
        // detailValue is not looked at.
        if(null!= details.get(position).getSpecialData()){
            ChargesDetailBean.SpecialBean data = details.get(position).getSpecialData();
            // Each amount counts as empty when it is blank or is zero after trimming, e.g. "0.00"
            // counts as empty while "0.01" does not.
            boolean isEmpty5 = TextUtils.isEmpty(data.getTotalMoney()) || "0".equals(trimTrailingZeros(data.getTotalMoney()));
            boolean isEmpty6 = TextUtils.isEmpty(data.getTwoMoney()) || "0".equals(trimTrailingZeros(data.getTwoMoney()));
            boolean isEmpty7 = TextUtils.isEmpty(data.getThreeMoney()) || "0".equals(trimTrailingZeros(data.getThreeMoney()));
            boolean isEmpty8 = TextUtils.isEmpty(data.getFourMoney()) || "0".equals(trimTrailingZeros(data.getFourMoney()));
            // The placeholder is used only when all four amounts are empty and both flags are
            // false. With either flag set, the special layout is used even if every section is
            // then hidden at bind time.
            if( (isEmpty5&&isEmpty6&&isEmpty7&&isEmpty8) && !showEmptyItems && !showEmptySpecialItems){//当所有model里面的数据都为空的情况下不显示该模块
                return ITEM_TYPE.ITEM_TYPE_NO_DATA.ordinal();
            } else{
                return ITEM_TYPE.ITEM_TYPE_SPECIAL.ordinal();
            }

        }else { //普通item
            String value =  details.get(position).getDetailValue();
            // A plain row follows the same rule for its single value: "", "0" or "0.000" gives the
            // placeholder unless a flag is set.
            if((TextUtils.isEmpty(value)||("0".equals(trimTrailingZeros(value)))) && !showEmptyItems && !showEmptySpecialItems){
                return ITEM_TYPE.ITEM_TYPE_NO_DATA.ordinal();
            }else{
                return ITEM_TYPE.ITEM_TYPE_COMMON.ordinal();
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders match neither branch, so nothing is bound for them.
        if (holder instanceof CommonViewHolder) {
            //普通item
            String name = details.get(position).getDetailName();
            ((CommonViewHolder) holder).nameView.setText(name);
            // A value that parses is shown with two decimals ("7" becomes "7.00"); an empty or
            // unparsable value is shown as it is.
            String value = details.get(position).getDetailValue();
            try {
                if (!TextUtils.isEmpty(value)) {
                    ((CommonViewHolder) holder).valueView.setText(decimalFormat.format(Double.valueOf(value).doubleValue()));
                } else {
                    ((CommonViewHolder) holder).valueView.setText(value);
                }
            }catch (NumberFormatException e){
                ((CommonViewHolder) holder).valueView.setText(value);
            }
            // The arrow's visibility and the click handler are set or cleared on every bind
            // because holders are reused for other rows.
            if(details.get(position).isShowDetailImg()) {
                ((CommonViewHolder) holder).detailImage.setVisibility(View.VISIBLE);
                ((CommonViewHolder) holder).detailLayout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener is read when the click happens, so a listener set
                                // after binding still receives clicks.
                                if(null!= detailClickListener) {
                                    // position is the value captured when this row was bound.
                                    detailClickListener.onDetailClick(details.get(position).getDetailName());
                                }
                            }
                        });
            }else{
                ((CommonViewHolder) holder).detailImage.setVisibility(View.GONE);
                ((CommonViewHolder) holder).detailLayout.setOnClickListener(null);
            }
            //判断名称是否为"税前佣金"或者"本月实发佣金"，标红
            highlightTaxAmount(name,((CommonViewHolder) holder).nameView);
        } else if (holder instanceof SpecialViewHolder){
            // Each of the four sections is shown with its formatted amount only when that amount
            // is non-empty and non-zero, and is collapsed otherwise. Visibility is set in both
            // branches so a reused holder does not keep the previous row's state.
            ChargesDetailBean.SpecialBean dataBean = details.get(position).getSpecialData();
            if(!TextUtils.isEmpty(dataBean.getTotalMoney()) && !"0".equals(trimTrailingZeros(dataBean.getTotalMoney()))){
                ((SpecialViewHolder) holder).layoutView5.setVisibility(View.VISIBLE);
                ((SpecialViewHolder) holder).textView5.setText(formatAmount(dataBean.getTotalMoney()));
            }else{
                ((SpecialViewHolder) holder).layoutView5.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(dataBean.getTwoMoney()) && !"0".equals(trimTrailingZeros(dataBean.getTwoMoney()))){
                ((SpecialViewHolder) holder).layoutView6.setVisibility(View.VISIBLE);
                ((SpecialViewHolder) holder).textView6.setText(formatAmount(dataBean.getTwoMoney()));
            }else{
                ((SpecialViewHolder) holder).layoutView6.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(dataBean.getThreeMoney()) && !"0".equals(trimTrailingZeros(dataBean.getThreeMoney()))){
                ((SpecialViewHolder) holder).layoutView7.setVisibility(View.VISIBLE);
                ((SpecialViewHolder) holder).textView7.setText(formatAmount(dataBean.getThreeMoney()));
            }else{
                ((SpecialViewHolder) holder).layoutView7.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(dataBean.getFourMoney()) && !"0".equals(trimTrailingZeros(dataBean.getFourMoney()))){
                ((SpecialViewHolder) holder).layoutView8.setVisibility(View.VISIBLE);
                ((SpecialViewHolder) holder).textView8.setText(formatAmount(dataBean.getFourMoney()));
            }else{
                ((SpecialViewHolder) holder).layoutView8.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Maps the view-type ordinal back to a layout; an int that matches no constant leaves
        // holder null.
        if(viewType == ITEM_TYPE.ITEM_TYPE_COMMON.ordinal()){
            View view = inflater.inflate(R.layout.item_charges_detail_common_recyclerview, parent, false);
            holder = new CommonViewHolder(view);
        }else if(viewType == ITEM_TYPE.ITEM_TYPE_SPECIAL.ordinal()){
            View view = inflater.inflate(R.layout.item_charges_detail_special_recyclerview, parent, false);
            holder = new SpecialViewHolder(view);
        }else if(viewType == ITEM_TYPE.ITEM_TYPE_NO_DATA.ordinal()){
            View view = inflater.inflate(R.layout.item_charges_detail_no_data_recyclerview, parent, false);
            holder = new NoDataViewHolder(view);
        }
        return holder;
    }

    /**
     * Holder for rows whose amounts are hidden; it has no fields and onBindViewHolder never fills
     * it.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {
        NoDataViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    class CommonViewHolder extends RecyclerView.ViewHolder {
        TextView nameView; //名称
        LinearLayout detailLayout;//点击查看详细事件
        TextView valueView; //值 右侧金额数
        ImageView detailImage;//详细明细按钮，箭头状图片
        CommonViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_tv_name);
            detailLayout = itemView.findViewById(R.id.item_layout_detail);
            valueView = itemView.findViewById(R.id.item_tv_name_value);
            detailImage = itemView.findViewById(R.id.item_image_detail);
        }
    }

    //特殊缴费明细
    class SpecialViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutView5;
        TextView textView5;
        LinearLayout layoutView6;
        TextView textView6;
        LinearLayout layoutView7;
        TextView textView7;
        LinearLayout layoutView8;
        TextView textView8;
        SpecialViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutView5 = itemView.findViewById(R.id.layout_view5_table);
            textView5 = itemView.findViewById(R.id.text_view5_table);
            layoutView6 = itemView.findViewById(R.id.layout_view6_table);
            textView6 = itemView.findViewById(R.id.text_view6_table);
            layoutView7 = itemView.findViewById(R.id.layout_view7_table);
            textView7 = itemView.findViewById(R.id.text_view7_table);
            layoutView8 = itemView.findViewById(R.id.layout_view8_table);
            textView8 = itemView.findViewById(R.id.text_view8_table);
        }
    }
    /**
     * Colors the name red only when it equals one of the two listed names and the view is present;
     * any other name leaves the text color as it is.
     */
    private void highlightTaxAmount(String name, TextView nameView){
        if(("税前佣金".equals(name)||"本月实发佣金".equals(name)) && null != nameView){
            nameView.setTextColor(context.getResources().getColor(R.color.red));
        }
    }
}

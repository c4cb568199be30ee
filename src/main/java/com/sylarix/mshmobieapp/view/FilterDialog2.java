/*
 * Builds a full-width filter dialog anchored to the bottom of the screen, in which each of sixteen
 * text options toggles on and off, then reports the chosen options as digit-code strings.
 * Builder.create inflates the layout and attaches a click handler to each option, a reset button
 * and a confirm button, and all of them read and write the same boolean fields on the Builder. On
 * confirm, each group's selections become a comma-joined digit string through removeChar and
 * joinWithCommas. The three strings go into a map, the map is attached as the clicked view's tag,
 * and the view is passed to the confirm listener. The cancelable setting is read when create runs,
 * while the confirm listener is read only when confirm is clicked.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog subclass with no behaviour of its own; all layout, sizing and click wiring happen in
 * Builder.create.
 */
public class FilterDialog2 extends Dialog {


    /**
     * The theme is passed straight to Dialog; create always passes R.style.CommonDialog.
     */
    public FilterDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the settings and the selection state. The boolean flags are what confirm turns into
     * codes, and the option views only mirror them through their background and text colour.
     */
    public static class Builder {
		/**
		 * Used in create for both back-key cancelling and touch-outside cancelling; it stays true
		 * unless setCanceledOnTouchOutside(false) is called before create.
		 */
		private boolean cancelable = true;
        /**
         * Read when confirm is clicked, not when create runs, so it may be set after create; when
         * it is null, confirm only dismisses the dialog.
         */
        private View.OnClickListener confirmListener;
        private Context context;
        /**
         * Each date flag pairs with one option view and one digit of the dateLevel code: date60 is
         * 1, date30 is 2, date15 is 3 and date7 is 4.
         */
        private boolean date60Selected = false;
        private boolean date30Selected = false;
        private boolean date15Selected = false;
        private boolean date7Selected = false;


        /**
         * The rest of the date group: dateRemain7 is 5, dateRemain15 is 6, dateRemain30 is 7,
         * dateRemain45 is 8 and dateRemain is 9.
         */
        private boolean dateRemain7Selected = false;
        private boolean dateRemain15Selected = false;
        private boolean dateRemain30Selected = false;
        private boolean dateRemain45Selected = false;
        private boolean dateRemainSelected = false;

        /**
         * The state flags map in order to digits 1 through 4 of the stateType code.
         */
        private boolean stateOneSelected = false;
        private boolean stateTwoSelected = false;
        private boolean stateThreeSelected = false;
        private boolean stateFourSelected = false;

        /**
         * The policy flags map in order to digits 1 through 3 of the policyType code.
         */
        private boolean policyOneSelected = false;
        private boolean policyTwoSelected = false;
        private boolean policyThreeSelected = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns a new dialog on each call but keeps the selection flags on this Builder. Every
         * dialog made from the same Builder therefore reads and writes these same fields, and each
         * create clears them first.
         */
        public FilterDialog2 create() {
            FilterDialog2 dialog = new FilterDialog2(context, R.style.CommonDialog);
            Window window = dialog.getWindow();
            // Setting decor padding to zero lets the MATCH_PARENT width below reach the window's
            // edges.
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Width fills the screen and height follows the content; with gravity BOTTOM the
            // dialog sits along the bottom edge and uses the Animation_Bottom_out window
            // animation.
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            // Inflated with no parent; setContentView attaches it near the end of create, and the
            // window attributes set above size it.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_renewal_charge_of_event_remind_filter, null);
            //加入水印
            WaterMarkView relativeLayout = layout.findViewById(R.id.layout_mark);
            // Applies the shared mark text to the layout's WaterMarkView before the dialog is
            // shown.
            WaterMarkHelper.INSTANCE.applyMarkText(relativeLayout);

            //日期
            date30Selected = false;
            // The flags are cleared on every create, so a new dialog starts with nothing selected.
            // The views are not restyled here, so they keep whatever look the layout gives them.
            date15Selected = false;
            date7Selected = false;
            dateRemain7Selected = false;
            dateRemain15Selected = false;
            dateRemain30Selected = false;
            dateRemain45Selected = false;
            dateRemainSelected = false;
            date60Selected = false;
            // The views are final so the anonymous click listeners and the reset handler below can
            // capture them.
            final TextView tv_date_60 = layout.findViewById(R.id.tv_date_60);
            final TextView tv_date_30 = layout.findViewById(R.id.tv_date_30);
            final TextView tv_date_15 = layout.findViewById(R.id.tv_date_15);
            final TextView tv_date_7 = layout.findViewById(R.id.tv_date_7);
            final TextView tv_date_remain_7 = layout.findViewById(R.id.tv_date_remain_7);
            final TextView tv_date_remain_15 = layout.findViewById(R.id.tv_date_remain_15);
            final TextView tv_date_remain_30 = layout.findViewById(R.id.tv_date_remain_30);
            final TextView tv_date_remain_45 = layout.findViewById(R.id.tv_date_remain_45);
            final TextView tv_date_remain = layout.findViewById(R.id.tv_date_remain);
            // Each option listener flips its own flag and restyles only its own view: selected
            // uses the selected shape with colour fffd4f06, and unselected uses the unselected
            // shape with colour ff999999. Options within a group are independent, so any number
            // can be selected at once.
            tv_date_60.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: the first tap finds false, sets true and highlights the view; a
                    // second tap returns both the flag and the style to unselected.
                    if(date60Selected){
                        date60Selected = false;
                        tv_date_60.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_60.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        date60Selected = true;
                        tv_date_60.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_60.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_date_30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(date30Selected){
                        date30Selected = false;
                        tv_date_30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        date30Selected = true;
                        tv_date_30.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_30.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_date_15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(date15Selected){
                        date15Selected = false;
                        tv_date_15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_15.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        date15Selected = true;
                        tv_date_15.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_15.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_date_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(date7Selected){
                        date7Selected = false;
                        tv_date_7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_7.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        date7Selected = true;
                        tv_date_7.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_7.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            // The dateRemain options use the same toggle as the date options and feed the same
            // dateLevel code, as digits 5 to 8.
            tv_date_remain_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dateRemain7Selected){
                        dateRemain7Selected = false;
                        tv_date_remain_7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_remain_7.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        dateRemain7Selected = true;
                        tv_date_remain_7.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_remain_7.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_date_remain_15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dateRemain15Selected){
                        dateRemain15Selected = false;
                        tv_date_remain_15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_remain_15.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        dateRemain15Selected = true;
                        tv_date_remain_15.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_remain_15.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_date_remain_30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dateRemain30Selected){
                        dateRemain30Selected = false;
                        tv_date_remain_30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_remain_30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        dateRemain30Selected = true;
                        tv_date_remain_30.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_remain_30.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_date_remain_45.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dateRemain45Selected){
                        dateRemain45Selected = false;
                        tv_date_remain_45.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_remain_45.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        dateRemain45Selected = true;
                        tv_date_remain_45.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_remain_45.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            // Last date option; its flag controls digit 9 of dateLevel.
            tv_date_remain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dateRemainSelected){
                        dateRemainSelected = false;
                        tv_date_remain.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_date_remain.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        dateRemainSelected = true;
                        tv_date_remain.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_date_remain.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            //提醒状态
            stateOneSelected = false;
            // The state flags are cleared for this dialog in the same way as the date group.
            stateTwoSelected = false;
            stateThreeSelected = false;
            stateFourSelected = false;
            final TextView tv_state_one = layout.findViewById(R.id.tv_state_one);
            final TextView tv_state_two = layout.findViewById(R.id.tv_state_two);
            final TextView tv_state_three = layout.findViewById(R.id.tv_state_three);
            final TextView tv_state_four = layout.findViewById(R.id.tv_state_four);
            // Same toggle pattern; these four flags feed stateType.
            tv_state_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(stateOneSelected){
                        stateOneSelected = false;
                        tv_state_one.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_one.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        stateOneSelected = true;
                        tv_state_one.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_one.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_state_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(stateTwoSelected){
                        stateTwoSelected = false;
                        tv_state_two.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_two.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        stateTwoSelected = true;
                        tv_state_two.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_two.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_state_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(stateThreeSelected){
                        stateThreeSelected = false;
                        tv_state_three.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_three.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        stateThreeSelected = true;
                        tv_state_three.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_three.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_state_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(stateFourSelected){
                        stateFourSelected = false;
                        tv_state_four.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_state_four.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        stateFourSelected = true;
                        tv_state_four.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_state_four.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            //保单类型
            policyOneSelected = false;
            // The policy flags are cleared for this dialog in the same way.
            policyTwoSelected = false;
            policyThreeSelected = false;
            final TextView tv_policy_type_one = layout.findViewById(R.id.tv_policy_type_one);
            final TextView tv_policy_type_two = layout.findViewById(R.id.tv_policy_type_two);
            final TextView tv_policy_type_three = layout.findViewById(R.id.tv_policy_type_three);
            // Same toggle pattern; these three flags feed policyType.
            tv_policy_type_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(policyOneSelected){
                        policyOneSelected = false;
                        tv_policy_type_one.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_policy_type_one.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        policyOneSelected = true;
                        tv_policy_type_one.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_policy_type_one.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_policy_type_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(policyTwoSelected){
                        policyTwoSelected = false;
                        tv_policy_type_two.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_policy_type_two.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        policyTwoSelected = true;
                        tv_policy_type_two.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_policy_type_two.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tv_policy_type_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(policyThreeSelected){
                        policyThreeSelected = false;
                        tv_policy_type_three.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tv_policy_type_three.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else{
                        policyThreeSelected = true;
                        tv_policy_type_three.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tv_policy_type_three.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });


            //重置按钮
            TextView tv_cus_filter_reset = layout.findViewById(R.id.tv_cus_filter_reset);
            // Reset clears every flag and restyles every option as unselected. It neither closes
            // the dialog nor calls the listener, so a confirm right after it yields an empty
            // string for all three keys.
            tv_cus_filter_reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //日期
                    date60Selected = false;
                    date30Selected = false;
                    date15Selected = false;
                    date7Selected = false;
                    dateRemain7Selected = false;
                    dateRemain15Selected = false;
                    dateRemain30Selected = false;
                    dateRemain45Selected = false;
                    dateRemainSelected = false;
                    // Restyling is needed alongside clearing the flags, because the views do not
                    // observe the flags and would otherwise still look selected.
                    tv_date_60.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_60.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_date_30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_date_15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_15.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_date_7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_7.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_date_remain_7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_remain_7.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_date_remain_15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_remain_15.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_date_remain_30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_remain_30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_date_remain_45.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_remain_45.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_date_remain.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_date_remain.setTextColor(context.getResources().getColor(R.color.ff999999));
                    //提醒状态
                    stateOneSelected = false;
                    stateTwoSelected = false;
                    stateThreeSelected = false;
                    stateFourSelected = false;
                    tv_state_one.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_one.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_two.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_two.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_three.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_three.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_state_four.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_state_four.setTextColor(context.getResources().getColor(R.color.ff999999));
                    //保单类型
                    policyOneSelected = false;
                    policyTwoSelected = false;
                    policyThreeSelected = false;
                    tv_policy_type_one.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_policy_type_one.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_policy_type_two.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_policy_type_two.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tv_policy_type_three.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tv_policy_type_three.setTextColor(context.getResources().getColor(R.color.ff999999));
                }
            });
            //确定按钮
            TextView  tv_cus_filter_confirm = layout.findViewById(R.id.tv_cus_filter_confirm);
            // Confirm turns the current flags into codes. It is the only path that reports
            // selections; dismissing by touch or back key reports nothing.
            tv_cus_filter_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        // The dialog is dismissed before the codes are built and the listener
                        // runs, so the listener runs with the dialog already closed.
                        dialog.dismiss();
                        // each group keeps only the codes of its selected options, joined with commas
                        //日期
                        String date_level = "123456789";
                        // Starting from all nine codes, the digit of each unselected option is
                        // removed, leaving the selected digits in their original order. Example:
                        // with only date60 and date7 selected, digits 2, 3, 5, 6, 7, 8 and 9 are
                        // removed and "14" remains.
                        if(!date60Selected){
                            date_level = removeChar(date_level,'1');
                        }
                        if(!date30Selected){
                            date_level = removeChar(date_level,'2');
                        }
                        if(!date15Selected){
                            date_level = removeChar(date_level,'3');
                        }
                        if(!date7Selected){
                            date_level = removeChar(date_level,'4');
                        }
                        if(!dateRemain7Selected){
                            date_level = removeChar(date_level,'5');
                        }
                        if(!dateRemain15Selected){
                            date_level = removeChar(date_level,'6');
                        }
                        if(!dateRemain30Selected){
                            date_level = removeChar(date_level,'7');
                        }
                        if(!dateRemain45Selected){
                            date_level = removeChar(date_level,'8');
                        }
                        if(!dateRemainSelected){
                            date_level = removeChar(date_level,'9');
                        }
                        // Continuing the example, "14" becomes "1,4". A single selection such as
                        // "4" stays "4", and no selection gives an empty string.
                        String dateLevel = joinWithCommas(date_level);

                        //提醒状态
                        String state_type = "1234";
                        // Same subtraction over "1234": with stateTwo and stateFour selected, "24"
                        // remains and becomes "2,4".
                        if(!stateOneSelected){
                            state_type = removeChar(state_type,'1');
                        }
                        if(!stateTwoSelected){
                            state_type = removeChar(state_type,'2');
                        }
                        if(!stateThreeSelected){
                            state_type = removeChar(state_type,'3');
                        }
                        if(!stateFourSelected){
                            state_type = removeChar(state_type,'4');
                        }
                        String stateType = joinWithCommas(state_type);
                        //保单类型
                        String policy_type = "123";
                        // Same subtraction over "123": with all three selected, nothing is removed
                        // and the result is "1,2,3".
                        if(!policyOneSelected){
                            policy_type = removeChar(policy_type,'1');
                        }
                        if(!policyTwoSelected){
                            policy_type = removeChar(policy_type,'2');
                        }
                        if(!policyThreeSelected){
                            policy_type = removeChar(policy_type,'3');
                        }
                        String policyType = joinWithCommas(policy_type);

                        // All three keys are put in the map on every confirm, even when a value is
                        // empty.
                        Map<String,String> map = new HashMap<>();
                        map.put("dateLevel",dateLevel);
                        map.put("stateType",stateType);
                        map.put("policyType",policyType);
                        // The map travels as the clicked view's tag: the listener reads v.getTag()
                        // and casts it to Map<String,String>. Each confirm replaces the tag with a
                        // new map.
                        v.setTag(map);
                        confirmListener.onClick(v);
                    }else{
                        // With no listener, the dialog only closes and the selections are dropped.
                        dialog.dismiss();
                    }
                }
            });

            // Attaches the inflated layout; the window attributes set earlier still apply to the
            // dialog.
            dialog.setContentView(layout);
            // One flag controls both touch-outside and back-key cancelling.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Returns s with every occurrence of c dropped and the other characters kept in order, for
         * example removeChar("1234",'3') gives "124". An empty s gives an empty result, and a null
         * s throws NullPointerException at s.length().
         */
        public String removeChar(String s,char c){
            String ss = "";
            for(int i = 0;i < s.length();i++){
                if(s.charAt(i)!=c){
                    ss += s.charAt(i);
                }
            }
            return ss;
        }

        /**
         * Puts a comma between each pair of adjacent characters, so each character counts as one
         * code, for example "123" becomes "1,2,3". Strings of length 0 or 1 are returned
         * unchanged.
         */
        public String joinWithCommas(String strings) {
            String str = strings;
            if(str.length() > 1){
                StringBuilder sb = new StringBuilder();
                for(int i = 0; i < str.length(); i++) {
                    char current = str.charAt(i);
                    if (i != 0) { // if not the first one, add a comma
                        sb.append(',');
                    }
                    sb.append(current);
                }
                str = sb.toString();
            }
            return str;
        }

        /**
         * Returns this for chaining; only the most recent listener is kept.
         */
        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Also controls back-key cancelling, because create passes this value to both
         * setCanceledOnTouchOutside and setCancelable; it takes effect only if called before
         * create.
         */
        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}

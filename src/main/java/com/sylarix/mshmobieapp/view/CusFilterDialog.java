/*
 * Builds a filter dialog that rises from the bottom of the screen, with a birthday tab and a
 * festival tab, and turns the user's choices into a string map for a caller. The Builder's fields
 * hold all selection state. The click and focus listeners created in build() update those fields
 * and restyle the tapped views, and the reset button clears both fields and views. On confirm, the
 * selected tab decides which inputs are read: the age range is checked, the choices are encoded as
 * comma-separated codes, the map is attached to the confirm view as its tag, and the caller's
 * listener gets that view. setCancelable must come before build(), because cancelable is read
 * there; the confirm listener is looked up only when confirm is tapped.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A thin Dialog subclass: all inflation, state and behaviour live in the nested Builder, and this
 * class adds only the themed constructor.
 */
public class CusFilterDialog extends Dialog {

    /**
     * Passes the theme resource to Dialog; build() always supplies R.style.CommonDialog.
     */
    public CusFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the selection state for one dialog. The listeners created in build() are anonymous
     * inner classes that read and write these fields directly, so the fields act as the dialog's
     * model and stay tied to this Builder instance for as long as the dialog lives.
     */
    public static class Builder {
        private Context context;
        /**
         * Read inside the confirm click handler rather than captured in build(), so it may be set
         * before or after build(). When it is null, confirm only dismisses the dialog, with no
         * validation and no map.
         */
        private View.OnClickListener confirmListener; //确定按钮监听事件
        /**
         * Applied in build() to both back-press cancelling and outside-touch cancelling; defaults
         * to true.
         */
        private boolean cancelable = true;

        /**
         * The top tab row. Its selected position decides which panel is visible and which branch
         * the confirm handler takes.
         */
        private TagFlowLayout typeFlowLayout;
        private TagAdapter typeAdapter;

        /**
         * Festival tag row; at confirm its selected positions are sent, comma-joined, as
         * festivalType.
         */
        private TagFlowLayout datesFlowLayout;
        private TagAdapter datesAdapter;

        /**
         * Festival customer-type row; at confirm its positions are shifted by one and remapped
         * into the birthday tab's cusType codes.
         */
        private TagFlowLayout cusTypeFlowLayout;
        private TagAdapter cusTypeAdapter;

        /**
         * Festival sex row; at confirm its positions are sent unshifted as sex.
         */
        private TagFlowLayout sexFlowLayout;
        private TagAdapter sexAdapter;

        /**
         * Festival day-range row; at confirm, whether it still has a selection decides if
         * rangeDateIndex is sent.
         */
        private TagFlowLayout calendarFlowLayout;
        private TagAdapter calendarAdapter;

        /**
         * Written by the festival tag click listeners with the last tapped position.
         */
        private int datesIndex;
        private int cusTypeIndex;
        private int sexIndex;
        /**
         * The last tapped day-range position, or -1 for none. Confirm sends it as rangeDate only
         * while the calendar row still reports a selection; reset restores -1.
         */
        private int rangeDateIndex = -1;

        /**
         * Code of the chosen birthday date chip: "1" to "4" in chip order (tvDate3, tvDate7,
         * tvDate15, tvDate30), or empty when no chip is chosen.
         */
        private String dateLevel = "";
        /**
         * At most one of these four flags is true. Each chip listener sets its own flag and clears
         * the other three, and a second tap on the active chip clears all four.
         */
        private boolean date3Selected = false;
        private boolean date7Selected = false;
        private boolean date15Selected = false;
        private boolean date30Selected = false;

        /**
         * Sex code for the birthday branch, rebuilt from the two sex flags on every successful
         * confirm.
         */
        private String sexValue = "";
        /**
         * Independent toggles for the two birthday sex chips, so both, one or neither may be true
         * at once.
         */
        private boolean maleSelected = false;
        private boolean femaleSelected = false;
        /**
         * Independent toggles for the birthday customer-type chips tvCusZ and tvCusQ, feeding the
         * cusType code at confirm.
         */
        private boolean zTagSelected = false;
        private boolean qTagSelected = false;
        /**
         * Record which birthday age box was filled while the other was still empty, so an inverted
         * range clears the box filled later. At most one of the pair is true, since every
         * assignment sets one and clears the other.
         */
        private boolean ageMinOnly = false;
        private boolean ageMaxOnly = false;
        /**
         * The same first-filled tracking for the festival tab's age boxes, kept in separate flags
         * so the two tabs never affect each other.
         */
        private boolean dateAgeMinOnly = false;
        private boolean dateAgeMaxOnly = false;

        /**
         * The context is used for the dialog, for layout inflation and for the colour resources
         * used in restyling.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Creates the dialog, inflates its layout, wires every tag row, chip, age box and button
         * to the Builder's fields, and returns the dialog without showing it; the caller still
         * calls show().
         */
        public CusFilterDialog build() {
            final CusFilterDialog dialog = new CusFilterDialog(context, R.style.CommonDialog);
            // Full width, wrapped height and bottom gravity make the window a bottom sheet.
            // Zeroing the decor view padding removes the default inset so the content spans the
            // screen width.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            // Inflated with no parent; setContentView near the end of build() attaches it to the
            // dialog.
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_cus_birth_of_event_remind_filter, null);

            // The birthday panel and the festival panel; the tab listener makes one visible and
            // hides the other.
            final LinearLayout layoutCus = mView.findViewById(R.id.layout_cus);
            final LinearLayout layoutDates = mView.findViewById(R.id.ll_dates_layout);

            WaterMarkView waterMarkView = mView.findViewById(R.id.layout_mark); //水印
            // Fills the watermark view through the shared helper instance.
            WaterMarkHelper.INSTANCE.applyMarkText(waterMarkView);

            typeFlowLayout = mView.findViewById(R.id.flowlayout);
            // Two tabs: position 0 is the birthday filter and position 1 is the festival filter.
            // The confirm handler tests for exactly the string "0" to pick the birthday branch.
            List<String> tabList = new ArrayList<>();
            tabList.add("客户生日");
            tabList.add("节日问候");
            // Each tag is a TextView inflated against its own flow layout without being attached,
            // so the tag layout's own params apply. The same pattern repeats for every tag row
            // below.
            typeAdapter = new TagAdapter<String>(tabList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, typeFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            };

            typeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Any position other than 0 counts as the festival tab.
                    if (position == 0) {
                        layoutCus.setVisibility(View.VISIBLE);
                        layoutDates.setVisibility(View.GONE);
                    } else {
                        layoutCus.setVisibility(View.GONE);
                        layoutDates.setVisibility(View.VISIBLE);
                    }
                    // Sets the adapter's selection to the tapped position alone, which keeps the
                    // tab row single-choice, so confirm sees one position.
                    typeAdapter.setSelectedList(position);
                    return false;
                }
            });

            typeFlowLayout.setAdapter(typeAdapter);
            // Preselects the birthday tab after the adapter is set; onChanged then redraws the row
            // so the preselection shows.
            typeAdapter.setSelectedList(0);
            typeFlowLayout.onChanged();

            datesFlowLayout = mView.findViewById(R.id.dates_flowlayout);
            List<String> datesList = new ArrayList<>();
            datesList.add("父亲节");
            datesList.add("母亲节");
            datesList.add("儿童节");
            datesList.add("重阳节");
            datesList.add("结婚纪念日");
            datesList.add("中国人民警察节");
            datesList.add("国际护士节");
            datesList.add("建军节");
            datesList.add("教师节");
            datesList.add("记者节");
            datesList.add("中国医师节");
            datesAdapter = new TagAdapter<String>(datesList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, datesFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            };

            // Only records the position. The tag's checked state is kept by TagFlowLayout itself
            // and read back through getSelectedList at confirm.
            datesFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    datesIndex = position;
                    return false;
                }
            });

            datesFlowLayout.setAdapter(datesAdapter);
            datesFlowLayout.onChanged();


            cusTypeFlowLayout = mView.findViewById(R.id.type_flowlayout);
            List<String> cusTypeList = new ArrayList<>();
            cusTypeList.add("正式客户");
            cusTypeList.add("潜在客户");
            cusTypeAdapter = new TagAdapter<String>(cusTypeList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, cusTypeFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            };

            cusTypeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    cusTypeIndex = position;
                    return false;
                }
            });
            cusTypeFlowLayout.setAdapter(cusTypeAdapter);
            cusTypeFlowLayout.onChanged();

            sexFlowLayout = mView.findViewById(R.id.sex_flowlayout);
            List<String> sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
            sexAdapter = new TagAdapter<String>(sexList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, sexFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            };
            sexFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    sexIndex = position;
                    return false;
                }
            });
            sexFlowLayout.setAdapter(sexAdapter);
            sexFlowLayout.onChanged();

            calendarFlowLayout = mView.findViewById(R.id.calendar_flowlayout);
            // Four recent-day ranges. The position is sent as rangeDate, not the label, so the
            // second tag (index 1) sends "1".
            final List<String> calendarList = new ArrayList<>();
            calendarList.add("近1天");
            calendarList.add("近3天");
            calendarList.add("近5天");
            calendarList.add("近7天");
            calendarAdapter = new TagAdapter<String>(calendarList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, calendarFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }

            };
            calendarFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    rangeDateIndex = position;
                    return false;
                }
            });

            calendarFlowLayout.setAdapter(calendarAdapter);
            calendarFlowLayout.onChanged();

            // Reset on every build() because these fields belong to the Builder and could still
            // hold values from an earlier dialog built by it.
            dateLevel = "";
            date3Selected = false;
            date7Selected = false;
            date15Selected = false;
            date30Selected = false;

            final TextView tvDate3 = mView.findViewById(R.id.tv_date_3);
            final TextView tvDate7 = mView.findViewById(R.id.tv_date_7);
            final TextView tvDate15 = mView.findViewById(R.id.tv_date_15);
            final TextView tvDate30 = mView.findViewById(R.id.tv_date_30);

            // The date chips work as a single choice that can be turned off. Tapping the active
            // chip clears all four and empties dateLevel; tapping any other chip selects it, sets
            // its code and greys the other three. Example: tapping tvDate7 gives dateLevel "2",
            // and tapping it again gives "".
            tvDate3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (date3Selected) {
                        date3Selected = false;
                        date7Selected = false;
                        date15Selected = false;
                        date30Selected = false;
                        dateLevel = "";
                        // All four chips are restyled, not just the tapped one, so every chip's
                        // colour stays in step with the flags after any tap.
                        tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate3.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate7.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate15.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        date3Selected = true;
                        date7Selected = false;
                        date15Selected = false;
                        date30Selected = false;
                        dateLevel = "1";
                        tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvDate3.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate7.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate15.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });
            // Same pattern as tvDate3, with code "2".
            tvDate7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (date7Selected) {
                        date7Selected = false;
                        date3Selected = false;
                        date15Selected = false;
                        date30Selected = false;
                        dateLevel = "";
                        tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate7.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate3.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate15.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        date7Selected = true;
                        date3Selected = false;
                        date15Selected = false;
                        date30Selected = false;
                        dateLevel = "2";
                        tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvDate7.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate3.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate15.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });
            // Same pattern as tvDate3, with code "3".
            tvDate15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (date15Selected) {
                        date15Selected = false;
                        date3Selected = false;
                        date7Selected = false;
                        date30Selected = false;
                        dateLevel = "";
                        tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate15.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate3.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate7.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        date15Selected = true;
                        date3Selected = false;
                        date7Selected = false;
                        date30Selected = false;
                        dateLevel = "3";
                        tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvDate15.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate3.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate7.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate30.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });
            // Same pattern as tvDate3, with code "4".
            tvDate30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (date30Selected) {
                        date30Selected = false;
                        date3Selected = false;
                        date7Selected = false;
                        date15Selected = false;
                        dateLevel = "";
                        tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate30.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate3.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate7.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate15.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        date30Selected = true;
                        date3Selected = false;
                        date7Selected = false;
                        date15Selected = false;
                        dateLevel = "4";
                        tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvDate30.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate3.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate7.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvDate15.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });


            // The birthday customer-type chips toggle independently; each tap flips one flag and
            // restyles only that chip.
            zTagSelected = false;
            qTagSelected = false;
            final TextView tvCusZ = mView.findViewById(R.id.tv_cus_z);
            final TextView tvCusQ = mView.findViewById(R.id.tv_cus_q);

            tvCusZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zTagSelected) {
                        zTagSelected = false;
                        tvCusZ.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvCusZ.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        zTagSelected = true;
                        tvCusZ.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvCusZ.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            tvCusQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (qTagSelected) {
                        qTagSelected = false;
                        tvCusQ.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvCusQ.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        qTagSelected = true;
                        tvCusQ.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvCusQ.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // The birthday sex chips toggle independently, so both, one or neither may be selected
            // at confirm.
            maleSelected = false;
            femaleSelected = false;
            final TextView tvSexMale = mView.findViewById(R.id.tv_cus_filter_sex_male);
            final TextView tvSexFemale = mView.findViewById(R.id.tv_cus_filter_sex_female);

            tvSexMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (maleSelected) {
                        maleSelected = false;
                        tvSexMale.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvSexMale.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        maleSelected = true;
                        tvSexMale.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvSexMale.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            tvSexFemale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (femaleSelected) {
                        femaleSelected = false;
                        tvSexFemale.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvSexFemale.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        femaleSelected = true;
                        tvSexFemale.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvSexFemale.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // The focus listeners below work out which age box was filled first. Example: type 30
            // in min and leave it while max is empty, which sets ageMinOnly. Then enter 20 in max
            // and confirm: because 30 > 20, the max box is cleared.
            ageMinOnly = false;
            ageMaxOnly = false;
            final EditText ageMinEdit = mView.findViewById(R.id.et_cus_filter_age_min);
            final EditText ageMaxEdit = mView.findViewById(R.id.et_cus_filter_age_max);

            ageMinEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // On leaving the min box: if it holds text and max is empty, min counts as the
                    // box entered first.
                    if (!b) {
                        //失去焦点
                        String ageMin = ageMinEdit.getText().toString();
                        String ageMax = ageMaxEdit.getText().toString();
                        if (!TextUtils.isEmpty(ageMin) && TextUtils.isEmpty(ageMax)) {
                            ageMinOnly = true;
                            ageMaxOnly = false;
                        }
                    } else {
                        //获得焦点
                        String ageMax = ageMaxEdit.getText().toString();
                        // Entering the min box while max already holds text means max was entered
                        // first, which covers a user who fills max before min.
                        if (!TextUtils.isEmpty(ageMax)) {
                            ageMaxOnly = true;
                            ageMinOnly = false;
                        }
                    }
                }
            });

            // Mirror of the min listener, with the roles of the two boxes swapped.
            ageMaxEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        //失去焦点
                        String ageMax = ageMaxEdit.getText().toString();
                        String ageMin = ageMinEdit.getText().toString();
                        if (!TextUtils.isEmpty(ageMax) && TextUtils.isEmpty(ageMin)) {
                            ageMaxOnly = true;
                            ageMinOnly = false;
                        }
                    } else {
                        //获得焦点
                        String ageMin = ageMinEdit.getText().toString();
                        if (!TextUtils.isEmpty(ageMin)) {
                            ageMinOnly = true;
                            ageMaxOnly = false;
                        }
                    }
                }
            });

            // Same first-filled tracking for the festival tab's age boxes, using the dateAge
            // flags.
            dateAgeMinOnly = false;
            dateAgeMaxOnly = false;
            final EditText dateAgeMinEdit = mView.findViewById(R.id.et_cus_date_age_min);
            final EditText dateAgeMaxEdit = mView.findViewById(R.id.et_cus_date_age_max);

            dateAgeMinEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        //失去焦点
                        String ageMin = dateAgeMinEdit.getText().toString();
                        String ageMax = dateAgeMaxEdit.getText().toString();
                        if (!TextUtils.isEmpty(ageMin) && TextUtils.isEmpty(ageMax)) {
                            dateAgeMinOnly = true;
                            dateAgeMaxOnly = false;
                        }
                    } else {
                        //获得焦点
                        String ageMax = dateAgeMaxEdit.getText().toString();
                        if (!TextUtils.isEmpty(ageMax)) {
                            dateAgeMaxOnly = true;
                            dateAgeMinOnly = false;
                        }
                    }
                }
            });

            dateAgeMaxEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        //失去焦点
                        String ageMax = dateAgeMaxEdit.getText().toString();
                        String ageMin = dateAgeMinEdit.getText().toString();
                        if (!TextUtils.isEmpty(ageMax) && TextUtils.isEmpty(ageMin)) {
                            dateAgeMaxOnly = true;
                            dateAgeMinOnly = false;
                        }
                    } else {
                        //获得焦点
                        String ageMin = dateAgeMinEdit.getText().toString();
                        if (!TextUtils.isEmpty(ageMin)) {
                            dateAgeMinOnly = true;
                            dateAgeMaxOnly = false;
                        }
                    }
                }
            });

            TextView tvReset = mView.findViewById(R.id.tv_cus_filter_reset);
            // Reset clears both tabs at once: chips, flags, age boxes, tag rows and the range
            // index. The selected tab stays as it is and the dialog stays open.
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zTagSelected = false;
                    qTagSelected = false;
                    tvCusZ.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tvCusZ.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tvCusQ.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tvCusQ.setTextColor(context.getResources().getColor(R.color.ff999999));

                    maleSelected = false;
                    femaleSelected = false;
                    tvSexMale.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tvSexMale.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tvSexFemale.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tvSexFemale.setTextColor(context.getResources().getColor(R.color.ff999999));

                    // Calling setText("") fires no focus change, so the first-filled flags have to
                    // be cleared here by hand.
                    ageMinOnly = false;
                    ageMaxOnly = false;
                    ageMinEdit.setText("");
                    ageMaxEdit.setText("");

                    dateAgeMinOnly = false;
                    dateAgeMaxOnly = false;
                    dateAgeMinEdit.setText("");
                    dateAgeMaxEdit.setText("");

                    dateLevel = "";
                    date3Selected = false;
                    date7Selected = false;
                    date15Selected = false;
                    date30Selected = false;
                    tvDate3.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tvDate3.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tvDate7.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tvDate7.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tvDate15.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tvDate15.setTextColor(context.getResources().getColor(R.color.ff999999));
                    tvDate30.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    tvDate30.setTextColor(context.getResources().getColor(R.color.ff999999));

                    // Calls clear on the set returned by getSelectedList, then onChanged to redraw
                    // each festival tag row.
                    datesFlowLayout.getSelectedList().clear();
                    datesFlowLayout.onChanged();

                    cusTypeFlowLayout.getSelectedList().clear();
                    cusTypeFlowLayout.onChanged();

                    sexFlowLayout.getSelectedList().clear();
                    sexFlowLayout.onChanged();

                    calendarFlowLayout.getSelectedList().clear();
                    calendarFlowLayout.onChanged();

                    // No range again, so a later confirm sends an empty rangeDate unless a range
                    // tag is tapped first.
                    rangeDateIndex = -1;
                }
            });

            TextView tvConfirm = mView.findViewById(R.id.tv_cus_filter_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The else branch at the end handles a missing listener by dismissing without
                    // validation.
                    if (confirmListener != null) {
                        // Joins the selected tab positions. Only the exact string "0", the
                        // birthday tab alone, takes the birthday branch; any other result takes
                        // the festival branch.
                        String selectType = TextUtils.join(",", typeFlowLayout.getSelectedList().toArray());
                        if (TextUtils.equals(selectType, "0")) {
                            // Checks run in order: max without min, then min without max, then an
                            // inverted range. Each failure shows a warning toast and returns,
                            // leaving the dialog open and the listener uncalled. Two empty boxes
                            // pass.
                            String ageMin = ageMinEdit.getText().toString();
                            String ageMax = ageMaxEdit.getText().toString();
                            if (TextUtils.isEmpty(ageMin) && !TextUtils.isEmpty(ageMax)) {
                                ToastUtils.showWarnToast("最小年龄不能为空", 0);
                                return;
                            }
                            if (!TextUtils.isEmpty(ageMin) && TextUtils.isEmpty(ageMax)) {
                                ToastUtils.showWarnToast("最大年龄不能为空", 0);
                                return;
                            }
                            if (!TextUtils.isEmpty(ageMin) && !TextUtils.isEmpty(ageMax)) {
                                // Integer.valueOf compares the values as numbers, so min "9" with
                                // max "10" passes, while min "30" with max "20" fails.
                                if (Integer.valueOf(ageMin) > Integer.valueOf(ageMax)) {
                                    // Clears the box typed later, according to the first-filled
                                    // flags. If neither flag is set, both boxes keep their text
                                    // and only the toast appears.
                                    if (ageMinOnly) {
                                        ageMaxEdit.setText("");
                                    } else if (ageMaxOnly) {
                                        ageMinEdit.setText("");
                                    }
                                    ToastUtils.showWarnToast("年龄最大值不能小于最小值", 0);
                                    return;
                                }
                            }
                            // Dismissed only after validation passes, before the map is built and
                            // handed over.
                            dialog.dismiss();

                            //生日 cusType 2是正式客户，1是潜在客户
                            String cusType = "21";

                            // Starts from both codes and removes the ones not selected. Only
                            // tvCusZ gives "2", only tvCusQ gives "1", and neither gives "". Both
                            // selected leaves "21", which the next check empties, so both and
                            // neither send the same "".
                            if (!zTagSelected) {
                                cusType = removeChar(cusType, '2');
                            }
                            if (!qTagSelected) {
                                cusType = removeChar(cusType, '1');
                            }
                            if ("21".equals(cusType)) cusType = "";

                            // Inserts commas only when two or more characters remain. After the
                            // steps above at most one remains, so the value passes through
                            // unchanged.
                            cusType = insertCommas(cusType);

                            //性别 1是男，2是女
                            sexValue = "12";
                            // Same removal for sex: only male gives "1", only female gives "2",
                            // and both or neither give "".
                            if (!maleSelected) {
                                sexValue = removeChar(sexValue, '1');
                            }
                            if (!femaleSelected) {
                                sexValue = removeChar(sexValue, '2');
                            }
                            if ("12".equals(sexValue)) sexValue = "";

                            sexValue = insertCommas(sexValue);

                            // The birthday map holds dateLevel, cusType, sex, the raw age texts
                            // (empty when unset) and selectType "0".
                            Map<String, String> map = new HashMap<>();
                            map.put("dateLevel", dateLevel);
                            map.put("cusType", cusType);
                            map.put("sex", sexValue);
                            map.put("ageMin", ageMin);
                            map.put("ageMax", ageMax);
                            map.put("selectType", "0");
                            // The map reaches the caller as the confirm view's tag; the listener
                            // reads it back from the view passed to its onClick.
                            view.setTag(map);
                        } else {
                            // The festival branch runs the same three age checks on its own boxes
                            // and flags.
                            String ageMin = dateAgeMinEdit.getText().toString();
                            String ageMax = dateAgeMaxEdit.getText().toString();
                            if (TextUtils.isEmpty(ageMin) && !TextUtils.isEmpty(ageMax)) {
                                ToastUtils.showWarnToast("最小年龄不能为空", 0);
                                return;
                            }
                            if (!TextUtils.isEmpty(ageMin) && TextUtils.isEmpty(ageMax)) {
                                ToastUtils.showWarnToast("最大年龄不能为空", 0);
                                return;
                            }
                            if (!TextUtils.isEmpty(ageMin) && !TextUtils.isEmpty(ageMax)) {
                                if (Integer.valueOf(ageMin) > Integer.valueOf(ageMax)) {
                                    if (dateAgeMinOnly) {
                                        dateAgeMaxEdit.setText("");
                                    } else if (dateAgeMaxOnly) {
                                        dateAgeMinEdit.setText("");
                                    }
                                    ToastUtils.showWarnToast("年龄最大值不能小于最小值", 0);
                                    return;
                                }
                            }

                            // As in the birthday branch, the dialog closes only once the ages have
                            // passed.
                            dialog.dismiss();

                            // Festival positions joined with commas; for example positions 0 and 2
                            // give a string such as "0,2". No selection gives "".
                            String datesType = TextUtils.join(",", datesFlowLayout.getSelectedList().toArray());

                            // Shifts each position up by one, so the two customer-type tags become
                            // 1 and 2.
                            Object[] cusTypeArray = cusTypeFlowLayout.getSelectedList().toArray();
                            for (int i = 0; i < cusTypeArray.length; i++) {
                                cusTypeArray[i] = Integer.valueOf(cusTypeArray[i].toString()) + 1;
                            }
                            String cusType = TextUtils.join(",", cusTypeArray);
                            // A single code is swapped to match the birthday encoding: position 0
                            // becomes "1" and then "2", and position 1 becomes "2" and then "1".
                            // Two selected codes keep their comma-joined shifted form. No
                            // selection joins to "", which has no comma and no match, so it stays
                            // "".
                            if (!cusType.contains(",")) {
                                if (TextUtils.equals("1", cusType)) {
                                    cusType = "2";
                                } else if (TextUtils.equals("2", cusType)) {
                                    cusType = "1";
                                } else {
                                    cusType = "";
                                }
                            }

                            // Sex positions go out unshifted: 0 for the first tag and 1 for the
                            // second.
                            String sex = TextUtils.join(",", sexFlowLayout.getSelectedList().toArray());
                            // Only tested for emptiness, to tell whether any range tag is still
                            // selected.
                            String rangeDate = TextUtils.join(",", calendarFlowLayout.getSelectedList().toArray());

                            Map<String, String> map = new HashMap<>();
                            map.put("festivalType", datesType);
                            map.put("cusType", cusType);
                            map.put("sex", sex);
                            map.put("ageMin", ageMin);
                            map.put("ageMax", ageMax);
                            // If the row shows no selection, the stored index is dropped, so a
                            // range tag tapped off again sends "" instead of its old position.
                            if (TextUtils.isEmpty(rangeDate)) rangeDateIndex = -1;

                            // Example: the last tapped range tag at index 3, still selected, sends
                            // "3"; with nothing selected it sends "".
                            if (rangeDateIndex == -1) {
                                map.put("rangeDate", "");
                            } else {
                                map.put("rangeDate", rangeDateIndex + "");
                            }
                            map.put("selectType", "1");
                            view.setTag(map);
                        }

                        // Reached only after validation passed and the tag was set; the dialog is
                        // already dismissed by this point.
                        confirmListener.onClick(view); //监听
                    } else {
                        // No listener: close without checking ages or building a map.
                        dialog.dismiss();
                    }

                }
            });

            // Attaches the inflated view. cancelable is read here, so calling setCancelable after
            // build() does not change this dialog.
            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            return dialog;
        }

        /**
         * Copies str without any occurrence of removeChar. For example removeChar("21", '2') gives
         * "1", and an empty str gives "". A null str throws when length() is called.
         */
        public String removeChar(String str, char removeChar) {
            String removeString = "";
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != removeChar)
                    removeString = removeString + str.charAt(i);
            }
            return removeString;
        }

        /**
         * Puts a comma between characters once there are at least two, so "21" becomes "2,1";
         * strings of length 0 or 1 come back unchanged.
         */
        public String insertCommas(String str) {
            if (str.length() > 1) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < str.length(); i++) {
                    char c = str.charAt(i);
                    if (i != 0)
                        sb.append(',');
                    sb.append(c);
                }
                str = sb.toString();
            }
            return str;
        }

        /**
         * 设置确定按钮的点击事件
         */
        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            // Returns this so calls can be chained. The field is read when confirm is tapped, so
            // setting it after build() still takes effect.
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * 设置提示框是否可关闭
         */
        public Builder setCancelable(boolean cancelable) {
            // Returns this for chaining; it affects only dialogs built after this call.
            this.cancelable = cancelable;
            return this;
        }

    }
}

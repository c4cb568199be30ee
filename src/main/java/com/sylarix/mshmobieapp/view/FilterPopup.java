/*
 * Builds a bottom-sheet filter dialog whose chip groups come from fixed code/label tables. The
 * builder owns the selection set and the chips of the current panel, and every build inflates a
 * fresh layout from them. Each chip carries a "key:code" tag; clicking toggles that tag in
 * selected and restyles the chip, reset clears both, and confirm dismisses the panel before
 * calling the listener with the joined codes. The three renewal groups appear only if
 * setRenewalMode(true) is called before build. join still reads all six keys, so absent groups
 * contribute empty strings.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bottom filter panel of the renewal-charge list. On confirm the clicked view's tag holds a
 * Map<String, String> with the selected codes of each group: policyState, policyType and payTimes
 * joined with commas, policyRenewalState and feeState as one-character codes joined without a
 * separator, contCategory as a single code. An empty group gives "".
 */
public class FilterPopup extends Dialog {

    public FilterPopup(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The selection lives in the builder, so a panel made again by rebuild shows it again.
     */
    public static class FilterPopupBuilder {
        /**
         * Each row is {code, label}. The code goes into the chip tag and into the joined result,
         * and the label is the chip text.
         */
        private static final String[][] PAY_TO_DATE = {{"1", "逾期60天"}, {"2", "逾期30天"}, {"3", "逾期15天"},
                {"4", "逾期7天"}, {"5", "7天内"}, {"6", "15天内"}, {"7", "30天内"}, {"8", "45天内"}, {"9", "45天以上"}};
        private static final String[][] CONT_STATE = {{"1", "有效"}, {"2", "失效"}, {"3", "终止"}};
        private static final String[][] CONT_CATEGORY = {{"1", "个险"}, {"2", "银保"}};
        private static final String[][] PAY_STATE = {{"1", "待收费"}, {"4", "已暂收"}, {"5", "已实收"},
                {"6", "未收失效"}, {"7", "未收终止"}, {"8", "未收垫交"}};
        private static final String[][] CONT_TYPE = {{"1", "自招件"}, {"2", "收费件"}, {"3", "督导件"}};
        private static final String[][] PAY_TIMES = {{"2", "第2期"}, {"3", "第3期"}, {"4", "第4期"}, {"5", "第5期及以上"}};

        private Context context;
        private boolean renewalMode = false;
        private View.OnClickListener confirmListener;
        /**
         * Entries are "key:code", e.g. "feeState:1".
         */
        private Set<String> selected = new HashSet<>();
        /**
         * Holds only the chips of the latest build. It is cleared at the start of build so reset
         * never touches views of an older panel.
         */
        private List<TextView> chips = new ArrayList<>();

        public FilterPopupBuilder(Context context) {
            this.context = context;
        }

        /**
         * Renewal mode adds the charge-state, renewal-type and pay-times groups.
         */
        public void setRenewalMode(boolean renewalMode) {
            this.renewalMode = renewalMode;
        }

        public void setOnConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public FilterPopup build() {
            // A new dialog is made on every call. The listeners below capture this popup together
            // with the builder's shared state.
            final FilterPopup popup = new FilterPopup(context, R.style.CommonDialog);
            Window window = popup.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            // Removing the decor padding and setting MATCH_PARENT width with BOTTOM gravity makes
            // the panel span the full width along the bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_renewal_filter, null);
            LinearLayout groups = layout.findViewById(R.id.layout_filter_groups);
            // Must run before the groups are added, since addGroup appends every chip it creates
            // to this list.
            chips.clear();
            addGroup(groups, "交费日", "policyState", PAY_TO_DATE, false);
            addGroup(groups, "保单状态", "policyRenewalState", CONT_STATE, false);
            // contCategory is the only single-choice group.
            addGroup(groups, "保单类别", "contCategory", CONT_CATEGORY, true);
            if (renewalMode) {
                addGroup(groups, "收费状态", "feeState", PAY_STATE, false);
                addGroup(groups, "续期类型", "policyType", CONT_TYPE, false);
                addGroup(groups, "交费期次", "payTimes", PAY_TIMES, false);
            }

            layout.findViewById(R.id.tv_filter_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset changes only the selection and the chips' look. The panel stays open
                    // and no listener is called.
                    selected.clear();
                    for (TextView chip : chips) {
                        setChip(chip, false);
                    }
                }
            });
            layout.findViewById(R.id.tv_filter_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the listener runs with the panel already closed. With no
                    // listener, the choice is kept only in the builder.
                    popup.dismiss();
                    if (confirmListener != null) {
                        // Every key is always present in the map, and codes come out in table
                        // order, not click order. For example, choosing pay-date codes 5 and then
                        // 2 gives policyState "2,5", and untouched groups give "".
                        Map<String, String> map = new HashMap<>();
                        map.put("policyState", join("policyState", PAY_TO_DATE, ","));
                        map.put("policyRenewalState", join("policyRenewalState", CONT_STATE, ""));
                        map.put("contCategory", join("contCategory", CONT_CATEGORY, ""));
                        map.put("feeState", join("feeState", PAY_STATE, ""));
                        map.put("policyType", join("policyType", CONT_TYPE, ","));
                        map.put("payTimes", join("payTimes", PAY_TIMES, ","));
                        // The map travels as the confirm view's tag, so the listener reads it back
                        // with getTag and a cast.
                        v.setTag(map);
                        confirmListener.onClick(v);
                    }
                }
            });
            popup.setContentView(layout);
            popup.setCanceledOnTouchOutside(true);
            return popup;
        }

        /**
         * A month range picked on the list replaces the pay-date choice, so the new panel starts
         * without it.
         */
        public FilterPopup rebuild() {
            // Only pay-date entries are removed; every other group keeps its selection.
            for (String[] item : PAY_TO_DATE) {
                selected.remove("policyState:" + item[0]);
            }
            return build();
        }

        /**
         * Single-choice group: the group's chips are cleared and the clicked one toggles.
         */
        public void onFilterClick(TextView maleView, TextView femaleView, TextView minAgeView, TextView maxAgeView, TextView labelView, View v) {
            // Read before the loop, which skips v itself, so v's old state decides the toggle.
            boolean select = !v.isSelected();
            // Null slots are skipped, which lets groups with fewer than five chips pass nulls.
            for (TextView chip : new TextView[]{maleView, femaleView, minAgeView, maxAgeView, labelView}) {
                if (chip != null && chip != v) {
                    // Set.remove matches by equals, so the Object tag finds the stored String.
                    selected.remove(chip.getTag());
                    setChip(chip, false);
                }
            }
            toggle((TextView) v, select);
        }

        private void addGroup(LinearLayout groups, String title, String key, String[][] items, boolean single) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(context.getResources().getColor(R.color.ff333333));
            titleView.setPadding(30, 30, 30, 10);
            groups.addView(titleView);

            List<TextView> group = new ArrayList<>();
            LinearLayout row = null;
            for (int i = 0; i < items.length; i++) {
                // Starts a new row every fourth chip, e.g. nine items give rows of 4, 4 and 1.
                if (i % 4 == 0) {
                    row = new LinearLayout(context);
                    row.setPadding(20, 0, 20, 0);
                    groups.addView(row);
                }
                final TextView chip = new TextView(context);
                chip.setText(items[i][1]);
                chip.setTag(key + ":" + items[i][0]);
                chip.setGravity(Gravity.CENTER);
                chip.setPadding(0, 15, 0, 15);
                // Restores each chip's look from selected, which is how a rebuilt panel shows
                // earlier choices.
                setChip(chip, selected.contains(chip.getTag()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(10, 10, 10, 10);
                row.addView(chip, params);
                group.add(chip);
                chips.add(chip);
            }
            // rows are filled up to four cells so chips keep the same width
            for (int i = items.length % 4; i > 0 && i < 4; i++) {
                // Runs 4 - items.length % 4 times. For example, nine items leave one chip in the
                // last row and get three spacers, while a multiple of four adds none.
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
            for (final TextView chip : group) {
                if (single) {
                    // The listener takes exactly five chips. A longer group would pass only its
                    // first five, and a shorter one leaves null slots; contCategory has two.
                    TextView[] others = new TextView[5];
                    for (int i = 0; i < group.size() && i < 5; i++) {
                        others[i] = group.get(i);
                    }
                    // Every chip of the group gets a listener that holds the same five chips and
                    // this builder.
                    chip.setOnClickListener(new FilterClickListener(this, others[0], others[1], others[2], others[3], others[4]));
                } else {
                    chip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Multi-choice chips toggle independently of one another.
                            toggle(chip, !chip.isSelected());
                        }
                    });
                }
            }
        }

        private void toggle(TextView chip, boolean select) {
            if (select) {
                // The tag is always the String set in addGroup, so this cast holds.
                selected.add((String) chip.getTag());
            } else {
                selected.remove(chip.getTag());
            }
            setChip(chip, select);
        }

        private void setChip(TextView chip, boolean select) {
            // setSelected is the state the click handlers read later, so the chip's look and the
            // logic stay in step.
            chip.setSelected(select);
            chip.setBackgroundResource(select ? R.drawable.shape_textview_order_state_selected : R.drawable.shape_textview_order_state_unselected);
            chip.setTextColor(context.getResources().getColor(select ? R.color.fffd4f06 : R.color.ff999999));
        }

        private String join(String key, String[][] items, String separator) {
            List<String> codes = new ArrayList<>();
            for (String[] item : items) {
                // Walks the table rather than the set, which fixes the output order and ignores
                // tags of other keys.
                if (selected.contains(key + ":" + item[0])) {
                    codes.add(item[0]);
                }
            }
            // An empty list gives an empty string.
            return TextUtils.join(separator, codes);
        }
    }
}

/*
 * Builds a bottom-anchored filter dialog with two tabs, family and customer, whose chip-like
 * TextViews flip boolean fields on the Builder and repaint themselves between a selected and an
 * unselected style. create() inflates the layout, resets every selection field, wires all click
 * and focus listeners, and returns the dialog; familyOnly and cancelable are read there, so their
 * setters must come first. On confirm, the visible tab decides which checks run and which keys go
 * into a String map. Multi-select codes are built by deleting unselected digits from a full code
 * string with removeChar and separating what is left with joinWithCommas. The map is attached as
 * the tag of the confirm view, and that view is passed to the confirm listener.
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
import android.widget.Toast;

import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin Dialog subclass that only forwards the theme resource; all layout, state and behaviour live
 * in the nested Builder.
 */
public class FamilyFilterDialog extends Dialog {
    public FamilyFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The anonymous listeners made in create() capture this Builder, so the fields below are the
     * live state of the dialog. Each create() resets them, so calling create() again also wipes
     * what an earlier dialog from the same Builder had recorded.
     */
    public static class Builder {
        /**
         * Read when confirm is tapped; if it is null, confirm only dismisses the dialog and no
         * result map is built.
         */
        private View.OnClickListener confirmListener;
        private Context context;
        /**
         * Applied in create() to both back-key cancelling and touch-outside cancelling; it
         * defaults to true.
         */
        private boolean cancelable = true;
        /**
         * When true, create() hides the family level row and the customer type row. Those
         * selections then stay empty and their codes are sent as empty strings.
         */
        private boolean familyOnly = false;

        private boolean hasChild = false;//家庭有小孩
        private boolean hasWife = false;//家庭有配偶
        private boolean hasParent = false;//家庭有父母
        /**
         * Code sent as familyBirth: "1" for the week chip, "2" for the month chip, empty for
         * neither. It is kept in step with the two flags below, which never hold true at the same
         * time.
         */
        private String birthValue = "";
        private boolean birthWeekSelected = false;
        private boolean birthMonthSelected = false;
        /**
         * Level code "1", "2" or "3", or empty. Only "1" makes confirm fill in familyType, isVIP
         * and familyVip.
         */
        private String levelValue = "";
        private boolean levelOneSelected = false;
        private boolean levelTwoSelected = false;
        private boolean levelThreeSelected = false;
        /**
         * On confirm these type flags become familyType digits: vipSelected gives 1,
         * effectSelected 2, highWorthSelected 3. vipSelected also counts toward isVIP.
         */
        private boolean vipSelected = false;
        private boolean effectSelected = false;
        private boolean highWorthSelected = false;

        /**
         * VIP tier flags, flipped through toggleVipZ, toggleVipB and toggleVipH. On confirm they
         * become the familyVip codes 4, 3 and 2, and together with vipSelected they decide isVIP.
         */
        private boolean vipZSelected;
        private boolean vipBSelected;
        private boolean vipHSelected;

        /**
         * These map to familyType digits 4, 5 and 6 in that order.
         */
        private boolean zsSelected = false;
        private boolean bjSelected = false;
        private boolean hjSelected = false;

        /**
         * Rebuilt from maleSelected and femaleSelected on every confirm: "1" for male, "2" for
         * female, empty for neither.
         */
        private String sexValue = "";
        private boolean maleSelected = false;
        private boolean femaleSelected = false;
        /**
         * Customer type flags; on confirm, cusZSelected adds '2' and cusQSelected adds '1' to
         * cusType.
         */
        private boolean cusZSelected = false;
        private boolean cusQSelected = false;

        /**
         * 记录最后填写的是最小年龄还是最大年龄，校验失败时清空另一个输入框
         */
        private boolean ageMinLast = false;

        /**
         * Pairs with ageMinLast, and every assignment keeps at most one of the two true. When this
         * one is set, a failed range check on confirm clears the minimum box.
         */
        private boolean ageMaxLast = false;

        /**
         * The context is used to inflate the layout, look up drawable and color resources, and
         * build the dialog window.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Flips vipZSelected and repaints the chip through applyStyle. toggleVipB and toggleVipH
         * follow the same pattern for their own flags.
         */
        private void toggleVipZ(TextView vipZ, View view) {
            vipZSelected = !vipZSelected;
            applyStyle(vipZ, vipZSelected);
        }

        private void toggleVipB(TextView vipB, View view) {
            vipBSelected = !vipBSelected;
            applyStyle(vipB, vipBSelected);
        }

        private void toggleVipH(TextView vipH, View view) {
            vipHSelected = !vipHSelected;
            applyStyle(vipH, vipHSelected);
        }

        /**
         * 统一样式更新
         */
        private void applyStyle(TextView tv, boolean selected) {
            // Selected chips get the selected shape and the fffd4f06 color resource; unselected
            // chips get the unselected shape and ff999999. The inline listeners in create() repeat
            // these same two resource pairs by hand, so a style change has to be made in both
            // places.
            tv.setBackgroundResource(
                    selected ? R.drawable.shape_textview_order_state_selected
                            : R.drawable.shape_textview_order_state_unselected
            );
            tv.setTextColor(context.getResources().getColor(
                    selected ? R.color.fffd4f06 : R.color.ff999999
            ));
        }

        /**
         * Builds a fresh dialog on every call. Each selection field is reset just before its views
         * are wired, so the field values match the freshly inflated chips, which all start
         * unselected.
         */
        public FamilyFilterDialog create() {
            final FamilyFilterDialog dialog = new FamilyFilterDialog(context, R.style.CommonDialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            // The window is full width and pinned to the bottom with no decor padding. Its height
            // is 4/5 of the screen height in integer math, multiplied before dividing: a 2001 px
            // screen gives 8004 / 5 = 1600 px.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = AppUtils.getScreenHeight(context)*4/5;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_cus_family_filter, null);
            // Writes the watermark text into the layout's WaterMarkView before the layout becomes
            // the dialog content.
            WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) layout.findViewById(R.id.layout_mark));

            LinearLayout layoutNewFilter = (LinearLayout) layout.findViewById(R.id.layout_new_filter);
            // The new-filter container is forced visible, whatever its default in the layout file.
            layoutNewFilter.setVisibility(View.VISIBLE);
            TextView tvFamily = (TextView) layout.findViewById(R.id.tv_family);
            final View vFamilyLine = layout.findViewById(R.id.v_family_line);
            TextView tvCus = (TextView) layout.findViewById(R.id.tv_cus);
            final View vCusLine = layout.findViewById(R.id.v_cus_line);
            final LinearLayout llFamilyLayout = (LinearLayout) layout.findViewById(R.id.layout_family);
            final LinearLayout llCusLayout = (LinearLayout) layout.findViewById(R.id.layout_cus);

            /**
             * 切换家庭与客户标签
             */
            tvFamily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching tabs changes only visibility; selections on the hidden tab keep
                    // their values.
                    vFamilyLine.setVisibility(View.VISIBLE);
                    vCusLine.setVisibility(View.INVISIBLE);
                    llFamilyLayout.setVisibility(View.VISIBLE);
                    llCusLayout.setVisibility(View.GONE);
                }
            });
            tvCus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vCusLine.setVisibility(View.VISIBLE);
                    vFamilyLine.setVisibility(View.INVISIBLE);
                    llCusLayout.setVisibility(View.VISIBLE);
                    llFamilyLayout.setVisibility(View.GONE);
                }
            });
            // The dialog opens on the family tab. The visibility of vCusLine is the only record of
            // which tab is active, and both reset and confirm test it, so any other way of
            // switching tabs must keep the underlines in step.
            vFamilyLine.setVisibility(View.VISIBLE);
            vCusLine.setVisibility(View.INVISIBLE);
            llFamilyLayout.setVisibility(View.VISIBLE);
            llCusLayout.setVisibility(View.GONE);

            /**
             * 有小孩，有配偶 ，有父母 三个标签选择
             * 1 表示有小孩  2 表示有配偶 3 表示有父母
             * 例如：选择小孩与父母  familyShip = 1,3
             */
            hasChild = false;
            // These resets matter because the fields live on the Builder and may still hold values
            // from an earlier create().
            hasWife = false;
            hasParent = false;
            final TextView tvHasChild = (TextView) layout.findViewById(R.id.tv_has_child);
            tvHasChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Independent toggle, like the other two relationship chips, so any
                    // combination of the three may be on.
                    if (hasChild) {
                        hasChild = false;
                        tvHasChild.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvHasChild.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        hasChild = true;
                        tvHasChild.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvHasChild.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            final TextView tvHasWife = (TextView) layout.findViewById(R.id.tv_has_wife);
            tvHasWife.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasWife) {
                        hasWife = false;
                        tvHasWife.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvHasWife.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        hasWife = true;
                        tvHasWife.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvHasWife.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            final TextView tvHasParent = (TextView) layout.findViewById(R.id.tv_has_parent);
            tvHasParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasParent) {
                        hasParent = false;
                        tvHasParent.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvHasParent.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        hasParent = true;
                        tvHasParent.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvHasParent.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            /**
             * 出生日期
             * 本周出生  familyBirth = "1"
             * 本月出生  familyBirth = "2"
             */
            birthValue = "";
            birthWeekSelected = false;
            birthMonthSelected = false;
            final TextView tvBirthWeek = (TextView) layout.findViewById(R.id.tv_birth_week);
            final TextView tvBirthMonth = (TextView) layout.findViewById(R.id.tv_birth_month);
            tvBirthWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Week and month act like radio buttons that can also be turned off. Tapping
                    // the active one clears both and empties birthValue; tapping the other one
                    // selects it, clears its partner and sets birthValue to "1".
                    if (birthWeekSelected) {
                        birthWeekSelected = false;
                        birthMonthSelected = false;
                        birthValue = "";
                        tvBirthWeek.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvBirthWeek.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvBirthMonth.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvBirthMonth.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        birthWeekSelected = true;
                        birthMonthSelected = false;
                        birthValue = "1";
                        tvBirthWeek.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvBirthWeek.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvBirthMonth.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvBirthMonth.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            tvBirthMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the week handler; selecting month sets birthValue to "2".
                    if (birthMonthSelected) {
                        birthMonthSelected = false;
                        birthWeekSelected = false;
                        birthValue = "";
                        tvBirthMonth.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvBirthMonth.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvBirthWeek.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvBirthWeek.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        birthMonthSelected = true;
                        birthWeekSelected = false;
                        birthValue = "2";
                        tvBirthMonth.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvBirthMonth.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvBirthWeek.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvBirthWeek.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            /**
             * 家庭等级  1一级 2二级 3三级
             */
            final LinearLayout layoutFamilyLevel = (LinearLayout) layout.findViewById(R.id.layout_family_level);
            final LinearLayout layoutFamilyType = (LinearLayout) layout.findViewById(R.id.layout_family_type);
            // In familyOnly mode the level row cannot be tapped, so levelValue stays empty.
            // Confirm then sends empty familyType, isVIP and familyVip.
            if (familyOnly) {
                layoutFamilyLevel.setVisibility(View.GONE);
            } else {
                layoutFamilyLevel.setVisibility(View.VISIBLE);
            }
            levelValue = "";
            levelOneSelected = false;
            levelTwoSelected = false;
            levelThreeSelected = false;
            final TextView tvFamilyLevelOne = (TextView) layout.findViewById(R.id.tv_family_level_one);
            final TextView tvFamilyLevelTwo = (TextView) layout.findViewById(R.id.tv_family_level_two);
            final TextView tvFamilyLevelThree = (TextView) layout.findViewById(R.id.tv_family_level_three);
            tvFamilyLevelOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only level one opens the family type section. Turning level one off, or
                    // choosing level two or three, hides the section again.
                    if (levelOneSelected) {
                        levelOneSelected = false;
                        levelTwoSelected = false;
                        levelThreeSelected = false;
                        levelValue = "";
                        layoutFamilyType.setVisibility(View.GONE);
                        tvFamilyLevelOne.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelOne.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelTwo.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelTwo.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelThree.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelThree.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        levelOneSelected = true;
                        levelTwoSelected = false;
                        levelThreeSelected = false;
                        levelValue = "1";
                        layoutFamilyType.setVisibility(View.VISIBLE);
                        tvFamilyLevelOne.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyLevelOne.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvFamilyLevelTwo.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelTwo.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelThree.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelThree.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            tvFamilyLevelTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing level two hides the type section but leaves the type and VIP flags
                    // as they were. They are ignored on confirm because levelValue is not "1", and
                    // they show again if level one is picked later.
                    if (levelTwoSelected) {
                        levelTwoSelected = false;
                        levelOneSelected = false;
                        levelThreeSelected = false;
                        levelValue = "";
                        layoutFamilyType.setVisibility(View.GONE);
                        tvFamilyLevelTwo.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelTwo.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelOne.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelOne.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelThree.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelThree.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        levelTwoSelected = true;
                        levelOneSelected = false;
                        levelThreeSelected = false;
                        levelValue = "2";
                        layoutFamilyType.setVisibility(View.GONE);
                        tvFamilyLevelTwo.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyLevelTwo.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvFamilyLevelOne.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelOne.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelThree.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelThree.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            tvFamilyLevelThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same behaviour as level two, with the code "3".
                    if (levelThreeSelected) {
                        levelThreeSelected = false;
                        levelOneSelected = false;
                        levelTwoSelected = false;
                        levelValue = "";
                        layoutFamilyType.setVisibility(View.GONE);
                        tvFamilyLevelThree.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelThree.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelOne.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelOne.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelTwo.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelTwo.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        levelThreeSelected = true;
                        levelOneSelected = false;
                        levelTwoSelected = false;
                        levelValue = "3";
                        layoutFamilyType.setVisibility(View.GONE);
                        tvFamilyLevelThree.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyLevelThree.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        tvFamilyLevelOne.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelOne.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelTwo.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelTwo.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            // The type section starts hidden because no level is selected yet.
            layoutFamilyType.setVisibility(View.GONE);

            //VIP  familyType = 1
            vipSelected = false;
            //familyType = 2
            effectSelected = false;
            //高净值 familyType = 3
            highWorthSelected = false;
            //familyType = 5
            bjSelected = false;
            //familyType = 6
            hjSelected = false;

            //familyType = 4
            zsSelected = false;
            final TextView tvFamilyVip = (TextView) layout.findViewById(R.id.tv_family_vip);
            tvFamilyVip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Family type chips toggle independently of each other, so several type codes
                    // can be sent at once.
                    if (vipSelected) {
                        vipSelected = false;
                        tvFamilyVip.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyVip.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        vipSelected = true;
                        tvFamilyVip.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyVip.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            final TextView tvFamilyEffect = (TextView) layout.findViewById(R.id.tv_family_effect);
            tvFamilyEffect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (effectSelected) {
                        effectSelected = false;
                        tvFamilyEffect.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyEffect.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        effectSelected = true;
                        tvFamilyEffect.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyEffect.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            final TextView tvFamilyHighWorth = (TextView) layout.findViewById(R.id.tv_family_high_worth);
            tvFamilyHighWorth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (highWorthSelected) {
                        highWorthSelected = false;
                        tvFamilyHighWorth.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyHighWorth.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        highWorthSelected = true;
                        tvFamilyHighWorth.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyHighWorth.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            final TextView tvFamilyVipZ = layout.findViewById(R.id.tv_family_vipz);
            // The three VIP tier chips use the shared toggle helpers and applyStyle instead of
            // inline styling.
            tvFamilyVipZ.setOnClickListener(v -> toggleVipZ(tvFamilyVipZ, v));

            final TextView tvFamilyVipB = layout.findViewById(R.id.tv_family_vipb);
            tvFamilyVipB.setOnClickListener(v -> toggleVipB(tvFamilyVipB, v));

            final TextView tvFamilyVipH = layout.findViewById(R.id.tv_family_viph);
            tvFamilyVipH.setOnClickListener(v -> toggleVipH(tvFamilyVipH, v));

            final TextView tvFamilyZs = (TextView) layout.findViewById(R.id.tv_family_zs);
            tvFamilyZs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (zsSelected) {
                        zsSelected = false;
                        tvFamilyZs.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyZs.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        zsSelected = true;
                        tvFamilyZs.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyZs.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            final TextView tvFamilyBj = (TextView) layout.findViewById(R.id.tv_family_bj);
            tvFamilyBj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bjSelected) {
                        bjSelected = false;
                        tvFamilyBj.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyBj.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        bjSelected = true;
                        tvFamilyBj.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyBj.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            final TextView tvFamilyHj = (TextView) layout.findViewById(R.id.tv_family_hj);
            tvFamilyHj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hjSelected) {
                        hjSelected = false;
                        tvFamilyHj.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyHj.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        hjSelected = true;
                        tvFamilyHj.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvFamilyHj.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            /**
             * 客户标签
             * cusType = 2 / cusType = 1
             */
            final LinearLayout layoutCusType = (LinearLayout) layout.findViewById(R.id.layout_cus_type);
            // In familyOnly mode the customer type row is hidden, both customer flags stay false,
            // and cusType comes out empty.
            if (familyOnly) {
                layoutCusType.setVisibility(View.GONE);
            } else {
                layoutCusType.setVisibility(View.VISIBLE);
            }
            cusZSelected = false;
            cusQSelected = false;
            final TextView tvCusZ = (TextView) layout.findViewById(R.id.tv_cus_z);
            final TextView tvCusQ = (TextView) layout.findViewById(R.id.tv_cus_q);
            tvCusZ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Independent toggle. With both customer chips on, cusType becomes "2,1",
                    // because the code string starts as "21".
                    if (cusZSelected) {
                        cusZSelected = false;
                        tvCusZ.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvCusZ.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        cusZSelected = true;
                        tvCusZ.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvCusZ.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            tvCusQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cusQSelected) {
                        cusQSelected = false;
                        tvCusQ.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvCusQ.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        cusQSelected = true;
                        tvCusQ.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvCusQ.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            maleSelected = false;
            femaleSelected = false;
            final TextView tvSexMale = (TextView)layout.findViewById(R.id.tv_cus_filter_sex_male);
            final TextView tvSexFemale = (TextView)layout.findViewById(R.id.tv_cus_filter_sex_female);
            tvSexMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Male and female exclude each other: selecting one clears the other, and
                    // tapping the selected one clears it, so at most one sex code is sent.
                    if(maleSelected){
                        maleSelected = false;
                        tvSexMale.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvSexMale.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        maleSelected = true;
                        tvSexMale.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvSexMale.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        femaleSelected = false;
                        tvSexFemale.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvSexFemale.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });
            tvSexFemale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(femaleSelected){
                        femaleSelected = false;
                        tvSexFemale.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvSexFemale.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }else {
                        femaleSelected = true;
                        tvSexFemale.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        tvSexFemale.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        maleSelected = false;
                        tvSexMale.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvSexMale.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });
            ageMinLast = false;
            ageMaxLast = false;
            final EditText etAgeMin = (EditText)layout.findViewById(R.id.et_cus_filter_age_min);
            final EditText etAgeMax = (EditText)layout.findViewById(R.id.et_cus_filter_age_max);
            etAgeMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On blur, if the minimum has a value and the maximum is empty, ageMinLast is
                    // set, so a failed check clears the maximum. On focus, if the maximum already
                    // has a value, ageMaxLast is set. Example: type 30 in the maximum, move to the
                    // minimum, type 40, then confirm; 40 > 30 fails and the minimum box is
                    // emptied.
                    if(!hasFocus){
                        String minStr = etAgeMin.getText().toString();
                        String maxStr = etAgeMax.getText().toString();
                        if(!TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)){
                            ageMinLast = true;
                            ageMaxLast = false;
                        }
                    }else {
                        String maxStr = etAgeMax.getText().toString();
                        if(!TextUtils.isEmpty(maxStr)){
                            ageMinLast = false;
                            ageMaxLast = true;
                        }
                    }
                }
            });
            etAgeMax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Mirror of the minimum box listener. Example: type 40 in the minimum, move to
                    // the maximum (ageMinLast set), type 30, then confirm; 40 > 30 fails and the
                    // maximum box is emptied.
                    if(!hasFocus){
                        String maxStr = etAgeMax.getText().toString();
                        String minStr = etAgeMin.getText().toString();
                        if(!TextUtils.isEmpty(maxStr) && TextUtils.isEmpty(minStr)){
                            ageMinLast = false;
                            ageMaxLast = true;
                        }
                    }else {
                        String minStr = etAgeMin.getText().toString();
                        if(!TextUtils.isEmpty(minStr)){
                            ageMinLast = true;
                            ageMaxLast = false;
                        }
                    }
                }
            });

            LinearLayout layoutLabel = (LinearLayout)layout.findViewById(R.id.layout_cus_filter_label);
            // INVISIBLE keeps the label row's space in the layout. etLabel is still read on
            // confirm and cleared on reset.
            layoutLabel.setVisibility(View.INVISIBLE);
            final EditText  etLabel = (EditText)layout.findViewById(R.id.et_cus_filter_label);

            /**
             * 点击重置按钮
             */
            final TextView tvReset = (TextView) layout.findViewById(R.id.tv_cus_filter_reset);
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears only the active tab. On the customer tab that is the chips, the
                    // age boxes, the age flags and the label; otherwise it is the relationship,
                    // birth, level, type and VIP tier state. Selections on the hidden tab survive.
                    if (vCusLine.getVisibility() == View.VISIBLE) {

                        cusZSelected = false;
                        cusQSelected = false;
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

                        // The age flags are cleared along with the text, so an old flag cannot
                        // decide which box a later failed check empties.
                        ageMinLast = false;
                        ageMaxLast =false;
                        etAgeMin.setText("");
                        etAgeMax.setText("");

                        etLabel.setText("");
                    } else {
                        hasChild = false;
                        hasWife = false;
                        hasParent = false;
                        tvHasChild.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvHasChild.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvHasWife.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvHasWife.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvHasParent.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvHasParent.setTextColor(context.getResources().getColor(R.color.ff999999));

                        birthValue = "";
                        birthWeekSelected = false;
                        birthMonthSelected = false;
                        tvBirthWeek.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvBirthWeek.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvBirthMonth.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvBirthMonth.setTextColor(context.getResources().getColor(R.color.ff999999));

                        levelValue = "";
                        levelOneSelected = false;
                        levelTwoSelected = false;
                        levelThreeSelected = false;
                        tvFamilyLevelOne.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelOne.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelTwo.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelTwo.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyLevelThree.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyLevelThree.setTextColor(context.getResources().getColor(R.color.ff999999));
                        // Hiding the type section matches the level, which is now empty.
                        layoutFamilyType.setVisibility(View.GONE);

                        vipSelected = false;
                        effectSelected = false;
                        highWorthSelected = false;
                        bjSelected = false;
                        zsSelected = false;
                        hjSelected = false;
                        tvFamilyVip.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyVip.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyEffect.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyEffect.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyHighWorth.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyHighWorth.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyBj.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyBj.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyHj.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyHj.setTextColor(context.getResources().getColor(R.color.ff999999));
                        tvFamilyZs.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        tvFamilyZs.setTextColor(context.getResources().getColor(R.color.ff999999));

                        // The VIP tier chips are repainted through applyStyle so that they match
                        // their cleared flags.
                        vipZSelected = false;
                        applyStyle(tvFamilyVipZ, vipZSelected);
                        vipBSelected = false;
                        applyStyle(tvFamilyVipB, vipBSelected);
                        vipHSelected = false;
                        applyStyle(tvFamilyVipH, vipHSelected);
                    }
                }
            });

            /**
             * 点击确定按钮，筛选，并通过回调把筛选结果返回
             */
            final TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_cus_filter_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the checks and the map building are skipped, and the tap
                    // only dismisses the dialog.
                    if (confirmListener != null) {

                        // Both age strings are read before the checks because they are also copied
                        // into the customer map.
                        String minStr = etAgeMin.getText().toString();
                        String maxStr = etAgeMax.getText().toString();
                        //条件校验
                        if (vCusLine.getVisibility() == View.VISIBLE) {
                            //客户
                            if (TextUtils.isEmpty(minStr) && !TextUtils.isEmpty(maxStr)) {
                                // The ages must be both empty or both filled. A half-filled range
                                // shows a warning and returns, so the dialog stays open with all
                                // selections kept.
                                ToastUtils.showWarnToast("最小年龄不能为空", Toast.LENGTH_SHORT);
                                return;
                            } else if (!TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)) {
                                ToastUtils.showWarnToast("最大年龄不能为空", Toast.LENGTH_SHORT);
                                return;
                            } else if (!TextUtils.isEmpty(minStr) && !TextUtils.isEmpty(maxStr)) {
                                // The ages are compared as integers, so "9" against "10" passes.
                                // Equal values such as 30 and 30 also pass. If neither age flag is
                                // set, no box is cleared but the warning still shows.
                                if (Integer.valueOf(minStr) > Integer.valueOf(maxStr)) {
                                    if (ageMinLast){
                                        etAgeMax.setText("");
                                    }else if (ageMaxLast){
                                        etAgeMin.setText("");
                                    }
                                    ToastUtils.showWarnToast("年龄最大值不能小于最小值", Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                        }

                        // The checks passed, so the dialog closes before the map is built and the
                        // listener runs.
                        dialog.dismiss();

                        // Codes are built by subtraction: start from every code and delete the
                        // unselected ones. Example: with child and parent selected, "123" loses
                        // '2' to give "13", which is sent as "1,3". With nothing selected the
                        // result is "".
                        String familyShip = "123";
                        if (!hasChild)  familyShip = removeChar(familyShip, '1');
                        if (!hasWife)  familyShip = removeChar(familyShip, '2');
                        if (!hasParent)  familyShip = removeChar(familyShip, '3');
                        familyShip = joinWithCommas(familyShip);

                        // Same scheme over six type codes. Example: with vip and zs selected, "14"
                        // is left and sent as "1,4". These values are built even when the family
                        // tab is inactive or the level is not one.
                        String typeValue = "123456";
                        if (!vipSelected) typeValue = removeChar(typeValue, '1');
                        if (!effectSelected) typeValue = removeChar(typeValue, '2');
                        if (!highWorthSelected) typeValue = removeChar(typeValue, '3');
                        if (!zsSelected) typeValue = removeChar(typeValue, '4');
                        if (!bjSelected) typeValue = removeChar(typeValue, '5');
                        if (!hjSelected) typeValue = removeChar(typeValue, '6');
                        String familyType = joinWithCommas(typeValue);

                        // The code order is 2 then 1, so the Z code always comes before the Q code
                        // in cusType.
                        String cusTypeValue = "21";
                        if (!cusZSelected) cusTypeValue = removeChar(cusTypeValue, '2');
                        if (!cusQSelected) cusTypeValue = removeChar(cusTypeValue, '1');
                        String cusType = joinWithCommas(cusTypeValue);

                        // sexValue is overwritten here, so nothing stored in it earlier can reach
                        // the map.
                        sexValue = "12";
                        if (!maleSelected) sexValue = removeChar(sexValue, '1');
                        if (!femaleSelected) sexValue = removeChar(sexValue, '2');
                        sexValue = joinWithCommas(sexValue);
                        Map<String, String> map = new HashMap<String, String>();
                        // Only the keys for the active tab are added; familyFilterArea records
                        // which set was filled, "0" for customer and "1" for family.
                        if (vCusLine.getVisibility() == View.VISIBLE) {
                            map.put("cusType", cusType);
                            map.put("sex", sexValue);
                            map.put("ageMin", minStr);
                            map.put("ageMax", maxStr);
                            map.put("label", etLabel.getText().toString());
                            //判断家庭或者客户
                            map.put("familyFilterArea", "0");
                        } else {
                            map.put("familyShip", familyShip);
                            map.put("familyBirth", birthValue);
                            map.put("familyLevel", levelValue);
                            //判断家庭或者客户
                            map.put("familyFilterArea", "1");
                            // The type and VIP keys carry values only for level one. Any other
                            // level, including none, puts empty strings under all three keys, so
                            // the family map always has the same key set.
                            if (TextUtils.equals(levelValue, "1")){
                                map.put("familyType", familyType);
                                // isVIP is "1" when any of the four VIP flags is on and "2" when
                                // none is.
                                map.put("isVIP", !vipZSelected && !vipBSelected && !vipHSelected && !vipSelected ? "2" : "1");
                                // familyVip joins the tier codes with '@' in the fixed order 4, 3,
                                // 2. Only code 2 has no trailing '@', so a dangling one is
                                // trimmed. Examples: Z and B give "4@3@", trimmed to "4@3"; Z and
                                // H give "4@2"; B alone gives "3"; no tier gives "".
                                String vipType = "";
                                vipType += vipZSelected ? "4@" : "";
                                vipType += vipBSelected ? "3@" : "";
                                vipType += vipHSelected ? "2" : "";
                                if (!vipType.isEmpty() && vipType.endsWith("@")) {
                                    vipType = vipType.substring(0, vipType.length() - 1);
                                }
                                map.put("familyVip", vipType);
                            }else {
                                map.put("familyType", "");
                                map.put("isVIP", "");
                                map.put("familyVip", "");
                            }
                        }
                        // The map travels as the clicked view's tag; the listener gets it only
                        // through the view passed to onClick.
                        v.setTag(map);
                        confirmListener.onClick(v);
                        // The return skips the dismiss below, since the dialog was already
                        // dismissed before the map was built.
                        return;
                    }
                    // Reached only when no confirm listener is set.
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Returns s with every occurrence of c removed and the other characters kept in order. If
         * s is empty or does not contain c, the result equals s. Example: removeChar("123", '2')
         * gives "13".
         */
        public String removeChar(String s, char c) {
            String r = "";
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != c)
                    r += s.charAt(i);
            }
            return r;
        }

        /**
         * Must be called before create(), the only place familyOnly is read.
         */
        public Builder setFamilyOnly(boolean familyOnly) {
            this.familyOnly = familyOnly;
            return this;
        }


        /**
         * Puts a comma between each pair of adjacent characters, so each character counts as one
         * code; multi-character codes therefore cannot pass through here. Strings of length 0 or 1
         * come back unchanged. Examples: "146" becomes "1,4,6", "2" stays "2".
         */
        public String joinWithCommas(String str) {
            StringBuilder sb = new StringBuilder();

            if(str.length() > 1){
                for (int i = 0; i < str.length(); i++) {
                    char ch = str.charAt(i);
                    if (i != 0) {
                        sb.append(',');
                    }
                    sb.append(ch);
                }
                return sb.toString();
            }
            return str;
        }

        /**
         * The listener is read when confirm is tapped, not in create(), so it can be set or
         * replaced after create() returns. The listener receives the confirm view with the result
         * map as its tag.
         */
        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Read only in create(), so changing it afterwards does not affect a dialog that was
         * already built.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


    }
}

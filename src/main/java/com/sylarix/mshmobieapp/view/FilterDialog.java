/*
 * Builds a filter dialog that sits along the bottom of the screen. Its chips are TextViews that
 * switch between a selected and an unselected style, and each chip's state is a boolean field of
 * the nested Builder. Builder.build inflates the layout, resets the flags it wires, attaches one
 * click listener per chip and returns the dialog. Those listeners, the reset button and the
 * confirm button all read and write the same Builder fields. On confirm the flags become code
 * strings through removeChar and formatCodes, go into a Map set as the clicked view's tag, and
 * reach the listener given to setOnConfirmListener.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A thin Dialog subclass: all content, layout and behaviour come from Builder.build, which passes
 * R.style.CommonDialog as the theme.
 */
public class FilterDialog extends Dialog {

    /**
     * Only Builder.build calls this here, always with the CommonDialog style; window attributes
     * and content are set by the builder afterwards.
     */
    public FilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the chip flags between clicks. The listeners created in build close over this
     * instance, so every dialog built from one Builder reads and writes the same fields.
     * selectedTab is read while building and again when reset or confirm is clicked, so it should
     * not change after build.
     */
    public static class Builder {

        private Context context;
        /**
         * Receives the confirm click with the result Map as the view's tag; when null, the confirm
         * button only dismisses the dialog.
         */
        private View.OnClickListener confirmListener;
        /**
         * build applies it to both touch-outside cancel and back-key cancel at once.
         */
        private boolean cancelable = true;
        /**
         * 0, 1 and 2 pick which state chip group is shown and wired. Any other value leaves those
         * layouts as inflated, attaches no state listeners and reports an empty state string.
         */
        private int selectedTab = 0;

        //计划与活动情形
        private boolean stateExecute = false;
        /**
         * State chip flags. stateExecute and stateHandle are used by tabs 0 and 1; stateFinished
         * and stateOverDate only by tab 1, where confirm reports them as codes 1 to 4.
         */
        private boolean stateHandle = false;
        private boolean stateFinished = false;
        private boolean stateOverDate = false;
        //活动情形
        private boolean stateUnSend = false;
        /**
         * Tab 2 chips. Confirm maps stateUnSend, stateUnEval, stateNotEval and stateHasEval to
         * codes 5, 6, 8 and 7, in that order.
         */
        private boolean stateUnEval = false;
        private boolean stateNotEval = false;
        private boolean stateHasEval = false;
        //客户等级
        private boolean serviceLevelOne = false;
        /**
         * Service-level chips, reported in serviceLevel as codes 1, 2 and 3 with no zero padding.
         */
        private boolean serviceLevelTwo = false;
        private boolean serviceLevelThree = false;
        //家庭
        private String familyLevel = "";
        /**
         * familyLevel holds the code of the single selected family-level chip ("1", "2" or "3"),
         * or "" when none is picked. The three Selected flags mirror it, and the handlers keep at
         * most one of them true.
         */
        private boolean familyLevelOneSelected = false;
        private boolean familyLevelTwoSelected = false;
        private boolean familyLevelThreeSelected = false;
        /**
         * Family-type chips that toggle independently and are reported in familyType as codes 1, 2
         * and 3.
         */
        private boolean familyVip = false;
        private boolean familyEffect = false;
        private boolean familyHighWorth = false;
        //客户类型
        private boolean cusZ = false;
        /**
         * Customer-type chips. cusZ, cusQ and cusM map to codes 2, 1 and 0, so the code string
         * runs from high to low.
         */
        private boolean cusQ = false;
        private boolean cusM = false;
        //产品分类
        private boolean vipZ;
        /**
         * These start as Java's default false. build and the family-level handlers clear them, and
         * on confirm vipZ, vipB and vipH add 4, 3 and 2 to the vips string.
         */
        private boolean vipB;
        private boolean vipH;
        //产品状态
        private boolean effectZ;
        /**
         * On confirm effectZ, effectB and effectH add 1, 2 and 3, in that order, to the effects
         * string.
         */
        private boolean effectB;
        private boolean effectH;
        //旧的主题
        private boolean themeOne = false;
        /**
         * Flags of the chips inside ll_old_theme, which build sets to GONE. Confirm turns themeOne
         * to themeSix into codes 1 to 6 and themeSeven into code 0.
         */
        private boolean themeTwo = false;
        private boolean themeThree = false;
        private boolean themeFour = false;
        private boolean themeFive = false;
        private boolean themeSix = false;
        private boolean themeSeven = false;

        /**
         * Created anew in every build on the calling thread. Handler() binds to that thread's
         * Looper, so build needs a Looper thread, normally the main one.
         */
        private Handler handler;

        /**
         * The context inflates the layout, resolves the chip colours and is handed to the Dialog
         * as its context.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Flips vipZ and then repaints the chip through applyStyle, so the flag and the look stay
         * in step. The family-level and reset handlers clear the flag the same way.
         */
        private void toggleVipZ(TextView vipZView, View view) {
            vipZ = !vipZ;
            applyStyle(vipZView, vipZ);
        }

        private void toggleVipB(TextView vipBView, View view) {
            vipB = !vipB;
            applyStyle(vipBView, vipB);
        }

        private void toggleVipH(TextView vipHView, View view) {
            vipH = !vipH;
            applyStyle(vipHView, vipH);
        }

        /**
         * Same flip-and-repaint as the vip toggles, for the product-state chips. Confirm reads the
         * resulting flag into the effects string.
         */
        private void toggleEffectZ(TextView effectZView, View view) {
            effectZ = !effectZ;
            applyStyle(effectZView, effectZ);
        }

        private void toggleEffectB(TextView effectBView, View view) {
            effectB = !effectB;
            applyStyle(effectBView, effectB);
        }

        private void toggleEffectH(TextView effectHView, View view) {
            effectH = !effectH;
            applyStyle(effectHView, effectH);
        }

        /**
         * The listener is only stored here. On confirm it gets the confirm TextView, whose tag
         * carries the result Map.
         */
        public Builder setOnConfirmListener(View.OnClickListener listener) {
            confirmListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Decides which state chips build shows and wires. The reset and confirm handlers also
         * branch on it at click time, so it must match the tab used when building.
         */
        public Builder setSelectedTab(int selected) {
            selectedTab = selected;
            return this;
        }

        /**
         * An alias for build with no extra setup.
         */
        public FilterDialog create() {
            return build();
        }

        /**
         * Each call inflates a fresh layout and dialog but reuses this Builder's fields. Before
         * wiring a group's listeners it resets that group's flags to false, so each new dialog
         * opens with those groups unselected.
         */
        public FilterDialog build() {
            //创建对象
            final FilterDialog dialog = new FilterDialog(context, R.style.CommonDialog);
            // Replaced on every build. Its only use is to defer the scroll to the bottom after
            // family level one is selected.
            handler = new Handler();

            Window window = dialog.getWindow();
            // The bottom slide animation, zero decor padding, MATCH_PARENT width and BOTTOM
            // gravity together make the dialog span the screen width along the bottom edge.
            window.setWindowAnimations(R.style.Animation_Bottom_out);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);

            // Inflated with a null parent, so the root's layout_* attributes are not applied.
            // setContentView at the end of build attaches this view to the dialog.
            View contentLayout = LayoutInflater.from(context).inflate(R.layout.dialog_planning_of_event_remind_filter, null);
            WaterMarkView layout_mark = contentLayout.findViewById(R.id.layout_mark);
            // Hands the layout's WaterMarkView to WaterMarkHelper before the dialog is shown.
            WaterMarkHelper.INSTANCE.applyMarkText(layout_mark);

            // Kept so the family-level-one handler can scroll to the bottom once the family-type
            // panel appears.
            ScrollView scrollView = contentLayout.findViewById(R.id.scrollView);

            //新的主题布局
            LinearLayout layout_theme_layout = contentLayout.findViewById(R.id.ll_theme_layout);
            //旧的主题布局
            LinearLayout layout_old_theme = contentLayout.findViewById(R.id.ll_old_theme);
            //自定义主题布局
            TagFlowLayout tagFlowLayout = contentLayout.findViewById(R.id.tag_flow_layout);

            // The tag flow and the new theme layout are shown and the old theme block is hidden.
            // The old theme listeners are still wired further down, and confirm still evaluates
            // their flags.
            tagFlowLayout.setVisibility(View.VISIBLE);
            layout_old_theme.setVisibility(View.GONE);
            layout_theme_layout.setVisibility(View.VISIBLE);


            // Tag labels. Confirm reports selected tags by their index in this list, so reordering
            // or inserting entries changes the codes sent: the first label is 0 and the last of
            // the 23 is 22.
            List<String> data = new ArrayList<>();
            data.add("续期收费");
            data.add("保单复效");
            data.add("保单还垫");
            data.add("证件信息变更");
            data.add("续期交费方式变更");
            data.add("续期交费银行变更");
            data.add("手机号码变更");
            data.add("满期金领取");
            data.add("红利/生存金领取");
            data.add("受益人指定或变更");
            data.add("协助办理理赔");
            data.add("信息完善");
            data.add("客户生日祝福");
            data.add("节日问候");
            data.add("结婚纪念日祝福");
            data.add("保单整理");
            data.add("保险需求分析");
            data.add("唤醒保险需求");
            data.add("确认保险需求");
            data.add("产品方案设计");
            data.add("计划书说明与促成");
            data.add("保单递送");
            data.add("自定义主题");
            // Each tag is a new TextView inflated from item_tab_layout_tag with attachToRoot
            // false, because the flow layout adds the returned view itself.
            com.zhy.view.flowlayout.TagAdapter<String> tagAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(data) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.item_tab_layout_tag, tagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
            // Asks the flow layout to rebuild its tag views from the adapter that was just set.
            tagFlowLayout.onChanged();

            //计划与活动 Or 活动日志
            LinearLayout eventPlanLayout = contentLayout.findViewById(R.id.layout_event_plan);
            // Every state view is looked up whatever the tab, because the reset handler refers to
            // all of them even though only one group gets listeners.
            TextView stateExecuteView = contentLayout.findViewById(R.id.tv_state_execute);
            TextView stateHandleView = contentLayout.findViewById(R.id.tv_state_handle);
            TextView stateFinishedView = contentLayout.findViewById(R.id.tv_state_finished);
            LinearLayout marginTopLayout = contentLayout.findViewById(R.id.layout_first_item_under);
            TextView stateOverDateView = contentLayout.findViewById(R.id.tv_state_over_date);

            LinearLayout activityLogLayout = contentLayout.findViewById(R.id.layout_activity_log);
            TextView stateUnSendView = contentLayout.findViewById(R.id.tv_state_un_send);
            TextView stateUnEvalView = contentLayout.findViewById(R.id.tv_state_un_eval);
            TextView stateNotEvalView = contentLayout.findViewById(R.id.tv_state_not_eval);
            TextView stateHasEvalView = contentLayout.findViewById(R.id.tv_state_has_eval);

            // Tab 0 shows two state chips, execute and handle. The finished chip is INVISIBLE, so
            // it still takes its space, and the spacer row and the activity-log group are GONE.
            if (selectedTab == 0) {
                eventPlanLayout.setVisibility(View.VISIBLE);
                stateFinishedView.setVisibility(View.INVISIBLE);
                marginTopLayout.setVisibility(View.GONE);
                activityLogLayout.setVisibility(View.GONE);

                // Only the flags are reset here. The chips keep whatever look the inflated layout
                // gives them until they are clicked or reset.
                stateExecute = false;
                stateHandle = false;
                // A click flips the flag and sets the matching drawable and text colour. Flag and
                // look agree only while every writer, including reset, updates both together.
                stateExecuteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateExecute) {
                            stateExecute = false;
                            stateExecuteView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateExecuteView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateExecute = true;
                            stateExecuteView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateExecuteView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
                stateHandleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateHandle) {
                            stateHandle = false;
                            stateHandleView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateHandleView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateHandle = true;
                            stateHandleView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateHandleView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
            } else if(selectedTab == 1) {
                // Tab 1 shows all four plan states, including the finished chip and the spacer row
                // below the first item, and hides the activity-log group.
                eventPlanLayout.setVisibility(View.VISIBLE);
                stateFinishedView.setVisibility(View.VISIBLE);
                marginTopLayout.setVisibility(View.VISIBLE);
                activityLogLayout.setVisibility(View.GONE);

                // All four are reset because confirm on tab 1 reads all four when building the
                // state codes.
                stateExecute = false;
                stateHandle = false;
                stateFinished = false;
                stateOverDate = false;
                stateExecuteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateExecute) {
                            stateExecute = false;
                            stateExecuteView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateExecuteView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateExecute = true;
                            stateExecuteView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateExecuteView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
                stateHandleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateHandle) {
                            stateHandle = false;
                            stateHandleView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateHandleView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateHandle = true;
                            stateHandleView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateHandleView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
                stateFinishedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateFinished) {
                            stateFinished = false;
                            stateFinishedView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateFinishedView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateFinished = true;
                            stateFinishedView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateFinishedView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
                stateOverDateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateOverDate) {
                            stateOverDate = false;
                            stateOverDateView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateOverDateView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateOverDate = true;
                            stateOverDateView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateOverDateView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });

            } else if(selectedTab == 2) {
                // Tab 2 hides the plan group and shows only the activity-log group with its four
                // evaluation-state chips.
                eventPlanLayout.setVisibility(View.GONE);
                activityLogLayout.setVisibility(View.VISIBLE);

                // Reset before wiring so that a reused Builder does not carry earlier picks into
                // this dialog's tab 2 result.
                stateUnSend = false;
                stateUnEval = false;
                stateNotEval = false;
                stateHasEval = false;
                stateUnSendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateUnSend) {
                            stateUnSend = false;
                            stateUnSendView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateUnSendView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateUnSend = true;
                            stateUnSendView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateUnSendView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
                stateUnEvalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateUnEval) {
                            stateUnEval = false;
                            stateUnEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateUnEvalView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateUnEval = true;
                            stateUnEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateUnEvalView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
                stateNotEvalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateNotEval) {
                            stateNotEval = false;
                            stateNotEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateNotEvalView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateNotEval = true;
                            stateNotEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateNotEvalView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
                stateHasEvalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (stateHasEval) {
                            stateHasEval = false;
                            stateHasEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                            stateHasEvalView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        } else {
                            stateHasEval = true;
                            stateHasEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                            stateHasEvalView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        }
                    }
                });
            }

            //客户等级

            serviceLevelOne = false;
            // The service-level, customer-type, family and theme flags are reset whatever the tab,
            // because these groups are wired for every tab.
            serviceLevelTwo = false;
            serviceLevelThree = false;

            // Uses the same flip-and-restyle pattern as the state chips. Any number of levels may
            // be selected, from none to all three.
            TextView serviceLevelOneView = contentLayout.findViewById(R.id.tv_service_level_one);
            serviceLevelOneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceLevelOne) {
                        serviceLevelOne = false;
                        serviceLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        serviceLevelOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        serviceLevelOne = true;
                        serviceLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        serviceLevelOneView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView serviceLevelTwoView = contentLayout.findViewById(R.id.tv_service_level_two);
            serviceLevelTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceLevelTwo) {
                        serviceLevelTwo = false;
                        serviceLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        serviceLevelTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        serviceLevelTwo = true;
                        serviceLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        serviceLevelTwoView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView serviceLevelThreeView = contentLayout.findViewById(R.id.tv_service_level_three);
            serviceLevelThreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serviceLevelThree) {
                        serviceLevelThree = false;
                        serviceLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        serviceLevelThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        serviceLevelThree = true;
                        serviceLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        serviceLevelThreeView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            //客户类型
            cusZ = false;
            // Customer-type flags are independent, so confirm can report any subset of codes 2, 1
            // and 0.
            cusQ = false;
            cusM = false;
            TextView cusZView = contentLayout.findViewById(R.id.tv_cus_z);
            TextView cusQView = contentLayout.findViewById(R.id.tv_cus_q);
            TextView cusMView = contentLayout.findViewById(R.id.tv_cus_m);

            cusZView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cusZ) {
                        cusZ = false;
                        cusZView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        cusZView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        cusZ = true;
                        cusZView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        cusZView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            cusQView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cusQ) {
                        cusQ = false;
                        cusQView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        cusQView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        cusQ = true;
                        cusQView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        cusQView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            cusMView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cusM) {
                        cusM = false;
                        cusMView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        cusMView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        cusM = true;
                        cusMView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        cusMView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            //产品分类
            TextView vipZView = contentLayout.findViewById(R.id.tv_vipZ);
            // The lambdas delegate to the toggle helpers, which keep each flag and its chip style
            // in step through applyStyle.
            vipZView.setOnClickListener(view -> toggleVipZ(vipZView, view));

            TextView vipBView = contentLayout.findViewById(R.id.tv_vipB);
            vipBView.setOnClickListener(view -> toggleVipB(vipBView, view));

            TextView vipHView = contentLayout.findViewById(R.id.tv_vipH);
            vipHView.setOnClickListener(view1 -> toggleVipH(vipHView, view1));

            //产品状态
            TextView effectZView = contentLayout.findViewById(R.id.tv_effectZ);
            effectZView.setOnClickListener(view -> toggleEffectZ(effectZView, view));

            TextView effectBView = contentLayout.findViewById(R.id.tv_effectB);
            effectBView.setOnClickListener(view -> toggleEffectB(effectBView, view));

            TextView effectHView = contentLayout.findViewById(R.id.tv_effectH);
            effectHView.setOnClickListener(view1 -> toggleEffectH(effectHView, view1));

            // The family-type panel. It becomes visible only when family level one is selected and
            // is hidden on every other level change or on reset.
            LinearLayout layout_family_type = contentLayout.findViewById(R.id.layout_family_type);
            // familyLevel and the three Selected flags form a single choice. Each handler below
            // sets its own flag and clears the other two, so selecting level two while level one
            // is on switches directly.
            familyLevel = "";
            familyLevelOneSelected = false;
            familyLevelTwoSelected = false;
            familyLevelThreeSelected = false;
            TextView familyLevelOneView = contentLayout.findViewById(R.id.tv_family_level_one);
            TextView familyLevelTwoView = contentLayout.findViewById(R.id.tv_family_level_two);
            TextView familyLevelThreeView = contentLayout.findViewById(R.id.tv_family_level_three);
            // Toggles level one. Deselecting clears all levels, hides the panel and clears the six
            // vip/effect chips. Selecting makes level one the only level, shows the panel and
            // scrolls down.
            familyLevelOneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //unselected
                    if (familyLevelOneSelected) {
                        familyLevelOneSelected = false;
                        familyLevelTwoSelected = false;
                        familyLevelThreeSelected = false;
                        familyLevel = "";

                        layout_family_type.setVisibility(View.GONE);
                        familyLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));

                        //产品分类
                        vipZ = false;
                        // The six vip/effect chips are cleared here so that chips hidden with the
                        // panel cannot still feed the vips and effects strings on confirm.
                        applyStyle(vipZView, false);
                        vipB = false;
                        applyStyle(vipBView, false);
                        vipH = false;
                        applyStyle(vipHView, false);
                        //产品状态
                        effectZ = false;
                        applyStyle(effectZView, false);
                        effectB = false;
                        applyStyle(effectBView, false);
                        effectH = false;
                        applyStyle(effectHView, false);

                    } else {
                        familyLevelOneSelected = true;
                        familyLevelTwoSelected = false;
                        familyLevelThreeSelected = false;
                        familyLevel = "1";

                        //Select
                        layout_family_type.setVisibility(View.VISIBLE);
                        familyLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        familyLevelOneView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        familyLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));

                        // Posted instead of run now, so the scroll happens after the layout pass
                        // that the panel's change to VISIBLE requests and can reach the newly
                        // shown content.
                        handler.post(new Runnable() {
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                }
            });
            // Level two also hides the panel and clears all six vip/effect chips when selected, so
            // vips and effects stay empty with it. Deselecting clears the levels and leaves the
            // vip/effect flags as they are.
            familyLevelTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (familyLevelTwoSelected) {
                        familyLevelOneSelected = false;
                        familyLevelTwoSelected = false;
                        familyLevelThreeSelected = false;
                        familyLevel = "";
                        layout_family_type.setVisibility(View.GONE);
                        familyLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        familyLevelTwoSelected = true;
                        familyLevelOneSelected = false;
                        familyLevelThreeSelected = false;
                        familyLevel = "2";

                        layout_family_type.setVisibility(View.GONE);
                        // The chained assignment sets all six flags false; the following
                        // applyStyle calls repaint their chips to match.
                        vipZ = vipB = vipH = effectZ = effectB = effectH = false;
                        applyStyle(vipZView, false);
                        applyStyle(vipBView, false);
                        applyStyle(vipHView, false);
                        applyStyle(effectZView, false);
                        applyStyle(effectBView, false);
                        applyStyle(effectHView, false);
                        //Select
                        familyLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        familyLevelTwoView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        familyLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });
            // Level three mirrors level two. It sets familyLevel to "3", hides the panel on select
            // and clears the vip/effect chips.
            familyLevelThreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //unselected
                    if (familyLevelThreeSelected) {
                        familyLevelThreeSelected = false;
                        familyLevelOneSelected = false;
                        familyLevelTwoSelected = false;
                        familyLevel = "";
                        layout_family_type.setVisibility(View.GONE);
                        familyLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));

                    } else {
                        familyLevelThreeSelected = true;
                        familyLevelOneSelected = false;
                        familyLevelTwoSelected = false;
                        familyLevel = "3";

                        //select
                        layout_family_type.setVisibility(View.GONE);
                        vipZ = vipB = vipH = effectZ = effectB = effectH = false;
                        applyStyle(vipZView, false);
                        applyStyle(vipBView, false);
                        applyStyle(vipHView, false);
                        applyStyle(effectZView, false);
                        applyStyle(effectBView, false);
                        applyStyle(effectHView, false);
                        familyLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        familyLevelThreeView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                        familyLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        familyLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyLevelTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }
                }
            });

            // Starting state: the panel is hidden and all six vip/effect chips are styled
            // unselected, matching the familyLevel "" set above.
            layout_family_type.setVisibility(View.GONE);
            vipZ = false;
            applyStyle(vipZView, false);
            vipB = false;
            applyStyle(vipBView, false);
            vipH = false;
            applyStyle(vipHView, false);
            effectZ = false;
            applyStyle(effectZView, false);
            effectB = false;
            applyStyle(effectBView, false);
            effectH = false;
            applyStyle(effectHView, false);


            // Family-type chips toggle independently of each other and of the family level.
            // Confirm reports them as familyType codes 1, 2 and 3.
            familyVip = false;
            familyEffect = false;
            familyHighWorth = false;
            TextView familyVipView = contentLayout.findViewById(R.id.tv_family_vip);
            familyVipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (familyVip) {
                        familyVip = false;
                        familyVipView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyVipView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        familyVip = true;
                        familyVipView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        familyVipView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView familyEffectView = contentLayout.findViewById(R.id.tv_family_effect);
            familyEffectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (familyEffect) {
                        familyEffect = false;
                        familyEffectView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyEffectView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        familyEffect = true;
                        familyEffectView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        familyEffectView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            TextView familyHighWorthView = contentLayout.findViewById(R.id.tv_family_high_worth);
            familyHighWorthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (familyHighWorth) {
                        familyHighWorth = false;
                        familyHighWorthView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        familyHighWorthView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        familyHighWorth = true;
                        familyHighWorthView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        familyHighWorthView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Theme flags are reset each build like the other groups. Each of the seven chips
            // below toggles on its own.
            themeOne = false;
            themeTwo = false;
            themeThree = false;
            themeFour = false;
            themeFive = false;
            themeSix = false;
            themeSeven = false;

            TextView themeOneView = contentLayout.findViewById(R.id.tv_theme_one);
            themeOneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeOne) {
                        themeOne = false;
                        themeOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        themeOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        themeOne = true;
                        themeOneView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        themeOneView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView themeTwoView = contentLayout.findViewById(R.id.tv_theme_two);
            themeTwoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeTwo) {
                        themeTwo = false;
                        themeTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        themeTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        themeTwo = true;
                        themeTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        themeTwoView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView themeThreeView = contentLayout.findViewById(R.id.tv_theme_three);
            themeThreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeThree) {
                        themeThree = false;
                        themeThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        themeThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        themeThree = true;
                        themeThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        themeThreeView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView themeFourView = contentLayout.findViewById(R.id.tv_theme_four);
            themeFourView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeFour) {
                        themeFour = false;
                        themeFourView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        themeFourView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        themeFour = true;
                        themeFourView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        themeFourView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView themeFiveView = contentLayout.findViewById(R.id.tv_theme_five);
            themeFiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeFive) {
                        themeFive = false;
                        themeFiveView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        themeFiveView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        themeFive = true;
                        themeFiveView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        themeFiveView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView themeSixView = contentLayout.findViewById(R.id.tv_theme_six);
            themeSixView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeSix) {
                        themeSix = false;
                        themeSixView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        themeSixView.setTextColor(context.getResources().getColor(R.color.ff999999));

                    } else {
                        themeSix = true;
                        themeSixView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        themeSixView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });
            TextView themeSevenView = contentLayout.findViewById(R.id.tv_theme_seven);
            themeSevenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeSeven) {
                        themeSeven = false;
                        themeSevenView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        themeSevenView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        themeSeven = true;
                        themeSevenView.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        themeSevenView.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Reset returns every group to unselected, flags and styles alike, and leaves the
            // dialog open.
            TextView cusFilterResetView = contentLayout.findViewById(R.id.tv_cus_filter_reset);
            cusFilterResetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the adapter's preselected set with -1, which is no tag index (0 to
                    // 22), so no tag stays selected. Confirm also skips -1 if it shows up.
                    tagAdapter.setSelectedList(-1);

                    // Only the current tab's state chips are cleared, which is the same group
                    // build wired for that tab.
                    if (selectedTab == 0) {
                        stateExecute = false;
                        stateHandle = false;
                        stateExecuteView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateExecuteView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        stateHandleView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateHandleView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else if(selectedTab == 1) {
                        stateExecute = false;
                        stateHandle = false;
                        stateFinished = false;
                        stateOverDate = false;
                        stateExecuteView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateExecuteView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        stateHandleView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateHandleView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        stateFinishedView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateFinishedView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        stateOverDateView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateOverDateView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else if(selectedTab == 2) {
                        stateUnSend = false;
                        stateUnEval = false;
                        stateNotEval = false;
                        stateHasEval = false;
                        stateUnSendView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateUnSendView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        stateUnEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateUnEvalView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        stateNotEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateNotEvalView.setTextColor(context.getResources().getColor(R.color.ff999999));
                        stateHasEvalView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateHasEvalView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    }

                    // Customer-type and service-level chips are cleared flag first, then drawable
                    // and colour, the same way as their click handlers.
                    cusZ = false;
                    cusQ = false;
                    cusM = false;
                    cusZView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    cusZView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    cusQView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    cusQView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    cusMView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    cusMView.setTextColor(context.getResources().getColor(R.color.ff999999));

                    serviceLevelOne = false;
                    serviceLevelTwo = false;
                    serviceLevelThree = false;
                    serviceLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    serviceLevelOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    serviceLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    serviceLevelTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    serviceLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    serviceLevelThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));

                    // Clearing the family levels also hides the family-type panel, as a deselect
                    // of level one does.
                    familyLevel = "";
                    familyLevelOneSelected = false;
                    familyLevelTwoSelected = false;
                    familyLevelThreeSelected = false;
                    familyLevelOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    familyLevelOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    familyLevelTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    familyLevelTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    familyLevelThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    familyLevelThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    layout_family_type.setVisibility(View.GONE);

                    familyVip = false;
                    familyEffect = false;
                    familyHighWorth = false;
                    familyVipView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    familyVipView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    familyEffectView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    familyEffectView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    familyHighWorthView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    familyHighWorthView.setTextColor(context.getResources().getColor(R.color.ff999999));

                    themeOne = false;
                    themeTwo = false;
                    themeThree = false;
                    themeFour = false;
                    themeFive = false;
                    themeSix = false;
                    themeSeven = false;
                    themeOneView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    themeOneView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    themeTwoView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    themeTwoView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    themeThreeView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    themeThreeView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    themeFourView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    themeFourView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    themeFiveView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    themeFiveView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    themeSixView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    themeSixView.setTextColor(context.getResources().getColor(R.color.ff999999));
                    themeSevenView.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                    themeSevenView.setTextColor(context.getResources().getColor(R.color.ff999999));

                    //产品分类
                    vipZ = false;
                    // vip/effect chips are cleared through applyStyle, the same way build sets
                    // their starting look.
                    applyStyle(vipZView, false);
                    vipB = false;
                    applyStyle(vipBView, false);
                    vipH = false;
                    applyStyle(vipHView, false);
                    //产品状态
                    effectZ = false;
                    applyStyle(effectZView, false);
                    effectB = false;
                    applyStyle(effectBView, false);
                    effectH = false;
                    applyStyle(effectHView, false);
                }
            });

            // Confirm dismisses first and then builds the result. With no listener it only
            // dismisses.
            TextView cusFilterConfirmView = contentLayout.findViewById(R.id.tv_cus_filter_confirm);
            cusFilterConfirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        // Dismissing leaves the Builder fields untouched, so the flags read below
                        // are still the user's picks.
                        dialog.dismiss();

                        //计划与活动情形
                        String stateStr = "";
                        // Each tab starts from its full code string and removes the codes of
                        // unselected chips. For example, tab 0 with only handle selected: "12"
                        // becomes "2" after removeChar drops '1'.
                        if(selectedTab == 0) {
                            stateStr = "12";
                            if (!stateExecute) {
                                stateStr = removeChar(stateStr, '1');
                            }
                            if (!stateHandle) {
                                stateStr = removeChar(stateStr, '2');
                            }
                        } else if(selectedTab == 1) {
                            stateStr = "1234";
                            if (!stateExecute) {
                                // Here this matches removeChar(stateStr, '1'), because stateStr is
                                // still "1234" at this point.
                                stateStr = removeChar("1234", '1');
                            }
                            if (!stateHandle) {
                                stateStr = removeChar(stateStr, '2');
                            }
                            if (!stateFinished) {
                                stateStr = removeChar(stateStr, '3');
                            }
                            if (!stateOverDate) {
                                stateStr = removeChar(stateStr, '4');
                            }
                        } else if(selectedTab == 2) {
                            // The code order is 5, 6, 8, 7, so 8 is listed before 7. With all four
                            // selected the state becomes "05,06,08,07".
                            stateStr = "5687";
                            if (!stateUnSend) {
                                stateStr = removeChar(stateStr, '5');
                            }
                            if (!stateUnEval) {
                                stateStr = removeChar(stateStr, '6');
                            }
                            if (!stateNotEval) {
                                stateStr = removeChar(stateStr, '8');
                            }
                            if (!stateHasEval) {
                                stateStr = removeChar(stateStr, '7');
                            }
                        }
                        // Non-special formatting pads each code with '0'. Tab 1 with execute and
                        // finished selected gives "13", which becomes "01,03"; a single "3"
                        // becomes "03"; nothing selected stays "".
                        stateStr = formatCodes(stateStr, false);


                        //客户等级 三种
                        String serviceLevelStr = "123";

                        // Special formatting only inserts commas. Levels one and three give "13",
                        // which becomes "1,3"; a single level such as "2" stays "2"; none gives
                        // "".
                        if (!serviceLevelOne) {
                            serviceLevelStr = removeChar(serviceLevelStr, '1');
                        }
                        if (!serviceLevelTwo) {
                            serviceLevelStr = removeChar(serviceLevelStr, '2');
                        }
                        if (!serviceLevelThree) {
                            serviceLevelStr = removeChar(serviceLevelStr, '3');
                        }
                        serviceLevelStr = formatCodes(serviceLevelStr, true);

                        //家庭类型 三种
                        String familyTypeStr = "123";
                        // Same pattern for family type. Vip and high-worth selected give "13",
                        // which becomes "1,3".
                        if (!familyVip) {
                            familyTypeStr = removeChar(familyTypeStr, '1');
                        }
                        if (!familyEffect) {
                            familyTypeStr = removeChar(familyTypeStr, '2');
                        }
                        if (!familyHighWorth) {
                            familyTypeStr = removeChar(familyTypeStr, '3');
                        }
                        familyTypeStr = formatCodes(familyTypeStr, true);


                        //客户类型 三种
                        String cusTypeStr = "210";
                        // Codes run 2, 1, 0 for cusZ, cusQ and cusM. cusZ and cusM selected give
                        // "20", which becomes "2,0".
                        if (!cusZ) {
                            cusTypeStr = removeChar(cusTypeStr, '2');
                        }
                        if (!cusQ) {
                            cusTypeStr = removeChar(cusTypeStr, '1');
                        }
                        if (!cusM) {
                            cusTypeStr = removeChar(cusTypeStr, '0');
                        }
                        cusTypeStr = formatCodes(cusTypeStr, true);


                        //主题 七种
                        String themeTypeStr = "1234560";
                        // Seven old theme chips, with themeSeven removing '0'. All selected
                        // formats to "1,2,3,4,5,6,0".
                        if (!themeOne) {
                            themeTypeStr = removeChar(themeTypeStr, '1');
                        }
                        if (!themeTwo) {
                            themeTypeStr = removeChar(themeTypeStr, '2');
                        }
                        if (!themeThree) {
                            themeTypeStr = removeChar(themeTypeStr, '3');
                        }
                        if (!themeFour) {
                            themeTypeStr = removeChar(themeTypeStr, '4');
                        }
                        if (!themeFive) {
                            themeTypeStr = removeChar(themeTypeStr, '5');
                        }
                        if (!themeSix) {
                            themeTypeStr = removeChar(themeTypeStr, '6');
                        }
                        if (!themeSeven) {
                            themeTypeStr = removeChar(themeTypeStr, '0');
                        }
                        themeTypeStr = formatCodes(themeTypeStr, true);


                        // Collects tag positions from the flow layout and skips the -1 marker that
                        // reset writes. A HashSet drops duplicates but guarantees no iteration
                        // order.
                        Set<Integer> newSelected = new HashSet<>();
                        if (tagFlowLayout.getSelectedList().size() > 0) {
                            for (Integer value : tagFlowLayout.getSelectedList()) {
                                if (value != -1) {
                                    newSelected.add(value);
                                }
                            }
                        }
                        // Comma-joined tag indexes such as "0,5"; an empty string when no tag is
                        // selected.
                        String newSelectedTags = TextUtils.join(",", newSelected);

                        // Every value is a String, and "" means nothing was picked in that group.
                        // The listener reads the map from the view's tag.
                        Map<String, String> result = new HashMap<>();
                        result.put("state", stateStr);
                        result.put("serviceLevel", serviceLevelStr);
                        result.put("cusType", cusTypeStr);
                        result.put("familyLevel", familyLevel);
                        result.put("familyType", familyTypeStr);
                        //主题 getSelectedList
                        result.put("themeType", newSelectedTags);
                        // vips concatenates 4, 3 and 2 for vipZ, vipB and vipH with no separator,
                        // so vipZ plus vipH gives "42".
                        result.put("vips", (vipZ ? "4" : "") + (vipB ? "3" : "") + (vipH ? "2" : ""));
                        // effects concatenates 1, 2 and 3 for effectZ, effectB and effectH, so
                        // effectZ plus effectH gives "13".
                        result.put("effects", (effectZ ? "1" : "") + (effectB ? "2" : "") + (effectH ? "3" : ""));

                        // The result travels as the confirm view's tag, so the listener gets it by
                        // casting v.getTag() to a Map.
                        v.setTag(result);
                        confirmListener.onClick(v);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(contentLayout);
            // The same flag controls both touch-outside and back-key cancellation.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);

            return dialog;
        }

        /**
         * Returns a copy of str with every occurrence of c removed. An empty str, or a c that
         * never appears, gives the same characters back; for example, removeChar("1234", '2') is
         * "134".
         */
        public String removeChar(String str, char c) {
            String r = "";
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != c) {
                    r += str.charAt(i);
                }
            }
            return r;
        }

        /**
         * Joins the codes with commas; when not special, each code gets a leading '0'.
         */
        public String formatCodes(String codesStr, boolean special) {
            // With two or more codes, a comma goes before each code after the first, and a '0' is
            // added in front of each code when special is false. For example, ("57", false) gives
            // "05,07".
            if (codesStr.length() > 1) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int index = 0; index < codesStr.length(); index++) {
                    char c = codesStr.charAt(index);
                    if (index != 0) {
                        stringBuilder.append(',');
                    }
                    if (special) {
                        stringBuilder.append(c);
                    } else {
                        stringBuilder.append('0');
                        stringBuilder.append(c);

                    }
                }
                return stringBuilder.toString();
            } else {
                // With zero or one code, special returns the input unchanged. Otherwise one code
                // becomes "0" plus that code, and "" stays "", so an empty group is not turned
                // into "0".
                if (special) {
                    return codesStr;
                }
                if (!TextUtils.isEmpty(codesStr)) {
                    codesStr = "0" + codesStr;
                }
                return codesStr;
            }
        }

        /**
         * Maps a flag to the selected or unselected drawable and text colour, the same resources
         * the inline listeners set by hand.
         */
        private void applyStyle(TextView view, boolean status) {
            view.setBackgroundResource(status ?
                    R.drawable.shape_textview_order_state_selected : R.drawable.shape_textview_order_state_unselected);
            view.setTextColor(context.getResources().getColor(status ? R.color.fffd4f06 : R.color.ff999999));
        }
    }
}

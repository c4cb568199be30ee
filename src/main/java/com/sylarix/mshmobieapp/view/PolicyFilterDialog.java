/*
 * Builds a bottom-sheet filter dialog for a policy list and turns the user's choices into a map of
 * string values. PolicyFilterDialog only passes a theme to Dialog; all the work is in Builder.
 * Builder.create() inflates one layout, fills each tag flow with fixed labels, wires the toggle
 * chips and the min/max inputs, and returns the dialog. The selected theme tag decides which
 * sections are visible, and each theme tap first runs resetSelections() so choices made under
 * another theme are dropped. On confirm, the builder validates the two ranges, encodes every
 * section as comma-separated index strings, stores the map as the tapped view's tag and passes
 * that view to the confirm listener.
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

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Dialog subclass with no behaviour of its own; its theme, window settings and content all come
 * from Builder.create().
 */
public class PolicyFilterDialog extends Dialog {
    /**
     * themeResId goes straight to Dialog; create() passes R.style.CommonDialog here.
     */
    public PolicyFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the view references and selection state for one dialog. create() assigns the view
     * fields and the listeners read them later, so calling create() twice on one Builder points
     * every field at the newer dialog's views.
     */
    public static class Builder {
        private Context context;
        /**
         * Read when the confirm chip is tapped, not when create() runs, so it may be set before or
         * after create(). While it is null, confirm only dismisses the dialog and builds no map.
         */
        private View.OnClickListener confirmListener;
        /**
         * Age range inputs. Confirm needs both filled or both empty, compares them as integers
         * when both are set, and sends the raw text as minAge and maxAge.
         */
        private EditText ageMinInput;
        private EditText ageMaxInput;
        /**
         * Amount range inputs, checked by the same both-or-neither rule and sent as minAmnt and
         * maxAmnt.
         */
        private EditText moneyMinInput;
        private EditText moneyMaxInput;
        /**
         * Tag flow of expiry choices; its tap listener records the position in expireDateIndex.
         */
        private TagFlowLayout card_flowlayout;
        /**
         * Top tag flow. Its joined selected positions become the policyTheme value, and the tapped
         * position chooses which sections below are visible.
         */
        private TagFlowLayout policyThemeFlow;
        private LinearLayout cardDatesLayout;
        /**
         * create() copies this flag into both setCanceledOnTouchOutside and setCancelable, so
         * changing it after create() has no effect on that dialog.
         */
        private boolean cancelable = true;
        /**
         * Flags for the nine date chips. At confirm each flag keeps or drops one digit of
         * dateLevel, and resetSelections() clears all nine.
         */
        private boolean date60Selected;
        private boolean date30Selected;
        private boolean date15Selected;
        private boolean date7Selected;
        private boolean dateRemain7Selected;
        private boolean dateRemain15Selected;
        private boolean dateRemain30Selected;
        private boolean dateRemain45Selected;
        private boolean dateRemainSelected;
        /**
         * Chip views for the date flags. They are assigned inside create(), and resetSelections()
         * dereferences them, so reset can only run after create().
         */
        private TextView date60Text;
        private TextView date30Text;
        private TextView date15Text;
        private TextView date7Text;
        private TextView dateRemain7Text;
        private TextView dateRemain15Text;
        private TextView dateRemain30Text;
        private TextView dateRemain45Text;
        private TextView dateRemainText;
        /**
         * Chips whose four flags below feed both stateType and contStateFilter.
         */
        private TextView stateOneText;
        private TextView stateTwoText;
        private TextView stateThreeText;
        private TextView stateFourText;
        /**
         * State toggle flags. Theme "2" encodes them as digits 0..3, and every other theme as
         * 1..4.
         */
        private boolean stateOneSelected;
        private boolean stateTwoSelected;
        private boolean stateThreeSelected;
        private boolean stateFourSelected;
        private LinearLayout policyTypeLayout;
        /**
         * Policy type toggles. They are encoded as 1..3, and as 0..2 when theme "2" is selected.
         */
        private boolean policyTypeOneSelected;
        private boolean policyTypeTwoSelected;
        private boolean policyTypeThreeSelected;
        private TextView policyTypeOneText;
        private TextView policyTypeTwoText;
        private TextView policyTypeThreeText;
        /**
         * Toggles for mainInsuranceType: the long chip gives code 0 and the short chip gives code
         * 1.
         */
        private boolean policyTypeLongSelected;
        private boolean policyTypeShortSelected;
        private TextView policyTypeLongText;
        private TextView policyTypeShortText;
        private TagFlowLayout cardLevelFlow;
        private TagFlowLayout cardSexFlow;
        private TagAdapter policyThemeAdapter;
        /**
         * The one adapter field typed with String; it backs card_flowlayout.
         */
        private TagAdapter<String> expireDateAdapter;
        private TagAdapter cardLevelAdapter;
        private TagAdapter cardSexAdapter;
        /**
         * Last tapped position in the hidden insurance flow, or -1. It is sent 1-based, so the
         * first tag becomes "1".
         */
        private int insuranceTypeIndex = -1;
        /**
         * Last tapped position of card_flowlayout, or -1. The listener records the position
         * whether or not that tag stays selected, so confirm sets this back to -1 when the flow
         * has nothing selected.
         */
        private int expireDateIndex = -1;
        /**
         * Holds the last tapped sex position. The map's sex value comes from the flow's selected
         * list instead.
         */
        private int sexIndex;
        /**
         * These flags record which age bound should survive a min > max conflict; confirm clears
         * the other field. Only create() and the focus listeners write them; resetSelections()
         * leaves them as they are.
         */
        private boolean ageMinPending = false;
        private boolean ageMaxPending = false;
        /**
         * Same role as the age flags, for the amount range.
         */
        private boolean moneyMinPending = false;
        private boolean moneyMaxPending = false;


        //人身保单条件
        private LinearLayout personPolicyTypeLayout;
        /**
         * Risk-type tags shown for theme "4". Their joined selection replaces riskType unless
         * personRiskIndex is -1.
         */
        private TagFlowLayout personInsuranceTypeFlow;
        private TagAdapter insuranceTypeAdapter;
        private TagFlowLayout personTypeFlow;
        private TagAdapter personTypeAdapter;
        /**
         * Last tapped positions in the three person flows, with -1 meaning none. Confirm resets
         * each to -1 when its flow has no selection, before reading it.
         */
        private int personRiskIndex = -1;
        private int personTypeIndex = -1;
        private int personMoneyIndex = -1;
        private TagFlowLayout personMoneyFlow;
        private TagAdapter personMoneyAdapter;
        private TagFlowLayout personPolicyFlow;
        private TagAdapter personPolicyAdapter;
        /**
         * Holds the last tapped position in personPolicyFlow. Confirm builds contType from that
         * flow's selected list instead.
         */
        private int personPolicyIndex;

        //领取条件
        private LinearLayout getMoneyTypeLayout; //领取条件布局
        /**
         * Last tapped position in getMoneyDateFlow, or -1. It is sent as expireTime for every
         * theme, as an empty string when -1.
         */
        private int getMoneyDateIndex = -1;
        private TagFlowLayout getMoneyDateFlow;
        private TagAdapter getMoneyDateAdapter;
        private TagFlowLayout getMoneyTypeFlow;
        private TagAdapter getMoneyTypeAdapter;
        /**
         * Holds the last tapped payout-type position. For theme "5", confirm takes contType from
         * the flow's selected list.
         */
        private int getMoneyTypeIndex;
        //分红
        private TagFlowLayout hongTypeFlow;
        /**
         * Adapter for hongTypeFlow, which has no tap listener. Its selection is read only as
         * contType for theme "6".
         */
        private TagAdapter hongTypeAdapter;
        /**
         * Section shown only for theme position 6. Every theme tap hides it before choosing a
         * branch.
         */
        private LinearLayout hongPolicyTypeLayout;
        /**
         * Section shown only for theme position 7. Every theme tap also hides it first.
         */
        private LinearLayout baoDateTypeLayout;
        private TagFlowLayout baoDateFlow;
        private TagAdapter baoDateAdapter;
        /**
         * Last tapped expiry-term position, or -1. It replaces expireDate only when theme "7" is
         * selected.
         */
        private int baoDateIndex = -1;
        private TagFlowLayout baoPolicyFlow;
        private TagAdapter baoPolicyAdapter;
        private TagFlowLayout baoTypeFlow;
        private TagAdapter baoTypeAdapter;

        /**
         * The context is kept for inflating layouts, reading colours and constructing the dialog.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Puts every criterion back to unselected. Toggle flags go false and their chips get the
         * unselected drawable and grey colour, inputs are emptied, each tag flow's selected set is
         * cleared and redrawn, and most indices return to -1. It leaves the theme flow, the
         * pending flags and getMoneyDateIndex alone; confirm resets that index itself once its
         * flow is empty. Called by the reset chip and by every theme tap.
         */
        private void resetSelections() {
            date60Selected = false;
            date30Selected = false;
            date15Selected = false;
            date7Selected = false;
            dateRemain7Selected = false;
            dateRemain15Selected = false;
            dateRemain30Selected = false;
            dateRemain45Selected = false;
            dateRemainSelected = false;

            // The unselected look is shape_textview_order_state_unselected plus colour ff999999,
            // the same pair the toggle listeners apply when switching a chip off.
            date60Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            date60Text.setTextColor(context.getResources().getColor(R.color.ff999999));
            date30Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            date30Text.setTextColor(context.getResources().getColor(R.color.ff999999));
            date15Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            date15Text.setTextColor(context.getResources().getColor(R.color.ff999999));
            date7Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            date7Text.setTextColor(context.getResources().getColor(R.color.ff999999));
            dateRemain7Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            dateRemain7Text.setTextColor(context.getResources().getColor(R.color.ff999999));
            dateRemain15Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            dateRemain15Text.setTextColor(context.getResources().getColor(R.color.ff999999));
            dateRemain30Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            dateRemain30Text.setTextColor(context.getResources().getColor(R.color.ff999999));
            dateRemain45Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            dateRemain45Text.setTextColor(context.getResources().getColor(R.color.ff999999));
            dateRemainText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            dateRemainText.setTextColor(context.getResources().getColor(R.color.ff999999));

            // State flags and chips are cleared the same way, so stateType goes back to its
            // empty-selection encoding.
            stateOneSelected = false;
            stateTwoSelected = false;
            stateThreeSelected = false;
            stateFourSelected = false;

            stateOneText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            stateOneText.setTextColor(context.getResources().getColor(R.color.ff999999));
            stateTwoText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            stateTwoText.setTextColor(context.getResources().getColor(R.color.ff999999));
            stateThreeText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            stateThreeText.setTextColor(context.getResources().getColor(R.color.ff999999));
            stateFourText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            stateFourText.setTextColor(context.getResources().getColor(R.color.ff999999));

            // Policy type chips are cleared, so the next confirm drops all three policy type
            // digits.
            policyTypeOneSelected = false;
            policyTypeTwoSelected = false;
            policyTypeThreeSelected = false;

            policyTypeOneText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            policyTypeOneText.setTextColor(context.getResources().getColor(R.color.ff999999));
            policyTypeTwoText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            policyTypeTwoText.setTextColor(context.getResources().getColor(R.color.ff999999));
            policyTypeThreeText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            policyTypeThreeText.setTextColor(context.getResources().getColor(R.color.ff999999));

            // Long/short chips are cleared, so mainInsuranceType becomes "" until one is chosen
            // again.
            policyTypeLongSelected = false;
            policyTypeShortSelected = false;

            policyTypeLongText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            policyTypeLongText.setTextColor(context.getResources().getColor(R.color.ff999999));
            policyTypeShortText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
            policyTypeShortText.setTextColor(context.getResources().getColor(R.color.ff999999));


            // Emptying the inputs satisfies the both-or-neither check at confirm. The pending
            // flags keep whatever the focus listeners last set.
            ageMinInput.setText("");
            ageMaxInput.setText("");

            moneyMaxInput.setText("");
            moneyMinInput.setText("");

            // Each flow is redrawn with onChanged() right after its selected set is cleared, so
            // the tags on screen match the emptied set that confirm reads.
            card_flowlayout.getSelectedList().clear();
            card_flowlayout.onChanged();

            cardSexFlow.getSelectedList().clear();
            cardSexFlow.onChanged();

            cardLevelFlow.getSelectedList().clear();
            cardLevelFlow.onChanged();

            //人身保单条件
            personInsuranceTypeFlow.getSelectedList().clear();
            // The four person-section flows used by theme "4" are cleared and redrawn.
            personInsuranceTypeFlow.onChanged();
            personTypeFlow.getSelectedList().clear();
            personTypeFlow.onChanged();
            personMoneyFlow.getSelectedList().clear();
            personMoneyFlow.onChanged();
            personPolicyFlow.getSelectedList().clear();
            personPolicyFlow.onChanged();

            //领取
            getMoneyDateFlow.getSelectedList().clear();
            // The payout-date flow is cleared but getMoneyDateIndex is not; confirm turns the
            // index into -1 when it finds this flow empty.
            getMoneyDateFlow.onChanged();

            getMoneyTypeFlow.getSelectedList().clear();
            // The payout-type flow is cleared, so contType for theme "5" becomes "".
            getMoneyTypeFlow.onChanged();

            //分红

            hongTypeFlow.getSelectedList().clear();
            // The dividend flow has no index field, so clearing its selection is enough.
            hongTypeFlow.onChanged();

            //保期
            baoDateFlow.getSelectedList().clear();
            // The three expiry-term flows of theme 7 are cleared. baoPolicyFlow and baoTypeFlow
            // also feed the generic riskType and contType.
            baoDateFlow.onChanged();
            baoPolicyFlow.getSelectedList().clear();
            baoPolicyFlow.onChanged();
            baoTypeFlow.getSelectedList().clear();
            baoTypeFlow.onChanged();


            // Indices go back to -1 so confirm writes empty strings for them instead of stale
            // positions.
            expireDateIndex = -1;
            insuranceTypeIndex = -1;

            personRiskIndex = -1;
            personTypeIndex = -1;
            personMoneyIndex = -1;

            baoDateIndex = -1;

        }

        /**
         * Sets up the window first, then inflates dialog_policy_manage_filter. It builds each tag
         * flow from a fixed label list, binds every chip and input with its listener, and adds the
         * reset and confirm handlers last. Content and cancel settings are applied just before the
         * dialog is returned. Each listener reads Builder fields at the time of the tap, so all
         * fields must be assigned here before any tap arrives.
         */
        public PolicyFilterDialog create() {
            // The CommonDialog style goes through PolicyFilterDialog's constructor to Dialog.
            final PolicyFilterDialog dialog = new PolicyFilterDialog(context, R.style.CommonDialog);
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Animation_Bottom_out);//底部界面打开关闭动画
            // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);//保证dialog宽占满屏幕
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置对话框高度为屏幕高度一定的比例
            wlp.height = (int) (AppUtils.getScreenHeight(context) * 0.85);
            // The height set above is AppUtils.getScreenHeight times 0.85, truncated to int; for
            // example, 2000 gives 1700. The attributes are applied before gravity pins the window
            // to the bottom.
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
            // Inflated with a null parent; its size comes from the window attributes set above.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_policy_manage_filter, null);
            // Section made visible for theme positions 0 and 2 and hidden by every other branch.
            LinearLayout layout_cus = (LinearLayout) layout.findViewById(R.id.layout_cus);

            // Insurance-type section, hidden right after the theme flow is configured.
            LinearLayout xian_layout = (LinearLayout) layout.findViewById(R.id.xian_layout);
            // Shown only for theme position 2 and hidden for position 0; other positions leave its
            // visibility unchanged.
            policyTypeLayout = (LinearLayout) layout.findViewById(R.id.ll_policy_type);
            // Shown for theme position 1 and hidden for position 3; both positions show
            // ll_card_layout.
            cardDatesLayout = (LinearLayout) layout.findViewById(R.id.ll_card_dates_layout);
            personPolicyTypeLayout = (LinearLayout) layout.findViewById(R.id.person_policy_type);
            getMoneyTypeLayout = (LinearLayout) layout.findViewById(R.id.get_money_type);
            hongPolicyTypeLayout = (LinearLayout) layout.findViewById(R.id.ll_hong_policy_type);
            baoDateTypeLayout = (LinearLayout) layout.findViewById(R.id.bao_date_type);
            // Shown for theme positions 1 and 3. It is set to GONE later in create(), before the
            // dialog is returned.
            LinearLayout ll_card_layout = (LinearLayout) layout.findViewById(R.id.ll_card_layout);
            card_flowlayout = (TagFlowLayout) layout.findViewById(R.id.card_flowlayout);


            // Passes the layout_mark view found in this layout to
            // WaterMarkHelper.INSTANCE.applyMarkText.
            WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) layout.findViewById(R.id.layout_mark));

            // Assigned before its adapter is built, because the adapter's getView inflates tags
            // against this flow.
            policyThemeFlow = (TagFlowLayout) layout.findViewById(R.id.flowlayout);

            // Nine theme labels at positions 0..8. Confirm compares the selected position with the
            // strings "0", "2", "4", "5", "6" and "7"; positions 1, 3 and 8 get only the generic
            // encoding.
            List policyTheme = new ArrayList<>();
            policyTheme.add("续期收费");
            policyTheme.add("证件信息变更");
            policyTheme.add("续期交费方式变更");
            policyTheme.add("手机号码变更");
            policyTheme.add("受益人指定或变更");
            policyTheme.add("满期金领取");
            policyTheme.add("红利/生存金可领取");
            policyTheme.add("保险期满");
            policyTheme.add("保单整理");
            // Each label is inflated from item_tab_layout_tag with the flow as parent but not
            // attached, so the flow can add and lay it out.
            policyThemeAdapter = new TagAdapter<String>(policyTheme) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, policyThemeFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // A theme tap wipes every criterion, hides the dividend and expiry-term sections, then
            // shows the sections that belong to the tapped position.
            policyThemeFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Runs before the visibility changes. It needs every view field from create(),
                    // and all of them are assigned before the dialog can receive a tap.
                    resetSelections();
                    hongPolicyTypeLayout.setVisibility(View.GONE);
                    baoDateTypeLayout.setVisibility(View.GONE);

                    // Position 0 shows layout_cus without the policy type row. Under this theme,
                    // confirm encodes the date chips with digits 1..9.
                    if (position == 0) {
                        layout_cus.setVisibility(View.VISIBLE);
                        policyTypeLayout.setVisibility(View.GONE);
                        ll_card_layout.setVisibility(View.GONE);
                        personPolicyTypeLayout.setVisibility(View.GONE);
                        getMoneyTypeLayout.setVisibility(View.GONE);

                    } else if (position == 1) {
                        // Position 1 shows the card section together with its date rows and hides
                        // the other main sections.
                        layout_cus.setVisibility(View.GONE);
                        ll_card_layout.setVisibility(View.VISIBLE);
                        cardDatesLayout.setVisibility(View.VISIBLE);
                        personPolicyTypeLayout.setVisibility(View.GONE);
                        getMoneyTypeLayout.setVisibility(View.GONE);

                    } else if (position == 2) {
                        // Position 2 is the only branch that shows policyTypeLayout. Confirm then
                        // encodes state and policy type codes starting at 0.
                        layout_cus.setVisibility(View.VISIBLE);
                        policyTypeLayout.setVisibility(View.VISIBLE);
                        ll_card_layout.setVisibility(View.GONE);
                        personPolicyTypeLayout.setVisibility(View.GONE);
                        getMoneyTypeLayout.setVisibility(View.GONE);

                    } else if (position == 3) {
                        // Position 3 also shows the card section, but with cardDatesLayout hidden.
                        layout_cus.setVisibility(View.GONE);
                        ll_card_layout.setVisibility(View.VISIBLE);
                        cardDatesLayout.setVisibility(View.GONE);
                        personPolicyTypeLayout.setVisibility(View.GONE);
                        getMoneyTypeLayout.setVisibility(View.GONE);

                    }else if(position==4){
                        //人身保单条件
                        personPolicyTypeLayout.setVisibility(View.VISIBLE);
                        // Shows the person section, whose flows are read only by the theme "4"
                        // branch of confirm.
                        layout_cus.setVisibility(View.GONE);
                        ll_card_layout.setVisibility(View.GONE);
                        getMoneyTypeLayout.setVisibility(View.GONE);

                    } else if(position==5){
                        //领取条件
                        getMoneyTypeLayout.setVisibility(View.VISIBLE);
                        // Payout section; confirm takes contType from getMoneyTypeFlow for theme
                        // "5".
                        layout_cus.setVisibility(View.GONE);
                        ll_card_layout.setVisibility(View.GONE);
                        personPolicyTypeLayout.setVisibility(View.GONE);
                    } else if(position==6){
                        //分红
                        hongPolicyTypeLayout.setVisibility(View.VISIBLE);
                        // Dividend section. It was hidden at the top of this listener and is shown
                        // again here.
                        layout_cus.setVisibility(View.GONE);
                        ll_card_layout.setVisibility(View.GONE);
                        personPolicyTypeLayout.setVisibility(View.GONE);
                        getMoneyTypeLayout.setVisibility(View.GONE);
                    } else if (position == 7) {
                        //保期满
                        baoDateTypeLayout.setVisibility(View.VISIBLE);
                        // Expiry-term section; confirm replaces expireDate with baoDateIndex for
                        // theme "7".
                        layout_cus.setVisibility(View.GONE);
                        ll_card_layout.setVisibility(View.GONE);
                        personPolicyTypeLayout.setVisibility(View.GONE);
                        getMoneyTypeLayout.setVisibility(View.GONE);
                    } else {
                        // Position 8, the last label, hides all four main sections and shows none.
                        layout_cus.setVisibility(View.GONE);
                        ll_card_layout.setVisibility(View.GONE);
                        personPolicyTypeLayout.setVisibility(View.GONE);
                        getMoneyTypeLayout.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            // The adapter is attached after the listener. setSelectedList(0) preselects the first
            // theme and onChanged() redraws the flow so it shows as checked.
            policyThemeFlow.setAdapter(policyThemeAdapter);
            policyThemeAdapter.setSelectedList(0);
            policyThemeFlow.onChanged();

            // The insurance-type section is hidden, yet its flow is still built below and its
            // selection still decides insuranceType at confirm.
            xian_layout.setVisibility(View.GONE);//隐藏险种
            //险种
            final TagFlowLayout xian_flowlayout = (TagFlowLayout) layout.findViewById(R.id.xian_flowlayout);

            // Six labels. A tap at position p is sent as insuranceType p + 1, so the fourth label
            // gives "4".
            List xianlist = new ArrayList<>();
            xianlist.add("重疾");
            xianlist.add("寿险");
            xianlist.add("意外");
            xianlist.add("年金");
            xianlist.add("医疗");
            xianlist.add("分红险");
            TagAdapter xinAdapter = new TagAdapter<String>(xianlist) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, policyThemeFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // The adapter is attached, then onChanged() redraws the flow from its empty selection.
            xian_flowlayout.setAdapter(xinAdapter);
            xian_flowlayout.onChanged();
            // Only the last tapped position is kept here. Confirm clears it to -1 when the flow
            // has nothing selected.
            xian_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    insuranceTypeIndex = position;
                    return false;
                }
            });


            //保单状态


            List card_expire = new ArrayList<>();
            // Six expiry labels. Position p is sent as expireDate p for every theme except "7",
            // which replaces it.
            card_expire.add("30天内到期");
            card_expire.add("7天内到期");
            card_expire.add("已到期7天内");
            card_expire.add("已到期30天内");
            card_expire.add("已到期超过30天");
            card_expire.add("已到期");

            // Builds each expiry tag against card_flowlayout, the flow it is displayed in.
            expireDateAdapter = new TagAdapter<String>(card_expire) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, card_flowlayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // Records the tapped position whatever state the tag ends in. Confirm checks the
            // selected list to decide whether the position still counts.
            card_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    expireDateIndex = position;
                    return false;

                }
            });
            card_flowlayout.setAdapter(expireDateAdapter);
            card_flowlayout.onChanged();


            //客户等级
            cardLevelFlow = (TagFlowLayout) layout.findViewById(R.id.card_level_flowlayout);

            // Three levels. familyLevel is the selected positions joined by commas, so choosing
            // the first and third sends positions 0 and 2.
            List cardLevel = new ArrayList<>();
            cardLevel.add("一级");
            cardLevel.add("二级");
            cardLevel.add("三级");

            cardLevelAdapter = new TagAdapter<String>(cardLevel) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, cardLevelFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // This flow has no tap listener; confirm reads only its selected list.
            cardLevelFlow.setAdapter(cardLevelAdapter);
            cardLevelFlow.onChanged();

            //客户性别
            cardSexFlow = (TagFlowLayout) layout.findViewById(R.id.card_sex_flowlayout);

            // Two labels. sex is sent as the joined selected positions, giving "0", "1", both
            // joined by a comma, or "".
            List sex = new ArrayList<>();
            sex.add("男");
            sex.add("女");

            cardSexAdapter = new TagAdapter<String>(sex) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, cardSexFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };


            // sexIndex only tracks the last tap; the map uses the flow's selection.
            cardSexFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    sexIndex = position;
                    return false;
                }
            });
            cardSexFlow.setAdapter(cardSexAdapter);
            cardSexFlow.onChanged();



            //年龄输入框
            ageMinPending = false;
            // Pending flags start false for each create(), so a conflict with no focus history
            // clears neither age field.
            ageMaxPending = false;
            ageMinInput = (EditText) layout.findViewById(R.id.et_cus_filter_age_min);
            ageMaxInput = (EditText) layout.findViewById(R.id.et_cus_filter_age_max);
            // When the min field loses focus while filled and max is empty, min becomes the kept
            // side. When it gains focus while max is filled, max becomes the kept side. For
            // example, type 30 in min and leave it; min is kept. Then type 20 in max and confirm:
            // 30 > 20 with ageMinPending set, so max is cleared and a warning shown.
            ageMinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        String min = ageMinInput.getText().toString();
                        String max = ageMaxInput.getText().toString();
                        if (!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                            ageMinPending = true;
                            ageMaxPending = false;
                        }

                    } else {
                        String s = ageMaxInput.getText().toString();
                        if (!TextUtils.isEmpty(s)) {
                            ageMaxPending = true;
                            ageMinPending = false;
                        }

                    }
                }
            });
            // Mirror of the min listener. When max loses focus while filled and min is empty, max
            // is kept. When max gains focus while min is filled, min is kept, so a later conflict
            // clears max.
            ageMaxInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        String max = ageMaxInput.getText().toString();
                        String min = ageMinInput.getText().toString();
                        if (!TextUtils.isEmpty(max) && TextUtils.isEmpty(min)) {
                            ageMaxPending = true;
                            ageMinPending = false;
                        }

                    } else {
                        String s = ageMinInput.getText().toString();
                        if (!TextUtils.isEmpty(s)) {
                            ageMinPending = true;
                            ageMaxPending = false;
                        }

                    }
                }
            });


            // The card section starts hidden; only theme positions 1 and 3 show it.
            ll_card_layout.setVisibility(View.GONE);


            //人身保单条件
            List person_insurance_list = new ArrayList<>();
            // The same six labels as the hidden insurance list. For theme "4", the joined selected
            // positions are sent as riskType.
            person_insurance_list.add("重疾");
            person_insurance_list.add("寿险");
            person_insurance_list.add("意外");
            person_insurance_list.add("年金");
            person_insurance_list.add("医疗");
            person_insurance_list.add("分红险");

            //险种类型
            personInsuranceTypeFlow = layout.findViewById(R.id.person_insurance_type_flowlayout);
            // Builds each risk tag against personInsuranceTypeFlow.
            insuranceTypeAdapter = new TagAdapter<String>(person_insurance_list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, personInsuranceTypeFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // personRiskIndex only acts as a flag at confirm. -1 sends an empty riskType; any
            // other value sends the joined selection, not the index.
            personInsuranceTypeFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    personRiskIndex = position;
                    return false;
                }
            });
            personInsuranceTypeFlow.setAdapter(insuranceTypeAdapter);
            personInsuranceTypeFlow.onChanged();


            // Four labels. The last tapped position is sent as label for theme "4"; for example,
            // the third tag gives "2".
            List personTypeList = new ArrayList<>();
            personTypeList.add("受益人为法定");
            personTypeList.add("受益人<16周岁");
            personTypeList.add("受益人>70周岁");
            personTypeList.add("受益人为未成年及老人");

            //身份类型
            personTypeFlow = layout.findViewById(R.id.person_type_flowlayout);
            personTypeAdapter = new TagAdapter<String>(personTypeList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, personTypeFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // Keeps the tapped position. Confirm turns it into -1 if the flow ends with no
            // selection.
            personTypeFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    personTypeIndex = position;
                    return false;
                }
            });
            personTypeFlow.setAdapter(personTypeAdapter);
            personTypeFlow.onChanged();


            //保额输入框
            moneyMinPending = false;
            // Amount pending flags start false for each create(), just as the age flags do.
            moneyMaxPending = false;
            moneyMinInput = (EditText) layout.findViewById(R.id.et_cus_filter_money_min);
            moneyMaxInput = (EditText) layout.findViewById(R.id.et_cus_filter_money_max);

            // When the min amount field loses focus while filled and max is empty, min becomes the
            // kept side. Confirm then clears the max field if min exceeds max.
            moneyMinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        String min = moneyMinInput.getText().toString();
                        String max = moneyMaxInput.getText().toString();
                        if (!TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
                            moneyMinPending = true;
                            moneyMaxPending = false;
                        }

                    } else {
                        String s = moneyMaxInput.getText().toString();
                        if (!TextUtils.isEmpty(s)) {
                            moneyMinPending = true;
                            moneyMaxPending = false;

                        }

                    }
                }
            });

            // When the max amount field loses focus while filled and min is empty, max becomes the
            // kept side, so a later min > max conflict clears the min field.
            moneyMaxInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        String max = moneyMaxInput.getText().toString();
                        String min = moneyMinInput.getText().toString();
                        if (!TextUtils.isEmpty(max) && TextUtils.isEmpty(min)) {
                            moneyMaxPending = true;
                            moneyMinPending = false;

                        }

                    } else {
                        String s = moneyMinInput.getText().toString();
                        if (!TextUtils.isEmpty(s)) {
                            moneyMinPending = true;
                            moneyMaxPending = false;

                        }

                    }
                }
            });


            // Two labels. For theme "4" the last tapped position is sent as type; for example, the
            // second tag gives "1".
            List personMoneyList = new ArrayList<>();
            personMoneyList.add("最低价");
            personMoneyList.add("最高价");
            personMoneyFlow = layout.findViewById(R.id.person_money_flowlayout);
            personMoneyAdapter = new TagAdapter<String>(personMoneyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, personMoneyFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // Stores the tapped position, which confirm discards when the flow has nothing
            // selected.
            personMoneyFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    personMoneyIndex = position;
                    return false;
                }
            });
            personMoneyFlow.setAdapter(personMoneyAdapter);
            personMoneyFlow.onChanged();


            // Two labels. For theme "4", contType is this flow's joined selected positions, or ""
            // when none are chosen.
            List personPolicyList = new ArrayList<>();
            personPolicyList.add("自招件");
            personPolicyList.add("收费件");
            personPolicyFlow = layout.findViewById(R.id.person_policy_type_flowlayout);
            personPolicyAdapter = new TagAdapter<String>(personPolicyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, personPolicyFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            personPolicyFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    personPolicyIndex = position;
                    return false;
                }
            });
            personPolicyFlow.setAdapter(personPolicyAdapter);
            personPolicyFlow.onChanged();


            //领取条件
            List getMoneyDateList = new ArrayList<>();
            // Four payout-period labels. The last tapped position is sent as expireTime for every
            // theme; for example, the third tag gives "2".
            getMoneyDateList.add("已满期一个月内");
            getMoneyDateList.add("已满期三个月内");
            getMoneyDateList.add("已满期一年内");
            getMoneyDateList.add("已满期一年及以上");
            //领取条件时间
            getMoneyDateFlow = layout.findViewById(R.id.get_money_date_flowlayout);
            getMoneyDateAdapter = new TagAdapter<String>(getMoneyDateList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, getMoneyDateFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // Records the tapped position. Confirm sets it to -1 if no tag remains selected.
            getMoneyDateFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    getMoneyDateIndex = position;
                    return false;
                }
            });
            getMoneyDateFlow.setAdapter(getMoneyDateAdapter);
            getMoneyDateFlow.onChanged();

            // Two labels. For theme "5", contType comes from this flow's joined selection.
            List getMoneyTypeList = new ArrayList<>();
            getMoneyTypeList.add("自招件");
            getMoneyTypeList.add("收费件");
            getMoneyTypeFlow = layout.findViewById(R.id.get_money_type_flowlayout);
            getMoneyTypeAdapter = new TagAdapter<String>(getMoneyTypeList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, getMoneyTypeFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            getMoneyTypeFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    getMoneyTypeIndex = position;
                    return false;
                }
            });
            getMoneyTypeFlow.setAdapter(getMoneyTypeAdapter);
            getMoneyTypeFlow.onChanged();

            //分红
            List hongTypeList = new ArrayList<>();
            // Two labels. For theme "6", contType comes from this flow's selection; only the
            // selection is read, so no listener is attached.
            hongTypeList.add("自招件");
            hongTypeList.add("收费件");

            hongTypeFlow = layout.findViewById(R.id.hong_type_flowlayout);
            hongTypeAdapter = new TagAdapter<String>(hongTypeList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, hongTypeFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            hongTypeFlow.setAdapter(hongTypeAdapter);
            hongTypeFlow.onChanged();

            //保期满
            List baoDateList = new ArrayList<>();
            // Five labels. For theme "7" the last tapped position replaces expireDate; for
            // example, the fourth tag gives "3".
            baoDateList.add("两周内期满");
            baoDateList.add("已满期一月");
            baoDateList.add("已满期三月");
            baoDateList.add("已满期一年");
            baoDateList.add("已满期三年");
            baoDateFlow = layout.findViewById(R.id.bao_date_flowlayout);
            baoDateAdapter = new TagAdapter<String>(baoDateList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, baoDateFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            // Keeps the tapped position. Confirm sets it to -1 when this flow has no selection.
            baoDateFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    baoDateIndex = position;
                    return false;
                }
            });
            baoDateFlow.setAdapter(baoDateAdapter);
            baoDateFlow.onChanged();


            // Six labels. The joined selection is sent as riskType for every theme except "4",
            // whose branch overrides it.
            List baoPolicyList = new ArrayList<>();
            baoPolicyList.add("重疾");
            baoPolicyList.add("寿险");
            baoPolicyList.add("意外");
            baoPolicyList.add("年金");
            baoPolicyList.add("医疗");
            baoPolicyList.add("分红险");
            baoPolicyFlow = layout.findViewById(R.id.bao_policy_flowlayout);
            baoPolicyAdapter = new TagAdapter<String>(baoPolicyList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, baoPolicyFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            baoPolicyFlow.setAdapter(baoPolicyAdapter);
            baoPolicyFlow.onChanged();


            // Two labels. The joined selection is the default contType; themes "4", "5" and "6"
            // overwrite it.
            List baoTypeList = new ArrayList<>();
            baoTypeList.add("自招件");
            baoTypeList.add("收费件");
            baoTypeFlow = layout.findViewById(R.id.bao_type_flowlayout);
            baoTypeAdapter = new TagAdapter<String>(baoTypeList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tab_layout_tag, baoTypeFlow, false);
                    tv.setText(s);
                    return tv;
                }
            };
            baoTypeFlow.setAdapter(baoTypeAdapter);
            baoTypeFlow.onChanged();

            //日期选项
            date60Selected = false;
            // All nine date flags start false.
            date30Selected = false;
            date15Selected = false;
            date7Selected = false;
            dateRemain7Selected = false;
            dateRemain15Selected = false;
            dateRemain30Selected = false;
            dateRemain45Selected = false;
            dateRemainSelected = false;

            // Chip views bound to the date flags. Confirm reads only the flags, so a chip's look
            // and its flag must change together.
            date60Text = layout.findViewById(R.id.tv_date_60);
            date30Text = layout.findViewById(R.id.tv_date_30);
            date15Text = layout.findViewById(R.id.tv_date_15);
            date7Text = layout.findViewById(R.id.tv_date_7);
            dateRemain7Text = layout.findViewById(R.id.tv_date_remain_7);
            dateRemain15Text = layout.findViewById(R.id.tv_date_remain_15);
            dateRemain30Text = layout.findViewById(R.id.tv_date_remain_30);
            dateRemain45Text = layout.findViewById(R.id.tv_date_remain_45);
            dateRemainText = layout.findViewById(R.id.tv_date_remain);



            // Each tap flips date60Selected and sets the matching look:
            // shape_textview_order_state_selected with colour fffd4f06 when on, the unselected
            // pair when off. Every other chip listener in create() repeats this pattern with its
            // own flag.
            date60Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (date60Selected) {
                        date60Selected = false;
                        date60Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        date60Text.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        date60Selected = true;
                        date60Text.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        date60Text.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Toggles date30Selected, the second date digit at confirm (2 under theme "0", 1
            // otherwise).
            date30Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (date30Selected) {
                        date30Selected = false;
                        date30Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        date30Text.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        date30Selected = true;
                        date30Text.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        date30Text.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Toggles date15Selected, the third date digit.
            date15Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (date15Selected) {
                        date15Selected = false;
                        date15Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        date15Text.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        date15Selected = true;
                        date15Text.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        date15Text.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Toggles date7Selected, the fourth date digit.
            date7Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (date7Selected) {
                        date7Selected = false;
                        date7Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        date7Text.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        date7Selected = true;
                        date7Text.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        date7Text.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Toggles dateRemain7Selected, the fifth date digit.
            dateRemain7Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dateRemain7Selected) {
                        dateRemain7Selected = false;
                        dateRemain7Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        dateRemain7Text.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        dateRemain7Selected = true;
                        dateRemain7Text.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        dateRemain7Text.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Toggles dateRemain15Selected, the sixth date digit.
            dateRemain15Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dateRemain15Selected) {
                        dateRemain15Selected = false;
                        dateRemain15Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        dateRemain15Text.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        dateRemain15Selected = true;
                        dateRemain15Text.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        dateRemain15Text.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Toggles dateRemain30Selected, the seventh date digit.
            dateRemain30Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dateRemain30Selected) {
                        dateRemain30Selected = false;
                        dateRemain30Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        dateRemain30Text.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        dateRemain30Selected = true;
                        dateRemain30Text.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        dateRemain30Text.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Toggles dateRemain45Selected, the eighth date digit.
            dateRemain45Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dateRemain45Selected) {
                        dateRemain45Selected = false;
                        dateRemain45Text.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        dateRemain45Text.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        dateRemain45Selected = true;
                        dateRemain45Text.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        dateRemain45Text.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Toggles dateRemainSelected, the ninth and last date digit.
            dateRemainText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dateRemainSelected) {
                        dateRemainSelected = false;
                        dateRemainText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        dateRemainText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        dateRemainSelected = true;
                        dateRemainText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        dateRemainText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // State flags and chips are set up the same way as the dates. Their flags feed
            // stateType and contStateFilter.
            stateOneSelected = false;
            stateTwoSelected = false;
            stateThreeSelected = false;
            stateFourSelected = false;
            stateOneText = layout.findViewById(R.id.tv_state_one);
            stateTwoText = layout.findViewById(R.id.tv_state_two);
            stateThreeText = layout.findViewById(R.id.tv_state_three);
            stateFourText = layout.findViewById(R.id.tv_state_four);


            // Toggles stateOneSelected, encoded as 0 under theme "2" and as 1 otherwise.
            stateOneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stateOneSelected) {
                        stateOneSelected = false;
                        stateOneText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateOneText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        stateOneSelected = true;
                        stateOneText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        stateOneText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            stateTwoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stateTwoSelected) {
                        stateTwoSelected = false;
                        stateTwoText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateTwoText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        stateTwoSelected = true;
                        stateTwoText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        stateTwoText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            stateThreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stateThreeSelected) {
                        stateThreeSelected = false;
                        stateThreeText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateThreeText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        stateThreeSelected = true;
                        stateThreeText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        stateThreeText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });


            // Toggles stateFourSelected, the highest state digit (3 or 4 depending on theme).
            stateFourText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stateFourSelected) {
                        stateFourSelected = false;
                        stateFourText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        stateFourText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        stateFourSelected = true;
                        stateFourText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        stateFourText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });


            // Policy type flags and chips, encoded at confirm from position 1 or, under theme "2",
            // from position 0.
            policyTypeOneSelected = false;
            policyTypeTwoSelected = false;
            policyTypeThreeSelected = false;
            policyTypeOneText = layout.findViewById(R.id.tv_policy_type_one);
            policyTypeTwoText = layout.findViewById(R.id.tv_policy_type_two);
            policyTypeThreeText = layout.findViewById(R.id.tv_policy_type_three);


            policyTypeOneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (policyTypeOneSelected) {
                        policyTypeOneSelected = false;
                        policyTypeOneText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        policyTypeOneText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        policyTypeOneSelected = true;
                        policyTypeOneText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        policyTypeOneText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            policyTypeTwoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (policyTypeTwoSelected) {
                        policyTypeTwoSelected = false;
                        policyTypeTwoText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        policyTypeTwoText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        policyTypeTwoSelected = true;
                        policyTypeTwoText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        policyTypeTwoText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            policyTypeThreeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (policyTypeThreeSelected) {
                        policyTypeThreeSelected = false;
                        policyTypeThreeText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        policyTypeThreeText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        policyTypeThreeSelected = true;
                        policyTypeThreeText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        policyTypeThreeText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            // Long/short flags and chips feeding mainInsuranceType.
            policyTypeLongSelected = false;
            policyTypeShortSelected = false;
            policyTypeLongText = layout.findViewById(R.id.tv_policy_type_long);
            policyTypeShortText = layout.findViewById(R.id.tv_policy_type_short);


            policyTypeLongText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (policyTypeLongSelected) {
                        policyTypeLongSelected = false;
                        policyTypeLongText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        policyTypeLongText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        policyTypeLongSelected = true;
                        policyTypeLongText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        policyTypeLongText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            policyTypeShortText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (policyTypeShortSelected) {
                        policyTypeShortSelected = false;
                        policyTypeShortText.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
                        policyTypeShortText.setTextColor(context.getResources().getColor(R.color.ff999999));
                    } else {
                        policyTypeShortSelected = true;
                        policyTypeShortText.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
                        policyTypeShortText.setTextColor(context.getResources().getColor(R.color.fffd4f06));
                    }
                }
            });

            //重置
            TextView reset = (TextView) layout.findViewById(R.id.tv_cus_filter_reset);
            // Reset clears every criterion but keeps the selected theme and the dialog open.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetSelections();
                }
            });


            //完成
            TextView finish = (TextView) layout.findViewById(R.id.tv_cus_filter_confirm);
            // Encodes the toggle sections first, then validates the age and amount ranges. Any
            // warning returns early and leaves the dialog open with its entries. Only a form that
            // passes every check dismisses and delivers the map.
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, nothing is encoded and the dialog simply closes.
                    if (confirmListener != null) {
                        // The selected theme positions joined by commas. The string comparisons
                        // below match only when exactly one theme is selected, for example "0".
                        String police_theme = android.text.TextUtils.join(",", policyThemeFlow.getSelectedList().toArray());
                        //处理日期选项
                        String dateRegex = "";
                        // Theme "0" codes the nine date chips as 1..9, and all other themes as
                        // 0..8. Each unselected chip's digit is removed. With only date60 and
                        // date7 on under theme "0", "123456789" becomes "14" and then "1,4"; under
                        // another theme the same chips give "0,3".
                        if (TextUtils.equals(police_theme, "0")) {
                            dateRegex = "123456789";
                            if (!date60Selected) {
                                dateRegex = removeDigit(dateRegex, '1');
                            }
                            if (!date30Selected) {
                                dateRegex = removeDigit(dateRegex, '2');
                            }
                            if (!date15Selected) {
                                dateRegex = removeDigit(dateRegex, '3');
                            }
                            if (!date7Selected) {
                                dateRegex = removeDigit(dateRegex, '4');
                            }
                            if (!dateRemain7Selected) {
                                dateRegex = removeDigit(dateRegex, '5');
                            }
                            if (!dateRemain15Selected) {
                                dateRegex = removeDigit(dateRegex, '6');
                            }
                            if (!dateRemain30Selected) {
                                dateRegex = removeDigit(dateRegex, '7');
                            }
                            if (!dateRemain45Selected) {
                                dateRegex = removeDigit(dateRegex, '8');
                            }
                            if (!dateRemainSelected) {
                                dateRegex = removeDigit(dateRegex, '9');
                            }
                        } else {
                            dateRegex = "012345678";
                            if (!date60Selected) {
                                dateRegex = removeDigit(dateRegex, '0');
                            }
                            if (!date30Selected) {
                                dateRegex = removeDigit(dateRegex, '1');
                            }
                            if (!date15Selected) {
                                dateRegex = removeDigit(dateRegex, '2');
                            }
                            if (!date7Selected) {
                                dateRegex = removeDigit(dateRegex, '3');
                            }
                            if (!dateRemain7Selected) {
                                dateRegex = removeDigit(dateRegex, '4');
                            }
                            if (!dateRemain15Selected) {
                                dateRegex = removeDigit(dateRegex, '5');
                            }
                            if (!dateRemain30Selected) {
                                dateRegex = removeDigit(dateRegex, '6');
                            }
                            if (!dateRemain45Selected) {
                                dateRegex = removeDigit(dateRegex, '7');
                            }
                            if (!dateRemainSelected) {
                                dateRegex = removeDigit(dateRegex, '8');
                            }
                        }

                        // With no date chip on, the digit string is "" and stays "".
                        dateRegex = joinWithCommas(dateRegex);

                        //保单状态
                        String stateRegex = "1234";
                        // Theme "2" codes the four state chips as 0..3, other themes as 1..4. With
                        // the second and fourth chips on, theme "2" gives "1,3" and any other
                        // theme gives "2,4".
                        if (TextUtils.equals(police_theme, "2")) {
                            stateRegex = "0123";
                            if (!stateOneSelected) {
                                stateRegex = removeDigit(stateRegex, '0');
                            }

                            if (!stateTwoSelected) {
                                stateRegex = removeDigit(stateRegex, '1');
                            }
                            if (!stateThreeSelected) {
                                stateRegex = removeDigit(stateRegex, '2');
                            }

                            if (!stateFourSelected) {
                                stateRegex = removeDigit(stateRegex, '3');
                            }
                        } else {
                            if (!stateOneSelected) {
                                stateRegex = removeDigit(stateRegex, '1');
                            }

                            if (!stateTwoSelected) {
                                stateRegex = removeDigit(stateRegex, '2');
                            }
                            if (!stateThreeSelected) {
                                stateRegex = removeDigit(stateRegex, '3');
                            }

                            if (!stateFourSelected) {
                                stateRegex = removeDigit(stateRegex, '4');
                            }
                        }

                        // With no state chip on, the value is "".
                        stateRegex = joinWithCommas(stateRegex);


                        //保单类别
                        String policyTypeRegex = "123";
                        // Policy type is first coded 1..3 for every theme; for example, the first
                        // and third chips give "1,3".
                        if (!policyTypeOneSelected) {
                            policyTypeRegex = removeDigit(policyTypeRegex, '1');
                        }
                        if (!policyTypeTwoSelected) {
                            policyTypeRegex = removeDigit(policyTypeRegex, '2');
                        }
                        if (!policyTypeThreeSelected) {
                            policyTypeRegex = removeDigit(policyTypeRegex, '3');
                        }
                        policyTypeRegex = joinWithCommas(policyTypeRegex);


                        // Theme "2" recomputes the policy type with codes 0..2, replacing the 1..3
                        // value; for example, only the third chip gives "2" instead of "3".
                        if (TextUtils.equals("2", police_theme)) {
                            String regex = "012";
                            if (!policyTypeOneSelected) {
                                regex = removeDigit(regex, '0');
                            }
                            if (!policyTypeTwoSelected) {
                                regex = removeDigit(regex, '1');
                            }
                            if (!policyTypeThreeSelected) {
                                regex = removeDigit(regex, '2');
                            }
                            policyTypeRegex = joinWithCommas(regex);
                        }

                        //主附险类型
                        String mainInsuranceTypeRegex = "01";
                        // The long chip is code 0 and the short chip code 1: both on gives "0,1",
                        // only short gives "1", and neither gives "".
                        if (!policyTypeLongSelected) {
                            mainInsuranceTypeRegex = removeDigit(mainInsuranceTypeRegex, '0');
                        }

                        if (!policyTypeShortSelected) {
                            mainInsuranceTypeRegex = removeDigit(mainInsuranceTypeRegex, '1');
                        }
                        mainInsuranceTypeRegex = joinWithCommas(mainInsuranceTypeRegex);

                        //年龄
                        String minAge = ageMinInput.getText().toString();
                        // Ages are read as raw text and go into the map unchanged once the checks
                        // pass.
                        String maxAge = ageMaxInput.getText().toString();

                        // A single filled bound shows a warning naming the empty one and returns,
                        // leaving the dialog open.
                        if (TextUtils.isEmpty(minAge) && !TextUtils.isEmpty(maxAge)) {
                            ToastUtils.showWarnToast("最小年龄不能为空", 0);
                            return;
                        } else if (!TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge)) {
                            ToastUtils.showWarnToast("最大年龄不能为空", 0);
                            return;

                        } else if (!TextUtils.isEmpty(minAge) && !TextUtils.isEmpty(maxAge)) {
                            // Both bounds filled are compared as integers. When min > max, the
                            // pending flags choose which field to clear; for example, min 30 and
                            // max 20 with ageMinPending clears max. With neither flag set, both
                            // fields keep their text and only the warning shows.
                            if (Integer.valueOf(minAge) > Integer.valueOf(maxAge)) {
                                if (ageMinPending) {
                                    ageMaxInput.setText("");
                                } else if (ageMaxPending) {
                                    ageMinInput.setText("");
                                }
                                ToastUtils.showWarnToast("年龄最大值不能小于最小值", 0);
                                return;
                            }
                        }

                        //保额
                        String minAmnt = moneyMinInput.getText().toString();
                        // Amounts are read as raw text and sent unchanged when valid.
                        String maxAmnt = moneyMaxInput.getText().toString();

                        // The same both-or-neither rule as the ages, with amount-specific
                        // warnings.
                        if (TextUtils.isEmpty(minAmnt) && !TextUtils.isEmpty(maxAmnt)) {
                            ToastUtils.showWarnToast("最低保额不能为空", 0);
                            return;
                        } else if (!TextUtils.isEmpty(minAmnt) && TextUtils.isEmpty(maxAmnt)) {
                            ToastUtils.showWarnToast("最高保额不能为空", 0);
                            return;

                        } else if (!TextUtils.isEmpty(minAmnt) && !TextUtils.isEmpty(maxAmnt)) {
                            // A min > max amount conflict clears the field opposite the pending
                            // side, shows a warning and returns.
                            if (Integer.valueOf(minAmnt) > Integer.valueOf(maxAmnt)) {
                                if (moneyMinPending) {
                                    moneyMaxInput.setText("");
                                } else if (moneyMaxPending) {
                                    moneyMinInput.setText("");
                                }
                                ToastUtils.showWarnToast("最高保额不能小于最低保额", 0);
                                return;
                            }
                        }


                        //客户等级
                        String family_level = android.text.TextUtils.join(",", cardLevelFlow.getSelectedList().toArray());
                        // Customer level and sex are the selected positions joined by commas, or
                        // "" when nothing is chosen.
                        String sex = TextUtils.join(",", cardSexFlow.getSelectedList().toArray());

                        // Default contType from the expiry-term type flow; later theme branches
                        // may replace it.
                        String personBaoType = TextUtils.join(",", baoTypeFlow.getSelectedList().toArray());

                        // Default riskType from the expiry-term policy flow; the theme "4" branch
                        // replaces it.
                        String baoMianType = TextUtils.join(",", baoPolicyFlow.getSelectedList().toArray());
                        // An empty selection turns the flow's last-tap index back to -1. A
                        // deselected or reset choice is then sent as "" rather than the stale
                        // position; the same rule follows for the other flows below.
                        if (TextUtils.isEmpty(TextUtils.join(",", getMoneyDateFlow.getSelectedList().toArray()))) {
                            getMoneyDateIndex = -1;
                        }
                        // Joined payout type and dividend selections, used only by the theme "5"
                        // and "6" branches.
                        String getMoneyType = android.text.TextUtils.join(",", getMoneyTypeFlow.getSelectedList().toArray());
                        String hongType = android.text.TextUtils.join(",", hongTypeFlow.getSelectedList().toArray());

                        // Reads the local xian_flowlayout captured by this listener; the
                        // insurance-type section is hidden but still counted.
                        if (TextUtils.isEmpty(TextUtils.join(",", xian_flowlayout.getSelectedList().toArray()))) {
                            insuranceTypeIndex = -1;
                        }
                        // When card_flowlayout has nothing selected, expireDateIndex becomes -1
                        // and expireDate is sent as "".
                        if (TextUtils.isEmpty(TextUtils.join(",", card_flowlayout.getSelectedList().toArray()))) {
                            expireDateIndex = -1;
                        }


                        // The three person indices are normalised the same way before the theme
                        // "4" branch reads them.
                        if (TextUtils.isEmpty(TextUtils.join(",", personInsuranceTypeFlow.getSelectedList().toArray()))) {
                            personRiskIndex = -1;
                        }
                        if (TextUtils.isEmpty(TextUtils.join(",", personTypeFlow.getSelectedList().toArray()))) {
                            personTypeIndex = -1;
                        }
                        if (TextUtils.isEmpty(TextUtils.join(",", personMoneyFlow.getSelectedList().toArray()))) {
                            personMoneyIndex = -1;
                        }


                        // Keys are written in order and later puts replace earlier ones, so the
                        // theme branches below override the generic riskType, contType and
                        // expireDate.
                        Map<String, String> map = new HashMap<>();
                        // The encoded date digits, for example "1,4", or "" when none are on.
                        map.put("dateLevel", dateRegex);
                        map.put("stateType", stateRegex);
                        // contStateFilter carries the same encoded state string as stateType.
                        map.put("contStateFilter", stateRegex);
                        map.put("policyType", policyTypeRegex);
                        map.put("policyTheme", police_theme);
                        // insuranceType is 1-based: a tap on the third tag gives "3", and no
                        // selection gives "".
                        if (insuranceTypeIndex >= 0) {
                            map.put("insuranceType", (insuranceTypeIndex + 1) + "");
                        } else {
                            map.put("insuranceType", "");
                        }
                        // expireDate is 0-based: the second expiry tag gives "1", and no selection
                        // gives "".
                        if (expireDateIndex >= 0) {
                            map.put("expireDate", expireDateIndex + "");
                        } else {
                            map.put("expireDate", "");
                        }
                        // Customer level and sex as joined selected positions, plus the raw age
                        // and amount text.
                        map.put("familyLevel", family_level);
                        map.put("sex", sex);
                        map.put("minAge", minAge);
                        map.put("maxAge", maxAge);
                        map.put("minAmnt", minAmnt);
                        map.put("maxAmnt", maxAmnt);

                        // Generic riskType and contType from the expiry-term flows, kept unless a
                        // theme branch below replaces them.
                        map.put("riskType",baoMianType);
                        map.put("contType",personBaoType);
                        map.put("mainInsuranceType", mainInsuranceTypeRegex);

                        //人身保单条件
                        if (TextUtils.equals("4", police_theme)) {
                            // Theme "4" sets riskType from the person insurance selection, label
                            // and type from their last-tap indices, and contType from
                            // personPolicyFlow; each is "" when nothing is chosen there.
                            String regex1 = android.text.TextUtils.join(",", personInsuranceTypeFlow.getSelectedList().toArray());
                            if (personRiskIndex == -1) {
                                map.put("riskType", "");
                            } else {
                                map.put("riskType",regex1);
                            }
                            if (personTypeIndex == -1) {
                                map.put("label", "");
                            } else {
                                map.put("label", personTypeIndex + "");
                            }

                            if (personMoneyIndex == -1) {
                                map.put("type", "");
                            } else {
                                map.put("type", personMoneyIndex + "");
                            }
                            String personPolic_theme = android.text.TextUtils.join(",", personPolicyFlow.getSelectedList().toArray());

                            if(!TextUtils.isEmpty(personPolic_theme)){
                                map.put("contType", personPolic_theme);
                            }else{
                                map.put("contType", "");
                            }
                        }


                        //领取已到期时间
                        if (getMoneyDateIndex == -1) {
                            // expireTime is written for every theme, not just the payout theme,
                            // and is "" when -1.
                            map.put("expireTime", "");
                        } else {
                            map.put("expireTime", getMoneyDateIndex + "");
                        }
                        //领取条件类别
                        if (TextUtils.equals("5", police_theme)) {
                            // For theme "5", contType comes from the payout type flow, or "" when
                            // it is empty.
                            if (!TextUtils.isEmpty(getMoneyType)) {
                                map.put("contType", getMoneyType);
                            } else {
                                map.put("contType", "");
                            }
                        }


                        // For theme "6", contType comes from the dividend flow, or "" when it is
                        // empty.
                        if (TextUtils.equals("6", police_theme)) {
                            if (!TextUtils.isEmpty(hongType)) {
                                map.put("contType", hongType);
                            } else {
                                map.put("contType", "");
                            }
                        }



                        //保期满

                        if (TextUtils.isEmpty(TextUtils.join(",", baoDateFlow.getSelectedList().toArray()))) {
                            // baoDateIndex is normalised here, just before the theme "7" branch
                            // uses it.
                            baoDateIndex = -1;
                        }
                        // Theme "7" replaces the card_flowlayout expireDate with the expiry-term
                        // position; for example, the third tag gives "2", and no selection gives
                        // "".
                        if (TextUtils.equals("7", police_theme)) {
                            if (baoDateIndex == -1) {
                                map.put("expireDate", "");
                            } else {
                                map.put("expireDate", baoDateIndex + "");
                            }
                        }




                        // The dialog is dismissed before the map is delivered; the listener
                        // receives the confirm TextView.
                        dialog.dismiss();
                        // The map travels as the view's tag, so the listener reads it with
                        // getTag() and casts it to Map<String, String>.
                        view.setTag(map);
                        confirmListener.onClick(view);

                    } else {
                        // Without a listener, confirm behaves as a plain close.
                        dialog.dismiss();
                    }
                }
            });
            // The content is set after all wiring. The cancelable flag read here governs both
            // outside touches and the back key.
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return dialog;
        }


        /**
         * Returns number with every occurrence of digitToRemove dropped and the order kept; for
         * example, ("1234", '2') gives "134". A digit that is absent, or an empty input, returns
         * an equal string.
         */
        public String removeDigit(String number, char digitToRemove) {

            String newNumberString = "";
            // Builds the result by string concatenation; the longest input passed here has nine
            // characters.
            for (int i = 0; i < number.length(); i++) {
                if (number.charAt(i) != digitToRemove) {
                    newNumberString += number.charAt(i);
                }
            }
            return newNumberString;
        }

        /**
         * Inserts a comma between characters, so "14" becomes "1,4". Strings of zero or one
         * character are returned unchanged, so "" stays "" and "3" stays "3". Each character is
         * treated as one code, which holds because every code built here is a single digit.
         */
        public String joinWithCommas(String input) {
            String result = input;
            // Length 0 or 1 skips the builder and returns input as is.
            if (input.length() > 1) {
                StringBuilder result1 = new StringBuilder();

                for (int i = 0; i < input.length(); i++) {
                    char digit = input.charAt(i);
                    // The comma goes before every character except the first, so no leading or
                    // trailing comma appears.
                    if (i != 0) {
                        result1.append(',');
                    }
                    result1.append(digit);
                }
                result = result1.toString();
            }
            return result;
        }

        /**
         * Stores the listener and returns the builder for chaining. Because confirm reads the
         * field at tap time, it also works after create().
         */
        public Builder setConfirmListener(View.OnClickListener listener) {
            confirmListener = listener;
            return this;
        }

        /**
         * Returns the builder for chaining. Must be called before create(), which reads the flag
         * once when it configures the dialog.
         */
        public Builder setCancelableFlag(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


    }
}

/*
 * Builds a grid menu of customer-service features plus a set of fixed tiles, and sends each tap to
 * a native screen or an H5 web page. The type extra picks the title and decides whether one extra
 * grid entry is added. When the stored user_branch_code equals "1", the planning entry first asks
 * through a dialog, and the manage and work-all layouts are hidden. Grid taps go through
 * handleMenuItem by title text, while tile taps go through onViewClicked by view id.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.mshmobieapp.adapter.CusGridAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CusGridItemBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.view.ConfirmRecordDialog;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;

import kotlin.Unit;

public class CusManagerNewActivity extends BaseActivity {

    @BindView(R.id.ll_check_layout)
    LinearLayout llCheckLayout;
    @BindView(R.id.ll_work_layout) LinearLayout llWorkLayout;
    @BindView(R.id.ll_merits_layout)
    LinearLayout llMeritsLayout;

    @BindView(R.id.ll_work_all_layout)
    LinearLayout llWorkAllLayout;
    @BindView(R.id.ll_manage_layout)
    LinearLayout llManageLayout;

    @BindView(R.id.ll_work_all_layout_level2)
    View llWorkAllLayoutLevel2;


    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * 0 selects the plain customer-management variant; any other value changes the title and adds
     * one grid item. It is read from the intent in onCreate.
     */
    int type = 0;

    /**
     * The extra is read back with a default of 0, so an Intent started without it behaves like
     * type 0.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, CusManagerNewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBarVisible(true);
        setLeftLayoutVisible(true);
        setRightLayoutVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_manager_new);
        setStatusBarColorRes(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order here is the grid order. The type-dependent item goes in fourth, after the
        // first three, so type 0 gives eight items and any other type gives nine.
        ArrayList<CusGridItemBean> list = new ArrayList<>();
        list.add(new CusGridItemBean("服务规划与记录", R.drawable.cus_event_planning));
        list.add(new CusGridItemBean("服务提醒", R.drawable.event_remind));
        list.add(new CusGridItemBean("保单查询", R.drawable.baodan_icon));

        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitleText("客户管理");
        } else {
            setTitleText("哈拉养客");
            list.add(new CusGridItemBean("服务指引", R.drawable.fwzy));
        }

        list.add(new CusGridItemBean("续期收费", R.drawable.xuqi_icon));
        list.add(new CusGridItemBean("养客分析", R.drawable.ykfx_icon));
        list.add(new CusGridItemBean("电子贺卡", R.drawable.dzhk));
        list.add(new CusGridItemBean("服务量统计", R.drawable.service_statistics));
        list.add(new CusGridItemBean("理赔服务", R.drawable.icon_cmna_lp));

        // This is read once and captured by the adapter callback, so a change to the branch code
        // while the screen is open does not affect planning clicks.
        boolean isBranchOne = TextUtils.equals("1", PrefUtils.getString2(this, "user_branch_code", ""));

        // The adapter hands back the tapped item's title, which handleMenuItem matches as a
        // string, so renaming an entry above also means renaming its case.
        CusGridAdapter adapter = new CusGridAdapter(list,  title -> handleMenuItem(isBranchOne, title));
        rvList.setAdapter(adapter);

        // Both layouts are set visible here, and then updateLayoutVisibility may hide them again,
        // so their final state comes from the branch code.
        llManageLayout.setVisibility(View.VISIBLE);
        llWorkAllLayout.setVisibility(View.VISIBLE);

        updateLayoutVisibility();

        // Hidden regardless of type or branch.
        llWorkAllLayoutLevel2.setVisibility(View.GONE);
    }

    private kotlin.Unit handleMenuItem(boolean isBranchOne, String s) {
        // A title with no matching case does nothing.
        switch (s) {
            case "服务规划与记录":
                // For branch code "1" the user chooses in the dialog between the web business
                // record and the native planning screen; every other branch goes straight to the
                // native screen.
                if (isBranchOne) {
                    ConfirmRecordDialog dialog = new ConfirmRecordDialog(this);
                    dialog.setListener(isYes -> onPlanningDialogResult(dialog, isYes));
                    dialog.show();
                } else {
                    AppUtils.trackEvent("fuwuguihua");//服务规划
                    startActivity(new Intent(CusManagerNewActivity.this, CusEventPlanningActivity.class));
                }
                break;
            case "服务指引":
                reportEvent("服务指引");
                AppUtils.openWebPage(this, "'服务指引'", AppUtils.getH5Url(this, "customerService/serviceList"), true, false);
                break;
            case "服务提醒":
                AppUtils.trackEvent("fuwutixing");//服务提醒
                startActivity(new Intent(CusManagerNewActivity.this, CusEventRemindActivity.class));
                break;
            case "保单查询":
                AppUtils.trackEvent("baodanchaxun");//保单查询
                Intent intent=new Intent(CusManagerNewActivity.this, CusFamilyPolicyNewActivity.class);
                intent.putExtra("type", "baodanchaxun");
                startActivity(intent);
                break;
            case "养客分析":
                YangAnalyseActivity.start(CusManagerNewActivity.this);
                break;
            case "电子贺卡":
                AppUtils.openWebPage(CusManagerNewActivity.this, "", AppUtils.getH5Url(this, "electronicCard/electronicGreetingCard"), false, true);
                break;
            case "服务量统计":
                AppUtils.openWebPage(CusManagerNewActivity.this, "'服务量统计'", AppUtils.getH5Url(this, "activitystatistics/activitystatistics"), true, false);
                break;
            case "理赔服务":
                //理赔
                startActivity(new Intent(CusManagerNewActivity.this, SettlementActivity.class));
                break;

            case "续期收费":
                AppUtils.trackEvent("xuqishoufei");//续期收费
                startActivity(new Intent(CusManagerNewActivity.this, RenewalActivity.class));
                break;
        }

        // Unit is the callback's declared return type; null is returned because no result is
        // passed back.
        return null;
    }

    /**
     * Only code "1" hides the two layouts. "4", any other code and the empty default all show
     * them. For example, a stored "4" takes the second branch and sets both to VISIBLE.
     */
    private void updateLayoutVisibility() {
        String branchCode = PrefUtils.getString2(this, "user_branch_code", "");
        if (TextUtils.equals("1", branchCode)) {
            llManageLayout.setVisibility(View.GONE);
            llWorkAllLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals("4", branchCode)) {
            llManageLayout.setVisibility(View.VISIBLE);
            llWorkAllLayout.setVisibility(View.VISIBLE);
        } else {
            llManageLayout.setVisibility(View.VISIBLE);
            llWorkAllLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Yes opens the business-record web page with a fixed source-channel query parameter; no logs
     * the planning event and opens the native planning screen. The dialog is dismissed in both
     * cases, after the navigation starts.
     */
    private void onPlanningDialogResult(ConfirmRecordDialog dialog, boolean isYes) {
        if (isYes) {
            AppUtils.openWebView(CusManagerNewActivity.this,
                    "客户经营记录", AppUtils.getWebUrl(ApiUrls.CUS_BUSINESS_RECORD + "?sourcechnal=01"), true);
        } else {
            AppUtils.trackEvent("fuwuguihua");//服务规划
            startActivity(new Intent(CusManagerNewActivity.this,
                    CusEventPlanningActivity.class));
        }
        dialog.dismiss();
    }

    @OnClick({R.id.layout_to_introduce, R.id.ll_work_layout, R.id.ll_yjyj_layout, R.id.ll_grmb,
            R.id.ll_merits_layout, R.id.ll_khjy, R.id.layout_cus_family,
            R.id.layout_hala_zhiying, R.id.ll_check_layout})
    public void onViewClicked(View view) {
        // Each bound id maps to one destination. Six open H5 pages by relative path through
        // getH5Url, and three start native activities.
        switch (view.getId()) {
            case R.id.layout_to_introduce:
                AppUtils.trackEvent("zhuanjieshao");//转介绍
                startActivity(new Intent(this, CusToIntroduceActivity.class));
                break;
            case R.id.ll_check_layout:
                AppUtils.openWebPage(this, "", AppUtils.getH5Url(this, "performance/attendance"), false, true);
                break;
            case R.id.ll_work_layout:
                AppUtils.openWebPage(this, "", AppUtils.getH5Url(this, "performance/inquire"), false, true);
                break;
            case R.id.ll_yjyj_layout:
                AppUtils.openWebPage(this, "", AppUtils.getH5Url(this, "commissionInquiry"), false, true);
                break;
            case R.id.ll_grmb:
                AppUtils.openWebPage(this, "", AppUtils.getH5Url(this, "personalGoals"), false, true);
                break;
            case R.id.ll_merits_layout:
                AppUtils.openWebPage(this, "", AppUtils.getH5Url(this, "performance/evaluate"), false, true);
                break;
            case R.id.ll_khjy:
                AppUtils.openWebPage(this, "客户经营", AppUtils.getH5Url(this, "familyBusinessClients"), false, true);
                break;
            case R.id.layout_cus_family:
                AppUtils.trackEvent("kehujiating");//客户家庭
                startActivity(new Intent(CusManagerNewActivity.this, CusFamilyModuleActivity.class));
                break;
            case R.id.layout_hala_zhiying:
                startActivity(new Intent(CusManagerNewActivity.this, CusHalaZhiyingActivity.class));
                break;
        }
    }
}

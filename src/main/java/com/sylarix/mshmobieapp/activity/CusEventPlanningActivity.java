/*
 * Shows a customer's two tabs, 行程规划 (index 0) and 服务记录 (index 1), and lets a user with manage
 * permission switch both lists between their own data and a chosen subordinate agent. Launch
 * extras set the start tab and customer fields, which PlanPagerAdapter hands to each
 * CusEventPlanningItemFragment. A sales-staff permission request decides whether the agent
 * selector appears; choosing 'mine' or an agent returned by SelectSalesStaffActivity rebuilds the
 * pager for that agent code through reloadPages. Search text from the title bar is sent to
 * planHandler or serviceHandler according to pageIndex; this class only reads those two public
 * handlers, it never assigns them.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.SalesStaffDataBean;
import com.sylarix.mshmobieapp.bean.SalesStaffDatasResponseBean;
import com.sylarix.mshmobieapp.fragment.CusEventPlanningItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务规划与记录
 */
public class CusEventPlanningActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Replaced with a new adapter each time setupPager runs, so it always carries the agent code
     * of the latest reload.
     */
    private PlanPagerAdapter pagerAdapter;
    /**
     * Created in initTabLayout; reloadPages depends on it, so initTabLayout must run before any
     * reload.
     */
    private Handler delayHandler;
    /**
     * Current tab. It starts from the "index" extra and is updated by onPageSelected. It decides
     * which handler receives searches and which tab setupPager reopens after a reload.
     */
    public int pageIndex = 0;
    /**
     * 人员选择模式，0-默认（我的，展示全部），1-选中的自己或下级代理人, 默认0
     */
    public int agentSelectionMode = 0;
    /**
     * The logged-in user's own code and name, read from preferences in onCreate and used again
     * when 'mine' is picked in the popup.
     */
    public String agentCode = "";
    public String agentName = "";
    //选中的代理人code
    public String selectedAgentCode = "";
    //选中的代理人所属机构code
    public String belongGroupCode = "";
    /**
     * 用户管理机构组
     */
    public String manageDepartmentCode = "";

    /**
     * Launch extras; getStringExtra leaves a field null when its extra was not passed.
     */
    public String contNo="";
    public String familyNumber="";
    public String familyType="";
    public String cusNo="";
    /**
     * Becomes "1" only when the screen opens on tab 1; otherwise it stays "".
     */
    public  String  indexFlag="";
    /**
     * Search messages use what 0 and the trimmed search text as obj; onDestroy clears and nulls
     * both handlers.
     */
    public Handler planHandler;
    public Handler serviceHandler;
    /**
     * Departments of the first service area in the permission response. The list stays null until
     * a "01" response arrives, and it is passed as a parcelable list to the agent selection
     * screen.
     */
    private ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> serviceDepartments;
    private PopupWindow popupWindow;
    private ImageView mineCheckIcon;
    private ImageView teamCheckIcon;
    /**
     * The default "2" is always overwritten in onCreate, by the "type" extra or by familyType,
     * which can be null.
     */
    private String itemType="2";
    /**
     * Opens the screen with the customer type under the "familyType" extra; index 0 opens
     * planning, 1 opens records.
     */
    public static void start(Context context,int index,String contNo,String familyNumber,String familyType,String cusNo) {
        Intent intent = new Intent(context, CusEventPlanningActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("contNo", contNo);
        intent.putExtra("familyNumber", familyNumber);
        intent.putExtra("familyType", familyType);
        intent.putExtra("cusNo", cusNo);
        context.startActivity(intent);
    }
    /**
     * Same as start except the customer type goes under "type", which onCreate prefers over
     * familyType when building the pages.
     */
    public static void startWithType(Context context,int index,String contNo,String familyNumber,String type,String cusNo) {
        Intent intent = new Intent(context, CusEventPlanningActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("contNo", contNo);
        intent.putExtra("familyNumber", familyNumber);
        intent.putExtra("type", type);
        intent.putExtra("cusNo", cusNo);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title-bar visibility flags are set before super.onCreate. Content view, colours and
        // binding come after it.
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_event_planning);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("服务规划与记录");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding must follow setContentView so that tab_layout and view_pager can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        setRightIconRes(R.drawable.search_icon);
        /**初始化代理人选择区域*/
        layoutEventPlan.setVisibility(View.GONE);
        // The selector starts hidden; only the permission response or a cancelled search shows it
        // again.
        layoutEventPlan.setOnClickListener(v -> {
            showChangeAgentPopup();
        });

        // Enters search mode: the search box and a cancel text replace the title, search icon and
        // agent selector.
        ivTitleRight.setOnClickListener(v -> {
            layoutSearch.setVisibility(View.VISIBLE);
            ivSearchLeftIcon.setVisibility(View.GONE);
            ivSearchRightIcon.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            ivTitleRight.setVisibility(View.GONE);
            tvTitleRight.setVisibility(View.VISIBLE);
            setTitleRightText("取消");
            setTitleRightTextColor(getResources().getColor(R.color.ff999999));
            layoutEventPlan.setVisibility(View.GONE);
        });
        // Leaves search mode. The selector returns only when manageDepartmentCode was filled by a
        // successful permission check.
        tvTitleRight.setOnClickListener(v -> {
            layoutSearch.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            ivTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(manageDepartmentCode)) {
                layoutEventPlan.setVisibility(View.VISIBLE);
            }
            // The box is cleared before it is read, so the message sent below always carries an
            // empty string.
            etSearch.setText("");
            String searchContent = etSearch.getText().toString().trim();
            Message message = Message.obtain();
            message.what = 0;
            message.obj = searchContent;
            // handleMessage is called directly, so the handler processes the message synchronously
            // on this thread rather than through its queue. Example: on tab 1, pageIndex is 1 and
            // serviceHandler receives it.
            if (pageIndex == 0) {
                planHandler.handleMessage(message);
            } else {
                serviceHandler.handleMessage(message);
            }
        });
        /*---------初始化搜索内容------*/
        etSearch.setHint("客户姓名/手机号码/服务主题");
        etSearch.setHintTextColor(getResources().getColor(R.color.ffa7adb4));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the keyboard's search action triggers a query; other actions return false and keep
        // their default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(this, etSearch);
                String searchContent = etSearch.getText().toString().trim();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = searchContent;
                if (pageIndex == 0) {
                    planHandler.handleMessage(message);
                } else {
                    serviceHandler.handleMessage(message);
                }
                return true;
            }
            return false;
        });
        layoutLeft.setOnClickListener(v -> finish());
        agentSelectionMode = 0;
        // An out-of-range or missing index falls back to 0 only when the extra is absent; a passed
        // value is used as is by setCurrentItem.
        pageIndex = getIntent().getIntExtra("index", 0);
        if(pageIndex==1){
            indexFlag="1";
        }
        contNo = getIntent().getStringExtra("contNo");
        familyNumber = getIntent().getStringExtra("familyNumber");
        familyType = getIntent().getStringExtra("familyType");
        cusNo = getIntent().getStringExtra("cusNo");
        // start() passes "familyType" and startWithType() passes "type"; the fragments get
        // whichever was passed as their customer type.
        itemType = getIntent().hasExtra("type") ? getIntent().getStringExtra("type") : familyType;
        initTabLayout();
        // The first pager is always built for the user's own agent code.
        agentCode = PrefUtils.getString2(this, "user_agent_code", "");
        agentName = PrefUtils.getString2(this, "user_agent_name", "");
        setupPager(agentCode);
        // Opening on the records tab skips the permission request entirely, so the selector never
        // appears in that case.
        if (pageIndex == 1) {
            layoutEventPlan.setVisibility(View.GONE);
        } else {
            loadSalesStaffPermissions();
        }
    }

    /**
     * 获取代理人权限数据请求
     */
    private void loadSalesStaffPermissions() {
        // Cancelling the loading dialog also finishes the activity.
        showLoadingDialog("", dialog -> {
            dialog.dismiss();
            finish();
        });
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        parameterMap.put("searchCriteria", "");
        // The URL passed as the last argument is the same key onDestroy hands to cancelRequest.
        HttpManager.getInstance().postRequest(ApiUrls.SALES_STAFF_DATAS_URL,
                parameterMap, null,
                new ResponseCallback<SalesStaffDatasResponseBean>() {
                    @Override
                    public void onFailure(String message) {
                        LogUtils.log("onFailure");
                        dismissLoadingDialog();
                        // Toasts are skipped once the activity is destroyed, because the response
                        // can arrive after the screen has closed.
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(message, 0);
                        }
                    }

                    @Override
                    public void onSuccess(SalesStaffDatasResponseBean response) {
                        LogUtils.log("onSuccess");
                        dismissLoadingDialog();
                        if (response != null && response.getResponseBody() != null) {
                            SalesStaffDatasResponseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
                            if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                                if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    // The list is emptied on every "01" response before parsing,
                                    // so departments from an earlier response never remain.
                                    if (serviceDepartments == null) {
                                        serviceDepartments = new ArrayList<>();
                                    } else {
                                        serviceDepartments.clear();
                                    }
                                    if (responseBodyBean.getData() != null && responseBodyBean.getData().getTrandata() != null
                                            && responseBodyBean.getData().getTrandata().getRequest() != null) {
                                        SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean requestBean = responseBodyBean.getData().getTrandata().getRequest();
                                        // Any value other than "Y" leaves the selector hidden and
                                        // the department list empty, without a message.
                                        if ("Y".equals(requestBean.getManagePermissions())) {
                                            if (requestBean.getDepartmentinfo() != null && requestBean.getDepartmentinfo().getServiceAreaList() != null) {
                                                SalesStaffDataBean.ServiceAreaListBean serviceAreaListBean = requestBean.getDepartmentinfo().getServiceAreaList();
                                                // Only the first service area is checked. Example:
                                                // areas with 0 and 5 people give no selector,
                                                // because only the first area's 0 is read.
                                                if (serviceAreaListBean.getServiceAreaDTO() != null && serviceAreaListBean.getServiceAreaDTO().size() > 0 && serviceAreaListBean.getServiceAreaDTO().get(0).getNumberOfPeople() > 0) {
                                                    manageDepartmentCode = requestBean.getManageDepartmentCode();
                                                    layoutEventPlan.setVisibility(View.VISIBLE);
                                                    tvAgentName.setText(agentName);
                                                    if (serviceDepartments != null) {
                                                        // Only the first area's departments are copied, even
                                                        // when later areas exist.
                                                        serviceDepartments.addAll(serviceAreaListBean.getServiceAreaDTO().get(0).getServiceDepartmentList().getServiceDepartmentDTO());
                                                    }
                                                } else {
                                                    LogUtils.log("获取代理人权限数据为空");
                                                }
                                            } else {
                                                LogUtils.log("获取代理人权限数据为空");
                                            }
                                        }
                                    } else {
                                        // Reached when data, trandata or request is missing from
                                        // an "01" response.
                                        ToastUtils.showShortToast("获取代理人权限数据失败");
                                    }
                                } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (!isDestroyed()) {
                                        if (!TextUtils.isEmpty(responseBodyBean.getStatus().getStatusMessage())) {
                                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                                        } else {
                                            ToastUtils.showWarnToast("代理人权限接口调用异常", 0);
                                        }
                                    }
                                } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                                    if (!isDestroyed()) {
                                        if (!TextUtils.isEmpty(responseBodyBean.getStatus().getStatusMessage())) {
                                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
                                        } else {
                                            ToastUtils.showWarnToast("代理人权限接口调用异常", 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, ApiUrls.SALES_STAFF_DATAS_URL);
    }

    private void setupPager(String agentCode) {
        // The adapter keeps its own copy of agentCode, which shadows the activity field; every
        // fragment it creates uses that code.
        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager(), agentCode);
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(pagerAdapter);
            // Setting the item again after a reload keeps the user on the tab they were viewing.
            viewPager.setCurrentItem(pageIndex); // 初始显示选中的 tab ， 0 - 行程规划 ， 1 - 服务记录
        }
    }

    private void initTabLayout() {
        delayHandler = new Handler();
        // The tabs take their titles from getPageTitle once setupPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        // The limit exceeds the two pages, so both fragments stay alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * FragmentPagerAdapter reuses fragments already held by the FragmentManager for the same pager
     * and position. That is why reloadPages removes them first; otherwise pages built with the old
     * agent code would be shown again.
     */
    class PlanPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"行程规划", "服务记录"};
        private String agentCode = "";

        public PlanPagerAdapter(FragmentManager fm, String agentCode) {
            super(fm);
            this.agentCode = agentCode;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the planning list and 1 the records list, both filtered by
            // agentCode, itemType and cusNo.
            return CusEventPlanningItemFragment.newInstance(position, agentCode,itemType, cusNo);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private void reloadPages(String agentCode, String agentName) {
        // Each fragment is removed in its own committed transaction. Commits run asynchronously,
        // so the removals are not finished when this loop ends.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        }
        showLoadingDialog("", null);
        //延迟加载
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                tvAgentName.setText(agentName);
                setupPager(agentCode);
            }
        }, 200);
    }

    public void showChangeAgentPopup() {
        // The popup is inflated once, and its two check icons are kept for later calls.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_event_plan_change, null);
            LinearLayout layoutMine = contentView.findViewById(R.id.layout_mine);
            mineCheckIcon = contentView.findViewById(R.id.iv_mine);
            LinearLayout layoutTeam = contentView.findViewById(R.id.layout_team);
            teamCheckIcon = contentView.findViewById(R.id.iv_team);
            layoutMine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Choosing 'mine' while it is already active does nothing, which avoids a
                    // needless reload.
                    if (agentSelectionMode != 0) {
                        agentSelectionMode = 0;
                        selectedAgentCode = "";
                        reloadPages(agentCode, agentName);
                    }
                }
            });
            layoutTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Request code 368 routes the chosen agent back through onActivityResult.
                    // manageDepartmentCode is sent under the "agentAuthority" key.
                    Intent intent = new Intent(CusEventPlanningActivity.this, SelectSalesStaffActivity.class);
                    intent.putExtra("selectedAgentCode", selectedAgentCode);
                    intent.putExtra("agentAuthority", manageDepartmentCode);
                    intent.putParcelableArrayListExtra("serviceDepartmentBeanList", serviceDepartments);
                    startActivityForResult(intent, 368);
                }
            });
            // The window is focusable and touchable outside, and it has a transparent background,
            // so a tap outside dismisses it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.dismiss(); // 隐藏窗口，如果设置了点击窗口外、窗口消失监听则会触发
                }
            });
        }
        if (!popupWindow.isShowing()) {
            if (agentSelectionMode == 0) { // 当前选中项为我的
                mineCheckIcon.setVisibility(View.VISIBLE);
                teamCheckIcon.setVisibility(View.INVISIBLE);
            } else { // 当前选择项为服务人员
                teamCheckIcon.setVisibility(View.VISIBLE);
                mineCheckIcon.setVisibility(View.INVISIBLE);
            }
            // The popup hangs below the right side of the title bar, shifted 460 pixels to the
            // left.
            popupWindow.showAsDropDown(layoutTitleRight, -460, 0, 5);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result applies only when it is OK and carries a non-empty agentCode. A cancelled or
        // empty result leaves the current mode and pages as they are.
        if (requestCode == 368) {
            if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("agentCode"))) {
                agentSelectionMode = 1;
                selectedAgentCode = data.getStringExtra("agentCode");
                String agentName = data.getStringExtra("agentName");
                belongGroupCode = data.getStringExtra("belongGroupCode");
                reloadPages(selectedAgentCode, agentName);
            }
        } else {
            // Results for any other request code go to every fragment currently held by the
            // support FragmentManager.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // These three keys cancel the pending planning, record and permission requests, so no
        // callback reaches the closed screen.
        HttpManager.getInstance().cancelRequest(ApiUrls.CUS_EVENT_PLANNING_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.CUS_EVENT_RECORD_URL);
        HttpManager.getInstance().cancelRequest(ApiUrls.SALES_STAFF_DATAS_URL);
        if (planHandler != null) {
            planHandler.removeCallbacksAndMessages(null);
            planHandler = null;
        }
        if (serviceHandler != null) {
            serviceHandler.removeCallbacksAndMessages(null);
            serviceHandler = null;
        }
        // Clearing delayHandler also drops a pending reload runnable, so setupPager never runs
        // after destruction.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        if (serviceDepartments != null) {
            serviceDepartments.clear();
            serviceDepartments = null;
        }
        super.onDestroy();
    }
}

/*
 * Lets the user pick one salesman from a four-level tree of areas, departments, groups and
 * salesmen, then returns the pick's code and name to the caller. The tree comes from an intent
 * extra or from a keyword search request. populateLevel turns it into lists and chooses the
 * starting level from the authority string, the search keyword and whether a salesman code was
 * passed in. bindAdapter shows one level at a time, and its click listener drills down into the
 * next level, while onViewClicked jumps back to an earlier tab. currentLevel, the level lists and
 * the tab views are shared state that all these paths update.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.SalesStaffAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.SalesStaffDataBean;
import com.sylarix.mshmobieapp.bean.SalesStaffDatasResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AnimationHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择业务员界面
 */
public class TeamStatisticsStaffSelectActivity extends BaseActivity {
    /**
     * Tab headers and their underline views, one pair per level. Throughout the class the current
     * tab gets colour fffc4f05 and a VISIBLE underline. Tabs already passed get ff999999 and an
     * INVISIBLE underline, which keeps its layout space. Tabs not yet reached, or not used for the
     * authority level, are GONE.
     */
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.v_area_line)
    View vAreaLine;
    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.v_part_line)
    View vPartLine;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.v_group_line)
    View vGroupLine;
    @BindView(R.id.tv_staff)
    TextView tvStaff;
    @BindView(R.id.v_staff_line)
    View vStaffLine;
    /**
     * Shows whichever level list bindAdapter last handed to staffAdapter.
     */
    @BindView(R.id.recyclerView_staff)
    RecyclerView recyclerViewStaff;
    /**
     * Search box; its IME search action, wired in onCreate, is the only place that calls
     * loadSalesStaff.
     */
    @BindView(R.id.et_search_staff)
    EditText etSearchStaff;

    /**
     * 业务员所有数据
     */
    private ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> serviceAreas;
    /**
     * 显示的一级数据
     */
    private List<Object> areaItems;
    /**
     * 所有一级数据
     */
    private List<Object> allAreas;
    /**
     * 所有二级数据
     */
    private List<Object> allParts;
    /**
     * 所有三级数据
     */
    private List<Object> allGroups;
    /**
     * 所有四级数据
     */
    private List<Object> allStaff;
    /**
     * 当前选择的二级数据*/
    private List<Object> partItems;
    /**
     * 当前选择的三级数据*/
    private List<Object> groupItems;
    /**
     * 当前选择的四级数据 即业务员*/
    private List<Object> staffItems;
    /**
     * Created on the first bindAdapter call and reused afterwards; later calls only swap its type
     * and items, so one adapter instance serves all four levels.
     */
    private SalesStaffAdapter staffAdapter;
    /**
     * 当前选择的级别 0：一级 1：二级 2：三级 3：四级 即业务员
     */
    private int currentLevel = 0;
    /**
     * 代理人权限级别 "3"、"2" 或其他
     */
    private String agentAuthority = "";
    /**
     * 选择的业务员
     */
    private SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean selectedSalesman;
    /**
     * Salesman code to preselect, read from the intent. populateLevel compares it with each
     * salesman's code to find the group to open. A search, or a tap on the area, department or
     * group tab, resets it to an empty string, while the staff tab leaves it unchanged.
     */
    public String selectedAgentCode = "";
    /**
     * 是否有选择业务员
     */
    private boolean hasSelectedAgent = false;
    /**
     * Container for the tabs and list; a search reply shows it when it holds areas and hides it
     * when it holds none.
     */
    @BindView(R.id.layout_staff)
    LinearLayout layoutStaff;
    /**
     * Empty-state view, hidden in onCreate and made visible only by loadSalesStaff when the reply
     * holds no service areas.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * 搜索关键字
     */
    private String searchKeyword = "";
    /**
     * 标签切换标志 0: 默认 1: 切换标签
     */
    private int tabSwitched = 0;

    /**
     * Configures the title bar and wires the search box, back and confirm actions. It then reads
     * the intent extras and, when a tree was passed in, renders it at once. Without the
     * serviceAreaBeanList extra the list stays empty until a search is submitted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(true);
        setRightIconVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sales_staff_new);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("我的团队");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Fills the @BindView fields; every use of etSearchStaff, recyclerViewStaff, the tab views
        // and the other bound views must come after this call.
        ButterKnife.bind(this);

        // The right-hand title text acts as the confirm button; its click handler is set below.
        tvTitleRight.setText("确定");
        setTitleRightTextColor(getResources().getColor(R.color.fffd4f06));

        etSearchStaff.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Pressing the keyboard's search key starts a fresh query. It hides the keyboard, stores
        // the trimmed keyword, drops any preselected salesman and asks for the slide-in-from-right
        // animation before calling loadSalesStaff. Returning true consumes only the search action;
        // other editor actions return false and fall through to default handling.
        etSearchStaff.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    AppUtils.hideSoftInput(TeamStatisticsStaffSelectActivity.this, etSearchStaff);
                    searchKeyword = etSearchStaff.getText().toString().trim();
                    // Clearing both fields makes populateLevel ignore the preselection: with an
                    // empty keyword it opens the authority's top level, otherwise it lists every
                    // salesman it receives.
                    selectedAgentCode = "";
                    hasSelectedAgent = false;
                    tabSwitched = 0;

                    loadSalesStaff();
                    return true;
                }
                return false;
            }
        });

        // The back arrow closes the screen without setting a result.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Confirm returns a result only when the list is at level 3 and the last clicked salesman
        // still reports isSelected(); every other case shows the same prompt toast. The result
        // carries agentCode and agentName extras with RESULT_OK.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLevel == 3) {
                    // bindAdapter sets selectedSalesman to null on every call, so a pick only
                    // survives while the staff list that produced it is still shown.
                    if (selectedSalesman != null && selectedSalesman.isSelected()) {
                        Intent intent = new Intent();
                        intent.putExtra("agentCode", selectedSalesman.getSalesmanCode());
                        intent.putExtra("agentName", selectedSalesman.getSalesmanName());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showShortToast("请选择业务员");
                    }
                } else {
                    ToastUtils.showShortToast("请选择业务员");
                }
            }
        });

        // agentAuthority picks the branch in populateLevel, updateTabStyle and onViewClicked. "3"
        // uses all four tabs, "2" hides the area tab, and any other value, including null, also
        // hides the department tab.
        if (getIntent() != null) {
            agentAuthority = getIntent().getStringExtra("agentAuthority");
        }

        if (getIntent() != null) {
            // A non-empty code sets hasSelectedAgent. populateLevel then opens straight at the
            // salesman level inside that salesman's group instead of at the top level. Only a
            // search clears the flag again.
            selectedAgentCode = getIntent().getStringExtra("selectedAgentCode");
        }
        if (!TextUtils.isEmpty(selectedAgentCode)) {
            hasSelectedAgent = true;
        }

        // The empty view starts hidden; only a search reply can show it.
        llNoData.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置垂直滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewStaff.setLayoutManager(linearLayoutManager);
        // The level lists are created empty here because populateLevel clears them first thing, so
        // they must exist before it runs. partItems, groupItems and staffItems stay null until the
        // user drills into a level.
        areaItems = new ArrayList<>();
        allAreas = new ArrayList<>();
        allParts = new ArrayList<>();
        allGroups = new ArrayList<>();
        allStaff = new ArrayList<>();

        searchKeyword = "";
        tabSwitched = 0;
        // When the caller passes a tree, it is rendered at once with an empty keyword, so the
        // branch depends only on agentAuthority and hasSelectedAgent. serviceAreas keeps this
        // list, and the area tab later refills its list from it.
        boolean hasServiceAreaList = getIntent() != null && getIntent().hasExtra("serviceAreaBeanList");
        if (hasServiceAreaList) {
            serviceAreas = getIntent().getParcelableArrayListExtra("serviceAreaBeanList");
            populateLevel(serviceAreas);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with salesStaffUrl, the tag that loadSalesStaff passes as its
        // last argument.
        HttpManager.getInstance().cancelRequest(ApiUrls.salesStaffUrl);
        super.onDestroy();
    }

    /**
     * Shows one level in recyclerViewStaff. type is the level number 0 to 3 handed to the adapter,
     * and data is the list for that level. The method also clears selectedSalesman and installs a
     * fresh click listener that either drills down one level or records a salesman. It ends with a
     * slide animation whose direction depends on tabSwitched.
     */
    private void bindAdapter(int type, List<Object> data) {
        // Any previously chosen salesman belongs to the old list, so confirm must not use it once
        // the list changes.
        selectedSalesman = null;
        // The adapter is built once and then reused via setType and setItems, so the RecyclerView
        // keeps a single adapter instance.
        if (staffAdapter == null) {
            staffAdapter = new SalesStaffAdapter(this, data, type);
            recyclerViewStaff.setAdapter(staffAdapter);
        } else {
            staffAdapter.setType(type);
            staffAdapter.setItems(data);
        }

        // The listener is replaced on every call. Its first argument selects the branch, and each
        // branch casts the item to the bean of that level: 0 is an area, 1 a department, 2 a group
        // and anything else a salesman. The adapter must therefore report the level in that
        // argument, or the cast fails.
        staffAdapter.setOnItemClickListener(new SalesStaffAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // A drill-down is a forward move, so the nested bindAdapter call slides in from
                // the right.
                tabSwitched = 0;
                if (position == 0) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean) item;
                    // Only units with at least one person open. A click on an area whose
                    // getNumberOfPeople() is 0 does nothing and leaves the level, tabs and list
                    // unchanged.
                    if (area.getNumberOfPeople() > 0) {
                        // updateTabStyle receives the level being left, so 0 here makes the
                        // department tab current.
                        updateTabStyle(position);
                        currentLevel = 1;

                        // partItems is created once and then cleared and refilled, so after a jump
                        // back the department tab still finds the children of the last opened
                        // area. For example, an area with 3 departments leaves partItems at size 3
                        // and currentLevel at 1.
                        if (partItems == null) {
                            partItems = new ArrayList<>();
                        } else {
                            partItems.clear();
                        }
                        // A null department list leaves partItems empty, so an empty list is shown
                        // rather than the previous area's departments.
                        if (area.getServiceDepartmentList() != null) {
                            partItems.addAll(area.getServiceDepartmentList().getServiceDepartmentDTO());
                        }
                        bindAdapter(currentLevel, partItems);
                    }
                } else if (position == 1) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean part = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) item;
                    // Same pattern one level down: a department with people fills groupItems with
                    // its groups and moves to level 2.
                    if (part.getNumberOfPeople() > 0) {
                        updateTabStyle(position);
                        currentLevel = 2;

                        if (groupItems == null) {
                            groupItems = new ArrayList<>();
                        } else {
                            groupItems.clear();
                        }
                        if (part.getServiceGroupList() != null) {
                            groupItems.addAll(part.getServiceGroupList().getServiceGroupDTO());
                        }
                        bindAdapter(currentLevel, groupItems);
                    }
                } else if (position == 2) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean group = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) item;
                    // A group with people fills staffItems with its salesmen and moves to level 3,
                    // the only level where confirm can succeed.
                    if (group.getNumberOfPeople() > 0) {
                        updateTabStyle(position);
                        currentLevel = 3;

                        if (staffItems == null) {
                            staffItems = new ArrayList<>();
                        } else {
                            staffItems.clear();
                        }
                        if (group.getSalesmanIInfo() != null) {
                            staffItems.addAll(group.getSalesmanIInfo().getSalesmanIDTO());
                        }
                        bindAdapter(currentLevel, staffItems);
                    }
                } else {
                    LogUtils.log("isSelected");
                    // At level 3 a click only records the salesman; confirm also checks
                    // isSelected() on it before returning it.
                    selectedSalesman = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean) item;
                }
            }
        });

        // tabSwitched is 0 after a load, a search or a drill-down, and 1 after a tab tap in
        // onViewClicked. Forward moves therefore slide in from the right and backward jumps slide
        // in from the left.
        if (tabSwitched == 0) {
            // 页面首次加载或刷新时的动画
            AnimationHelper.slideInFromRight(this, recyclerViewStaff);
        } else {
            // 标签切换时的动画
            AnimationHelper.slideInFromLeft(this, recyclerViewStaff);
        }
    }

    /**
     * Restyles the tabs after a drill-down. position is the level just left (0, 1 or 2), so the
     * tab one level lower becomes current; any other value changes nothing. The same step looks
     * different per authority because tabs above the authority's top level stay GONE. For example,
     * leaving the group level with an authority other than "3" or "2" shows only the group and
     * staff tabs.
     */
    private void updateTabStyle(int position) {
        if (position == 0) {
            tvArea.setVisibility(View.VISIBLE);
            tvPart.setVisibility(View.VISIBLE);
            tvGroup.setVisibility(View.GONE);
            tvStaff.setVisibility(View.GONE);
            tvArea.setTextColor(getResources().getColor(R.color.ff999999));
            tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
            vAreaLine.setVisibility(View.INVISIBLE);
            vPartLine.setVisibility(View.VISIBLE);
            vGroupLine.setVisibility(View.GONE);
            vStaffLine.setVisibility(View.GONE);
        } else if (position == 1) {
            // Only "3" is tested here; every other authority value takes the else branch, which
            // hides the area tab.
            if ("3".equals(agentAuthority)) {
                tvArea.setVisibility(View.VISIBLE);
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.GONE);
                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                vAreaLine.setVisibility(View.INVISIBLE);
                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.VISIBLE);
                vStaffLine.setVisibility(View.GONE);
            } else {
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.GONE);
                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                vAreaLine.setVisibility(View.GONE);
                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.VISIBLE);
                vStaffLine.setVisibility(View.GONE);
            }
        } else if (position == 2) {
            // Entering the salesman level: "3" shows all four tabs, "2" hides the area tab, and
            // any other value hides both the area and department tabs.
            if ("3".equals(agentAuthority)) {
                tvArea.setVisibility(View.VISIBLE);
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);
                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                vAreaLine.setVisibility(View.INVISIBLE);
                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);
            } else if ("2".equals(agentAuthority)) {
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);
                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                vAreaLine.setVisibility(View.GONE);
                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);
            } else {
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.GONE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                vAreaLine.setVisibility(View.GONE);
                vPartLine.setVisibility(View.GONE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the search request and rebuilds the tree from the reply. It sends the logged-in agent
     * code stored under user_agent_code, or an empty string when none is stored, together with
     * searchCriteria set to the current keyword, which may be empty. Both callbacks dismiss the
     * loading dialog before any other work, so every early return still closes it.
     */
    private void loadSalesStaff() {
        showLoadingDialog("", null);
        Map<String, Object> requestMap = new HashMap<>();
        // The stored value goes into the request map as read, with no type check.
        Object agentCode = PrefUtils.get(this, "user_agent_code", "");
        requestMap.put("agentCode", agentCode);
        requestMap.put("searchCriteria", searchKeyword);

        // The final argument tags the request with salesStaffUrl so onDestroy can cancel it.
        HttpManager.getInstance().request(ApiUrls.salesStaffUrl, requestMap, null, new ResponseCallback<SalesStaffDatasResponseBean>() {
            @Override
            public void onFailure(String errorMessage) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                // Toasts are skipped once the activity has been destroyed.
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(errorMessage, 0);
                }
            }

            @Override
            public void onSuccess(SalesStaffDatasResponseBean response) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                // An empty reply, body or status returns silently and leaves the previous list and
                // tabs in place.
                if (response == null || response.getResponseBody() == null) {
                    return;
                }

                SalesStaffDatasResponseBean.ResponseBodyBean responseBody = response.getResponseBody();

                if (responseBody == null || responseBody.getStatus() == null) {
                    return;
                }

                // Only status 01 updates the data. 02 and 03 show a warning, and any other code is
                // ignored once the dialog has closed.
                if ("01".equals(responseBody.getStatus().getStatusCode())) {

                    // serviceAreas is cleared before it is refilled, so a reply replaces the old
                    // tree rather than adding to it. If the reply then lacks data, trandata or
                    // request, serviceAreas stays empty, a toast is shown, and the displayed list
                    // is left as it was.
                    if (serviceAreas == null) {
                        serviceAreas = new ArrayList<>();
                    } else {
                        serviceAreas.clear();
                    }
                    // populate areas from response data
                    if (responseBody.getData() != null && responseBody.getData().getTrandata() != null && responseBody.getData().getTrandata().getRequest() != null) {
                        SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean request = responseBody.getData().getTrandata().getRequest();

                        // The reply's manageDepartmentCode replaces agentAuthority and overrides
                        // the intent value. A search can therefore change which tabs appear and
                        // which branch populateLevel takes.
                        agentAuthority = request.getManageDepartmentCode();

                        if (request.getDepartmentinfo() != null && request.getDepartmentinfo().getServiceAreaList() != null) {
                            SalesStaffDataBean.ServiceAreaListBean serviceAreaList = request.getDepartmentinfo().getServiceAreaList();
                            // A non-empty area list shows the list container and feeds
                            // populateLevel. An empty or missing list calls populateLevel(null),
                            // which clears every level list and binds an empty one, then swaps in
                            // the empty-state view.
                            if (serviceAreaList.getServiceAreaDTO() != null && serviceAreaList.getServiceAreaDTO().size() > 0) {
                                if (llNoData != null) {
                                    layoutStaff.setVisibility(View.VISIBLE);
                                    llNoData.setVisibility(View.GONE);
                                }
                                if (serviceAreas != null) {
                                    serviceAreas.addAll(serviceAreaList.getServiceAreaDTO());
                                }
                                populateLevel(serviceAreas);
                            }else {
                                populateLevel(null);
                                if (llNoData != null) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    layoutStaff.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            populateLevel(null);
                            if (llNoData != null) {
                                llNoData.setVisibility(View.VISIBLE);
                                layoutStaff.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtils.showShortToast("获取代理人权限数据失败");
                    }
                } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                    // For 02 and 03 the server's status message is shown when present; otherwise a
                    // fixed fallback text is shown.
                    if (!isDestroyed()) {
                        if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("代理人权限接口调用异常", 0);
                        }
                    }
                } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                    if (!isDestroyed()) {
                        if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
                        } else {
                            ToastUtils.showWarnToast("代理人权限接口调用异常", 0);
                        }
                    }
                }
            }
        }, ApiUrls.salesStaffUrl);
    }

    /**
     * Rebuilds every level list from areas and decides what to show. Three authority branches
     * ("3", "2" and any other value) each split on whether a keyword is set and, without one, on
     * hasSelectedAgent. With no keyword and no preselection the authority's top level is shown. A
     * preselection shows the salesmen of the group holding that code, and a keyword shows every
     * salesman in the tree. A null or empty areas leaves all lists empty.
     */
    private void populateLevel(ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> areas) {
        // Every list is cleared first, so it only ever holds the result of the latest call.
        // areaItems holds the authority's top level: areas for "3", the first area's departments
        // for "2", and the first department's groups otherwise.
        areaItems.clear();
        allAreas.clear();
        allParts.clear();
        allGroups.clear();
        allStaff.clear();

        if ("3".equals(agentAuthority)) {
            if (TextUtils.isEmpty(searchKeyword)) {
                if (!hasSelectedAgent) {
                    // For "3" without a preselection the screen starts at level 0, with only the
                    // area tab visible.
                    currentLevel = 0;
                    tvArea.setVisibility(View.VISIBLE);
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.GONE);
                    tvStaff.setVisibility(View.GONE);
                    tvArea.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vAreaLine.setVisibility(View.VISIBLE);
                    vPartLine.setVisibility(View.GONE);
                    vGroupLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.GONE);

                    if (areas != null && areas.size() > 0) {
                        areaItems.addAll(areas);
                    }
                    bindAdapter(currentLevel, areaItems);
                } else {
                    // With a preselected code the screen opens at level 3 with all tabs reachable,
                    // so the tab lists are filled as well.
                    currentLevel = 3;
                    tvArea.setVisibility(View.VISIBLE);
                    tvPart.setVisibility(View.VISIBLE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.VISIBLE);
                    tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                    tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                    tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vAreaLine.setVisibility(View.INVISIBLE);
                    vPartLine.setVisibility(View.INVISIBLE);
                    vGroupLine.setVisibility(View.INVISIBLE);
                    vStaffLine.setVisibility(View.VISIBLE);
                    // 找到所选业务员所在的组，只取该组的业务员
                    if (areas != null && areas.size() > 0) {
                        // has records a match, and each enclosing loop tests it after its inner
                        // loop, so one match stops the whole search.
                        boolean has = false;
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : areas) {
                            if (area != null && area.getServiceDepartmentList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean part : area.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                    if (part != null && part.getServiceGroupList() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean group : part.getServiceGroupList().getServiceGroupDTO()) {
                                            if (group != null && group.getSalesmanIInfo() != null) {
                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean staff : group.getSalesmanIInfo().getSalesmanIDTO()) {
                                                    // The first salesman whose code equals
                                                    // selectedAgentCode wins. On a match, allStaff gets
                                                    // that group's salesmen, allGroups gets the groups
                                                    // of its department, and allParts gets the
                                                    // departments of its area. For example, if the code
                                                    // sits in the second group of department B in area
                                                    // X, the staff tab lists that group, the group tab
                                                    // lists B's groups and the department tab lists X's
                                                    // departments. No match leaves these three lists
                                                    // empty.
                                                    if (staff != null && staff.getSalesmanCode().equals(selectedAgentCode)) {
                                                        has = true;
                                                        break;
                                                    }
                                                }
                                                if (has) {
                                                    allStaff.addAll(group.getSalesmanIInfo().getSalesmanIDTO());
                                                    allGroups.addAll(part.getServiceGroupList().getServiceGroupDTO());
                                                    allParts.addAll(area.getServiceDepartmentList().getServiceDepartmentDTO());

                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (has) {

                                        break;
                                    }
                                }
                            }
                            if (has) {

                                break;
                            }
                        }
                        // allAreas gets the whole area list whether or not a match was found, so
                        // the area tab can list every area.
                        allAreas.addAll(areas);
                    }

                    // The shown list is allStaff, which is empty when the code was not found.
                    bindAdapter(currentLevel, allStaff);
                }
            } else {
                // A non-empty keyword flattens every salesman in the tree into allStaff and opens
                // level 3 with all four tabs visible.
                currentLevel = 3;
                tvArea.setVisibility(View.VISIBLE);
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);
                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                vAreaLine.setVisibility(View.INVISIBLE);
                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);
                // allStaff
                if (areas != null && areas.size() > 0) {
                    // Each tab list is the union over the whole tree. For example, two areas, each
                    // with one department holding two groups of three salesmen, give allAreas 2,
                    // allParts 2, allGroups 4 and allStaff 12.
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : areas) {
                        if (area != null && area.getServiceDepartmentList() != null) {
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean part : area.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                if (part != null && part.getServiceGroupList() != null) {
                                    allGroups.addAll(part.getServiceGroupList().getServiceGroupDTO());
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean group : part.getServiceGroupList().getServiceGroupDTO()) {
                                        if (group != null && group.getSalesmanIInfo() != null) {
                                            allStaff.addAll(group.getSalesmanIInfo().getSalesmanIDTO());
                                        }
                                    }
                                }
                            }
                            allParts.addAll(area.getServiceDepartmentList().getServiceDepartmentDTO());
                        }
                    }
                    allAreas.addAll(areas);
                }

                bindAdapter(currentLevel, allStaff);
            }
        } else if ("2".equals(agentAuthority)) {
            // "2" works like "3" but starts one level lower, at the departments, with the area tab
            // hidden.
            if (TextUtils.isEmpty(searchKeyword)) {

                if (!hasSelectedAgent) {
                    currentLevel = 1;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.VISIBLE);
                    tvGroup.setVisibility(View.GONE);
                    tvStaff.setVisibility(View.GONE);
                    tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vAreaLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.VISIBLE);
                    vGroupLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.GONE);
                    // get service department list from the first service area
                    if (areas != null && areas.size() > 0 && areas.get(0).getServiceDepartmentList() != null) {
                        // Only the first area is read. If areas is empty or that area has no
                        // department list, areaItems stays empty and an empty list is shown.
                        areaItems.addAll(areas.get(0).getServiceDepartmentList().getServiceDepartmentDTO());
                    }
                    bindAdapter(currentLevel, areaItems);
                } else {
                    currentLevel = 3;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.VISIBLE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.VISIBLE);
                    tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                    tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vAreaLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.INVISIBLE);
                    vGroupLine.setVisibility(View.INVISIBLE);
                    vStaffLine.setVisibility(View.VISIBLE);
                    // Same search for the preselected code as in the "3" branch, with the same
                    // results in allStaff, allGroups, allParts and allAreas.
                    if (areas != null && areas.size() > 0) {
                        boolean has = false;
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : areas) {
                            if (area != null && area.getServiceDepartmentList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean part : area.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                    if (part != null && part.getServiceGroupList() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean group : part.getServiceGroupList().getServiceGroupDTO()) {
                                            if (group != null && group.getSalesmanIInfo() != null) {

                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean staff : group.getSalesmanIInfo().getSalesmanIDTO()) {
                                                    if (staff != null && staff.getSalesmanCode().equals(selectedAgentCode)) {
                                                        has = true;
                                                        break;
                                                    }
                                                }
                                                if (has) {
                                                    allStaff.addAll(group.getSalesmanIInfo().getSalesmanIDTO());
                                                    allGroups.addAll(part.getServiceGroupList().getServiceGroupDTO());
                                                    allParts.addAll(area.getServiceDepartmentList().getServiceDepartmentDTO());

                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (has) {

                                        break;
                                    }
                                }


                            }
                            if (has) {

                                break;
                            }
                        }
                        allAreas.addAll(areas);
                    }
                    bindAdapter(currentLevel, allStaff);
                }
            } else {
                // Keyword branch for "2": the same flattening as for "3", but the area tab stays
                // hidden.
                currentLevel = 3;
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);
                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                vAreaLine.setVisibility(View.GONE);
                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);
                if (areas != null && areas.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : areas) {
                        if (area != null && area.getServiceDepartmentList() != null) {
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean part : area.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                if (part != null && part.getServiceGroupList() != null) {
                                    allGroups.addAll(part.getServiceGroupList().getServiceGroupDTO());
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean group : part.getServiceGroupList().getServiceGroupDTO()) {
                                        if (group != null && group.getSalesmanIInfo() != null) {
                                            allStaff.addAll(group.getSalesmanIInfo().getSalesmanIDTO());
                                        }
                                    }
                                }
                            }
                            allParts.addAll(area.getServiceDepartmentList().getServiceDepartmentDTO());
                        }
                    }
                    allAreas.addAll(areas);
                }

                bindAdapter(currentLevel, allStaff);
            }
        } else {
            // Any other authority value, including null, starts at the group level with only the
            // group tab visible.
            if (TextUtils.isEmpty(searchKeyword)) {
                if (!hasSelectedAgent) {
                    currentLevel = 2;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.GONE);
                    tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vAreaLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.GONE);
                    vGroupLine.setVisibility(View.VISIBLE);
                    // Each step of the chain is checked, so a missing department list, an empty
                    // department list or a missing group list leaves areaItems empty instead of
                    // throwing. Only the first department of the first area is read.
                    if (areas != null && areas.size() > 0 && areas.get(0).getServiceDepartmentList() != null && areas.get(0).getServiceDepartmentList().getServiceDepartmentDTO() != null && areas.get(0).getServiceDepartmentList().getServiceDepartmentDTO().size() > 0 && areas.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0).getServiceGroupList() != null) {
                        areaItems.addAll(areas.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0).getServiceGroupList().getServiceGroupDTO());
                    }
                    bindAdapter(currentLevel, areaItems);
                } else {
                    // Preselection for this authority: the same group search, shown with only the
                    // group and staff tabs.
                    currentLevel = 3;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.VISIBLE);
                    tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vAreaLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.VISIBLE);
                    vPartLine.setVisibility(View.GONE);
                    vGroupLine.setVisibility(View.INVISIBLE);
                    boolean has = false;
                    if (areas != null && areas.size() > 0) {
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : areas) {
                            if (area != null && area.getServiceDepartmentList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean part : area.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                    if (part != null && part.getServiceGroupList() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean group : part.getServiceGroupList().getServiceGroupDTO()) {
                                            if (group != null && group.getSalesmanIInfo() != null) {

                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean staff : group.getSalesmanIInfo().getSalesmanIDTO()) {
                                                    if (staff != null && staff.getSalesmanCode().equals(selectedAgentCode)) {
                                                        has = true;
                                                        break;
                                                    }
                                                }
                                                if (has) {
                                                    allStaff.addAll(group.getSalesmanIInfo().getSalesmanIDTO());
                                                    allGroups.addAll(part.getServiceGroupList().getServiceGroupDTO());
                                                    allParts.addAll(area.getServiceDepartmentList().getServiceDepartmentDTO());

                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (has) {

                                        break;
                                    }
                                }


                            }
                            if (has) {

                                break;
                            }
                        }
                        allAreas.addAll(areas);
                    }
                    bindAdapter(currentLevel, allStaff);
                }

            } else {
                // Keyword branch for this authority: the full flattening, with the area and
                // department tabs hidden.
                currentLevel = 3;
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.GONE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                vAreaLine.setVisibility(View.GONE);
                vStaffLine.setVisibility(View.VISIBLE);
                vPartLine.setVisibility(View.GONE);
                vGroupLine.setVisibility(View.INVISIBLE);
                if (areas != null && areas.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : areas) {
                        if (area != null && area.getServiceDepartmentList() != null) {
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean part : area.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                if (part != null && part.getServiceGroupList() != null) {
                                    allGroups.addAll(part.getServiceGroupList().getServiceGroupDTO());
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean group : part.getServiceGroupList().getServiceGroupDTO()) {
                                        if (group != null && group.getSalesmanIInfo() != null) {
                                            allStaff.addAll(group.getSalesmanIInfo().getSalesmanIDTO());
                                        }
                                    }
                                }
                            }
                            allParts.addAll(area.getServiceDepartmentList().getServiceDepartmentDTO());
                        }
                    }
                    allAreas.addAll(areas);
                }
                bindAdapter(currentLevel, allStaff);
            }

        }


    }

    /**
     * Handles taps on the four tab rows. A tap on the tab that is already current does nothing.
     * Otherwise it sets tabSwitched to 1 so the list slides in from the left, moves currentLevel
     * to that tab, restyles the tabs and rebinds the list kept for that level. The list chosen
     * depends on the keyword, hasSelectedAgent and agentAuthority, because populateLevel fills
     * different lists in each case.
     */
    @OnClick({R.id.rl_area, R.id.rl_part, R.id.rl_group, R.id.rl_staff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_area:
                if (currentLevel != 0) {
                    tabSwitched = 1;
                    currentLevel = 0;
                    // Going back above the salesman level clears the preselected code and calls
                    // setSelected(false) on the chosen salesman. hasSelectedAgent is not changed,
                    // so later taps still pick the preselection lists.
                    selectedAgentCode = "";
                    if (selectedSalesman != null) {
                        selectedSalesman.setSelected(false);
                    }
                    if (TextUtils.isEmpty(searchKeyword)) {
                        if (!hasSelectedAgent) {
                            tvArea.setVisibility(View.VISIBLE);
                            tvPart.setVisibility(View.GONE);
                            tvGroup.setVisibility(View.GONE);
                            tvStaff.setVisibility(View.GONE);
                            tvArea.setTextColor(getResources().getColor(R.color.fffc4f05));
                            vAreaLine.setVisibility(View.VISIBLE);
                            vPartLine.setVisibility(View.GONE);
                            vGroupLine.setVisibility(View.GONE);
                            vStaffLine.setVisibility(View.GONE);

                            // Without a preselection, areaItems is refilled from serviceAreas, the
                            // tree kept from the intent or from the last search.
                            areaItems.clear();
                            areaItems.addAll(serviceAreas);
                            bindAdapter(0, areaItems);
                        } else {
                            tvArea.setVisibility(View.VISIBLE);
                            tvPart.setVisibility(View.GONE);
                            tvGroup.setVisibility(View.GONE);
                            tvStaff.setVisibility(View.GONE);
                            tvArea.setTextColor(getResources().getColor(R.color.fffc4f05));

                            vAreaLine.setVisibility(View.VISIBLE);
                            vPartLine.setVisibility(View.GONE);
                            vGroupLine.setVisibility(View.GONE);
                            vStaffLine.setVisibility(View.GONE);
                            // With a preselection, allAreas already holds every area from
                            // populateLevel.
                            bindAdapter(0, allAreas);
                        }
                    } else {
                        // In search mode all four tabs stay visible because populateLevel filled
                        // every tab list; only the underline and colour move.
                        tvArea.setVisibility(View.VISIBLE);
                        tvPart.setVisibility(View.VISIBLE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);
                        tvArea.setTextColor(getResources().getColor(R.color.fffc4f05));
                        tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                        vAreaLine.setVisibility(View.VISIBLE);
                        vPartLine.setVisibility(View.INVISIBLE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.INVISIBLE);
                        bindAdapter(0, allAreas);
                    }
                }

                break;
            case R.id.rl_part:
                if (currentLevel != 1) {
                    tabSwitched = 1;
                    currentLevel = 1;
                    selectedAgentCode = "";
                    if (selectedSalesman != null) {
                        selectedSalesman.setSelected(false);
                    }
                    if (TextUtils.isEmpty(searchKeyword)) {
                        if (!hasSelectedAgent) {
                            // For "3" the department tab shows partItems, the departments of the
                            // last opened area. Otherwise it shows areaItems, which populateLevel
                            // filled with the first area's departments when the authority is "2".
                            if ("3".equals(agentAuthority)) {
                                tvArea.setVisibility(View.VISIBLE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.GONE);
                                tvStaff.setVisibility(View.GONE);
                                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                                tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.INVISIBLE);
                                vPartLine.setVisibility(View.VISIBLE);
                                vGroupLine.setVisibility(View.GONE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(1, partItems);
                            } else {
                                tvArea.setVisibility(View.GONE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.GONE);
                                tvStaff.setVisibility(View.GONE);

                                tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));

                                vAreaLine.setVisibility(View.GONE);
                                vPartLine.setVisibility(View.VISIBLE);
                                vGroupLine.setVisibility(View.GONE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(1, areaItems);
                            }
                        } else {
                            if ("3".equals(agentAuthority)) {
                                tvArea.setVisibility(View.VISIBLE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.GONE);
                                tvStaff.setVisibility(View.GONE);
                                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                                tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));

                                vAreaLine.setVisibility(View.INVISIBLE);
                                vPartLine.setVisibility(View.VISIBLE);
                                vGroupLine.setVisibility(View.GONE);
                                vStaffLine.setVisibility(View.GONE);
                                // With a preselection, partItems is null until the user drills
                                // into an area. In that case allParts, the departments of the
                                // matched area, is used; after a drill-down the drilled list takes
                                // precedence.
                                if (partItems == null) {
                                    bindAdapter(1, allParts);
                                } else {
                                    bindAdapter(1, partItems);
                                }

                            } else {
                                tvArea.setVisibility(View.GONE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.GONE);
                                tvStaff.setVisibility(View.GONE);
                                tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));

                                vAreaLine.setVisibility(View.GONE);
                                vPartLine.setVisibility(View.VISIBLE);
                                vGroupLine.setVisibility(View.GONE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(1, allParts);
                            }
                        }
                    } else {
                        if ("3".equals(agentAuthority)) {
                            tvArea.setVisibility(View.VISIBLE);
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.VISIBLE);
                            tvStaff.setVisibility(View.VISIBLE);
                            tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                            tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                            vAreaLine.setVisibility(View.INVISIBLE);
                            vPartLine.setVisibility(View.VISIBLE);
                            vGroupLine.setVisibility(View.INVISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        } else {
                            tvArea.setVisibility(View.GONE);
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.VISIBLE);
                            tvStaff.setVisibility(View.VISIBLE);
                            tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                            vAreaLine.setVisibility(View.GONE);
                            vPartLine.setVisibility(View.VISIBLE);
                            vGroupLine.setVisibility(View.INVISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        }
                        // In search mode the department tab always shows allParts, the departments
                        // of every area.
                        bindAdapter(1, allParts);
                    }
                }

                break;
            case R.id.rl_group:
                if (currentLevel != 2) {
                    tabSwitched = 1;
                    currentLevel = 2;
                    selectedAgentCode = "";
                    if (selectedSalesman != null) {
                        selectedSalesman.setSelected(false);
                    }
                    if (TextUtils.isEmpty(searchKeyword)) {
                        if (!hasSelectedAgent) {
                            // "3" and "2" show groupItems, the groups of the last opened
                            // department. Other authorities started at group level, so areaItems
                            // holds the first department's groups.
                            if ("3".equals(agentAuthority)) {
                                tvArea.setVisibility(View.VISIBLE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.INVISIBLE);
                                vPartLine.setVisibility(View.INVISIBLE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(2, groupItems);
                            } else if ("2".equals(agentAuthority)) {
                                tvArea.setVisibility(View.GONE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.GONE);
                                vPartLine.setVisibility(View.INVISIBLE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(2, groupItems);
                            } else {
                                tvArea.setVisibility(View.GONE);
                                tvPart.setVisibility(View.GONE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.GONE);
                                vPartLine.setVisibility(View.GONE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(2, areaItems);
                            }
                        } else {
                            if ("3".equals(agentAuthority)) {
                                tvArea.setVisibility(View.VISIBLE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.INVISIBLE);
                                vPartLine.setVisibility(View.INVISIBLE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                // As with departments, the drilled groupItems list is preferred,
                                // and allGroups, the groups of the matched department, is the
                                // fallback before any drill-down.
                                if (groupItems == null) {
                                    bindAdapter(2, allGroups);
                                } else {
                                    bindAdapter(2, groupItems);
                                }

                            } else if ("2".equals(agentAuthority)) {
                                tvArea.setVisibility(View.GONE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.GONE);
                                vPartLine.setVisibility(View.INVISIBLE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                if (groupItems == null) {
                                    bindAdapter(2, allGroups);
                                } else {
                                    bindAdapter(2, groupItems);
                                }

                            } else {
                                tvArea.setVisibility(View.GONE);
                                tvPart.setVisibility(View.GONE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.GONE);
                                vPartLine.setVisibility(View.GONE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                // Other authorities always show allGroups here, even after a
                                // drill-down.
                                bindAdapter(2, allGroups);
                            }
                        }
                    } else {
                        if ("3".equals(agentAuthority)) {
                            tvArea.setVisibility(View.VISIBLE);
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.VISIBLE);
                            tvStaff.setVisibility(View.VISIBLE);
                            tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                            tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                            tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                            vAreaLine.setVisibility(View.INVISIBLE);
                            vPartLine.setVisibility(View.INVISIBLE);
                            vGroupLine.setVisibility(View.VISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        } else if ("2".equals(agentAuthority)) {
                            tvArea.setVisibility(View.GONE);
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.VISIBLE);
                            tvStaff.setVisibility(View.VISIBLE);
                            tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                            tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                            vAreaLine.setVisibility(View.GONE);
                            vPartLine.setVisibility(View.INVISIBLE);
                            vGroupLine.setVisibility(View.VISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        } else {
                            tvArea.setVisibility(View.GONE);
                            tvPart.setVisibility(View.GONE);
                            tvGroup.setVisibility(View.VISIBLE);
                            tvStaff.setVisibility(View.VISIBLE);
                            tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                            vAreaLine.setVisibility(View.GONE);
                            vPartLine.setVisibility(View.GONE);
                            vGroupLine.setVisibility(View.VISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        }
                        // Search mode shows allGroups, the groups of every department.
                        bindAdapter(2, allGroups);
                    }
                }

                break;
            case R.id.rl_staff:
                // Unlike the other tabs, the staff tab keeps selectedAgentCode and does not call
                // setSelected(false) on the chosen salesman.
                if (currentLevel != 3) {
                    tabSwitched = 1;
                    currentLevel = 3;
                    if ("3".equals(agentAuthority)) {
                        tvArea.setVisibility(View.VISIBLE);
                        tvPart.setVisibility(View.VISIBLE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);
                        tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                        tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                        vAreaLine.setVisibility(View.INVISIBLE);
                        vPartLine.setVisibility(View.INVISIBLE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    } else if ("2".equals(agentAuthority)) {
                        tvArea.setVisibility(View.GONE);
                        tvPart.setVisibility(View.VISIBLE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);
                        tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                        vAreaLine.setVisibility(View.GONE);
                        vPartLine.setVisibility(View.INVISIBLE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    } else {
                        tvArea.setVisibility(View.GONE);
                        tvPart.setVisibility(View.GONE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                        vAreaLine.setVisibility(View.GONE);
                        vPartLine.setVisibility(View.GONE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    }
                    // Always binds allStaff, which populateLevel fills only in its preselection
                    // and keyword branches; staffItems from a drill-down is not used here.
                    bindAdapter(3, allStaff);
                }
                break;
        }
    }
}

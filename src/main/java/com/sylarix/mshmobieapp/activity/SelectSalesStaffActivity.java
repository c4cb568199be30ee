/*
 * Lets the user pick a salesman from a three-level tree of departments, groups and salesmen and
 * returns the choice through setResult; when the isTeamSelected extra is set, a department or
 * group code can be returned instead. The tree comes from the serviceDepartmentBeanList extra or
 * from the SALES_STAFF_LIST request sent when a search is submitted, and both paths feed
 * buildList. buildList fills the shared item lists according to agentAuthority, the search keyword
 * and any preselected salesman. bindAdapter shows one list at a time; its listener drills down
 * when a row is tapped, and the three tabs jump back between levels. currentLevel, selectedCode
 * and selectedSalesman decide what the confirm button returns.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.TeamSelectAdapter;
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
 * All screen state lives in fields shared by the handlers below. Every list switch goes through
 * bindAdapter, which resets selectedSalesman, so after any navigation a salesman must be tapped
 * again before confirm can return one.
 */
public class SelectSalesStaffActivity extends BaseActivity {

    /**
     * Search box. Submitting it from the keyboard is the only path in this class that sends the
     * network request.
     */
    @BindView(R.id.et_search_staff)
    EditText etSearchStaff;
    /**
     * Shown in place of layoutStaff when a response carries no staff. onCreate hides it at start,
     * so the list area is what the user sees first.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.layout_staff)
    LinearLayout layoutStaff;
    @BindView(R.id.recyclerView_staff)
    RecyclerView recyclerViewStaff;

    /**
     * The three tab labels. Their text depends on the stored branch code and on teamSelected.
     * Their visibility and colour show which levels agentAuthority allows and which level is
     * current.
     */
    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_staff)
    TextView tvStaff;

    /**
     * Underlines under the tabs. VISIBLE marks the current level, INVISIBLE keeps the space of a
     * tab that is shown but not current, and GONE goes with a hidden tab.
     */
    @BindView(R.id.v_part_line)
    View vPartLine;
    @BindView(R.id.v_group_line)
    View vGroupLine;
    @BindView(R.id.v_staff_line)
    View vStaffLine;

    /**
     * Read from the selectedAgentCode extra and handed to the adapter through setSelectionMode. A
     * search empties it, and so do taps on the department and group tabs; a tap on the staff tab
     * keeps it.
     */
    public String preselectedAgentCode = "";  //业务员代码
    /**
     * True only when onCreate received a non-empty code, and only a search sets it back to false.
     * buildList and the department and group tab handlers use it to choose the lists built around
     * the preselected salesman's group. This holds even after a tab tap has emptied
     * preselectedAgentCode.
     */
    private boolean hasPreselectedAgent = false;
    /**
     * Departments of the first service area. The field starts as the list from the intent extra. A
     * successful response clears and refills that same instance, so when the department tab
     * rebuilds mainList from it, it picks up the latest reply.
     */
    private ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> departmentList;//服务部列表
    /**
     * Compared with "3" (department, group and salesman tabs), "2" (group and salesman tabs) and
     * any other value, including null when the extra is absent, which shows the salesman tab
     * alone. The intent supplies the first value, and each successful response replaces it with
     * its manageDepartmentCode.
     */
    private String agentAuthority = ""; //代理人权限
    /**
     * Created on the first bindAdapter call and reused afterwards with a new level and new items.
     */
    private TeamSelectAdapter adapter;

    /**
     * Depending on agentAuthority, buildList fills it with the departments, with the first
     * department's groups, or with the salesmen of the first group. The department tab refills it
     * with departments.
     */
    private List<Object> mainList;            // 未过滤、无预选时显示的列表
    /**
     * buildList fills departmentItems, groupItems and staffItems only in its preselected and
     * search branches. After a plain load with no preselected salesman, all three stay empty.
     */
    private List<Object> departmentItems;     // 所有 department
    private List<Object> groupItems;          // 所有 department 下的 group
    private List<Object> staffItems;          // 所有 department 下的 staff
    /**
     * A reused instance filled in onSelect when a department row is opened. With authority "3" the
     * group tab shows it again, so it holds the groups of the last department opened.
     */
    private List<Object> groupListCache;      // 用户选择的 department 下的 group 列表
    /**
     * A reused instance refilled when a group row is opened. It is bound right after each refill.
     */
    private List<Object> staffListOfGroup;    // 用户选择的 group 下的 staff 列表

    /**
     * 当前显示的层级
     * 1：表示显示第一层（部门），2：表示显示第二层（组），3：表示显示员工（第三层）
     */
    private int currentLevel = 0;

    // 顶部搜索的关键字
    private String searchCriteria = "";

    /**
     * Code of the department or group chosen by toggling. The groupCode extra seeds it, and
     * buildList and onSelect use it to mark the matching row when a list is built. Picking a
     * salesman empties it.
     */
    private String selectedCode;
    /**
     * The name that belongs to selectedCode, returned as groupName. It is emptied together with
     * selectedCode when the row is deselected.
     */
    private String selectedName;
    /**
     * The salesman row tapped last at level 3. bindAdapter and onToggle set it back to null, and
     * the confirm button also checks its isSelected flag before returning it.
     */
    private SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean selectedSalesman;


    /**
     * 决定列表进入动画的方向，取值 0 或 1
     */
    private int scrollMode = 0;
    /**
     * Taken from the isTeamSelected extra. It relabels the tabs, is passed to the adapter
     * constructor, and lets the confirm button return a department or group code as well as a
     * salesman.
     */
    private boolean teamSelected = false;

    /**
     * Reads the extras and wires up the search box, the back area and the confirm button. When the
     * department list arrives as an extra, the first view is built at once with no request;
     * otherwise the list stays empty until a search is submitted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-bar flags are set before super.onCreate. The title text and colours are
        // applied after setContentView.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(true);
        setRightIconVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sales_staff);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("选择业务员");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        // Binding has to follow setContentView so that the @BindView fields and the @OnClick
        // handler find their views.
        ButterKnife.bind(this);

        // The right-hand text of the title bar serves as the confirm button.
        tvTitleRight.setText("确定");
        setTitleRightTextColor(getResources().getColor(R.color.fffd4f06));

        // The keyboard offers a search action, which the listener below handles. Any other action
        // returns false and keeps its default handling.
        etSearchStaff.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchStaff.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击软键盘的搜索按钮时会触发
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideSoftInput(SelectSalesStaffActivity.this, etSearchStaff);
                    searchCriteria = etSearchStaff.getText().toString().trim();
                    // Dropping the preselected salesman makes the next build show the plain or
                    // search layout instead of the salesman's group. scrollMode 0 makes the
                    // results slide in from the right. If the keyword trims to empty, the request
                    // is still sent and buildList takes its plain, non-search branch.
                    preselectedAgentCode = "";     // 清空预选中业务员
                    hasPreselectedAgent = false;
                    scrollMode = 0;
                    requestSalesStaff();
                    return true; // 返回 true 表示事件已处理
                }
                return false;
            }
        });

        // The left title area closes the screen without setting a result.
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Which extras confirm returns depends on teamSelected and currentLevel. When nothing
        // valid is chosen, the user gets the same "select a salesman" prompt.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data;
                // In team mode at level 3, a selected salesman returns agentCode, agentName and
                // belongGroupCode. At levels 1 and 2 the screen finishes with a result only when
                // selectedCode is non-empty, and that code and name go back as groupCode and
                // groupName.
                if (teamSelected) {
                    if (currentLevel == 3) {
                        // 第三层：业务员 -> 要求选中
                        if (selectedSalesman != null && selectedSalesman.isSelected()) {
                            data = new Intent();
                            data.putExtra("agentCode", selectedSalesman.getSalesmanCode());
                            data.putExtra("agentName", selectedSalesman.getSalesmanName());
                            data.putExtra("belongGroupCode", selectedSalesman.getBelongGroupCode());
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            ToastUtils.showShortToast("请选择业务员");
                        }
                    } else {
                        // 第一层、第二层：允许通过 groupCode 不为空判断
                        if (!TextUtils.isEmpty(selectedCode) || (selectedSalesman != null && selectedSalesman.isSelected())) {
                            if (!TextUtils.isEmpty(selectedCode)) {
                                data = new Intent();
                                data.putExtra("groupCode", selectedCode);
                                data.putExtra("groupName", selectedName);
                                setResult(RESULT_OK, data);
                                finish();
                            }
                        } else {
                            ToastUtils.showShortToast("请选择业务员");
                        }
                    }
                } else {
                    // Outside team mode only a salesman can be returned, so any level other than 3
                    // shows the prompt.
                    if (currentLevel == 3) {
                        // 第三层：业务员 -> 要求选中
                        if (selectedSalesman != null && selectedSalesman.isSelected()) {
                            data = new Intent();
                            data.putExtra("agentCode", selectedSalesman.getSalesmanCode());
                            data.putExtra("agentName", selectedSalesman.getSalesmanName());
                            data.putExtra("belongGroupCode", selectedSalesman.getBelongGroupCode());
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            ToastUtils.showShortToast("请选择业务员");
                        }
                    } else {
                        ToastUtils.showShortToast("请选择业务员");
                    }
                }
            }
        });

        // getStringExtra returns null for a missing key, so agentAuthority, preselectedAgentCode
        // and selectedCode may be null here. The later checks use TextUtils and constant-first
        // equals, and both accept null.
        if (getIntent() != null) {
            agentAuthority = getIntent().getStringExtra("agentAuthority");
        }
        if (getIntent() != null) {
            preselectedAgentCode = getIntent().getStringExtra("selectedAgentCode");
        }
        // Only a non-empty code sends buildList to the branches that open the preselected
        // salesman's own group.
        if (!TextUtils.isEmpty(preselectedAgentCode)) {
            hasPreselectedAgent = true;
        }
        // groupCode seeds selectedCode, so the matching department is flagged when the department
        // list is first built.
        if (getIntent() != null) {
            selectedCode = getIntent().getStringExtra("groupCode");
        }

        // The list area starts visible and the no-data view hidden until a response says
        // otherwise.
        llNoData.setVisibility(View.GONE);

        // A vertical list whose contents are always set through bindAdapter.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewStaff.setLayoutManager(lm);

        // These lists have to exist before buildList runs below, because it clears them before
        // anything else.
        mainList = new ArrayList<>();
        departmentItems = new ArrayList<>();
        groupItems = new ArrayList<>();
        staffItems = new ArrayList<>();

        searchCriteria = "";       // 清空之前过滤关键字，保证首次进入不是过滤模式
        scrollMode = 0;
        // Read before the department list is built, because the adapter constructor in the first
        // bindAdapter call receives teamSelected.
        boolean isTeamSelected = this.getIntent().getBooleanExtra("isTeamSelected", false);
        teamSelected = isTeamSelected;
        // When the extra is present, the screen is built from it with no network call. buildList
        // reads agentAuthority, searchCriteria and hasPreselectedAgent, and all of them are set
        // above, so this call must stay after them.
        if (getIntent() != null && getIntent().hasExtra("serviceDepartmentBeanList")) {
            departmentList = getIntent().getParcelableArrayListExtra("serviceDepartmentBeanList");
            buildList(departmentList);
        }
        // The tab wording is chosen by the stored user_branch_code. "1" and "4" each have their
        // own labels, and any other value keeps the text from the layout.
        String branchCode = PrefUtils.getString2(this, "user_branch_code", "");
        if (TextUtils.equals("1", branchCode)) {
            tvPart.setText("服务部");
            tvGroup.setText("服务组");
            tvStaff.setText("业务员");
        } else if (TextUtils.equals("4", branchCode)) {
            tvPart.setText("服务科");
            tvGroup.setText("服务区");
            tvStaff.setText("业务员");
        }

        // Team mode has its own labels, and because this block runs last they replace the
        // branch-based ones.
        if (getIntent() != null && teamSelected) {
            tvPart.setText("服务处");
            tvGroup.setText("服务科");
            tvStaff.setText("服务区");
        }
    }

    /**
     * Cancels any pending staff request, using the same tag that requestSalesStaff sends it with.
     */
    @Override
    protected void onDestroy() {
        HttpManager.getInstance().cancelRequest(ApiUrls.SALES_STAFF_LIST);
        super.onDestroy();
    }

    /**
     * Tab taps jump back to a level without sending a request. Each case acts only when its level
     * is not already shown. It sets scrollMode 1 so the list slides in from the left, and chooses
     * the list by searchCriteria, hasPreselectedAgent and agentAuthority.
     */
    @OnClick({R.id.rl_part, R.id.rl_group, R.id.rl_staff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_part:
                // 点击 “服务部” ，显示第一层数据（如果已经在第一层就不重复加载）
                if (currentLevel != 1) {
                    scrollMode = 1;
                    currentLevel = 1;
                    // 点服务部时清除“预选中业务员”
                    preselectedAgentCode = "";
                    // The same salesman object stays in staffItems, so its flag is cleared on the
                    // bean itself; otherwise it could show as selected when that list is bound
                    // again.
                    if (selectedSalesman != null) {
                        selectedSalesman.setSelected(false);
                    }
                    // In plain mode, mainList is rebuilt from departmentList on each tap. With a
                    // preselected salesman, departmentItems already holds every department from
                    // buildList.
                    if (TextUtils.isEmpty(searchCriteria)) {
                        // 非过滤模式：正常切换到第一层
                        if (!hasPreselectedAgent) {
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.GONE);
                            tvStaff.setVisibility(View.GONE);
                            tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                            vPartLine.setVisibility(View.VISIBLE);
                            vGroupLine.setVisibility(View.GONE);
                            vStaffLine.setVisibility(View.GONE);
                            mainList.clear();
                            if (departmentList != null) {
                                mainList.addAll(departmentList);
                            }
                            bindAdapter(1, mainList);
                        } else {
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.GONE);
                            tvStaff.setVisibility(View.GONE);
                            tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                            vPartLine.setVisibility(View.VISIBLE);
                            vGroupLine.setVisibility(View.GONE);
                            vStaffLine.setVisibility(View.GONE);
                            bindAdapter(1, departmentItems);
                        }
                    } else {
                        // 过滤模式
                        tvPart.setVisibility(View.VISIBLE);
                        // In search mode all three tabs stay visible so the user can move between
                        // the flattened department, group and salesman lists.
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);

                        tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.ff999999));

                        vPartLine.setVisibility(View.VISIBLE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.INVISIBLE);

                        bindAdapter(1, departmentItems);
                    }
                }
                break;
            case R.id.rl_group:
                // 点击 “服务组” ，显示第二层数据（如果已经在第二层就不重复加载）
                if (currentLevel != 2) {
                    scrollMode = 1;
                    currentLevel = 2;
                    // 点服务组时清除“预选中业务员”
                    preselectedAgentCode = "";
                    if (selectedSalesman != null) {
                        selectedSalesman.setSelected(false);
                    }

                    if (TextUtils.isEmpty(searchCriteria)) {
                        if (!hasPreselectedAgent) {
                            // Authority "3" shows groupListCache again, which holds the groups of
                            // the department last opened in onSelect.
                            if ("3".equals(agentAuthority)) {
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vPartLine.setVisibility(View.INVISIBLE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(2, groupListCache);
                            } else {
                                tvPart.setVisibility(View.GONE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vPartLine.setVisibility(View.GONE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(2, mainList);
                            }
                        } else {
                            // With a preselected salesman, groupItems holds the groups of that
                            // salesman's department as found by buildList. For authority "3", the
                            // groups of a department opened since then take precedence.
                            if ("3".equals(agentAuthority)) {
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vPartLine.setVisibility(View.INVISIBLE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                if (groupListCache == null) {
                                    bindAdapter(2, groupItems);
                                } else {
                                    bindAdapter(2, groupListCache);
                                }
                            } else {
                                tvPart.setVisibility(View.GONE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vPartLine.setVisibility(View.GONE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                bindAdapter(2, groupItems);
                            }
                        }
                    } else {
                        // Search mode always shows groupItems, which holds every group across all
                        // departments.
                        if ("3".equals(agentAuthority)) {
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.VISIBLE);
                            tvStaff.setVisibility(View.VISIBLE);

                            tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                            tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));

                            vPartLine.setVisibility(View.INVISIBLE);
                            vGroupLine.setVisibility(View.VISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        } else {
                            tvPart.setVisibility(View.GONE);
                            tvGroup.setVisibility(View.VISIBLE);
                            tvStaff.setVisibility(View.VISIBLE);

                            tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));

                            vPartLine.setVisibility(View.GONE);
                            vGroupLine.setVisibility(View.VISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        }
                        bindAdapter(2, groupItems);
                    }
                }
                break;
            case R.id.rl_staff:
                // 点击 “业务员” ，显示第三层数据（如果已经在第三层就不重复加载）
                if (currentLevel != 3) {
                    // The staff tab leaves preselectedAgentCode alone, so setSelectionMode still
                    // receives it. It always binds staffItems, which a plain load without a
                    // preselected salesman leaves empty.
                    scrollMode = 1;
                    currentLevel = 3;
                    // The tab layout follows agentAuthority: "3" shows all three tabs, "2" hides
                    // the department tab, and any other value shows only the salesman tab.
                    if ("3".equals(agentAuthority)) {
                        tvPart.setVisibility(View.VISIBLE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);

                        tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                        vPartLine.setVisibility(View.INVISIBLE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    } else if ("2".equals(agentAuthority)) {
                        tvPart.setVisibility(View.GONE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);

                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                        vPartLine.setVisibility(View.GONE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    } else {
                        tvPart.setVisibility(View.GONE);
                        tvGroup.setVisibility(View.GONE);
                        tvStaff.setVisibility(View.VISIBLE);

                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                        vPartLine.setVisibility(View.GONE);
                        vGroupLine.setVisibility(View.GONE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    }
                    bindAdapter(3, staffItems);
                }
                break;
        }
    }

    // 根据账号权限 tab 隐藏显示 和 纵线高亮（只控制 UI，不改数据）
    private void updateTabStyle(int level) {
        // level is the type of the row just opened in onSelect, not the level the view moves to.
        // Level 1 means a department was opened, so the group tab is highlighted. Level 2 means a
        // group was opened, so the salesman tab is highlighted. Any other value changes nothing.
        if (level == 1) {
            tvPart.setVisibility(View.VISIBLE);
            tvGroup.setVisibility(View.VISIBLE);
            tvStaff.setVisibility(View.GONE);
            tvPart.setTextColor(getResources().getColor(R.color.ff999999));
            tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
            vPartLine.setVisibility(View.INVISIBLE);
            vGroupLine.setVisibility(View.VISIBLE);
            vStaffLine.setVisibility(View.GONE);

        } else if (level == 2) {

            // When a group is opened, authority "3" keeps all three tabs shown and the other
            // authorities hide the department tab.
            if ("3".equals(agentAuthority)) {
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);

                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);

            } else {
                tvPart.setVisibility(View.GONE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);

                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                vPartLine.setVisibility(View.GONE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends SALES_STAFF_LIST with the stored user_agent_code and the current searchCriteria, then
     * rebuilds the lists from the reply. Cancelling the loading dialog cancels the request and
     * closes the whole activity, not just the dialog.
     */
    private void requestSalesStaff() {
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialogInterface) {
                HttpManager.getInstance().cancelRequest(ApiUrls.SALES_STAFF_LIST);
                dialogInterface.dismiss();
                finish();
            }
        });
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        urlParams.put("searchCriteria", searchCriteria);
        // The last argument tags the request, so onDestroy and the dialog's cancel handler can
        // cancel it by the same URL.
        HttpManager.getInstance().sendRequest(ApiUrls.SALES_STAFF_LIST, urlParams, null, new ResponseCallback<SalesStaffDatasResponseBean>() {
            // The dialog is dismissed in every outcome, and the toast is skipped once the activity
            // has been destroyed.
            @Override
            public void onFailure(String str) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(str, Toast.LENGTH_SHORT);
                }
            }

            // Status "01" carries the data. "02" and "03" show the server's message, or a fixed
            // fallback when it is empty. Any other code, or a missing body or status, leaves the
            // screen unchanged apart from dismissing the dialog.
            @Override
            public void onSuccess(SalesStaffDatasResponseBean responseBean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                if (responseBean != null && responseBean.getResponseBody() != null) {
                    SalesStaffDatasResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                    if (responseBody != null && responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // departmentList is cleared in place rather than replaced, so a list
                            // that came from the intent extra is reused as the container.
                            if (departmentList == null) {
                                departmentList = new ArrayList<>();
                            } else {
                                departmentList.clear();
                            }
                            if (responseBody.getData() != null && responseBody.getData().getTrandata() != null
                                    && responseBody.getData().getTrandata().getRequest() != null) {
                                SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean request = responseBody.getData().getTrandata().getRequest();
                                // manageDepartmentCode replaces agentAuthority before buildList
                                // runs, so each reply decides which levels and tabs are shown.
                                agentAuthority = request.getManageDepartmentCode();
                                if (request.getDepartmentinfo() != null && request.getDepartmentinfo().getServiceAreaList() != null) {
                                    SalesStaffDataBean.ServiceAreaListBean serviceAreaList = request.getDepartmentinfo().getServiceAreaList();
                                    // Only the first service area is read, and only when its
                                    // numberOfPeople is above zero. For example, a first area with
                                    // 0 people leads to the no-data view, and any later areas in
                                    // the reply are not looked at.
                                    if (serviceAreaList.getServiceAreaDTO() != null && serviceAreaList.getServiceAreaDTO().size() > 0
                                            && serviceAreaList.getServiceAreaDTO().get(0).getNumberOfPeople() > 0) {
                                        if (llNoData != null) {
                                            layoutStaff.setVisibility(View.VISIBLE);
                                            llNoData.setVisibility(View.GONE);
                                        }
                                        if (departmentList != null) {
                                            departmentList.addAll(serviceAreaList.getServiceAreaDTO().get(0).getServiceDepartmentList().getServiceDepartmentDTO());
                                        }
                                        // buildList is skipped once the activity is destroyed,
                                        // because it changes views and the adapter.
                                        if (!isDestroyed()) {
                                            buildList(departmentList);
                                        }
                                    } else {
                                        if (!isDestroyed()) {
                                            // buildList(null) still runs, so every list is emptied
                                            // and an empty list is bound before the no-data view
                                            // replaces the list area.
                                            buildList(null);
                                            if (llNoData != null) {
                                                llNoData.setVisibility(View.VISIBLE);
                                                layoutStaff.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    if (!isDestroyed()) {
                                        buildList(null);
                                        if (llNoData != null) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            layoutStaff.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // A reply with no trandata request only produces a toast. The
                                // lists on screen stay as they were, while departmentList has
                                // already been cleared above.
                                if (!isDestroyed()) {
                                    ToastUtils.showShortToast("获取代理人权限数据失败");
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (!isDestroyed()) {
                                if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.showWarnToast("代理人权限接口调用异常", Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (!isDestroyed()) {
                                if (!TextUtils.isEmpty(responseBody.getStatus().getStatusMessage())) {
                                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtils.showWarnToast("代理人权限接口调用异常", Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    }
                }
            }
        }, ApiUrls.SALES_STAFF_LIST);
    }

    /**
     * Empties the four shared lists, then refills them and sets currentLevel and the tab style
     * according to agentAuthority and the mode. Plain mode with no preselected salesman fills only
     * mainList. Preselected mode fills staffItems and groupItems from the salesman's group and
     * puts every department in departmentItems. Search mode flattens every group into groupItems
     * and every salesman into staffItems. A null or empty argument leaves the lists empty but
     * still binds one.
     */
    private void buildList(ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> serviceDepartmentList) {
        // 1. 把旧列表完全清空（防止残留）
        mainList.clear();
        departmentItems.clear();
        groupItems.clear();
        staffItems.clear();

        if ("3".equals(agentAuthority)) {
            if (TextUtils.isEmpty(searchCriteria)) {
                // ================= 非过滤模式 =================
                if (!hasPreselectedAgent) {
                    // ---- 无预选业务员：显示第一层 ----
                    currentLevel = 1;
                    tvPart.setVisibility(View.VISIBLE);
                    tvGroup.setVisibility(View.GONE);
                    tvStaff.setVisibility(View.GONE);

                    tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));

                    vPartLine.setVisibility(View.VISIBLE);
                    vGroupLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.GONE);

                    // A department whose code equals selectedCode is flagged. For example,
                    // selectedCode "D2" with departments D1 and D2 marks only D2. Flags set
                    // earlier are not cleared here.
                    if (serviceDepartmentList != null && serviceDepartmentList.size() > 0) {
                        if (!TextUtils.isEmpty(selectedCode)) {
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean department : serviceDepartmentList) {
                                if (TextUtils.equals(selectedCode, department.getDepartmentCode())) {
                                    department.setSelected(true);
                                }
                            }
                        }
                        mainList.addAll(serviceDepartmentList);
                    }
                    bindAdapter(currentLevel, mainList);
                } else {
                    // ---- 有预选业务员：直接定位到其所在组 ----
                    currentLevel = 3;
                    tvPart.setVisibility(View.VISIBLE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.VISIBLE);

                    tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                    tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                    vPartLine.setVisibility(View.INVISIBLE);
                    vGroupLine.setVisibility(View.INVISIBLE);
                    vStaffLine.setVisibility(View.VISIBLE);

                    if (serviceDepartmentList != null && serviceDepartmentList.size() > 0) {
                        // The eFor label lets a match leave all three loops at once, so only the
                        // first salesman whose code equals preselectedAgentCode counts. Without a
                        // match, staffItems and groupItems stay empty, while departmentItems still
                        // gets every department.
                        eFor:
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment : serviceDepartmentList) {
                            if (serviceDepartment != null && serviceDepartment.getServiceGroupList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup : serviceDepartment.getServiceGroupList().getServiceGroupDTO()) {
                                    if (serviceGroup != null && serviceGroup.getSalesmanIInfo() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesman : serviceGroup.getSalesmanIInfo().getSalesmanIDTO()) {
                                            if (salesman != null && salesman.getSalesmanCode().equals(preselectedAgentCode)) {
                                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> list = serviceGroup.getSalesmanIInfo().getSalesmanIDTO();
                                                String belongGroupCode = serviceGroup.getGroupAgentCode();
                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : list) {
                                                    // Every salesman in the found group is stamped with
                                                    // that group's groupAgentCode, which the confirm
                                                    // button returns as belongGroupCode.
                                                    salesmanIDTO.setBelongGroupCode(belongGroupCode);
                                                }
                                                staffItems.addAll(list);
                                                groupItems.addAll(serviceDepartment.getServiceGroupList().getServiceGroupDTO());
                                                break eFor;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        departmentItems.addAll(serviceDepartmentList);
                    }
                    // The preselected case opens straight at level 3 on the salesman's own group.
                    bindAdapter(currentLevel, staffItems);
                }
            } else {
                // ================= 过滤模式 =================
                currentLevel = 3;
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);

                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);

                // Search mode puts the groups of every department into groupItems. It puts all
                // their salesmen, each stamped with its group's code, into staffItems in
                // department and then group order. For example, two groups with 3 and 2 salesmen
                // give five salesman rows.
                if (serviceDepartmentList != null && serviceDepartmentList.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment : serviceDepartmentList) {
                        if (serviceDepartment != null && serviceDepartment.getServiceGroupList() != null) {
                            groupItems.addAll(serviceDepartment.getServiceGroupList().getServiceGroupDTO());
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup : serviceDepartment.getServiceGroupList().getServiceGroupDTO()) {
                                if (serviceGroup != null && serviceGroup.getSalesmanIInfo() != null) {
                                    List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> list = serviceGroup.getSalesmanIInfo().getSalesmanIDTO();
                                    String groupAgentCode = serviceGroup.getGroupAgentCode();
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : list) {
                                        salesmanIDTO.setBelongGroupCode(groupAgentCode);
                                    }
                                    staffItems.addAll(list);
                                }
                            }
                        }
                    }
                    departmentItems.addAll(serviceDepartmentList);
                }
                bindAdapter(currentLevel, staffItems);
            }
        } else if ("2".equals(agentAuthority)) {
            // --- 显示组-业务员两级 ---
            if (TextUtils.isEmpty(searchCriteria)) {
                // ================= 非过滤模式 =================
                if (!hasPreselectedAgent) {
                    currentLevel = 2;
                    // ---- 无预选业务员：显示组 ----
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.GONE);

                    tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));

                    vPartLine.setVisibility(View.GONE);
                    vGroupLine.setVisibility(View.VISIBLE);
                    vStaffLine.setVisibility(View.GONE);

                    // Authority "2" without a preselected salesman lists only the first
                    // department's groups.
                    if (serviceDepartmentList != null && serviceDepartmentList.size() > 0 && serviceDepartmentList.get(0).getServiceGroupList() != null) {
                        mainList.addAll(serviceDepartmentList.get(0).getServiceGroupList().getServiceGroupDTO());
                    }
                    bindAdapter(currentLevel, mainList);
                } else {
                    // ---- 有预选业务员：直接定位到其所在组 ----
                    currentLevel = 3;
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.VISIBLE);

                    tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                    vGroupLine.setVisibility(View.INVISIBLE);
                    vPartLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.VISIBLE);
                    if (serviceDepartmentList != null && serviceDepartmentList.size() > 0) {
                        // The same lookup as for authority "3". departmentItems is filled here
                        // too, although this authority hides the department tab.
                        eFor:
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment : serviceDepartmentList) {
                            if (serviceDepartment != null && serviceDepartment.getServiceGroupList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup : serviceDepartment.getServiceGroupList().getServiceGroupDTO()) {
                                    if (serviceGroup != null && serviceGroup.getSalesmanIInfo() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesman : serviceGroup.getSalesmanIInfo().getSalesmanIDTO()) {
                                            if (salesman != null && salesman.getSalesmanCode().equals(preselectedAgentCode)) {
                                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> list = serviceGroup.getSalesmanIInfo().getSalesmanIDTO();
                                                String belongGroupCode = serviceGroup.getGroupAgentCode();
                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : list) {
                                                    salesmanIDTO.setBelongGroupCode(belongGroupCode);
                                                }
                                                staffItems.addAll(list);
                                                groupItems.addAll(serviceDepartment.getServiceGroupList().getServiceGroupDTO());
                                                break eFor;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        departmentItems.addAll(serviceDepartmentList);
                    }
                    bindAdapter(currentLevel, staffItems);
                }
            } else {
                currentLevel = 3;
                // ---- 过滤模式 ----
                tvPart.setVisibility(View.GONE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);

                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                vGroupLine.setVisibility(View.INVISIBLE);
                vPartLine.setVisibility(View.GONE);
                vStaffLine.setVisibility(View.VISIBLE);
                // The same flattening as in the search branch for authority "3", shown under the
                // group and salesman tabs.
                if (serviceDepartmentList != null && serviceDepartmentList.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment : serviceDepartmentList) {
                        if (serviceDepartment != null && serviceDepartment.getServiceGroupList() != null) {
                            groupItems.addAll(serviceDepartment.getServiceGroupList().getServiceGroupDTO());
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup : serviceDepartment.getServiceGroupList().getServiceGroupDTO()) {
                                if (serviceGroup != null && serviceGroup.getSalesmanIInfo() != null) {
                                    List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> list = serviceGroup.getSalesmanIInfo().getSalesmanIDTO();
                                    String groupAgentCode = serviceGroup.getGroupAgentCode();
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : list) {
                                        salesmanIDTO.setBelongGroupCode(groupAgentCode);
                                    }
                                    staffItems.addAll(list);
                                }
                            }
                        }
                    }
                    departmentItems.addAll(serviceDepartmentList);
                }
                bindAdapter(currentLevel, staffItems);
            }
        } else {
            // 其他权限：只显示业务员
            if (TextUtils.isEmpty(searchCriteria)) {
                if (!hasPreselectedAgent) {
                    currentLevel = 3;
                    // ---- 无预选业务员：显示第一个组的业务员 ----
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.GONE);
                    tvStaff.setVisibility(View.VISIBLE);

                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                    vStaffLine.setVisibility(View.VISIBLE);
                    vPartLine.setVisibility(View.GONE);
                    vGroupLine.setVisibility(View.GONE);
                    // Only the salesmen of the first department's first group are listed, each
                    // stamped with that group's code. If any link in this chain of checks fails,
                    // mainList stays empty.
                    if (serviceDepartmentList != null && serviceDepartmentList.size() > 0 && serviceDepartmentList.get(0).getServiceGroupList() != null
                            && serviceDepartmentList.get(0).getServiceGroupList().getServiceGroupDTO() != null
                            && serviceDepartmentList.get(0).getServiceGroupList().getServiceGroupDTO().size() > 0
                            && serviceDepartmentList.get(0).getServiceGroupList().getServiceGroupDTO().get(0).getSalesmanIInfo() != null) {
                        List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> list = serviceDepartmentList.get(0).getServiceGroupList().getServiceGroupDTO().get(0).getSalesmanIInfo().getSalesmanIDTO();
                        String belongToGroupCode = serviceDepartmentList.get(0).getServiceGroupList().getServiceGroupDTO().get(0).getGroupAgentCode();
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : list) {
                            salesmanIDTO.setBelongGroupCode(belongToGroupCode);
                        }
                        mainList.addAll(list);
                    }
                    bindAdapter(currentLevel, mainList);
                } else {
                    currentLevel = 3;
                    // ---- 有预选业务员：直接定位到其所在组 ----
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.GONE);
                    tvStaff.setVisibility(View.VISIBLE);

                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                    vStaffLine.setVisibility(View.VISIBLE);
                    vPartLine.setVisibility(View.GONE);
                    vGroupLine.setVisibility(View.GONE);
                    if (serviceDepartmentList != null && serviceDepartmentList.size() > 0) {
                        // The same preselected lookup as above, but this authority shows only the
                        // salesman list.
                        eFor:
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment : serviceDepartmentList) {
                            if (serviceDepartment != null && serviceDepartment.getServiceGroupList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup : serviceDepartment.getServiceGroupList().getServiceGroupDTO()) {
                                    if (serviceGroup != null && serviceGroup.getSalesmanIInfo() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesman : serviceGroup.getSalesmanIInfo().getSalesmanIDTO()) {
                                            if (salesman != null && salesman.getSalesmanCode().equals(preselectedAgentCode)) {
                                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> list = serviceGroup.getSalesmanIInfo().getSalesmanIDTO();
                                                String belongGroupCode = serviceGroup.getGroupAgentCode();
                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : list) {
                                                    salesmanIDTO.setBelongGroupCode(belongGroupCode);
                                                }
                                                staffItems.addAll(list);
                                                groupItems.addAll(serviceDepartment.getServiceGroupList().getServiceGroupDTO());
                                                break eFor;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        departmentItems.addAll(serviceDepartmentList);
                    }
                    bindAdapter(currentLevel, staffItems);
                }
            } else {
                currentLevel = 3;
                // ---- 过滤模式 ----
                tvPart.setVisibility(View.GONE);
                tvGroup.setVisibility(View.GONE);
                tvStaff.setVisibility(View.VISIBLE);

                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                vStaffLine.setVisibility(View.VISIBLE);
                vPartLine.setVisibility(View.GONE);
                vGroupLine.setVisibility(View.GONE);
                // The flattening used by the other search branches, shown under the salesman tab
                // alone.
                if (serviceDepartmentList != null && serviceDepartmentList.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment : serviceDepartmentList) {
                        if (serviceDepartment != null && serviceDepartment.getServiceGroupList() != null) {
                            groupItems.addAll(serviceDepartment.getServiceGroupList().getServiceGroupDTO());
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup : serviceDepartment.getServiceGroupList().getServiceGroupDTO()) {
                                if (serviceGroup != null && serviceGroup.getSalesmanIInfo() != null) {
                                    List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> list = serviceGroup.getSalesmanIInfo().getSalesmanIDTO();
                                    String groupAgentCode = serviceGroup.getGroupAgentCode();
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : list) {
                                        salesmanIDTO.setBelongGroupCode(groupAgentCode);
                                    }
                                    staffItems.addAll(list);
                                }
                            }
                        }
                    }
                    departmentItems.addAll(serviceDepartmentList);
                }
                bindAdapter(currentLevel, staffItems);
            }
        }
    }

    /**
     * Shows data at the given level, and every list change in the activity passes through here. It
     * drops selectedSalesman, reuses the adapter after the first call, installs a new selection
     * listener on every call, and plays the entry animation chosen by scrollMode.
     */
    private void bindAdapter(int level, List<Object> data) {
        // 切换列表时清空已选业务员
        selectedSalesman = null;
        // The constructor receives teamSelected. Later calls pass the level and
        // preselectedAgentCode through setSelectionMode before the new items are set.
        if (adapter == null) {
            adapter = new TeamSelectAdapter(this, data, level, teamSelected);
            recyclerViewStaff.setAdapter(adapter);
        } else {
            adapter.setSelectionMode(level, preselectedAgentCode);
            adapter.setItems(data);
        }

        // onToggle changes which department or group is chosen. onSelect opens a department or
        // group row one level down, or picks a salesman.
        adapter.setSelectionListener(new TeamSelectAdapter.SelectionListener() {
            @Override
            public void onToggle(int type, Object item) {
                // selectedCode follows the row's isSelected flag as read after the toggle. For
                // example, a group with code G7 toggled on sets G7 and its name; toggled off, both
                // are emptied.
                if (type == 1) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean department =
                            (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) item;
                    selectedCode = department.isSelected() ? department.getDepartmentCode() : "";
                    selectedName = department.isSelected() ? department.getDepartmentName() : "";
                } else if (type == 2) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean group =
                            (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) item;
                    selectedCode = group.isSelected() ? group.getGroupAgentCode() : "";
                    selectedName = group.isSelected() ? group.getGroupAgentName() : "";
                }
                // 清空已选业务员
                selectedSalesman = null;
            }

            @Override
            public void onSelect(int type, Object item) {
                // Drilling down makes the next list slide in from the right.
                scrollMode = 0;
                if (type == 1) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment =
                            (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) item;
                    // Rows with zero people do not open and nothing changes. updateTabStyle
                    // receives the row type, not the new level.
                    if (serviceDepartment.getNumberOfPeople() > 0) {
                        // 点击“服务部名+人数”，显示二级列表
                        updateTabStyle(type);
                        currentLevel = 2;
                        // groupListCache is cleared in place, so the group tab, which binds this
                        // same instance, sees the newest department.
                        if (groupListCache == null) {
                            groupListCache = new ArrayList<>();
                        } else {
                            groupListCache.clear();
                        }
                        if (serviceDepartment.getServiceGroupList() != null) {
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup : serviceDepartment.getServiceGroupList().getServiceGroupDTO()) {
                                // A group whose code equals selectedCode is flagged so that an
                                // earlier choice shows as selected. Other flags are left as they
                                // were.
                                if (TextUtils.equals(selectedCode, serviceGroup.getGroupAgentCode())) {
                                    serviceGroup.setSelected(true);
                                }
                            }
                            groupListCache.addAll(serviceDepartment.getServiceGroupList().getServiceGroupDTO());
                        }
                        bindAdapter(2, groupListCache);
                    }
                } else if (type == 2) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup =
                            (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) item;
                    if (serviceGroup.getNumberOfPeople() > 0) {
                        // 点击“服务组名+人数”，显示三级列表
                        updateTabStyle(type);
                        currentLevel = 3;
                        if (staffListOfGroup == null) {
                            staffListOfGroup = new ArrayList<>();
                        } else {
                            staffListOfGroup.clear();
                        }
                        // Each salesman is stamped with the group's groupAgentCode before binding,
                        // so that belongGroupCode is available for the result.
                        if (serviceGroup.getSalesmanIInfo() != null) {
                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOList = serviceGroup.getSalesmanIInfo().getSalesmanIDTO();
                            String groupAgentCode = serviceGroup.getGroupAgentCode();
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : salesmanIDTOList) {
                                salesmanIDTO.setBelongGroupCode(groupAgentCode);
                            }
                            staffListOfGroup.addAll(salesmanIDTOList);
                        }
                        bindAdapter(3, staffListOfGroup);
                    }
                } else {
                    // 第三层 “业务员” 单选
                    LogUtils.log("isSelected");
                    // Choosing a salesman empties selectedCode, so an earlier department or group
                    // pick no longer counts. selectedSalesman becomes what confirm returns at
                    // level 3.
                    selectedCode = "";
                    selectedSalesman = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean) item;
                }
            }
        });

        // 列表进入动画
        if (scrollMode == 0) {
            // scrollMode 0, set on first load, on search and on drill-down, slides the list in
            // from the right. scrollMode 1, set by tab taps, slides it in from the left.
            AnimationHelper.slideInFromRight(this, recyclerViewStaff);
        } else {
            AnimationHelper.slideInFromLeft(this, recyclerViewStaff);
        }
    }
}

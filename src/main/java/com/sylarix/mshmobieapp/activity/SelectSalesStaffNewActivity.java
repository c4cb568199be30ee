/*
 * Lets the user pick a salesman, or in team mode an area, department or group, from a four-level
 * tree (area, department, group, salesman), and hands the choice back to the calling screen
 * through setResult. The tree comes either from the launching Intent or, after a keyboard search,
 * from an HTTP request. loadLevel flattens the tree into per-level lists and picks the starting
 * level from agentAuthority, searchCriteria and hasPresetAgent. bindAdapter feeds one list at a
 * time to a single TeamSelectAdapter, whose callbacks either open the next level or record a
 * selection. The tab row handled by onViewClicked jumps back up using lists that earlier steps
 * kept. All of these share currentLevel and the item lists, so every block that restyles the tabs
 * must match the level whose list it binds.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class SelectSalesStaffNewActivity extends BaseActivity {

    /**
     * Container for the tab row and the list. requestSalesStaff shows it and hides llNoData when
     * some area has people, and does the reverse when none has.
     */
    @BindView(R.id.layout_staff)
    LinearLayout layoutStaff;
    /**
     * Search box. Pressing the keyboard search action copies its trimmed text into searchCriteria
     * and reloads the tree from the server.
     */
    @BindView(R.id.et_search_staff)
    EditText etSearchStaff;
    /**
     * Tab headers, one per level from 0 (area) to 3 (salesman). The current tab is given the
     * fffc4f05 colour and the others the ff999999 colour. Tabs above the user's top level, as set
     * by agentAuthority, are GONE.
     */
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_staff)
    TextView tvStaff;
    /**
     * Underlines under the four tabs. VISIBLE marks the current level, INVISIBLE keeps the space
     * of a tab that is shown but not current, and GONE goes with a hidden tab.
     */
    @BindView(R.id.v_area_line)
    View vAreaLine;
    @BindView(R.id.v_part_line)
    View vPartLine;
    @BindView(R.id.v_group_line)
    View vGroupLine;
    @BindView(R.id.v_staff_line)
    View vStaffLine;
    /**
     * The single list that shows whichever level is current. bindAdapter swaps its items and plays
     * a slide-in animation.
     */
    @BindView(R.id.recyclerView_staff)
    RecyclerView recyclerViewStaff;

    /**
     * Shared working list whose content depends on the branch loadLevel took. It holds all areas,
     * the first area's departments, the first department's groups, the first group's salesmen, or
     * all areas again in the preset and search cases. rl_area, rl_part and rl_group bind it in
     * some modes, so what loadLevel leaves here decides what those tabs show.
     */
    private List<Object> currentItems;//当前层级数据
    /**
     * Filled only by the search branch for authority "4". rl_area binds it while a search is
     * active.
     */
    private List<Object> allAreaItems; // 第一层级 Service_Area_list 数据
    /**
     * Departments listed under the part tab. onSelect type 0 fills it with the departments of the
     * tapped area. The "4" preset scan fills it with the departments next to the preset agent's
     * department. Search mode fills it with every department: for "4" only those with people, for
     * "3" all of them.
     */
    private List<Object> departmentItems; // 第二层级 Service_Department_list 数据
    /**
     * Not created in onCreate. Only onSelect type 1 creates and fills it, with the groups of the
     * tapped department, so it stays null until a department has been opened.
     */
    private List<Object> groupItems; // 第三层级 Service_Group_list 数据
    /**
     * Created and filled only by onSelect type 2, with the salesmen of the tapped group. Each of
     * them is tagged with that group's code.
     */
    private List<Object> salesmanItems; // 第四层级 Salesman_Info_list 数据
    /**
     * Flat group list. The preset scans fill it with the groups next to the preset agent's group.
     * Search mode fills it with every group; for authority "4" only groups with people are kept.
     */
    private List<Object> allGroupItems;//全部的服务组
    /**
     * Flat salesman list. It is filled only by the preset and search branches of loadLevel, yet
     * rl_staff always binds it, whatever the mode.
     */
    private List<Object> allSalesmanItems;//全部的业务员
    /**
     * Besides choosing the tab styling, it gates the confirm button: only level 3 can return a
     * salesman. onViewClicked ignores a tap on the tab that matches this value.
     */
    private int currentLevel;//0是第一层级 1是第二层级 2 是第三层级 3是第四层级
    /**
     * Empty means browse mode. Any non-empty trimmed text makes loadLevel open level 3 with every
     * salesman returned. It is also sent to the server as a request parameter.
     */
    private String searchCriteria = "";
    /**
     * Code of a salesman the caller wants pre-selected, read from the Intent. It is passed to the
     * adapter on every bind. It is cleared by a search and by the area, part and group tabs.
     */
    public String selectedAgentCode="";
    /**
     * Set in onCreate when the Intent carries a non-empty selectedAgentCode. It makes loadLevel
     * open on the group that contains that agent. Only the search action sets it back to false.
     */
    private boolean hasPresetAgent = false;//是否带入了已选中的代理人
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Created on the first bindAdapter call and reused afterwards. Later calls only change its
     * level, choice flag and items.
     */
    private TeamSelectAdapter staffAdapter; // 用于展示各个层级列表的适配器
    /**
     * Decides the top level of the tree: "4" starts at areas, "3" at departments, "2" at groups,
     * and any other value, null included, at salesmen only. It starts as the Intent value and is
     * overwritten by each successful server response.
     */
    private String agentAuthority="";
    /**
     * Passed through unchanged to the adapter, both when it is created and on every later bind.
     */
    private String isShowChoice="";
    /**
     * Sent as the "wageno" parameter, and only when it is non-empty.
     */
    private String wageNo="";

    /**
     * Read at the end of bindAdapter to choose the slide direction. Opening a node, searching,
     * onCreate and the area tab set 0; the part, group and staff tabs set 1.
     */
    private int scrollMode = 0; // 0: 从右侧进入，1: 从左侧进入
    /**团队查询*/
    private boolean isTeamSelected=false;
    /**第二团队查询*/
    private boolean isSecondTeamSelected=false;

    /**
     * 更新标题样式
     */
    private void updateTabStyles(int type) {
        // type is the level of the node just tapped, so the tabs are drawn for level type + 1. For
        // example, tapping a department (type 1) with agentAuthority "4" shows the area, part and
        // group tabs, with only the group underline visible. Tabs above the new level stay shown
        // with INVISIBLE underlines, deeper tabs are GONE, and agentAuthority hides the levels
        // above the user's top level. The method only restyles: the caller still sets currentLevel
        // and binds the list.
        if(type == 0){
            tvArea.setVisibility(View.VISIBLE);
            tvPart.setVisibility(View.VISIBLE);
            tvGroup.setVisibility(View.GONE);
            tvStaff.setVisibility(View.GONE);

            tvArea.setTextColor(getResources().getColor(R.color.ff999999));
            tvPart.setTextColor(getResources().getColor(R.color.ff999999));

            vAreaLine.setVisibility(View.INVISIBLE);
            vPartLine.setVisibility(View.VISIBLE);
            vGroupLine.setVisibility(View.GONE);
            vStaffLine.setVisibility(View.GONE);


        }else if(type == 1){
            // Only authority "4" starts at the area level, so only then does the area tab stay
            // visible once the user reaches groups.
            if ("4".equals(agentAuthority)) {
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
            }else{
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.GONE);

                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));

                vAreaLine.setVisibility(View.GONE);
                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.VISIBLE);
                vStaffLine.setVisibility(View.GONE);
            }

        }else if(type == 2){
            // Three layouts for the salesman level: "4" keeps all four tabs, "3" starts at the
            // part tab, and every other authority shows only the group and staff tabs.
            if ("4".equals(agentAuthority)) {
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
            }else if ("3".equals(agentAuthority)) {
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.VISIBLE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);

                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                vAreaLine.setVisibility(View.GONE);
                vPartLine.setVisibility(View.INVISIBLE);
                vGroupLine.setVisibility(View.INVISIBLE);
                vStaffLine.setVisibility(View.VISIBLE);
            }else{
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.GONE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);

                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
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
     * 请求销售人员树形结构的数据
     */
    private void requestSalesStaff() {
        //显示加载对话框
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            // Cancelling the loading dialog cancels the pending request for salesStaffUrl and then
            // closes the whole screen, not just the dialog.
            @Override
            public void onCancel(DialogInterface dialog) {
                //通过url取消网络请求
                HttpManager.getInstance().cancelRequest(ApiUrls.salesStaffUrl);
                dialog.dismiss();
                finish();
            }
        });
        //请求参数
        Map<String, Object> params = new HashMap<>();
        // agentCode comes from the preference "user_agent_code" and defaults to an empty string.
        // searchCriteria is sent even when empty, in which case the full tree is requested.
        params.put("agentCode", PrefUtils.getString2(this, "user_agent_code", ""));
        params.put("searchCriteria", searchCriteria);
        // When wageNo is null or empty the "wageno" key is left out entirely, rather than sent
        // with an empty value.
        if (!TextUtils.isEmpty(wageNo)) {
            params.put("wageno", wageNo);
        }
        String url = ApiUrls.salesStaffUrl;
        // Both callbacks dismiss the loading dialog first. Toasts and list updates are guarded by
        // isDestroyed because the response may arrive after the activity has been torn down.
        HttpManager.getInstance().request(url, params, null,
                new ResponseCallback<SalesStaffDatasResponseBean>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.logInfo("onFailure");
                        dismissLoadingDialog();
                        if (!isDestroyed()) {
                            ToastUtils.showWarnToast(errorMsg, 0);
                        }
                    }

                    @Override
                    public void onSuccess(SalesStaffDatasResponseBean salesStaffDatasResponseBean) {
                        LogUtils.logInfo("onSuccess");
                        dismissLoadingDialog();
                        // Status "01" carries the tree. "02" and "03" show the server's message,
                        // or a fixed fallback when it is empty. Any other status, or a missing
                        // status, does nothing beyond closing the dialog.
                        if (salesStaffDatasResponseBean != null && salesStaffDatasResponseBean.getResponseBody() != null) {
                            SalesStaffDatasResponseBean.ResponseBodyBean body = salesStaffDatasResponseBean.getResponseBody();
                            if (body != null && body.getStatus() != null) {
                                String statusCode = body.getStatus().getStatusCode();
                                if ("01".equals(statusCode)) {
                                    // serviceAreas is reused across searches and emptied first, so
                                    // a new response replaces the previous tree instead of adding
                                    // to it.
                                    if (serviceAreas == null) {
                                        serviceAreas = new ArrayList<>();
                                    } else {
                                        serviceAreas.clear();
                                    }
                                    if (body.getData() != null && body.getData().getTrandata() != null && body.getData().getTrandata().getRequest() != null) {

                                        SalesStaffDatasResponseBean.ResponseBodyBean.DataBean.Trandata.RequestBean requestBean = body.getData()
                                                .getTrandata().getRequest();
                                        //通过请求的结果获取职级信息并赋值
                                        agentAuthority = requestBean.getManageDepartmentCode();
                                        // The authority is the manage-department code plus one.
                                        // For example, code "3" gives 3 + 1 = 4, so agentAuthority
                                        // becomes "4" and the user starts at the area tab; code
                                        // "1" gives "2" and starts at groups. The code must be a
                                        // decimal integer string, otherwise Integer.valueOf throws
                                        // NumberFormatException. Whatever value came from the
                                        // Intent is replaced here.
                                        agentAuthority = (Integer.valueOf(requestBean.getManageDepartmentCode()) + 1) + "";

                                        // 第一层级 Service_Area_list数据

                                        if (requestBean.getDepartmentinfo() != null && requestBean.getDepartmentinfo().getServiceAreaList() != null) {

                                            // Only the top-level area counts go into the
                                            // empty-or-not decision; deeper levels are not
                                            // inspected at this point.
                                            SalesStaffDataBean.ServiceAreaListBean serviceAreaListBean = requestBean.getDepartmentinfo()
                                                    .getServiceAreaList();
                                            // The list is shown when any area has people; otherwise
                                            // the empty view is shown.
                                            if (serviceAreaListBean.getServiceAreaDTO() != null &&
                                                    hasPeople(serviceAreaListBean.getServiceAreaDTO())) {
                                                if (llNoData != null) {
                                                    layoutStaff.setVisibility(View.VISIBLE);
                                                    llNoData.setVisibility(View.GONE);
                                                }
                                                if (serviceAreas != null) {
                                                    serviceAreas.addAll(serviceAreaListBean.getServiceAreaDTO());
                                                }
                                                if (!isDestroyed()) {
                                                    // loadLevel receives the activity's own
                                                    // serviceAreas, so the flat lists it builds hold
                                                    // references to the same node objects. Flags set
                                                    // later, such as selected or belongGroupCode, show
                                                    // up through serviceAreas as well.
                                                    loadLevel(serviceAreas);
                                                }
                                            } else {
                                                if (!isDestroyed()) {
                                                    // loadLevel(null) still runs so every flat list is
                                                    // cleared and an empty list is bound with a reset
                                                    // tab row. Only then does the empty view replace the
                                                    // list.
                                                    loadLevel(null);
                                                    if (llNoData != null) {
                                                        llNoData.setVisibility(View.VISIBLE);
                                                        layoutStaff.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (!isDestroyed()) {
                                                // Same empty handling when the response has no
                                                // department info or no area list.
                                                loadLevel(null);
                                                if (llNoData != null) {
                                                    llNoData.setVisibility(View.VISIBLE);
                                                    layoutStaff.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!isDestroyed()) {
                                            // Reached when status is "01" but data, trandata or
                                            // request is missing. The previous tree has already
                                            // been cleared from serviceAreas at this point.
                                            ToastUtils.showShortToast("获取代理人权限数据失败");
                                        }
                                    }
                                } else if ("02".equals(statusCode)) {
                                    if (!isDestroyed()) {
                                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                        } else {
                                            ToastUtils.showWarnToast("代理人权限接口调用异常", 0);
                                        }
                                    }
                                } else if ("03".equals(statusCode)) {
                                    if (!isDestroyed()) {
                                        if (!TextUtils.isEmpty(body.getStatus().getStatusMessage())) {
                                            ToastUtils.showWarnToast(body.getStatus().getStatusMessage(), 0);
                                        } else {
                                            ToastUtils.showWarnToast("代理人权限接口调用异常", 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, url);
    }


    /**
     * Scans the areas in order and returns true at the first non-null area whose numberOfPeople is
     * above 0. Null entries are skipped and an empty list gives false. For example, counts 0,
     * null, 3 return true on the third entry, while 0, 0 return false. The caller must pass a
     * non-null list.
     */
    private static boolean hasPeople(List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> areas) {
        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean area : areas) {
            if (area != null && area.getNumberOfPeople() > 0) {
                return true;
            }
        }
        return false;
    }

    //加载层级
    private void loadLevel(ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> serviceAreaBeans) {
        // 清空数据集合

        allAreaItems.clear();
        // Rebuilds the flat lists from the area tree and binds the starting level. The choice is a
        // grid. agentAuthority "4", "3", "2" or anything else picks the top level. Within each,
        // empty searchCriteria without a preset agent shows that top level from the first branch
        // of the tree; a preset agent opens level 3 on the agent's group; a search opens level 3
        // with every salesman. A null argument is allowed, since every branch checks it before
        // iterating. groupItems and salesmanItems are not cleared here.
        currentItems.clear();
        departmentItems.clear();
        allGroupItems.clear();
        allSalesmanItems.clear();

        // Authority "4", browse mode: every area is listed at level 0 with only the area tab
        // shown.
        if ("4".equals(agentAuthority)) {
            if (TextUtils.isEmpty(searchCriteria)) {
                if (!hasPresetAgent) {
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
                    // 第一层级顶层数据
                    if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                        currentItems.addAll(serviceAreaBeans);
                    }
                    bindAdapter(currentLevel, currentItems);
                } else {
                    // Authority "4" with a preset agent: the screen opens directly at level 3 with
                    // all four tabs, on the group that contains selectedAgentCode.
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
                    // 查找已选中代理人所在的组
                    if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                        // The label lets a match at salesman depth leave all four nested loops at
                        // once. Only the first group that contains selectedAgentCode is used. If
                        // no salesman matches, the flat lists stay empty and level 3 shows an
                        // empty list.
                        loop:
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean data : serviceAreaBeans) {
                            // selectedCode here still holds the Intent's "groupCode". Any area,
                            // department or group whose code equals it is marked selected. The
                            // scan stops at the matching salesman, so nodes visited after that
                            // point are never marked.
                            if (TextUtils.equals(selectedCode, data.getAreaCode())) {
                                data.setSelected(true);
                            }
                            if (data != null && data.getServiceDepartmentList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean data1 : data.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                    if (TextUtils.equals(selectedCode, data1.getDepartmentCode())) {
                                        data1.setSelected(true);
                                    }
                                    if (data1 != null && data1.getServiceGroupList() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean data2 : data1.getServiceGroupList().getServiceGroupDTO()) {
                                            if (TextUtils.equals(selectedCode, data2.getGroupAgentCode())) {
                                                data2.setSelected(true);
                                            }
                                            if (data2 != null && data2.getSalesmanIInfo() != null) {
                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : data2.getSalesmanIInfo().getSalesmanIDTO()) {
                                                    // On a match, every salesman of that group gets the
                                                    // group code as belongGroupCode, which the confirm
                                                    // button returns. The group's salesmen, its
                                                    // neighbouring groups and its neighbouring
                                                    // departments become the lists that the staff, group
                                                    // and part tabs show.
                                                    if (salesmanIDTO != null && salesmanIDTO.getSalesmanCode().equals(selectedAgentCode)) {
                                                        List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = data2.getSalesmanIInfo().getSalesmanIDTO();
                                                        String groupCode = data2.getGroupAgentCode();
                                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                                            data3.setBelongGroupCode(groupCode);
                                                        }
                                                        allSalesmanItems.addAll(salesmanIDTOS);
                                                        allGroupItems.addAll(data1.getServiceGroupList().getServiceGroupDTO());
                                                        departmentItems.addAll(data.getServiceDepartmentList().getServiceDepartmentDTO());
                                                        break loop;
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // currentItems keeps every area, so the area tab can rebind it while a
                        // preset agent is active.
                        currentItems.addAll(serviceAreaBeans);
                    }

                    // The preset agent's group is shown, not the area list, even though
                    // currentLevel and the tabs say level 3.
                    bindAdapter(currentLevel, allSalesmanItems);
                }

            } else {//搜索的时候走这里
                // Authority "4", search mode: every level is flattened and the screen opens on the
                // salesmen.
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
                if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean data : serviceAreaBeans) {
                        if (data != null && data.getServiceDepartmentList() != null) {
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean data1 : data.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                // In this branch, departments and groups with zero people are left
                                // out of the tab lists, but salesmen under them are still
                                // collected. The "3", "2" and other search branches keep every
                                // node regardless of count.
                                if (data1.getNumberOfPeople() > 0) {
                                    departmentItems.add(data1);
                                }

                                if (data1 != null && data1.getServiceGroupList() != null) {
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean data2 : data1.getServiceGroupList().getServiceGroupDTO()) {
                                        if (data2.getNumberOfPeople() > 0) {
                                            allGroupItems.add(data2);

                                        }
                                        if (data2 != null && data2.getSalesmanIInfo() != null) {
                                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = data2.getSalesmanIInfo().getSalesmanIDTO();
                                            String groupCode = data2.getGroupAgentCode();
                                            // A flattened salesman no longer knows its parent, so
                                            // each one is tagged with the code of the group it
                                            // came from. The confirm button returns that tag.
                                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : salesmanIDTOS) {
                                                salesmanIDTO.setBelongGroupCode(groupCode);
                                            }
                                            allSalesmanItems.addAll(salesmanIDTOS);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The only place allAreaItems is filled. The area tab binds it while a search
                    // is active.
                    allAreaItems.addAll(serviceAreaBeans);
                    serviceAreas.addAll(serviceAreaBeans);
                }

                bindAdapter(currentLevel, allSalesmanItems);
            }
        } else if ("3".equals(agentAuthority)) {
            if (TextUtils.isEmpty(searchCriteria)) {
                if (!hasPresetAgent) {
                    // Authority "3", browse mode: only the first area's departments are listed.
                    // For example, with areas A and B, B's departments are never shown at level 1.
                    currentLevel = 1;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.VISIBLE);
                    tvGroup.setVisibility(View.GONE);
                    tvStaff.setVisibility(View.GONE);
                    tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                    tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vAreaLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.VISIBLE);
                    vGroupLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.GONE);

                    // 第二层级顶层数据
                    if (serviceAreaBeans != null && serviceAreaBeans.size() > 0 &&
                            serviceAreaBeans.get(0).getServiceDepartmentList() != null &&
                            serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO() != null) {
                        // The null checks cover each step down to the department list. A null or
                        // empty list leaves currentItems empty, and an empty level is bound.
                        currentItems.addAll(serviceAreaBeans.get(0)
                                .getServiceDepartmentList().getServiceDepartmentDTO());
                    }

                    bindAdapter(currentLevel, currentItems);
                } else {
                    currentLevel = 3;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.VISIBLE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.VISIBLE);
                    tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                    tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                    tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                    vAreaLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.INVISIBLE);
                    vGroupLine.setVisibility(View.INVISIBLE);
                    vStaffLine.setVisibility(View.VISIBLE);
                    // 查找已选中代理人所在的组
                    if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                        // Same labelled scan as for "4", except that departmentItems is not
                        // filled, because this authority has no area tab to reach neighbouring
                        // departments from.
                        loop:
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean data : serviceAreaBeans) {
                            if (TextUtils.equals(selectedCode, data.getAreaCode())) {
                                data.setSelected(true);
                            }
                            if (data != null && data.getServiceDepartmentList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean data1 : data.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                    if (TextUtils.equals(selectedCode, data1.getDepartmentCode())) {
                                        data1.setSelected(true);
                                    }
                                    if (data1 != null && data1.getServiceGroupList() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean data2 : data1.getServiceGroupList().getServiceGroupDTO()) {
                                            if (TextUtils.equals(selectedCode, data2.getGroupAgentCode())) {
                                                data2.setSelected(true);
                                            }
                                            if (data2 != null && data2.getSalesmanIInfo() != null) {
                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : data2.getSalesmanIInfo().getSalesmanIDTO()) {
                                                    if (salesmanIDTO != null && salesmanIDTO.getSalesmanCode().equals(selectedAgentCode)) {
                                                        List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = data2.getSalesmanIInfo().getSalesmanIDTO();
                                                        String groupCode = data2.getGroupAgentCode();
                                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                                            data3.setBelongGroupCode(groupCode);
                                                        }
                                                        allSalesmanItems.addAll(salesmanIDTOS);
                                                        allGroupItems.addAll(data1.getServiceGroupList().getServiceGroupDTO());
                                                        break loop;
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        serviceAreas.addAll(serviceAreaBeans);
                    }
                    bindAdapter(currentLevel, allSalesmanItems);
                }

            } else {//搜索的时候走这里
                // Authority "3", search mode: every department and group is kept without a people
                // filter, and all salesmen are listed at level 3.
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
                if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean data : serviceAreaBeans) {
                        if (data != null && data.getServiceDepartmentList() != null) {
                            departmentItems.addAll(data.getServiceDepartmentList().getServiceDepartmentDTO());
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean data1 : data.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                if (data1 != null && data1.getServiceGroupList() != null) {
                                    allGroupItems.addAll(data1.getServiceGroupList().getServiceGroupDTO());
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean data2 : data1.getServiceGroupList().getServiceGroupDTO()) {
                                        if (data2 != null && data2.getSalesmanIInfo() != null) {
                                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = data2.getSalesmanIInfo().getSalesmanIDTO();
                                            String groupCode = data2.getGroupAgentCode();
                                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                                data3.setBelongGroupCode(groupCode);
                                            }
                                            allSalesmanItems.addAll(salesmanIDTOS);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    serviceAreas.addAll(serviceAreaBeans);

                }
                bindAdapter(currentLevel, allSalesmanItems);
            }
        } else if ("2".equals(agentAuthority)) {
            if (TextUtils.isEmpty(searchCriteria)) {
                if (!hasPresetAgent) {
                    // Authority "2", browse mode: the groups of the first department of the first
                    // area are shown at level 2.
                    currentLevel = 2;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.GONE);
                    tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vGroupLine.setVisibility(View.VISIBLE);
                    vAreaLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.GONE);
                    // 第三层级顶层数据
                    if (serviceAreaBeans != null && serviceAreaBeans.size() > 0 &&
                            serviceAreaBeans.get(0).getServiceDepartmentList() != null &&
                            serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO() != null &&
                            serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().size() > 0 &&
                            serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                    .getServiceGroupList() != null &&
                            serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                    .getServiceGroupList().getServiceGroupDTO() != null) {
                        // Each link of the chain, from the area list to the group list, is checked
                        // for null or emptiness before this deep access.
                        currentItems.addAll(serviceAreaBeans.get(0)
                                .getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                .getServiceGroupList().getServiceGroupDTO());
                    }
                    bindAdapter(currentLevel, currentItems);
                } else {
                    currentLevel = 3;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.VISIBLE);
                    tvStaff.setVisibility(View.VISIBLE);
                    tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));

                    vGroupLine.setVisibility(View.INVISIBLE);
                    vAreaLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.GONE);
                    vStaffLine.setVisibility(View.VISIBLE);
                    // 查找已选中代理人所在的组
                    if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                        // Authority "2" with a preset agent: unlike the "4" and "3" scans, no node
                        // is marked from selectedCode. Only the agent's group's salesmen and its
                        // neighbouring groups are collected.
                        loop:
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean data : serviceAreaBeans) {

                            if (data != null && data.getServiceDepartmentList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean data1 : data.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                    if (data1 != null && data1.getServiceGroupList() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean data2 : data1.getServiceGroupList().getServiceGroupDTO()) {

                                            if (data2 != null && data2.getSalesmanIInfo() != null) {
                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : data2.getSalesmanIInfo().getSalesmanIDTO()) {
                                                    if (salesmanIDTO != null && salesmanIDTO.getSalesmanCode().equals(selectedAgentCode)) {
                                                        List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = data2.getSalesmanIInfo().getSalesmanIDTO();
                                                        String groupCode = data2.getGroupAgentCode();
                                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                                            data3.setBelongGroupCode(groupCode);
                                                        }
                                                        allSalesmanItems.addAll(salesmanIDTOS);
                                                        allGroupItems.addAll(data1.getServiceGroupList().getServiceGroupDTO());
                                                        break loop;
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        serviceAreas.addAll(serviceAreaBeans);
                    }
                    bindAdapter(currentLevel, allSalesmanItems);
                }

            } else {//搜索的时候走这里
                // Authority "2", search mode: all groups and all salesmen are flattened and
                // departments are not collected. currentItems receives the whole area list.
                currentLevel = 3;
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.GONE);
                tvGroup.setVisibility(View.VISIBLE);
                tvStaff.setVisibility(View.VISIBLE);
                tvArea.setTextColor(getResources().getColor(R.color.fffc4f05));
                tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                vGroupLine.setVisibility(View.INVISIBLE);
                vPartLine.setVisibility(View.GONE);
                vAreaLine.setVisibility(View.GONE);
                vStaffLine.setVisibility(View.VISIBLE);
                if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean data : serviceAreaBeans) {
                        if (data != null && data.getServiceDepartmentList() != null) {
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean data1 : data.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                if (data1 != null && data1.getServiceGroupList() != null) {
                                    allGroupItems.addAll(data1.getServiceGroupList().getServiceGroupDTO());
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean data2 : data1.getServiceGroupList().getServiceGroupDTO()) {
                                        if (data2 != null && data2.getSalesmanIInfo() != null) {
                                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = data2.getSalesmanIInfo().getSalesmanIDTO();
                                            String groupCode = data2.getGroupAgentCode();
                                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                                data3.setBelongGroupCode(groupCode);
                                            }
                                            allSalesmanItems.addAll(salesmanIDTOS);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    currentItems.addAll(serviceAreaBeans);
                }
                bindAdapter(currentLevel, allSalesmanItems);
            }
        } else {
            // Any other authority, including null or an unparsed value, shows the salesman tab
            // only.
            if (TextUtils.isEmpty(searchCriteria)) {
                if (!hasPresetAgent) {
                    // Browse mode lists the salesmen of the first group of the first department of
                    // the first area. If any link on that path is missing, an empty list is bound.
                    currentLevel = 3;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.GONE);
                    tvStaff.setVisibility(View.VISIBLE);
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vStaffLine.setVisibility(View.VISIBLE);
                    vAreaLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.GONE);
                    vGroupLine.setVisibility(View.GONE);
                    // 第一个服务组下的业务员
                    if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                        if (serviceAreaBeans.get(0).getServiceDepartmentList() != null &&
                                serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO() != null &&
                                serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().size() > 0 &&
                                serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                        .getServiceGroupList() != null &&
                                serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                        .getServiceGroupList().getServiceGroupDTO() != null &&
                                serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                        .getServiceGroupList().getServiceGroupDTO().size() > 0 &&
                                serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                        .getServiceGroupList().getServiceGroupDTO().get(0).getSalesmanIInfo() != null) {
                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                    .getServiceGroupList().getServiceGroupDTO().get(0).getSalesmanIInfo().getSalesmanIDTO();
                            String groupCode = serviceAreaBeans.get(0).getServiceDepartmentList().getServiceDepartmentDTO().get(0)
                                    .getServiceGroupList().getServiceGroupDTO().get(0).getGroupAgentCode();
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                data3.setBelongGroupCode(groupCode);
                            }
                            currentItems.addAll(salesmanIDTOS);
                        }
                    }

                    bindAdapter(currentLevel, currentItems);
                } else {
                    currentLevel = 3;
                    tvArea.setVisibility(View.GONE);
                    tvPart.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.GONE);
                    tvStaff.setVisibility(View.VISIBLE);
                    tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                    vStaffLine.setVisibility(View.VISIBLE);
                    vAreaLine.setVisibility(View.GONE);
                    vPartLine.setVisibility(View.GONE);
                    vGroupLine.setVisibility(View.GONE);
                    // 查找已选中代理人所在的组
                    if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                        // Same labelled scan, collecting the preset agent's group's salesmen and
                        // its neighbouring groups. The group tab stays hidden for this authority.
                        loop:
                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean data : serviceAreaBeans) {

                            if (data != null && data.getServiceDepartmentList() != null) {
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean data1 : data.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                    if (data1 != null && data1.getServiceGroupList() != null) {
                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean data2 : data1.getServiceGroupList().getServiceGroupDTO()) {

                                            if (data2 != null && data2.getSalesmanIInfo() != null) {
                                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTO : data2.getSalesmanIInfo().getSalesmanIDTO()) {
                                                    if (salesmanIDTO != null && salesmanIDTO.getSalesmanCode().equals(selectedAgentCode)) {
                                                        List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = data2.getSalesmanIInfo().getSalesmanIDTO();
                                                        String groupCode = data2.getGroupAgentCode();
                                                        for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                                            data3.setBelongGroupCode(groupCode);
                                                        }
                                                        allSalesmanItems.addAll(salesmanIDTOS);
                                                        allGroupItems.addAll(data1.getServiceGroupList().getServiceGroupDTO());
                                                        break loop;
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        currentItems.addAll(serviceAreaBeans);
                    }
                    bindAdapter(currentLevel, allSalesmanItems);
                }

            } else {//搜索的时候走这里
                // Search mode for the lowest authority: every salesman of the whole tree is
                // listed, each tagged with its group code.
                currentLevel = 3;
                tvArea.setVisibility(View.GONE);
                tvPart.setVisibility(View.GONE);
                tvGroup.setVisibility(View.GONE);
                tvStaff.setVisibility(View.VISIBLE);
                tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                vStaffLine.setVisibility(View.VISIBLE);
                vAreaLine.setVisibility(View.GONE);
                vPartLine.setVisibility(View.GONE);
                vGroupLine.setVisibility(View.GONE);
                if (serviceAreaBeans != null && serviceAreaBeans.size() > 0) {
                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean data : serviceAreaBeans) {
                        if (data != null && data.getServiceDepartmentList() != null) {
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean data1 : data.getServiceDepartmentList().getServiceDepartmentDTO()) {
                                if (data1 != null && data1.getServiceGroupList() != null) {
                                    allGroupItems.addAll(data1.getServiceGroupList().getServiceGroupDTO());
                                    for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean data2 : data1.getServiceGroupList().getServiceGroupDTO()) {
                                        if (data2 != null && data2.getSalesmanIInfo() != null) {
                                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = data2.getSalesmanIInfo().getSalesmanIDTO();
                                            String groupCode = data2.getGroupAgentCode();
                                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                                data3.setBelongGroupCode(groupCode);
                                            }
                                            allSalesmanItems.addAll(salesmanIDTOS);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    currentItems.addAll(serviceAreaBeans);
                }
                bindAdapter(currentLevel, allSalesmanItems);
            }
        }

    }

    //选中的组织节点数据，返回给上一个页面
    private String selectedCode;
    /**
     * What onToggle records for the node checked at levels 0 to 2, which the confirm button
     * returns in team mode. selectedCode starts as the Intent's "groupCode", so a node preset by
     * the caller can be confirmed without being toggled again. Each value becomes "" when the
     * toggled node ends up unselected.
     */
    private String selectedName;
    private String selectedBranchLevel;
    private String selectedLeaderCode;

    /**
     * 绑定适配器并设置点击事件
     */
    private void bindAdapter(int viewLevel, List<Object> items) {
        // Every rebind forgets the recorded salesman, so a salesman picked on one list cannot be
        // confirmed after moving to another list.
        selectedSalesman = null;
        // 如果适配器为空，则创建新的适配器；否则更新数据
        if (staffAdapter == null) {
            // The team flags reach the adapter only through this constructor. They must therefore
            // be read from the Intent before the first bindAdapter call, which onCreate does
            // before it calls loadLevel.
            staffAdapter = new TeamSelectAdapter(this, items, viewLevel, isTeamSelected, isSecondTeamSelected, selectedAgentCode,isShowChoice);
            recyclerViewStaff.setAdapter(staffAdapter);
        } else {
            // Later binds update only the level, the preset agent code and the choice flag, then
            // replace the items.
            staffAdapter.setSelectionModeWithChoice(viewLevel, selectedAgentCode,isShowChoice);
            staffAdapter.setItems(items);
        }

        // 创建点击监听器来处理下一级导航
        staffAdapter.setSelectionListener(new TeamSelectAdapter.SelectionListener() {
            // type is the level of the tapped node. Types 0 to 2 open the next level, and any
            // other value records a salesman. A node whose numberOfPeople is 0 or less is ignored,
            // so empty branches cannot be opened. Each step refills a reusable list and calls
            // bindAdapter again, which installs a fresh listener.
            @Override
            public void onSelect(int type, Object clickedData) {
                // Opening a deeper level always slides the new list in from the right.
                scrollMode = 0;
                if (type == 0) {

                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean serviceAreaBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean) clickedData;

                    if (serviceAreaBean.getNumberOfPeople() > 0) {
                        //切换标题样式
                        updateTabStyles(type);

                        currentLevel = 1;
                        // departmentItems is reused. It now holds the tapped area's departments,
                        // which the part tab later rebinds when the user comes back up.
                        if (departmentItems == null) {
                            departmentItems = new ArrayList<>();
                        } else {
                            departmentItems.clear();
                        }
                        if (serviceAreaBean.getServiceDepartmentList() != null) {
                            departmentItems.addAll(serviceAreaBean.getServiceDepartmentList().getServiceDepartmentDTO());
                        }
                        // 绑定新的适配器
                        bindAdapter(currentLevel, departmentItems);
                    }
                } else if (type == 1) {

                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) clickedData;

                    if (serviceDepartment.getNumberOfPeople() > 0) {
                        //切换标题样式
                        updateTabStyles(type);

                        currentLevel = 2;
                        // groupItems is created here the first time a department is opened. The
                        // group tab relies on it for authorities "4" and "3".
                        if (groupItems == null) {
                            groupItems = new ArrayList<>();
                        } else {
                            groupItems.clear();
                        }
                        if (serviceDepartment.getServiceGroupList() != null) {
                            groupItems.addAll(serviceDepartment.getServiceGroupList().getServiceGroupDTO());
                        }

                        // 绑定新的适配器
                        bindAdapter(currentLevel, groupItems);
                    }


                } else if (type == 2) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) clickedData;

                    if (serviceGroup.getNumberOfPeople() > 0) {
                        //切换标题样式
                        updateTabStyles(type);

                        currentLevel = 3;
                        // salesmanItems is created lazily like groupItems. Its salesmen are tagged
                        // with the tapped group's code before they are listed.
                        if (salesmanItems == null) {
                            salesmanItems = new ArrayList<>();
                        } else {
                            salesmanItems.clear();
                        }

                        if (serviceGroup.getSalesmanIInfo() != null) {
                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> salesmanIDTOS = serviceGroup.getSalesmanIInfo().getSalesmanIDTO();
                            String groupCode = serviceGroup.getGroupAgentCode();
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean data3 : salesmanIDTOS) {
                                data3.setBelongGroupCode(groupCode);
                            }
                            salesmanItems.addAll(salesmanIDTOS);
                        }

                        // 绑定新的适配器
                        bindAdapter(currentLevel, salesmanItems);
                    }
                } else {

                    LogUtils.logInfo("isSelected");
                    // Only the tapped salesman object is recorded. The confirm button also
                    // requires its isSelected() to be true, so recording alone does not make it
                    // confirmable.
                    selectedSalesman = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean) clickedData;
                }
            }

            // Copies code, name, branch level and leader of the toggled node at levels 0 to 2, or
            // "" for each when the node is now unselected. For example, checking a group stores
            // its groupAgentCode, and unchecking it clears all four fields. A toggle at any other
            // level changes none of them. Every toggle clears selectedSalesman, so a group choice
            // and a salesman choice are never pending together.
            @Override
            public void onToggle(int viewLevel, Object clickedData) {
                if (viewLevel == 0) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean serviceAreaBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean) clickedData;
                    //保存选中的对象数据
                    selectedCode = serviceAreaBean.isSelected() ? serviceAreaBean.getAreaCode() : "";
                    selectedName = serviceAreaBean.isSelected() ? serviceAreaBean.getAreaName() : "";
                    selectedBranchLevel = serviceAreaBean.isSelected() ? serviceAreaBean.getBranchLevel() : "";
                    selectedLeaderCode = serviceAreaBean.isSelected() ? serviceAreaBean.getAreaLeader() : "";
                } else if (viewLevel == 1) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartment = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) clickedData;

                    selectedCode = serviceDepartment.isSelected() ? serviceDepartment.getDepartmentCode() : "";
                    selectedName = serviceDepartment.isSelected() ? serviceDepartment.getDepartmentName() : "";
                    selectedBranchLevel = serviceDepartment.isSelected() ? serviceDepartment.getBranchLevel() : "";
                    selectedLeaderCode = serviceDepartment.isSelected() ? serviceDepartment.getDepartmentLeader() : "";
                } else if (viewLevel == 2) {
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroup = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) clickedData;

                    selectedCode = serviceGroup.isSelected() ? serviceGroup.getGroupAgentCode() : "";
                    selectedName = serviceGroup.isSelected() ? serviceGroup.getGroupAgentName() : "";
                    selectedBranchLevel = serviceGroup.isSelected() ? serviceGroup.getBranchLevel() : "";
                    selectedLeaderCode = serviceGroup.isSelected() ? serviceGroup.getGroupLeader() : "";
                }
                //业务员
                selectedSalesman = null;
            }
        });
        // 根据滚动模式决定滑动动画方向
        if (scrollMode == 0) {
            // 从右侧进入
            AnimationHelper.slideInFromRight(this, recyclerViewStaff);
        } else {
            // 从左侧进入
            AnimationHelper.slideInFromLeft(this, recyclerViewStaff);
        }
    }

    //将选中的数据对象缓存，通过点击确定按钮返回上一个界面
    private SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean selectedSalesman;
    /**
     * The whole area tree kept across reloads. It comes from the Intent extra or from the latest
     * response, and the area tab rebinds it in browse mode.
     */
    private ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> serviceAreas;

    /**
     * Order matters here. Views are bound before the listeners use them. The authority, preset
     * agent and team flags are read before loadLevel binds the adapter. The list fields are
     * created just before loadLevel clears them.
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
        // Every bound field used below, such as etSearchStaff and the tab headers, is null before
        // this call.
        ButterKnife.bind(this);
        tvTitleRight.setText("确定");
        setTitleRightTextColor(getResources().getColor(R.color.fffd4f06));
        //点击键盘上的搜索触发查询
        etSearchStaff.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchStaff.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false and
                // keep their default behaviour. Submitting an empty box sets searchCriteria to ""
                // and reloads the full tree in browse mode. Clearing the preset agent makes
                // loadLevel take the search or browse branch instead of jumping to the preset
                // agent's group.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭键盘
                    AppUtils.hideKeyboard(SelectSalesStaffNewActivity.this, etSearchStaff);

                    //按照条件搜索人员
                    searchCriteria = etSearchStaff.getText().toString().trim();
                    //搜索时清除已选中的代理人
                    selectedAgentCode = "";
                    hasPresetAgent = false;
                    //底部内容从右侧进入
                    scrollMode = 0;
                    //请求人员树形结构的数据
                    requestSalesStaff();
                    return true;
                }
                return false;
            }
        });
        //返回
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(getIntent() != null){
            // getStringExtra returns null for an absent key. A null agentAuthority falls into the
            // salesman-only branch, and a null isShowChoice is passed to the adapter as it is.
            agentAuthority = getIntent().getStringExtra("agentAuthority");
            isShowChoice = getIntent().getStringExtra("isShowChoice");
            wageNo = getIntent().getStringExtra("wageno");
        }
        if (getIntent() != null) {
            selectedAgentCode = getIntent().getStringExtra("selectedAgentCode");
        }
        // A preset agent switches loadLevel to its preset branches until the user runs a search.
        if (!TextUtils.isEmpty(selectedAgentCode)) {
            hasPresetAgent = true;
        }
        if (getIntent() != null) {
            // A caller-supplied group code both marks matching nodes during the preset scan and
            // counts as an existing selection for the team-mode confirm.
            selectedCode = getIntent().getStringExtra("groupCode");
        }
        tvTitleRight.setVisibility(View.VISIBLE);
        //确定
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Outside team mode only a salesman can be returned, and only from level 3 with a
                // salesman whose isSelected() is true. Any other state shows the prompt and keeps
                // the screen open.
                if (!isTeamSelected && !isSecondTeamSelected) {
                    if (currentLevel == 3) {
                        if (selectedSalesman != null && selectedSalesman.isSelected()) {
                            Intent intent = new Intent();
                            intent.putExtra("agentCode", selectedSalesman.getSalesmanCode());
                            intent.putExtra("agentName", selectedSalesman.getSalesmanName());
                            intent.putExtra("belongGroupCode", selectedSalesman.getBelongGroupCode());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast("请选择统计对象");
                        }
                    } else {
                        ToastUtils.showShortToast("请选择统计对象");
                    }
                } else {

                    // In team mode a salesman result also carries empty "branchLevel" and
                    // "leaderCode" extras, so the caller receives the same keys as for a group
                    // result.
                    if (currentLevel == 3) {
                        if (selectedSalesman != null && selectedSalesman.isSelected()) {
                            Intent intent = new Intent();
                            intent.putExtra("agentCode", selectedSalesman.getSalesmanCode());
                            intent.putExtra("agentName", selectedSalesman.getSalesmanName());
                            intent.putExtra("belongGroupCode", selectedSalesman.getBelongGroupCode());
                            intent.putExtra("branchLevel", "");
                            intent.putExtra("leaderCode", "");
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast("请选择统计对象");
                        }
                    } else {
                        // Above level 3, the prompt appears only when there is neither a
                        // selectedCode nor a selected salesman. A non-empty selectedCode returns
                        // the recorded node under the "groupCode", "groupName", "branchLevel" and
                        // "leaderCode" keys.
                        if (TextUtils.isEmpty(selectedCode) && (selectedSalesman == null || !selectedSalesman.isSelected())) {
                            ToastUtils.showShortToast("请选择统计对象");
                        } else {
                            if (!TextUtils.isEmpty(selectedCode)) {
                                Intent intent = new Intent();
                                intent.putExtra("groupCode", selectedCode);
                                intent.putExtra("groupName", selectedName);
                                intent.putExtra("branchLevel", selectedBranchLevel);
                                intent.putExtra("leaderCode", selectedLeaderCode);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }

                }
            }
        });
        if (getIntent() != null) {
            // Both flags are read here, after the confirm listener is attached but before
            // loadLevel, so the adapter constructor receives them. The listener reads the fields
            // only when clicked, so its result uses these values.
            isTeamSelected = getIntent().getBooleanExtra("isTeamSelected", false);
            isSecondTeamSelected = getIntent().getBooleanExtra("isSecondTeamSelected", false);
            //替换标题名字
            if (isTeamSelected || isSecondTeamSelected) {
                // The tab labels are renamed only when the preference "user_branch_code" is "1" or
                // "4". Any other value keeps the labels from the layout.
                String userFlag = PrefUtils.getString2(this, "user_branch_code", "");
                if (TextUtils.equals("1", userFlag)) {
                    tvArea.setText("服务区");
                    tvPart.setText("服务部");
                    tvGroup.setText("服务组");
                    tvStaff.setText("业务员");
                } else if (TextUtils.equals("4", userFlag)) {
                    tvArea.setText("服务处");
                    tvPart.setText("服务科");
                    tvGroup.setText("服务区");
                    tvStaff.setText("业务员");
                }
            }

        }

        //隐藏空数据布局
        llNoData.setVisibility(View.GONE);
        //显示常规列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewStaff.setLayoutManager(layoutManager);
        // These lists must exist before loadLevel clears them. groupItems and salesmanItems stay
        // null here and are created by onSelect.
        currentItems = new ArrayList<>();
        allAreaItems = new ArrayList<>();
        departmentItems = new ArrayList<>();
        allGroupItems = new ArrayList<>();
        allSalesmanItems = new ArrayList<>();
        searchCriteria = "";
        //底部内容从右侧进入
        scrollMode = 0;

        // Initial data comes only from the Intent. Without the "serviceDepartmentBeanList" extra
        // the list stays empty until the user runs a search.
        if (getIntent() != null && getIntent().hasExtra("serviceDepartmentBeanList")) {
            serviceAreas = getIntent().getParcelableArrayListExtra("serviceDepartmentBeanList");

            // A non-empty "serviceAreaBeanList" JSON string takes precedence over the parcelable
            // list. Gson parses it into area beans, whose contents then replace serviceAreas.
            String serviceAreaBeans = getIntent().getStringExtra("serviceAreaBeanList");
            ArrayList<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> newServiceAreas = new Gson().fromJson(serviceAreaBeans, new TypeToken<List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean>>() {
            }.getType());

            // TextUtils.isEmpty is true for both null and "", so a missing JSON extra falls back
            // to the parcelable list.
            if (TextUtils.isEmpty(serviceAreaBeans)) {
                loadLevel(serviceAreas);
            } else {
                serviceAreas.clear();
                serviceAreas.addAll(newServiceAreas);
                loadLevel(newServiceAreas);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Any request still pending for salesStaffUrl is cancelled as the screen is destroyed.
        HttpManager.getInstance().cancelRequest(ApiUrls.salesStaffUrl);
        super.onDestroy();
    }


    /**
     * Tapping a tab jumps straight to that level, and a tap on the current level does nothing. The
     * area, part and group tabs clear selectedAgentCode and deselect the recorded salesman before
     * binding. Which list is bound depends on the mode (browse, preset or search) and on
     * agentAuthority.
     */
    @OnClick({R.id.rl_area, R.id.rl_part, R.id.rl_group, R.id.rl_staff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_area:
                //以哪个节点为父亲查找其子孙层级展示的数据；
                if (currentLevel != 0) {
                    scrollMode = 0;
                    currentLevel = 0;
                    selectedAgentCode = "";
                    if (selectedSalesman != null) {
                        selectedSalesman.setSelected(false);
                    }
                    // Browse mode without a preset agent rebuilds currentItems from serviceAreas,
                    // so the full area list comes back however deep the user went.
                    if (TextUtils.isEmpty(searchCriteria)) {
                        if (!hasPresetAgent) {
                            tvArea.setVisibility(View.VISIBLE);
                            tvPart.setVisibility(View.GONE);
                            tvGroup.setVisibility(View.GONE);
                            tvStaff.setVisibility(View.GONE);
                            tvArea.setTextColor(getResources().getColor(R.color.fffc4f05));
                            vAreaLine.setVisibility(View.VISIBLE);
                            vPartLine.setVisibility(View.GONE);
                            vGroupLine.setVisibility(View.GONE);
                            vStaffLine.setVisibility(View.GONE);
                            currentItems.clear();
                            currentItems.addAll(serviceAreas);
                            bindAdapter(0, currentItems);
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
                            // With a preset agent, currentItems still holds the areas that
                            // loadLevel added in its "4" preset branch.
                            bindAdapter(0, currentItems);

                        }
                    } else {//搜索的时候走这里
                        tvArea.setVisibility(View.VISIBLE);
                        tvPart.setVisibility(View.VISIBLE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);
                        tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                        tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                        vAreaLine.setVisibility(View.VISIBLE);
                        vPartLine.setVisibility(View.INVISIBLE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.INVISIBLE);
                        // While a search is active, the area list is the one collected by the "4"
                        // search branch.
                        bindAdapter(0, allAreaItems);

                    }
                }
                break;
            case R.id.rl_part:
                //以哪个节点为父亲查找其子孙层级展示的数据；
                if (currentLevel != 1) {
                    // Moving up a level slides the list in from the left.
                    scrollMode = 1;
                    currentLevel = 1;
                    selectedAgentCode = "";
                    if (selectedSalesman != null) {
                        selectedSalesman.setSelected(false);
                    }
                    if (TextUtils.isEmpty(searchCriteria)) {
                        if (!hasPresetAgent) {
                            // For "4" in browse mode, currentItems is replaced by departmentItems,
                            // the departments of the area last opened through onSelect.
                            if ("4".equals(agentAuthority)) {
                                tvArea.setVisibility(View.VISIBLE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.GONE);
                                tvStaff.setVisibility(View.GONE);
                                tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.INVISIBLE);
                                vPartLine.setVisibility(View.VISIBLE);
                                vGroupLine.setVisibility(View.GONE);
                                vStaffLine.setVisibility(View.GONE);
                                currentItems.clear();
                                currentItems.addAll(departmentItems);
                                bindAdapter(1, currentItems);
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
                                // For other authorities currentItems is bound unchanged. For "3"
                                // it still holds the first area's departments set up by loadLevel,
                                // because onSelect never modifies currentItems.
                                bindAdapter(1, currentItems);
                            }
                        } else {
                            tvArea.setVisibility(View.VISIBLE);
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.GONE);
                            tvStaff.setVisibility(View.GONE);
                            tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                            vAreaLine.setVisibility(View.INVISIBLE);
                            vPartLine.setVisibility(View.VISIBLE);
                            vGroupLine.setVisibility(View.GONE);
                            vStaffLine.setVisibility(View.GONE);
                            // With a preset agent, departmentItems holds the departments next to
                            // the agent's department, collected by the "4" scan, or whatever
                            // onSelect last stored there.
                            bindAdapter(1, departmentItems);
                        }
                    } else {//搜索的时候走这里
                        if ("4".equals(agentAuthority)) {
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
                            tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                            tvPart.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                            vAreaLine.setVisibility(View.GONE);
                            vPartLine.setVisibility(View.VISIBLE);
                            vGroupLine.setVisibility(View.INVISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        }
                        // In search mode departmentItems holds the departments collected by
                        // loadLevel's search branch.
                        bindAdapter(1, departmentItems);

                    }
                }
                break;
            case R.id.rl_group:
                //以哪个节点为父亲查找其子孙层级展示的数据；
                if (currentLevel != 2) {
                    scrollMode = 1;
                    currentLevel = 2;
                    selectedAgentCode = "";
                    if (selectedSalesman != null) {
                        selectedSalesman.setSelected(false);
                    }
                    if (TextUtils.isEmpty(searchCriteria)) {
                        if (!hasPresetAgent) {
                            if ("4".equals(agentAuthority)) {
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
                                // groupItems is the group list of the department last opened
                                // through onSelect.
                                bindAdapter(2, groupItems);
                            } else if ("3".equals(agentAuthority)) {
                                tvArea.setVisibility(View.GONE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvArea.setTextColor(getResources().getColor(R.color.ff999999));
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
                                // For the remaining authorities currentItems is bound. For "2" in
                                // browse mode it holds the first department's groups.
                                bindAdapter(2, currentItems);
                            }
                        } else {
                            if ("4".equals(agentAuthority)) {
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
                                // groupItems exists only after a department has been opened, so
                                // the groups next to the preset agent's group are used until then.
                                if (groupItems == null) {
                                    bindAdapter(2, allGroupItems);
                                } else {
                                    bindAdapter(2, groupItems);
                                }
                            } else if ("3".equals(agentAuthority)) {
                                tvArea.setVisibility(View.GONE);
                                tvPart.setVisibility(View.VISIBLE);
                                tvGroup.setVisibility(View.VISIBLE);
                                tvStaff.setVisibility(View.GONE);
                                tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                                vAreaLine.setVisibility(View.GONE);
                                vPartLine.setVisibility(View.INVISIBLE);
                                vGroupLine.setVisibility(View.VISIBLE);
                                vStaffLine.setVisibility(View.GONE);
                                // allGroupItems holds the groups next to the preset agent's group,
                                // as collected by the preset scan.
                                bindAdapter(2, allGroupItems);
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
                                bindAdapter(2, allGroupItems);
                            }

                        }
                    } else {//搜索的时候走这里

                        if ("4".equals(agentAuthority)) {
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

                        } else if ("3".equals(agentAuthority)) {
                            tvArea.setVisibility(View.GONE);
                            tvPart.setVisibility(View.VISIBLE);
                            tvGroup.setVisibility(View.VISIBLE);
                            tvStaff.setVisibility(View.VISIBLE);
                            tvArea.setTextColor(getResources().getColor(R.color.fffc4f05));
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
                            tvArea.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvGroup.setTextColor(getResources().getColor(R.color.fffc4f05));
                            tvStaff.setTextColor(getResources().getColor(R.color.ff999999));
                            vAreaLine.setVisibility(View.GONE);
                            vPartLine.setVisibility(View.GONE);
                            vGroupLine.setVisibility(View.VISIBLE);
                            vStaffLine.setVisibility(View.INVISIBLE);
                        }

                        // In search mode every group collected by loadLevel is shown, filtered by
                        // people count only for authority "4".
                        bindAdapter(2, allGroupItems);

                    }
                }
                break;
            case R.id.rl_staff:
                //以哪个节点为父亲查找其子孙层级展示的数据；
                if (currentLevel != 3) {
                    scrollMode = 1;
                    // Unlike the other tabs, this one neither clears selectedAgentCode nor
                    // deselects the recorded salesman. It always binds allSalesmanItems, which
                    // loadLevel fills only in its preset and search branches.
                    currentLevel = 3;//当前层级为业务员层级
                    if ("4".equals(agentAuthority)) {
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
                    } else if ("3".equals(agentAuthority)) {
                        tvArea.setVisibility(View.GONE);
                        tvPart.setVisibility(View.VISIBLE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);
                        tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                        tvPart.setTextColor(getResources().getColor(R.color.ff999999));
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                        vAreaLine.setVisibility(View.GONE);
                        vPartLine.setVisibility(View.INVISIBLE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    } else if ("2".equals(agentAuthority)) {
                        tvArea.setVisibility(View.GONE);
                        tvPart.setVisibility(View.GONE);
                        tvGroup.setVisibility(View.VISIBLE);
                        tvStaff.setVisibility(View.VISIBLE);
                        tvArea.setTextColor(getResources().getColor(R.color.ff999999));
                        tvGroup.setTextColor(getResources().getColor(R.color.ff999999));
                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                        vAreaLine.setVisibility(View.GONE);
                        vPartLine.setVisibility(View.GONE);
                        vGroupLine.setVisibility(View.INVISIBLE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    } else {
                        tvArea.setVisibility(View.GONE);
                        tvPart.setVisibility(View.GONE);
                        tvGroup.setVisibility(View.GONE);
                        tvStaff.setVisibility(View.VISIBLE);
                        tvStaff.setTextColor(getResources().getColor(R.color.fffc4f05));
                        vAreaLine.setVisibility(View.GONE);
                        vPartLine.setVisibility(View.GONE);
                        vGroupLine.setVisibility(View.GONE);
                        vStaffLine.setVisibility(View.VISIBLE);
                    }
                    bindAdapter(3, allSalesmanItems);
                }
                break;
        }
    }

}

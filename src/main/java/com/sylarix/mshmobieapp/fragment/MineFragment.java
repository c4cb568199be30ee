/*
 * Shows the signed-in user's profile header and a menu of rows whose visibility is driven by
 * values saved through PrefUtils and by two server replies. onCreateView inflates and binds the
 * layout once and keeps it in rootView. initViews fills the header from preferences and wires
 * pull-to-refresh to loadUserInfo. A successful refresh rewrites the header and the stored
 * profile, then calls requestWhiteList, whose openFlag reply hides some rows through
 * applyOpenFlag. onResume recomputes row visibility from PERSON_TYPE, reserveFlag, signFlag and
 * signType on every resume, and reuses the cached openFlag field or fetches it when it is null.
 * Clicks go either to ButterKnife's onViewClicked or to listeners set in onCreateView and
 * onResume, and open native activities or web pages.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.mshmobieapp.activity.ChargesQueryActivity;
import com.sylarix.mshmobieapp.activity.FreeInsureListActivity;
import com.sylarix.mshmobieapp.activity.MainActivity;
import com.sylarix.mshmobieapp.activity.MainBigActivity;
import com.sylarix.mshmobieapp.activity.PolicyQueryActivity;
import com.sylarix.mshmobieapp.activity.PsdSetActivity;
import com.sylarix.mshmobieapp.activity.QjActivity;
import com.sylarix.mshmobieapp.activity.QualityQueryActivity;
import com.sylarix.mshmobieapp.activity.UserDetailActivity;
import com.sylarix.mshmobieapp.activity.UserHelpActivity;
import com.sylarix.mshmobieapp.activity.UserSettingActivity;
import com.sylarix.mshmobieapp.activity.VerifyLoginActivity;
import com.sylarix.mshmobieapp.activity.YjbActivity;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.MineSPBean;
import com.sylarix.mshmobieapp.bean.ResponseWhiteListBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.DateUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.AppHelper;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.mshmobieapp.view.AgreeDialog;
import com.sylarix.msinsurance.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class MineFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_auth_name)
    TextView tvAuthName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_role)
    TextView tvUserRole;
    @BindView(R.id.iv_user_photo)
    CircleImageView ivUserPhoto;
    @BindView(R.id.tv_sp_num)
    TextView tvSpNum;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    // 考核查询
    @BindView(R.id.rl_kaohe_query)
    RelativeLayout rlKaoheQuery;
    // 佣金查询
    @BindView(R.id.rl_kpi_query)
    RelativeLayout rlKpiQuery;
    // 品质查询
    @BindView(R.id.rl_quality_query)
    RelativeLayout rlQualityQuery;
    @BindView(R.id.iv_test)
    ImageView ivTest;
    // 免费商保中列表
    @BindView(R.id.rl_free_insure_list)
    RelativeLayout rlFreeInsureList;

    @BindView(R.id.rl_yjb)
    RelativeLayout rlYjb;
    @BindView(R.id.rl_qj)
    RelativeLayout rlQj;
    @BindView(R.id.rl_sp)
    RelativeLayout rlSp;
    // 求助
    @BindView(R.id.rl_my_setting_help)
    RelativeLayout rlMySettingHelp;
    @BindView(R.id.devider_line_above_rl_kpi_query)
    View deviderLineAboveRlKpiQuery;
    @BindView(R.id.devider_line_above_rl_kaohe_query)
    View deviderLineAboveRlKaoheQuery;
    @BindView(R.id.devider_line_quality_query)
    View deviderLineQualityQuery;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.layout_normal)
    LinearLayout layoutNormal;
    @BindView(R.id.rl_xt)
    RelativeLayout rlXt;
    @BindView(R.id.qj_line)
    View qjView;
    // 协议签署
    @BindView(R.id.rl_agree_layout)
    RelativeLayout rlAgreeLayout;
    @BindView(R.id.v_agree_layout)
    View vAgreeLayout;
    @BindView(R.id.rl_dj_layout)
    RelativeLayout rlDjLayout;
    @BindView(R.id.v_dj_layout)
    View vDjLayout;
    // 信息修改
    @BindView(R.id.rl_xxxg)
    RelativeLayout rlXxxg;
    @BindView(R.id.v_xxxg)
    View vXxxg;
    // 电子档案
    @BindView(R.id.rl_electronicProfile)
    RelativeLayout rlElectronicProfile;

    /**
     * Inflated layout kept for the fragment's lifetime; onCreateView only inflates when this is
     * null and otherwise hands back the same view tree.
     */
    private View rootView;
    /**
     * Binding made on the first inflate only; it is released in onDestroy, not when the view is
     * destroyed.
     */
    private Unbinder fragmentUnbinder;
    /**
     * Binding made on every onCreateView call, including the first, and released in onDestroyView.
     */
    private Unbinder viewUnbinder;
    // 请求回来的密码修改弹框提示框
    private AgreeDialog dialog;
    /**
     * Set to true on the first inflate and not reset anywhere in this class; setUserVisibleHint
     * uses it so it never touches views before they exist.
     */
    private boolean viewCreated = false;
    /**
     * Last value passed to setUserVisibleHint; onActivityResult only reloads the avatar while this
     * is true.
     */
    private boolean userVisible = false;
    /**
     * White-list flag from the last successful reply; null means it still has to be fetched, which
     * onResume does on its next run. loadUserInfo sets it back to null before asking again.
     */
    private String openFlag;

    /**
     * Fills the header only from stored preferences, so it shows data from the last successful
     * user-info load without a network call.
     */
    private void showUserInfo() {
        String authName = PrefUtils.getString(getActivity(), "authName", "");
        if (TextUtils.isEmpty(authName)) {
            tvAuthName.setVisibility(View.GONE);
        } else {
            tvAuthName.setVisibility(View.VISIBLE);
            // For an authName of "Ann" the label reads "(Ann)"; an empty or missing value hides
            // the label instead.
            tvAuthName.setText("(" + authName + ")");
        }
        tvUserName.setText(PrefUtils.getString(getActivity(), "user_name", ""));
        tvUserPhone.setText(PrefUtils.getString(getActivity(), "user_phone", ""));
        tvUserRole.setText(PrefUtils.getString(getActivity(), "user_position_view", ""));
        String avatarUrl = PrefUtils.getString(getActivity(), "user_head_url", "");
        // When the stored URL is empty or fails to load, Glide shows R.drawable.app_icon;
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk for later
        // loads.
        Glide.with(getActivity()).load(avatarUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.app_icon)).into(ivUserPhoto);
        // autoRefresh() is called only for a logged-in user.
        if (PrefUtils.getBoolean(getActivity(), "is_login", false)) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Runs once, from the first onCreateView, after ButterKnife has bound the fields it uses.
     */
    private void initViews() {
        initHeadLayout(layoutHead);
        // The commission row and its divider start visible; onResume hides them again through
        // layoutNormal when PERSON_TYPE is "3".
        deviderLineAboveRlKpiQuery.setVisibility(View.VISIBLE);
        rlKpiQuery.setVisibility(View.VISIBLE);

        tvHelp.setText("帮助与反馈");

        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        // A pull (or autoRefresh) reloads the user info in refresh mode, which ends the spinner in
        // both callbacks. It also asks the host activity to reload its config; hosts other than
        // the two checked types only get the user-info reload.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadUserInfo(false);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).fetchAppConfig();
                } else if (getActivity() instanceof MainBigActivity) {
                    ((MainBigActivity) getActivity()).checkAppConfig();
                }
            }
        });
        // Runs after the refresh listener is installed because showUserInfo can call autoRefresh,
        // which needs the listener to be in place.
        showUserInfo();
        rlYjb.setVisibility(View.VISIBLE);
    }

    /**
     * 请求白名单
     */
    private void requestWhiteList() {
        // Skips showing a second progress dialog when one is already up.
        if (!isProgressDialogShowing()) {
            showProgressDialog("", null);
        }
        // Same user parameters as the user-info query, built from the current context.
        Map<String, Object> paramsMap = AppHelper.buildUserParams(getContext());
        String url = ApiUrls.WHITE_LIST;
        HttpManager.getInstance().post(url, paramsMap, null, new ResponseCallback<ResponseWhiteListBean>() {
            @Override
            public void onSuccess(ResponseWhiteListBean response) {
                LogUtils.log("onSuccess");
                // The dialog is dismissed before the isAdded check so it is closed even when the
                // fragment has been detached in the meantime.
                dismissProgressDialogIfAttached();
                // Once the fragment is detached, the reply is dropped and no view or field is
                // touched.
                if (!isAdded()) {
                    return;
                }
                if (response != null && response.getResponseBody() != null) {
                    ResponseWhiteListBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        // On "01" the flag is stored and applied right away. If data is null,
                        // openFlag stays null, so the next onResume requests it again.
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 请求成功
                            if (responseBody.getData() != null) {
                                openFlag = responseBody.getData().getOpenFlag();
                                applyOpenFlag();
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showMessage(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showMessage(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                dismissProgressDialogIfAttached();
                // openFlag is left unchanged on failure, so if it was null the request is repeated
                // on the next onResume.
                ToastUtils.show(msg, Toast.LENGTH_SHORT);
            }
        }, url);
    }

    /**
     * Only the exact value "N" hides the three rows. Any other value, including null, leaves the
     * visibility that onResume and loadUserInfo already set. The divider sync runs afterwards so
     * each line follows the final state of its row: with "N", rlXxxg becomes GONE and so does
     * vXxxg.
     */
    private void applyOpenFlag() {
        if (TextUtils.equals("N", openFlag)) {
            rlXxxg.setVisibility(View.GONE);
            rlQj.setVisibility(View.GONE);
            rlAgreeLayout.setVisibility(View.GONE);
        }
        syncVisibility(rlXxxg, vXxxg);
        syncVisibility(rlAgreeLayout, vAgreeLayout);
        // rlDjLayout is not affected by the flag, but its line is still synced to the visibility
        // that loadUserInfo gave it from preSignFlag.
        syncVisibility(rlDjLayout, vDjLayout);
    }

    private void syncVisibility(ViewGroup parent, View line) {
        // A row that is INVISIBLE also makes its line GONE; only VISIBLE keeps the line.
        line.setVisibility(parent.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * The first call builds and shows the dialog. Later calls only show the same instance again if
     * it is hidden, so their title and content arguments are not applied.
     */
    private void showDialog(String title, String content) {
        if (dialog == null) {
            dialog = new AgreeDialog(getContext(), title, content);
            dialog.setOnAgreeListener(new AgreeDialog.OnAgreeListener() {
                @Override
                public void onAgree() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Intent intent = new Intent(getActivity(), PsdSetActivity.class);
                    startActivity(intent);
                }
            });
            dialog.show();
        } else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private void loadPendingCount() {
        String url = ApiUrls.PENDING_APPROVAL_LIST;
        String apiUrl = String.format(url + "?agentCode=%s&pagingInfo.page=1&pagingInfo.pageSize=10&LeaveListType=TODO",
                PrefUtils.getString(getActivity(), "user_agent_code", ""));
        HttpManager.getInstance().get(apiUrl, new ResponseCallback<MineSPBean>() {
            @Override
            public void onSuccess(MineSPBean response) {
                LogUtils.log("onSuccess");
                if (response != null && response.getResponseBody() != null) {
                    MineSPBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getData() != null) {
                                // The reply can arrive after onDestroyView has unbound the view;
                                // in that case it is dropped.
                                if (tvSpNum == null) {
                                    return;
                                }
                                int total = responseBody.getData().getTotal();
                                tvSpNum.setText(total + "");
                                // total 3 shows "3". total 0 makes the badge INVISIBLE rather than
                                // GONE, so it keeps its space in the row.
                                tvSpNum.setVisibility(total > 0 ? View.VISIBLE : View.INVISIBLE);
                            } else {
                                ToastUtils.show("获取待审批数量失败", Toast.LENGTH_SHORT);
                            }
                        } else {
                            // Any status code other than "01" shows the server message when there
                            // is one, with no generic fallback toast.
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showMessage(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    } else {
                        ToastUtils.show("获取待审批数量失败", Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils.show("获取待审批数量失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                ToastUtils.show(msg, Toast.LENGTH_SHORT);
            }
        }, url);
    }

    /**
     * 获取代理人编码
     */
    private void loadUserInfo(boolean isAfterAuth) {
        if (isAfterAuth && !isProgressDialogShowing()) {
            showProgressDialog("", null);
        }
        Map<String, Object> paramsMap = AppHelper.buildUserParams(getContext());
        String url = ApiUrls.USER_INFO_QUERY;
        HttpManager.getInstance().post(url, paramsMap, null, new ResponseCallback<LoginUserInfoQueryBean>() {
            @Override
            public void onSuccess(LoginUserInfoQueryBean response) {
                LogUtils.log("onSuccess");
                if (isAfterAuth) {
                    dismissProgressDialogIfAttached();
                }
                // The refresh spinner is stopped in both success and failure, and before the
                // isAdded check, so it never stays spinning after a reply.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                if (!isAdded()) {
                    return;
                }
                if (response != null && response.getResponseBody() != null) {
                    LoginUserInfoQueryBean.ResponseBodyBean responseBody = response.getResponseBody();
                    if (responseBody.getStatus() != null) {
                        if ("01".equals(responseBody.getStatus().getStatusCode())) {
                            // 请求成功
                            if (responseBody.getData() != null) {
                                String authName = responseBody.getData().getAuthName();
                                // Every view access below is null-checked because the reply can
                                // land after onDestroyView has unbound the fields.
                                if (tvAuthName == null) {
                                    // The view is no longer bound.
                                } else if (TextUtils.isEmpty(authName)) {
                                    tvAuthName.setVisibility(View.GONE);
                                } else {
                                    tvAuthName.setVisibility(View.VISIBLE);
                                    tvAuthName.setText("(" + authName + ")");
                                }
                                if (rlDjLayout != null) {
                                    // The row is shown when preSignFlag is any non-empty value.
                                    // applyOpenFlag later matches its divider to this visibility.
                                    rlDjLayout.setVisibility(!TextUtils.isEmpty(responseBody.getData().getPreSignFlag()) ? View.VISIBLE : View.GONE);
                                }
                                String isExpire = responseBody.getData().getIsExpire();
                                // An isExpire of "0" shows the password dialog and returns. This
                                // skips the agent-code handling, the preference writes and the
                                // white-list request for this reply.
                                if (TextUtils.equals("0", isExpire)) {
                                    showDialog("您的密码已过期，请修改密码！", "1");
                                    return;
                                }
                                if (isAfterAuth) {
                                    // An empty agent code toasts and does not open the activity,
                                    // so the next commission click tries the lookup again.
                                    if (!TextUtils.isEmpty(responseBody.getData().getAgentCode())) {
                                        if (getActivity() != null && !getActivity().isDestroyed()) {
                                            PrefUtils.putString(getActivity(), "user_agent_code", responseBody.getData().getAgentCode());
                                            startActivity(new Intent(getActivity(), ChargesQueryActivity.class));
                                        }
                                    } else {
                                        ToastUtils.show("获取代理人编码失败", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    if (tvUserName != null) {
                                        tvUserName.setText(responseBody.getData().getAgentName());
                                    }
                                    if (tvUserPhone != null) {
                                        tvUserPhone.setText(responseBody.getData().getMobilePhone());
                                    }
                                    if (tvUserRole != null) {
                                        tvUserRole.setText(responseBody.getData().getPositionView());
                                    }
                                    if (ivUserPhoto != null) {
                                        // Loads the avatar from the server URL directly; the same
                                        // URL is saved to preferences below, which showUserInfo
                                        // and onActivityResult read.
                                        Glide.with(getActivity()).load(responseBody.getData().getHeadLinkUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.app_icon)).into(ivUserPhoto);
                                    }
                                    String reserveFlag2 = PrefUtils.getString(getContext(), "reserveFlag", "");
                                    // When the server reports reserveFlag "1" while the stored
                                    // value is "0", nothing is written to preferences and the host
                                    // activity's logout check (checkLoginStatus or
                                    // checkPhoneLogin) takes over instead.
                                    if (TextUtils.equals("1", responseBody.getData().getReserveFlag()) && TextUtils.equals("0", reserveFlag2)) {
                                        if (getActivity() instanceof MainActivity) {
                                            ((MainActivity) getActivity()).checkLoginStatus();
                                        } else if (getActivity() instanceof MainBigActivity) {
                                            ((MainBigActivity) getActivity()).checkPhoneLogin();
                                        }
                                    } else {
                                        // The whole block of writes is skipped when the activity
                                        // is gone, but the white-list request below still runs.
                                        if (getActivity() != null && !getActivity().isDestroyed()) {

                                            PrefUtils.putString(getActivity(), "user_phone", responseBody.getData().getMobilePhone());
                                            PrefUtils.putString(getActivity(), "user_position", responseBody.getData().getPosition());
                                            PrefUtils.putString(getActivity(), "user_position_view", responseBody.getData().getPositionView());
                                            PrefUtils.putString(getActivity(), "user_agent_code", responseBody.getData().getAgentCode());
                                            PrefUtils.putString(getActivity(), "user_agent_name", responseBody.getData().getAgentName());
                                            PrefUtils.putString(getActivity(), "user_org_code", responseBody.getData().getOrgCode());
                                            PrefUtils.putString(getActivity(), "user_org_name", responseBody.getData().getOrgName());
                                            PrefUtils.putString(getActivity(), "user_head_url", responseBody.getData().getHeadLinkUrl());
                                            PrefUtils.putString(getActivity(), "user_we_chat_link_url", responseBody.getData().getWeChatLinkUrl());
                                            PrefUtils.putString(getActivity(), "user_branch_code", responseBody.getData().getBranchCode());
                                            // These five values are written as "" instead of null
                                            // when missing. For example, a null uwlevel is stored
                                            // as "".
                                            PrefUtils.putString(getActivity(), "user_uw_level", TextUtils.isEmpty(responseBody.getData().getUwlevel()) ? "" : responseBody.getData().getUwlevel());
                                            PrefUtils.putString(getActivity(), "PERSON_TYPE", TextUtils.isEmpty(responseBody.getData().getPersonType()) ? "" : responseBody.getData().getPersonType());
                                            PrefUtils.putString(getActivity(), "signType", TextUtils.isEmpty(responseBody.getData().getSignType()) ? "" : responseBody.getData().getSignType());
                                            PrefUtils.putString(getActivity(), "signFlag", TextUtils.isEmpty(responseBody.getData().getSignFlag()) ? "" : responseBody.getData().getSignFlag());
                                            PrefUtils.putString(getActivity(), "reserveFlag", TextUtils.isEmpty(responseBody.getData().getReserveFlag()) ? "" : responseBody.getData().getReserveFlag());
                                        }
                                        // openFlag is cleared before the request so the rows
                                        // follow the new reply and not a flag from an earlier
                                        // session.
                                        openFlag = null;
                                        requestWhiteList();
                                    }
                                }
                            } else {
                                // A null data block only gives feedback on the commission path; a
                                // pull-to-refresh ends silently.
                                if (isAfterAuth) {
                                    ToastUtils.show("获取代理人编码失败", Toast.LENGTH_SHORT);
                                }
                            }
                        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showMessage(responseBody.getStatus().getStatusMessage());
                            }
                        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
                            if (responseBody.getStatus().getStatusMessage() != null) {
                                ToastUtils.showMessage(responseBody.getStatus().getStatusMessage());
                            }
                        }
                    } else {
                        if (isAfterAuth) {
                            ToastUtils.show("获取代理人编码失败", Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    if (isAfterAuth) {
                        ToastUtils.show("获取代理人编码失败", Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.log("onFailure");
                // The progress dialog was only shown on the commission path, so it is only
                // dismissed there.
                if (isAfterAuth) {
                    dismissProgressDialogIfAttached();
                }
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                ToastUtils.show(msg, Toast.LENGTH_SHORT);
            }
        }, url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so RESULT_OK from either startActivityForResult call in this
        // class reloads the avatar from preferences.
        if (resultCode == Activity.RESULT_OK) {
            if (userVisible) {
                String avatarUrl = PrefUtils.getString(getActivity(), "user_head_url", "");
                Glide.with(getActivity()).load(avatarUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.app_icon)).into(ivUserPhoto);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, listener setup and initViews happen once. Later calls reuse the cached tree,
        // which keeps the header and row states that were already set.
        if (rootView == null) {
            viewCreated = true;
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);

            rootView.findViewById(R.id.rl_policy_query).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // PERSON_TYPE "3" opens the policy inquiry as a web page; any other value,
                    // including an empty one, opens PolicyQueryActivity.
                    if (TextUtils.equals("3", PrefUtils.getString(getActivity(), "PERSON_TYPE", ""))) {
                        String policyUrl = AppUtils.getWebUrl(activity, "orderListManage/policyInquiry");
                        AppUtils.openWebPage(activity, "保单查询", policyUrl, true, true);
                    } else {
                        startActivity(new Intent(getActivity(), PolicyQueryActivity.class));
                    }
                }
            });
            // Bound before initViews because initViews reads the bound fields.
            fragmentUnbinder = ButterKnife.bind(this, rootView);

            initViews();
        }
        // The cached view may still be attached to the container from an earlier view cycle. It is
        // detached first because Android throws IllegalStateException when a view that already has
        // a parent is added to another one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds again on every call; on the first call this is a second binding alongside
        // fragmentUnbinder.
        viewUnbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (fragmentUnbinder != null) {
            fragmentUnbinder.unbind();
            fragmentUnbinder = null;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            viewUnbinder.unbind();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String person_type = PrefUtils.getString(getActivity(), "PERSON_TYPE", "");
        String student_flag = PrefUtils.getString(getActivity(), "reserveFlag", "");
        String sign_flag = PrefUtils.getString(getActivity(), "signFlag", "");
        String signType = PrefUtils.getString(getActivity(), "signType", "");

        if (TextUtils.equals("5", person_type)) {
            rlAgreeLayout.setVisibility(View.GONE);
            vAgreeLayout.setVisibility(View.GONE);

            rlDjLayout.setVisibility(View.GONE);
            vDjLayout.setVisibility(View.GONE);

            layoutNormal.setVisibility(View.GONE);
            rlMySettingHelp.setVisibility(View.GONE);
        } else {
            // This branch is taken for PERSON_TYPE "2" or "3", or when reserveFlag is "0",
            // whatever the type. For "3", layoutNormal stays visible but each listed child row and
            // line is hidden; otherwise the whole of layoutNormal is hidden.
            if (TextUtils.equals("2", person_type) || TextUtils.equals("3", person_type) || TextUtils.equals("0", student_flag)) {
                if (TextUtils.equals("3", person_type)) {

                    layoutNormal.setVisibility(View.VISIBLE);
                    layoutNormal.findViewById(R.id.rl_kpi_query).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.devider_line_above_rl_kaohe_query).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.rl_kaohe_query).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.devider_line_quality_query).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.rl_quality_query).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.view_line_1).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.rl_free_insure_list).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.view_line_2).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.rl_yjb).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.view_line_3).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.rl_xt).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.qj_line).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.rl_xxxg).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.v_xxxg).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.rl_qj).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.view_line_4).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.rl_sp).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.view_line_5).setVisibility(View.GONE);

                    layoutNormal.findViewById(R.id.rl_my_customer).setVisibility(View.GONE);
                    layoutNormal.findViewById(R.id.view_line_6).setVisibility(View.GONE);
                } else {
                    layoutNormal.setVisibility(View.GONE);
                }
                rlFreeInsureList.setVisibility(View.GONE);

                rlMySettingHelp.setVisibility(View.GONE);
            } else {
                // Every other combination, for example PERSON_TYPE "1" with reserveFlag "1", shows
                // the normal menu with the free-insurance and quality rows.
                layoutNormal.setVisibility(View.VISIBLE);
                rlFreeInsureList.setVisibility(View.VISIBLE);
                deviderLineQualityQuery.setVisibility(View.VISIBLE);
                rlQualityQuery.setVisibility(View.VISIBLE);
            }
            // rlXt and its line are always hidden here, although a click listener is still
            // attached to rlXt below.
            qjView.setVisibility(View.GONE);
            rlXt.setVisibility(View.GONE);
            // Example: type "1" with reserveFlag "1" shows rlQj and rlSp and loads the pending
            // count for the badge. Type "1" with reserveFlag "0", or any other type, hides both.
            if (TextUtils.equals("1", person_type) && !TextUtils.equals("0", student_flag)) {
                rlQj.setVisibility(View.VISIBLE);
                rlSp.setVisibility(View.VISIBLE);

                loadPendingCount();
            } else {
                rlQj.setVisibility(View.GONE);
                rlSp.setVisibility(View.GONE);
            }
            rlXxxg.setVisibility(TextUtils.equals("1", person_type) ? View.VISIBLE : View.GONE);
            try {
                // A compareWithNow result of zero or less hides the agreement row whatever the
                // flags say. If the date parsing throws, this block is skipped and the earlier
                // visibility stays.
                if (DateUtils.compareWithNow("2022/02/28 21:59") <= 0) {
                    rlAgreeLayout.setVisibility(View.GONE);
                } else if (TextUtils.equals("0", student_flag)) {
                    rlAgreeLayout.setVisibility(View.VISIBLE);
                    // This can show the help row again after the branch above hid it; it is hidden
                    // once more below for PERSON_TYPE "3".
                    rlMySettingHelp.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("1", student_flag)) {
                    // 判断signFlag字段是否为0
                    if (TextUtils.equals("0", PrefUtils.getString(getActivity(), "signFlag", ""))) {
                        rlAgreeLayout.setVisibility(View.VISIBLE);
                        rlMySettingHelp.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlAgreeLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.equals("3", person_type)) {
                rlMySettingHelp.setVisibility(View.GONE);
            }
            // Listeners are attached again on every resume, each replacing the previous one on the
            // same view.
            rlAgreeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A signed-in user opens the contract page with the ID number, agent name and
                    // org code appended. Otherwise VerifyLoginActivity is opened for a result,
                    // which onActivityResult handles.
                    if (PrefUtils.getBoolean(getActivity(), "is_login", false)) {
                        String contractUrl = AppUtils.getWebUrl(getContext(), "electronicContract/contractContent");
                        // 拼接参数
                        contractUrl += "&idCardNum" + "=" + PrefUtils.getString(getContext(), "IDCARD_NUM", "");
                        contractUrl += "&agentName" + "=" + PrefUtils.getString(getContext(), "user_agent_name", "");
                        contractUrl += "&orgCode" + "=" + PrefUtils.getString(getContext(), "user_org_code", "");
                        AppUtils.openWebView(getActivity(), "合同签订", contractUrl, false);
                    } else {
                        Intent intent = new Intent(getActivity(), VerifyLoginActivity.class);
                        startActivityForResult(intent, 6);
                    }
                }
            });
            rlQj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QjActivity.start(activity);
                }
            });
            rlXt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Builds the page address from stored agent, phone and branch values plus
                        // the device token and version name. Only agentName is URL-encoded, and
                        // the '+' that URLEncoder produces for a space is turned into %20: "A B"
                        // becomes "A%20B".
                        String url = "https://portal-dev.example/mstar?agentId=" + PrefUtils.getString(getActivity(), "user_agent_code", "")
                                + "&tokenId=E&deviceToken=" + AppUtils.getDeviceToken(getActivity())
                                + "&deviceOS=android&version=" + AppUtils.getVersionName(APPApplication.getAppContext())
                                + "&mobilePhone=" + PrefUtils.getString(getActivity(), "user_phone", "")
                                + "&branchCode=" + PrefUtils.getString(getActivity(), "user_branch_code", "")
                                + "&agentName=" + URLEncoder.encode(PrefUtils.getString(getActivity(), "user_agent_name", ""), "utf-8").replaceAll("\\+", "%20")
                                + "&agentMobile=" + PrefUtils.getString(getActivity(), "user_phone", "");
                        AppUtils.openWebView(getActivity(), "", url, false);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
            rlElectronicProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = AppUtils.getWebUrl(getActivity(), "electronicProfile/profilereview");
                    AppUtils.openWebPage(getActivity(), "", url, true, false);
                }
            });

            // This reads a stored preference named "openFlag", a separate value from the field of
            // the same name. When it is "N", the agreement row and the whole normal menu are
            // hidden.
            if (TextUtils.equals(PrefUtils.getString(getContext(), "openFlag", ""), "N")) {
                rlAgreeLayout.setVisibility(View.GONE);
                layoutNormal.setVisibility(View.GONE);
            }
            // With both signing values empty, the agreement row is hidden even if an earlier step
            // showed it.
            if (TextUtils.isEmpty(sign_flag) && TextUtils.isEmpty(signType)) {
                rlAgreeLayout.setVisibility(View.GONE);
            }

            // The cached flag is applied on every resume because the steps above may have made
            // rows visible that it hides. Only a null field costs a network request.
            if (openFlag == null) {
                requestWhiteList();
            } else {
                applyOpenFlag();
            }
        }
    }

    /**
     * ButterKnife routes clicks on the listed ids here when the view is bound.
     */
    @OnClick({R.id.iv_user_photo, R.id.rl_kpi_query, R.id.rl_quality_query, R.id.rl_free_insure_list, R.id.rl_my_setting, R.id.rl_kaohe_query, R.id.rl_yjb, R.id.rl_sp, R.id.rl_xt, R.id.rl_my_setting_help, R.id.rl_dj_layout, R.id.rl_xxxg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_photo: {
                AppUtils.trackEvent(getActivity(), "C_14_1_1", "14", "1", "头像", "1", "2");
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                startActivityForResult(intent, 888);
                break;
            }
            case R.id.rl_kpi_query: {
                AppUtils.trackEvent(getActivity(), "C_14_1_2", "14", "1", "佣金查询", "2", "2");
                // With a stored agent code the commission screen opens at once. Without one,
                // loadUserInfo(true) fetches the code first and opens the screen only if the reply
                // contains one.
                if (!TextUtils.isEmpty(PrefUtils.getString(getActivity(), "user_agent_code", ""))) {
                    // 跳转佣金查询
                    Intent chargeIntent = new Intent(getActivity(), ChargesQueryActivity.class);
                    startActivity(chargeIntent);
                } else {
                    loadUserInfo(true);
                }
                break;
            }
            case R.id.rl_kaohe_query: {
                // Opens the assessment page with the last two openWebPage flags false, unlike the
                // policy query page, which passes true for both.
                String url = AppUtils.getPageUrl("assessmentWarning");
                AppUtils.openWebPage(getActivity(), "", url, false, false);
                break;
            }
            case R.id.rl_quality_query: {
                Intent intent = new Intent(getActivity(), QualityQueryActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_free_insure_list: {
                //查询免费商保中列表
                Intent intent = new Intent(getActivity(), FreeInsureListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_my_setting: {
                AppUtils.trackEvent(getActivity(), "C_14_1_3", "14", "1", "设置", "3", "2");
                Intent intent = new Intent(getActivity(), UserSettingActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.rl_my_setting_help: {
                AppUtils.trackEvent(getActivity(), "C_14_4_3", "14", "4", "帮助与反馈", "3", "2");
                Intent intent = new Intent(getActivity(), UserHelpActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_yjb: {
                Intent intent = new Intent(getActivity(), YjbActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.rl_sp: {
                String spUrl = AppUtils.getPageUrl("agentApprovalList");
                AppUtils.openWebView(getActivity(), "", spUrl, true);
                break;
            }
            case R.id.rl_xxxg: {
                // Opens the signing-info list with operType=3 appended to the page URL.
                String url = AppUtils.getPageUrl("electronicContract/signingInfoList") + "&operType=3";
                AppUtils.openWebView(getActivity(), "", url, true);
                break;
            }
            case R.id.rl_dj_layout: {
                // Opens the rank declaration with operType=1 and the stored ID number appended; an
                // unset number gives an empty value.
                String url = AppUtils.getPageUrl("rankDeclaration") + "&operType=1" + "&idCardNum=" + PrefUtils.getString(getContext(), "IDCARD_NUM", "");
                AppUtils.openWebView(getActivity(), "", url, true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before the activity check, so onActivityResult sees the latest visibility even
        // when the fragment is not attached.
        userVisible = isVisibleToUser;
        if (getActivity() == null) {
            return;
        }

        // An empty role label is treated as a sign that the header has not been filled. A
        // signed-in user who switches to this page then gets an automatic refresh, which fills the
        // role through loadUserInfo.
        if (isVisibleToUser && viewCreated && PrefUtils.getBoolean(getActivity(), "is_login", false)
                && tvUserRole != null && "".equals(tvUserRole.getText().toString().trim())) {
            // This is skipped when isRefreshing() is already true, the same check used before finishRefresh() when a load
            // finishes.
            if (mRefreshLayout == null || mRefreshLayout.isRefreshing()) {
                return;
            }
            mRefreshLayout.autoRefresh();
        }
    }
}

package com.sylarix.mshmobieapp.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.BusinessPlanInfoResponseBean;
import com.sylarix.mshmobieapp.bean.LoginUserInfoQueryBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.RequestUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomDialog;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
	private static boolean systemChooserUsed = false;

	private static Long lastTimestamp = 0L;

	// 图片路径回调
	private ValueCallback<Uri[]> filePathCallback;

	public boolean stateFlag;
	private WebView webView;
	private String shareUrl = "";

	/**
	 * A value of 1 selects the custom picker result path in handleFileChooserResult.
	 */
	private int chooserType = 0;
	public boolean readyFlag = false;
	public boolean modeFlag;
	// 新建计划封面图标链接
	public static String shareImageUrl = "";
	// 新建计划分享标题
	public static String shareTitle = "";
	// 新建计划分享描述
	public static String shareDescription = "";
	public static String cachedParam = "";
	public static String cachedValue = "";
	private CustomDialog tipDialog;
	private boolean localFlag = false;

	// 分享链接保单类型
	String sharePolicyType = "";

	/**
	 * 获取代理人信息并分享
	 */
	private void queryAgentInfo(final BusinessPlanInfoResponseBean.ResponseBodyBean data, final String goodsId, final boolean share, String policyPeriodSubType) {
		showLoading("", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				// Cancelling uses the same tag passed as the last post argument below, so only
				// this request stops.
				HttpManager.getInstance().cancel(ApiUrls.QUERY_LOGIN_USER_INFO);
				ToastUtils.show("获取代理人信息失败", 0);
			}
		});

		Map<String, Object> paramsGetLoginUsrInfo = new HashMap<>();
		// Sub-type "2" builds the request from scratch with only the encrypted sub user id. Other
		// types start from the base params. Both then get an empty agentCode and flag "Y".
		if (TextUtils.equals(policyPeriodSubType, "2")) {
			String subUserId = PrefUtils.getString(WebViewActivity.this, "SUB_USER_ID", "");
			paramsGetLoginUsrInfo.put("userId", RequestUtils.encrypt(subUserId, "YOUR_AES_KEY_16B"));
		} else {
			paramsGetLoginUsrInfo = RequestUtils.getBaseParams(this);
		}
		paramsGetLoginUsrInfo.put("agentCode", "");
		paramsGetLoginUsrInfo.put("flag", "Y");

		HttpManager.getInstance().post(ApiUrls.QUERY_LOGIN_USER_INFO, paramsGetLoginUsrInfo, null, new ResponseCallback<LoginUserInfoQueryBean>() {
			// 存储当前用户信息
			private void saveUserInfo(LoginUserInfoQueryBean.ResponseBodyBean.DataBean userInfo) {
				PrefUtils.putString(WebViewActivity.this, "user_phone", userInfo.getMobilePhone());
				PrefUtils.putString(WebViewActivity.this, "user_position", userInfo.getPosition());
				PrefUtils.putString(WebViewActivity.this, "user_position_view", userInfo.getPositionView());
				PrefUtils.putString(WebViewActivity.this, "user_agent_code", userInfo.getAgentCode());
				PrefUtils.putString(WebViewActivity.this, "user_agent_name", userInfo.getAgentName());
				PrefUtils.putString(WebViewActivity.this, "user_org_code", userInfo.getOrgCode());
				PrefUtils.putString(WebViewActivity.this, "user_head_url", userInfo.getHeadLinkUrl());
				PrefUtils.putString(WebViewActivity.this, "user_we_chat_link_url", userInfo.getWeChatLinkUrl());
				PrefUtils.putString(WebViewActivity.this, "user_branch_code", userInfo.getBranchCode());
				PrefUtils.putString(WebViewActivity.this, "user_uw_level",
						TextUtils.isEmpty(userInfo.getUwlevel()) ? "" : userInfo.getUwlevel());
			}

			@Override
			public void onSuccess(LoginUserInfoQueryBean response) {
				WebViewActivity.this.dismissLoading();
				LogUtils.d("onSuccess");
				if (response != null && response.getResponseBody() != null) {
					LoginUserInfoQueryBean.ResponseBodyBean responseBody = response.getResponseBody();
					if (responseBody.getStatus() != null) {
						// Status "01" is success. "02" and "03" show the server message; "03", and
						// any other or missing status, fall back to a generic toast.
						if ("01".equals(responseBody.getStatus().getStatusCode())) {
							if (responseBody.getData() != null) {
								String sharePlanUrl;
								// Sub-type "2" goes straight to sharing. It skips saveUserInfo and
								// the UW-level check, and builds its own query string from the
								// response.
								if (TextUtils.equals(policyPeriodSubType, "2")) {
									try {
										// URLEncoder turns spaces into "+", which are swapped for
										// "%20", so "a b" becomes "a%20b".
										sharePlanUrl = "userId=" + PrefUtils.getString(WebViewActivity.this, "SUB_USER_ID", "") + "&tokenId=E&" + "goodsId=" + goodsId + "&" + "planId=" + PrefUtils.getString(WebViewActivity.this, "SUB_PLAN_ID", "") + "&" + "deviceToken=" + AppUtils.getDeviceToken(WebViewActivity.this) + "&" + "deviceOS=android&" + "version=" + AppUtils.getVersionName(APPApplication.getContext()) + "&" + "mobilePhone=" + responseBody.getData().getMobilePhone() + "&" + "branchCode=" + responseBody.getData().getBranchCode() + "&" + "agentCode=" + responseBody.getData().getAgentCode()
											+ "&" + "agentName=" + URLEncoder.encode(responseBody.getData().getAgentName(), "utf-8").replaceAll("\\+", "%20") + "&" + "orgCode=" + responseBody.getData().getOrgCode() + "&" + "position=" + URLEncoder.encode(responseBody.getData().getPosition(), "utf-8").replaceAll("\\+", "%20") + "&" + "positionView=" + URLEncoder.encode(responseBody.getData().getPositionView(), "utf-8").replaceAll("\\+", "%20") + "&" + "personType=" + (TextUtils.isEmpty(responseBody.getData().getPersonType()) ? "" : responseBody.getData().getPersonType()) + "&"
											+ "uwlevel=" + (TextUtils.isEmpty(responseBody.getData().getUwlevel()) ? "" : responseBody.getData().getUwlevel());
									} catch (UnsupportedEncodingException e) {
										// The fallback leaves out agentName, position and
										// positionView, which need encoding, and also branchCode,
										// agentCode and orgCode.
										sharePlanUrl = "userId=" + PrefUtils.getString(WebViewActivity.this, "SUB_USER_ID", "") + "&tokenId=E&" + "goodsId=" + goodsId + "&" + "planId=" + PrefUtils.getString(WebViewActivity.this, "SUB_PLAN_ID", "") + "&" + "deviceToken=" + AppUtils.getDeviceToken(WebViewActivity.this) + "&" + "deviceOS=android&" + "version=" + AppUtils.getVersionName(APPApplication.getContext()) + "&" + "mobilePhone=" + responseBody.getData().getMobilePhone() + "&"
												+ "personType=" + (TextUtils.isEmpty(responseBody.getData().getPersonType()) ? "" : responseBody.getData().getPersonType())
												+ "&uwlevel=" + (TextUtils.isEmpty(responseBody.getData().getUwlevel()) ? "" : responseBody.getData().getUwlevel());
									}
									sharePlan(data, share, sharePlanUrl);
								} else {
									saveUserInfo(responseBody.getData()); // 存储当前用户信息
									// UW级别C、D 业务员不能分享
									if ("C".equals(responseBody.getData().getUwlevel()) || "c".equals(responseBody.getData().getUwlevel()) || "D".equals(responseBody.getData().getUwlevel()) || "d".equals(responseBody.getData().getUwlevel())) {
										CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(WebViewActivity.this);
										customBuilder.setTitle("温馨提示");
										customBuilder.setMessage("C和D类业务员无法销售该产品！");
										customBuilder.setCancelable(false);
										customBuilder.setCanceledOnTouchOutside(false);
										customBuilder.setNegativeVisible(false);
										customBuilder.setPositiveButton("确定", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												tipDialog.dismiss();
											}
										});
										tipDialog = customBuilder.create();
										tipDialog.show();
									} else { // 代理人信息获取成功
										handleAgentInfo(data, goodsId, share);
									}
								}
							}
						} else if ("02".equals(responseBody.getStatus().getStatusCode())) {
							if (responseBody.getStatus().getStatusMessage() != null) {
								// The response can arrive after the activity is finished, so
								// toasts are shown only while it is alive.
								if (!isDestroyed()) {
									ToastUtils.show(responseBody.getStatus().getStatusMessage(), 0);
								}
							}
						} else if ("03".equals(responseBody.getStatus().getStatusCode())) {
							if (responseBody.getStatus().getStatusMessage() != null) {
								if (!isDestroyed()) {
									ToastUtils.show(responseBody.getStatus().getStatusMessage(), 0);
								}
							} else {
								if (!isDestroyed()) {
									ToastUtils.show("后台服务调用异常", 0);
								}
							}
						} else {
							if (!isDestroyed()) {
								ToastUtils.show("后台服务调用异常", 0);
							}
						}
					} else {
						if (!isDestroyed()) {
							ToastUtils.show("后台服务调用异常", 0);
						}
					}
				} else {
					if (!isDestroyed()) {
						ToastUtils.show("后台服务调用异常", 0);
					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				WebViewActivity.this.dismissLoading();
				LogUtils.d("onFailure");
				if (!isDestroyed()) {
					ToastUtils.show(errorMessage, 0);
				}
			}
		}, ApiUrls.QUERY_LOGIN_USER_INFO);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSettings() {
		// These removes drop objects that older system WebViews register by themselves, so page
		// script can't reach them.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("accessibility");
		webView.requestFocusFromTouch();
		webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		WebSettings settings = webView.getSettings();
		// 打开js支持
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		// With no network type, pages come from cache first, so ones seen before still open
		// offline.
		if (!TextUtils.isEmpty(AppUtils.getNetworkType(this))) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// 开启DOM storage API 功能
		settings.setDomStorageEnabled(true);
		// 开启database storage API功能
		settings.setDatabaseEnabled(true);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);

		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		settings.setGeolocationEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets an https page still load some http content.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 开启图片加载
		settings.setLoadsImagesAutomatically(true);
		settings.setDefaultTextEncodingName("utf-8"); // 设置字符集

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			// If TEXT_AUTOSIZING throws, the layout falls back to SINGLE_COLUMN.
			try {
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			} catch (Exception e) {
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			}
		} else {
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		}
	}

	private void initStrictMode() {
		StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(localBuilder.build());
		localBuilder.detectFileUriExposure();
	}

	/**
	 * 获取当前用户保单、产品是否需要更新
	 */
	private void checkPlanUpdate() {
		showLoading("", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				HttpManager.getInstance().cancel(ApiUrls.QUERY_PLAN_UPDATE);
				dialog.dismiss();
				ToastUtils.show("获取保险计划更新信息失败", 0);
			}
		});
		String apiUrl = ApiUrls.QUERY_PLAN_UPDATE;
		HttpManager.getInstance().post(apiUrl, null, null, new ResponseCallback<ResponseBaseBean>() {
			@Override
			public void onSuccess(ResponseBaseBean responseBaseBean) {
				LogUtils.d("onSuccess");
				WebViewActivity.this.dismissLoading();
				if (responseBaseBean != null && responseBaseBean.getResponseBody() != null) {
					ResponseBaseBean.ResponseBodyBean res = responseBaseBean.getResponseBody();
					if (res.getStatus() != null) {
						if ("01".equals(res.getStatus().getStatusCode())) {
							if (res.getData() != null) {
								// The data is serialized back to JSON so it can be read as a
								// JSONObject. optString gives "" for a missing upFlag, which leads
								// to refreshPlan.
								String resData = new Gson().toJson(res.getData());
								try {
									JSONObject jsonObject = new JSONObject(resData);
									// With upFlag "01" the user sees a dialog that can't be
									// cancelled, and the plan is not refreshed.
									if ("01".equals(jsonObject.optString("upFlag"))) {
										//显示Box
										CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(WebViewActivity.this);
										customBuilder.setTitle("提示");
										customBuilder.setMessage("家庭客户信息、保险产品信息存在更细，请及时更新保险计划！");
										customBuilder.setCancelable(false);
										customBuilder.setCanceledOnTouchOutside(false);
										customBuilder.setSingleButton(true);
										customBuilder.create().show();
									} else {
										refreshPlan(true, false);
									}
								} catch (JSONException e) {
									if (!isDestroyed()) {
										ToastUtils.show("获取系统分享时间戳异常：" + e.getMessage(), 0);
									}
								}
							}
						} else if ("02".equals(res.getStatus().getStatusCode())) {
							if (res.getStatus().getStatusMessage() != null) {
								if (!isDestroyed()) {
									ToastUtils.show(res.getStatus().getStatusMessage(), 0);
								}
							} else {
								if (!isDestroyed()) {
									ToastUtils.show("获取保险计划更新信息失败", 0);
								}
							}
						} else if ("03".equals(res.getStatus().getStatusCode())) {
							if (res.getStatus().getStatusMessage() != null) {
								if (!isDestroyed()) {
									ToastUtils.show(res.getStatus().getStatusMessage(), 0);
								}
							} else {
								if (!isDestroyed()) {
									ToastUtils.show("获取保险计划更新信息异常", 0);
								}
							}
						}
					} else {
						if (!isDestroyed()) {
							ToastUtils.show("获取保险计划更新信息失败", 0);
						}
					}
				} else {
					if (!isDestroyed()) {
						ToastUtils.show("获取保险计划更新信息失败", 0);
					}
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				LogUtils.d("onFailure");
				WebViewActivity.this.dismissLoading();
				if (!isDestroyed()) {
					ToastUtils.show(errorMessage, 0);
				}
			}
		}, apiUrl);
	}

	/**
	 * 分享计划书
	 *
	 * @param data
	 * @param share
	 */
	private void sharePlan(final BusinessPlanInfoResponseBean.ResponseBodyBean data, final boolean share, final String sharePlanUrl) {
		// The plan URL must already hold a query, since "&goodsId" is appended: "…?planId=7"
		// becomes "…?planId=7&goodsId=3".
		shareUrl = data.getData().getPlanStaticUrl() + "&goodsId=" + data.getData().getGoodsId();
		// These are static, so the last shared title, description and image stay visible to every
		// instance.
		shareTitle = data.getData().getPlanName();
		shareDescription = data.getData().getPlanProfile();
		shareImageUrl = data.getData().getGoodsThumbnailUrl();

		LogUtils.d("getState:" + data.getData().getState() + "\n---getForwardState:" + data.getData().getForwardState());

		// Only when both state and forwardState are "00" does forwarding need confirmation,
		// because the dialog warns that the plan can't be edited after forwarding. forwardPlan
		// runs only after confirming with a non-empty shareUrl.
		if (("00".equals(data.getData().getState())) && (("00".equals(data.getData().getForwardState())))) {
			if (!isDestroyed()) {
				CustomDialog.CustomDialogBuilder customBuilder = new CustomDialog.CustomDialogBuilder(WebViewActivity.this);
				customBuilder.setTitle("温馨提示");
				customBuilder.setMessage("转发后不可再次修改此计划书内容，请确认是否转发");
				customBuilder.setCancelable(true);
				customBuilder.setCanceledOnTouchOutside(false);
				customBuilder.setNegativeVisible(true);
				customBuilder.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(shareUrl)) {
							forwardPlan(share);
						} else {
							ToastUtils.show("获取分享链接为空", 0);
						}
					}
				});
				customBuilder.create().show();
			}
		} else {
			if (!isDestroyed()) {
				if (!TextUtils.isEmpty(shareUrl)) {
					if ("Y".equals(sharePolicyType)) {
						String sharUrl = AppUtils.getH5Url("cusReviewList");
						// The link is rebuilt on an H5 page that carries over the plan URL's
						// query. "…?planId=7&goodsId=3" gives "&planId=7&goodsId=3", then
						// "&policyPeriodSubType=Y".
						String params = "&" + Uri.parse(shareUrl).getQuery();
						sharUrl += params + "&policyPeriodSubType=" + sharePolicyType;

						if (share) {
							showShareDialog(shareTitle, shareDescription, sharUrl, shareImageUrl, true);
						} else {
							showShareDialog(shareTitle, shareDescription, sharUrl, shareImageUrl, false);
						}
					} else {
						// On the newPlanPreview page the link is rebuilt the same way. Elsewhere
						// the plan URL is shared as it is.
						if (webView.getUrl().contains("/newPlanPreview")) {
							String sharUrl = AppUtils.getH5Url("newPlanPreview");
							String params = "&" + Uri.parse(shareUrl).getQuery();
							sharUrl += params + "&policyPeriodSubType=" + sharePolicyType;

							if (share) {
								showShareDialog(shareTitle, shareDescription, sharUrl, shareImageUrl, true);
							} else {
								showShareDialog(shareTitle, shareDescription, sharUrl, shareImageUrl, false);
							}
						} else {
							if (share) {
								showShareDialog(shareTitle, shareDescription, shareUrl, shareImageUrl, true);
							} else {
								showShareDialog(shareTitle, shareDescription, shareUrl, shareImageUrl, false);
							}
						}

						// The page is told to update its button only on this path, not for "Y".
						callJs(this, webView, "modifyBtnState", null);
					}

				} else {
					ToastUtils.show("获取分享链接为空", 0);
				}
			}
		}
	}

	// 调用js方法isReadSuggest
	private Unit callReadSuggest() {
		callJs(this, webView, "isReadSuggest", null);
		return null;
	}

	//申请权限
	private Unit requestCameraPermissions() {
		checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return null;
	}

	/**
	 * 处理文件选择或拍照的结果，回传给网页
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
		if (filePathCallback == null) {
			return;
		}
		if (requestCode == 18812 && resultCode == Activity.RESULT_OK) {
			Uri[] results = null;
			if (chooserType == 1 && !systemChooserUsed) {
				if (data != null) {
					ArrayList<String> list = data.getStringArrayListExtra("picker_result");
					if (list != null) {
						results = new Uri[list.size()];
						for (int i = 0; i < list.size(); i++) {
							String s = list.get(i);
							results[i] = Uri.parse("file://" + s);
						}
					}
				}
			} else {
				if (data != null) {
					String dataString = data.getDataString();
					ClipData clipData = null;
					// Intent.getClipData exists only from API 16.
					if (Build.VERSION.SDK_INT >= 16) {
						clipData = data.getClipData();
					}
					// A single data URI wins over ClipData. ClipData is read only when no data
					// string came back, which is how multiple selections arrive.
					if (dataString != null) {
						results = new Uri[]{Uri.parse(dataString)};
					} else {
						if (clipData != null) {
							results = new Uri[clipData.getItemCount()];
							for (int i = 0; i < clipData.getItemCount(); i++) {
								ClipData.Item item = clipData.getItemAt(i);
								results[i] = item.getUri();
							}
						}
					}
				}
			}
			// Each callback must be answered exactly once and then dropped, or the page's file
			// input stays pending. A null array passed here tells the page that nothing was
			// picked.
			filePathCallback.onReceiveValue(results);
			filePathCallback = null;
		} else if (requestCode == 1555 && resultCode == Activity.RESULT_OK) {
			//通知图库更新
			MediaScannerConnection.scanFile(this, new String[]{photoFile.getAbsolutePath()}, null, null);
			// The 1555 branch ignores the returned intent and reports photoFile itself, after
			// asking the media scanner to index it.
			Uri[] results = new Uri[]{Uri.parse("file://" + photoFile.getAbsolutePath())};
			filePathCallback.onReceiveValue(results);
			filePathCallback = null;
		} else {
			// Cancelled results, failed results and any other request code still answer with null,
			// so the page can open its chooser again.
			filePathCallback.onReceiveValue(null);
			filePathCallback = null;
		}

	}

}

/*
 * Drives the settings screen: on creation it checks the server for a newer app revision, and it
 * also toggles push delivery through the push SDK, clears WebView caches, switches to the
 * large-font main screen and logs the user out. All bound rows send their clicks to onViewClicked,
 * which branches on the view id. checkAppVersion and logout each show a loading dialog, post a
 * small map to the server, and dismiss the dialog in both callbacks before reading the status code
 * "01", "02" or "03". Every logout response ends in navigateToLogin; the network-failure path does
 * so only while the activity is alive. The install-permission callbacks chain: a denied request
 * 12222 opens the system unknown-sources page under request 12223, whose result either warns or
 * installs.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WebViewConfigurator;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.MarketUtils;
import com.sylarix.mshmobieapp.view.CommonDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushSettingCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面
 */
public class UserSettingActivity extends BaseActivity {
	/**
	 * Hidden in onCreate and made visible only when checkAppVersion finds a higher revision;
	 * nothing in this class hides it again.
	 */
	@BindView(R.id.tv_app_has_new)
	TextView tvAppHasNew;// 有新版本时显示
	/**
	 * Each change of the check state records a tracking event and then enables or disables push;
	 * both SDK callbacks ignore the outcome.
	 */
	@BindView(R.id.mTogBtn)
	CheckBox mTogBtn;// 推送开关
	@BindView(R.id.tv_version)
	TextView tvVersion;// 当前版本号

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 12223 is the request code used when the unknown-sources settings page is opened below.
		// RESULT_CANCELED counts as the permission not being granted, and any other result
		// installs the APK from the download URL.
		if (requestCode == 12223) {
			if (resultCode == Activity.RESULT_CANCELED) {
				ToastUtils.showWarnToast("用户未授予安装未知来源应用的权限", 0);
			} else {
				AppUtils.installApk(this, ApiUrls.getDownloadUrl(this));
			}
		}
	}

	// 权限申请回调
	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Handles only request code 12222. A non-empty result whose first entry is granted starts
		// the download; an empty or denied result sends the user to the system page for allowing
		// installs from this package.
		if (requestCode == 12222) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				AppUtils.downloadApk(UserSettingActivity.this, ApiUrls.getDownloadUrl(this));
			} else {
				//用户未打开安装未知来源应用权限，跳转至设置位置，开启该权限
				Uri packageUri = Uri.parse("package:com.sylarix.msinsurance");
				Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
				// The outcome comes back to onActivityResult under 12223.
				startActivityForResult(intent, 12223);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleShown(true);
		setLeftVisible(true);
		setRightVisible(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		setStatusBarColor(R.color.white);
		setTitleBarBackgroundRes(R.color.white);
		setTitleText("设置");
		setTitleTextColor(getResources().getColor(R.color.ff333333));
		// Must follow setContentView so the ids can be found; it fills the three view fields and
		// wires every listed row to onViewClicked.
		ButterKnife.bind(this);
		// layoutLeft comes from the base class; tapping it closes this screen.
		layoutLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Hidden before the check so the badge appears only when the response reports a newer
		// revision.
		tvAppHasNew.setVisibility(View.GONE);
		// Runs on every creation, so opening the screen always calls the version endpoint and may
		// show the update dialog.
		checkAppVersion();// 校验版本

		//推送开关功能
		mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppUtils.trackEvent(UserSettingActivity.this, "C_14_4_1", "14", "4", "推送设置", "1", "2");
				if (isChecked) {
					PushAgent.getInstance(UserSettingActivity.this).enable(new UPushSettingCallback() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onFailure(String errCode, String errDesc) {

						}
					});
				} else {
					PushAgent.getInstance(UserSettingActivity.this).disable(new UPushSettingCallback() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onFailure(String errCode, String errDesc) {

						}
					});
				}
			}
		});
		// Shows the installed version name prefixed with "V".
		tvVersion.setText("V" + AppUtils.getVersionName(APPApplication.getAppContext()));

	}

	@OnClick({R.id.rl_setting_about, R.id.rl_setting_help, R.id.rl_psd_set, R.id.rl_change_style, R.id.rl_app_version_update, R.id.rl_privacy, R.id.rl_app_exit, R.id.rl_clear, R.id.tv_text})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_text:
				WebViewConfigurator.INSTANCE.openUrlInBrowser(this, "https://beian.miit.gov.cn");
				break;
			//清除缓存
			case R.id.rl_clear: {
				CommonDialog.Builder builder = new CommonDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setMessage("是否要清除缓存?");
				builder.setCancelable(true);
				builder.setCanceledOnTouchOutside(false);
				builder.setShowNegativeButton(true);
				builder.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showLoadingDialog("处理中...", null);
						// The Handler is created on the main thread, so the clearing runs on the
						// UI thread one second later, keeping the loading dialog up for at least
						// that long.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								APPApplication.clearWebCache();
								// Removes the two WebView database files by name; a file that does
								// not exist is simply not deleted.
								UserSettingActivity.this.deleteDatabase("webview.db");
								UserSettingActivity.this.deleteDatabase("webviewCache.db");

								dismissLoadingDialog();
								ToastUtils.showSingleToast("清除完成");
							}
						}, 1000);
					}
				});
				CommonDialog alertDialog = builder.create();
				alertDialog.show();
				break;
			}
			//隐私政策链接
			case R.id.rl_privacy:
				// The privacy page is a hash route under BASE_URL, with a type parameter marking
				// the Android client.
				AppUtils.openWebPage(this, "", ApiUrls.BASE_URL + "/mobile/index.html#/privacyPolicy?type=android", false);
				break;
			case R.id.rl_app_exit: {//退出登录
				AppUtils.trackEvent(this, "C_14_4_6", "14", "4", "退出登录", "6", "2");
				CommonDialog.Builder builder = new CommonDialog.Builder(this);
				builder.setTitle("温馨提示");
				builder.setMessage("是否要退出登录?");
				builder.setCancelable(true);
				builder.setCanceledOnTouchOutside(false);
				builder.setShowNegativeButton(true);
				builder.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						logout();
					}
				});

				CommonDialog alertDialog1 = builder.create();
				alertDialog1.show();
				break;
			}
			//版本更新
			case R.id.rl_app_version_update:
				AppUtils.trackEvent(this, "C_14_4_4", "14", "4", "版本更新", "4", "2");
				checkAppVersion();
				break;
			case R.id.rl_setting_about://关于页面
				startActivity(new Intent(this, AppAboutActivity.class));
				break;
			case R.id.rl_change_style://切换关怀版
				// A stored signFlag of "0" shows a notice whose confirm button only closes this
				// screen. Any other value, including the "" default when nothing is stored, offers
				// the large-font version.
				if (TextUtils.equals("0", PrefUtils.getString2(this, "signFlag", ""))) {
					CommonDialog.Builder builder = new CommonDialog.Builder(this);
					builder.setTitle("温馨提示");
					builder.setMessage("欢迎加入星河集团，请前往【我的】-【合同签订】进行合同签约");
					builder.setCancelable(false);
					builder.setCanceledOnTouchOutside(false);
					builder.setShowNegativeButton(false);
					builder.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
					builder.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							finish();
						}
					});
					CommonDialog alertDialog1 = builder.create();
					alertDialog1.show();
				} else {
					CommonDialog.Builder builder = new CommonDialog.Builder(this);
					builder.setTitle("关怀版");
					builder.setMessage("字体更大看得更清楚、功能更简洁，按钮更大,使用更轻松。");
					builder.setCancelable(false);
					builder.setCanceledOnTouchOutside(false);
					builder.setShowNegativeButton(true);
					builder.setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
					builder.setPositiveButton("立即开启", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Order: persist the changeStyle flag, start MainBigActivity, finish
							// this screen, then ask the application to finish MainActivity
							// instances.
							PrefUtils.putBoolean2(UserSettingActivity.this, "changeStyle", true);
							startActivity(new Intent(UserSettingActivity.this, MainBigActivity.class));
							finish();
							APPApplication.getInstance().finishActivitiesOf(MainActivity.class);
						}
					});
					CommonDialog alertDialog1 = builder.create();
					alertDialog1.show();
				}

				break;
			case R.id.rl_psd_set://设置密码
				AppUtils.trackEvent(this, "C_14_4_5", "14", "4", "设置密码", "5", "2");
				startActivity(new Intent(this, PsdSetActivity.class));
				break;
			case R.id.rl_setting_help://帮助页面
				startActivity(new Intent(this, AppHelpActivity.class));
				break;
		}
	}

	/**
	 * 退出当前登录用户
	 */
	private void logout() {
		//显示load加载动画
		showLoadingDialog("", null);
		Map<String, Object> map = new HashMap<>();
		// The stored phone number is the only field sent; it is "" when none is stored.
		map.put("mobilePhone", PrefUtils.getString2(UserSettingActivity.this, "user_phone", ""));
		HttpManager.getInstance().post(ApiUrls.LOGOUT_URL, map, null, new com.sylarix.mshmobieapp.net.ResponseCallback<ResponseBaseBean>()
				{
					@Override
					public void onFailure(String errorCode) {
						LogUtils.log("onFailure");
						// The dialog is dismissed first in every case; isDestroyed then guards the
						// toast and the navigation.
						dismissLoadingDialog();//关闭加载动画
						if (!isDestroyed()) {
							ToastUtils.showWarnToast(errorCode, 0);
							navigateToLogin();
						}
					}

					@Override
					public void onSuccess(ResponseBaseBean mCommonMessageBean) {
						LogUtils.log("onSuccess");
						dismissLoadingDialog();//关闭加载动画
						// "01" goes straight to login. "02" and "03" show the server message or a
						// default text first. Any other code, or a missing body or status, shows a
						// generic toast. Every branch then calls navigateToLogin, so the local
						// session is cleared whether or not the server logout worked.
						if (mCommonMessageBean != null && mCommonMessageBean.getResponseBody() != null) {
							ResponseBaseBean.ResponseBodyBean responseBodyBean = mCommonMessageBean.getResponseBody();
							if (responseBodyBean.getStatus() != null) {
								if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
									//退出成功  跳转登录界面
									navigateToLogin();
								} else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {//退出失败
									if (responseBodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
										ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
									} else {
										if (!isDestroyed()) {
											ToastUtils.showWarnToast("登出失败", 0);
										}
									}
									//退出失败  跳转登录界面
									navigateToLogin();
								} else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {//登出异常
									if (responseBodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
										ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
									} else {
										if (!isDestroyed()) {
											ToastUtils.showWarnToast("登出异常", 0);
										}
									}
									//退出失败  跳转登录界面
									navigateToLogin();
								} else {
									if (!isDestroyed()) {
										ToastUtils.showWarnToast("登出异常", 0);
									}
									//退出失败  跳转登录界面
									navigateToLogin();
								}
							} else {
								if (!isDestroyed()) {
									ToastUtils.showWarnToast("登出异常", 0);
								}
								//退出失败  跳转登录界面
								navigateToLogin();
							}
						} else {
							if (!isDestroyed()) {
								ToastUtils.showWarnToast("登出异常", 0);
							}
							//退出失败  跳转登录界面
							navigateToLogin();
						}
					}
				}
				, ApiUrls.LOGOUT_URL);
	}

	/**
	 * 结束当前所有界面,跳转验证登录界面
	 */
	private void navigateToLogin() {
		// Order: clear stored user info, close the app's activities through exitApp, then start
		// the verify-login screen with the isFromExitLogin extra set to true.
		PrefUtils.clearUserInfo(this);
		APPApplication.getInstance().exitApp();
		Intent intent = new Intent(this, VerifyLoginActivity.class);
		intent.putExtra("isFromExitLogin", true);
		startActivity(intent);
	}

	/**
	 * 检查app版本
	 */
	private void checkAppVersion() {
		//显示load加载动画
		showLoadingDialog("", null);
		Map<String, Object> map = new HashMap<>();
		map.put("osType", "android");
		// The stored org code is sent as manageCode and is "" when none is stored.
		map.put("manageCode", PrefUtils.getString2(UserSettingActivity.this, "user_org_code", ""));
		HttpManager.getInstance().post(ApiUrls.CHECK_VERSION_URL, map, null, new com.sylarix.mshmobieapp.net.ResponseCallback<ResponseBaseBean>()
				{
					@Override
					public void onFailure(String errorCode) {
						LogUtils.log("onFailure");
						dismissLoadingDialog();//关闭加载动画
						if (!isDestroyed()) {
							LogUtils.log(errorCode);
						}
					}

					@Override
					public void onSuccess(ResponseBaseBean mCommonMessageBean) {
						LogUtils.log("onSuccess");
						dismissLoadingDialog();//关闭加载动画
						if (mCommonMessageBean != null && mCommonMessageBean.getResponseBody() != null) {
							ResponseBaseBean.ResponseBodyBean responseBodyBean = mCommonMessageBean.getResponseBody();
							if (responseBodyBean.getStatus() != null) {
								if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
									if (responseBodyBean.getData() != null) {
										Gson gson = new Gson();
										// The data object is turned back into JSON text with Gson
										// so that it can be read field by field with org.json.
										String data = gson.toJson(responseBodyBean.getData());
										try {
											JSONObject jsonObject = new JSONObject(data);
											//headRevision 形式 x.x.x

											String headRevision = jsonObject.optString("headRevision");
											if (headRevision != null) {
												//根据小数点拆分修订号
												String[] arr = headRevision.split("\\.");
												// Only the third dot-separated part is compared. For
												// "1.4.27", arr is ["1","4","27"] and 27 is compared
												// with the installed versionCode: 26 shows the
												// update dialog, while 27 or more shows the "latest"
												// toast.
												if (arr != null && arr.length == 3 && !TextUtils.isEmpty(arr[2])) {
													//得到最新修订号
													int headRevisionNumber = Integer.parseInt(arr[2]);
													int appThisVersionRevisionNumber = AppUtils.getVersionCode(UserSettingActivity.this);

													//比较
													if (appThisVersionRevisionNumber < headRevisionNumber) {

														//有新版本
														tvAppHasNew.setVisibility(View.VISIBLE);
														//dialog
														String forcedUpdateFalg = jsonObject.optString("forcedUpdateFalg");//是否强制更新  01：是
														JSONArray revisionUpdateInfo = jsonObject.optJSONArray("revisionUpdateInfo");
														String downloadUrl = jsonObject.optString("downloadUrl");//安卓下载链接
														String applicationMarket = jsonObject.optString("applicationMarket");//应用市场

														StringBuffer sb = new StringBuffer();
														// The release notes are joined with newlines: ["Fix
														// A","Fix B"] becomes "Fix A\nFix B", with no
														// trailing newline.
														if (revisionUpdateInfo != null && !TextUtils.isEmpty(revisionUpdateInfo.toString())) {
															for (int i = 0, length = revisionUpdateInfo.length(); i < length; i++) {
																sb.append((String) revisionUpdateInfo.opt(i));
																if (i != (length - 1)) {
																	sb.append("\n");
																}
															}
														}
														showUpdateDialog(headRevision, sb.toString(), "01".equals(forcedUpdateFalg), downloadUrl, applicationMarket);
													} else {
														ToastUtils.showShortToast("版本已是最新");
													}
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								} else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {//版本校验失败
									if (responseBodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
										LogUtils.log(responseBodyBean.getStatus().getStatusMessage());
									}
								} else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
									if (responseBodyBean.getStatus().getStatusMessage() != null && !isDestroyed()) {
										LogUtils.log(responseBodyBean.getStatus().getStatusMessage());
									}
								}
							}
						}

					}
				}
				, ApiUrls.CHECK_VERSION_URL);
	}

	/**
	 * @param headRevision      最新修订号
	 * @param updateContent     更新内容
	 * @param isForceUpload     是否强制更新
	 * @param androidDownUrl    安卓下载链接
	 * @param applicationMarket 应用市场
	 */
	private void showUpdateDialog(String headRevision, String updateContent, boolean isForceUpload, String androidDownUrl, String applicationMarket) {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle("发现新版本V" + headRevision);
		builder.setMessage(updateContent);
		// A forced update turns off back-cancel and hides the negative button, leaving only the
		// update button.
		builder.setCancelable(!isForceUpload);
		builder.setCanceledOnTouchOutside(false);
		builder.setShowNegativeButton(!isForceUpload);
		builder.setNegativeButton("暂不更新", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		builder.setPositiveButton("去更新", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the market or download link, then clears the web caches on a background
				// thread, as the clear-cache row does but without a loading dialog.
				MarketUtils.INSTANCE.openAppMarket(UserSettingActivity.this,applicationMarket,androidDownUrl);
				//清空缓存
				new Thread() {
					@Override
					public void run() {
						APPApplication.clearWebCache();
						UserSettingActivity.this.deleteDatabase("webview.db");
						UserSettingActivity.this.deleteDatabase("webviewCache.db");
					}
				}.start();
			}
		});
		CommonDialog alertDialog1 = builder.create();
		alertDialog1.show();
	}
}

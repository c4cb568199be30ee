/*
 * Runs the password reset screen, where the user enters a phone number, an SMS code and a new
 * password, and the screen submits them to the server. Three text watchers enable the submit
 * button only when all three fields are non-empty, and onViewClicked routes every tap to one of
 * the request methods. A successful SMS send starts a 90-second SmsCountDownTimer. When it
 * finishes, photoCodeRequired becomes true, the image-code row appears and refreshPhotoCode
 * fetches a picture plus verifiId. The next send then goes through sendSmsWithPhotoCode, which
 * clears the flag on success and chains into requestSmsCode. Every network call shows a loading
 * dialog that both callbacks dismiss.
 */
package com.sylarix.mshmobieapp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.LoginInfoBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPsdActivity extends BaseActivity {

	/**
	 * ButterKnife.bind in onCreate injects these views, so they are null before that call. Each id
	 * must exist in both layouts that onCreate can choose.
	 */
	@BindView(R.id.edit_content)
	EditText etPhone;
	@BindView(R.id.edit_pwd)
	EditText etPwd;
	@BindView(R.id.et_vf_msg_code)
	EditText etMsgCode;
	@BindView(R.id.iv_psd_show)
	ImageView ivPsdShow;
	@BindView(R.id.tv_send_msg)
	TextView tvSendMsg;
	@BindView(R.id.btn_login)
	Button btnLogin;
	@BindView(R.id.iv_photo_vf)
	ImageView ivPhotoVf;
	@BindView(R.id.ll_vf_photo_code)
	LinearLayout llPhotoCode;
	@BindView(R.id.ll_vf_photo_code_line)
	View llPhotoCodeLine;
	@BindView(R.id.et_vf_photo_code)
	EditText etPhotoCode;


	/**
	 * These are caches of the EditText contents. Every watcher and request method reloads them
	 * from the fields before reading, so they are never trusted as current on their own.
	 */
	private String phoneNumber;
	private String msgCode;
	private String password;
	/**
	 * The timer runs for 90000 ms and ticks every 1000 ms, so onTick shows 89 down to about 1
	 * seconds. It is created here but only started after a successful SMS send. onDestroy cancels
	 * it and nulls it.
	 */
	private SmsCountDownTimer resendTimer = new SmsCountDownTimer(90000, 1000);
	/**
	 * refreshPhotoCode fills this from the server response, and sendSmsWithPhotoCode sends it with
	 * the typed image code. It stays null until the first image has been fetched.
	 */
	private String verifiId;

	/**
	 * Only the countdown's onFinish sets this to true. initViews and a successful image-code check
	 * clear it. While true, it reroutes the send button and stops submission.
	 */
	private boolean photoCodeRequired = false;  // 是否需要输入验证码


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleShown(true);
		setLeftVisible(true);
		setRightVisible(false);
		super.onCreate(savedInstanceState);
		// The "changeStyle" preference picks between two layouts. Both layouts must carry every id
		// bound above.
		boolean changeStyle = PrefUtils.getBoolean(APPApplication.getContext(), "changeStyle", false);
		if (changeStyle){
			setContentView(R.layout.activity_psd_reset_big);
		}else{
			setContentView(R.layout.activity_psd_reset);
		}
		setStatusBarColor(R.color.white);
		setTitleBarBackgroundRes(R.color.white);
		setTitleText("重置密码");
		setTitleTextColor(getResources().getColor(R.color.ff333333));
		// Binding must come after setContentView, because the views only exist then, and before
		// initViews, which touches them.
		ButterKnife.bind(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps onTick and onFinish from updating views, or starting an image request,
		// after the activity is destroyed.
		if (resendTimer != null) {
			resendTimer.cancel();
			resendTimer = null;
		}
	}

	private void initViews() {
		// The password starts out in visible-text mode with the matching icon. The toggle in
		// onViewClicked flips the flag, the icon and the input type together.
		passwordVisible = true;
		ivPsdShow.setImageResource(R.drawable.psd_show);
		etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

		// 初始图形验证码输入框关闭隐藏
		photoCodeRequired = false;
		tvSendMsg.setText("发送验证码");
		tvSendMsg.setClickable(true);
		llPhotoCode.setVisibility(View.GONE);
		llPhotoCodeLine.setVisibility(View.GONE);

		// Submit stays disabled until a watcher sees all three fields non-empty.
		btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
		btnLogin.setEnabled(false);
		// layoutLeft comes from BaseActivity, and tapping it simply closes this screen.
		layoutLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			// Each watcher reads the other two fields fresh, so the button state is right
			// whichever field changed last. For example, with the phone and password filled but
			// the SMS code empty, typing in the phone field still leaves the button disabled.
			@Override
			public void afterTextChanged(Editable editable) {
				String account = editable.toString();
				password = etPwd.getText().toString();
				msgCode = etMsgCode.getText().toString();
				if (!TextUtils.isEmpty(account) && account.length() > 0
						&& msgCode.length() > 0
						&& password.length() > 0) {
					btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
					btnLogin.setEnabled(true);
				}else {
					btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
					btnLogin.setEnabled(false);
				}
			}
		});
		etMsgCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String account = editable.toString();
				phoneNumber = etPhone.getText().toString();
				password = etPwd.getText().toString();

				if (!TextUtils.isEmpty(account) && account.length() > 0
						&& phoneNumber.length() > 0
						&& password.length() > 0) {
					btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
					btnLogin.setEnabled(true);
				}else {
					btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
					btnLogin.setEnabled(false);
				}
			}
		});
		etPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String account = editable.toString();
				phoneNumber = etPhone.getText().toString();
				msgCode = etMsgCode.getText().toString();

				if (!TextUtils.isEmpty(account) && account.length() > 0
						&& phoneNumber.length() > 0
						&& msgCode.length() > 0) {
					btnLogin.setBackgroundResource(R.drawable.selector_corners_button);
					btnLogin.setEnabled(true);
				}else {
					btnLogin.setBackgroundResource(R.drawable.selector_corners_button_not_clickable);
					btnLogin.setEnabled(false);
				}
			}
		});
	}

	private boolean passwordVisible = true;

	/**
	 * ButterKnife wires these four ids to this single handler, and the switch dispatches on the
	 * tapped view's id.
	 */
	@OnClick({R.id.tv_send_msg, R.id.iv_psd_show, R.id.btn_login, R.id.iv_photo_vf})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// 点击验证码刷新
			case R.id.iv_photo_vf:
				refreshPhotoCode();
				break;
			case R.id.btn_login:
				// 重置密码提交
				phoneNumber = etPhone.getText().toString();
				msgCode = etMsgCode.getText().toString();
				password = etPwd.getText().toString();

				if (!AppUtils.isMobilePhone(phoneNumber)) {
					ToastUtils.showToast("请填写正确的手机号码", Toast.LENGTH_SHORT);
					return;
				}
				// While the image-code row is showing, this branch always returns after a toast.
				// Submission can only proceed once sendSmsWithPhotoCode has cleared the flag.
				if (photoCodeRequired) {
					String photoCode = etPhotoCode.getText().toString();
					if (TextUtils.isEmpty(photoCode)) {
						ToastUtils.showToast("请输入图片验证码", Toast.LENGTH_SHORT);
					} else {
						ToastUtils.showToast("验证码已超时，请重新获取", Toast.LENGTH_SHORT);
					}
					return;
				}
				if (TextUtils.isEmpty(msgCode)) {
					ToastUtils.showToast("请输入短信验证码", Toast.LENGTH_SHORT);
					return;
				}
				if (TextUtils.isEmpty(password)) {
					ToastUtils.showToast("请输入登录密码", Toast.LENGTH_SHORT);
					return;
				}
				// checkPassword receives the phone number as well as the password, so the rule can
				// compare the two. The toast text states the rule the user sees.
				if (!AppUtils.checkPassword(phoneNumber, password)) {
					ToastUtils.showToast("口令长度不得小于 8 位，必须包含大小写字母、数字和特殊字符四种类型的三种类型及以上，口令不可与账号有超过一半的重合度", Toast.LENGTH_SHORT);
					return;
				}
				// submitResetPassword repeats these checks itself before building its request.
				submitResetPassword();
				break;
			case R.id.tv_send_msg:
				// 发送短信验证码
				tvSendMsg.setClickable(false);
				tvSendMsg.setEnabled(false);
				// When the image code is required, validation and re-enabling are left entirely to
				// sendSmsWithPhotoCode.
				if (photoCodeRequired) {
					sendSmsWithPhotoCode();
					return;
				}
				phoneNumber = etPhone.getText().toString();
				if (!AppUtils.isMobilePhone(phoneNumber)) {
					tvSendMsg.setClickable(true);
					tvSendMsg.setEnabled(true);
					ToastUtils.showToast("请填写正确的手机号码", Toast.LENGTH_SHORT);
					return;
				}
				requestSmsCode();
				break;
			// This toggles between the hidden and visible password input types, keeping
			// passwordVisible and the eye icon in step.
			case R.id.iv_psd_show:
				if (passwordVisible) {
					passwordVisible = false;
					ivPsdShow.setImageResource(R.drawable.psd_unshow);
					etPwd.setInputType(
							InputType.TYPE_CLASS_TEXT |
									InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					passwordVisible = true;
					ivPsdShow.setImageResource(R.drawable.psd_show);
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				break;
		}
	}

	/**
	 * This is a non-static inner class, so it updates this activity's views directly. It is built
	 * in a field initializer, so its callbacks arrive on the main thread.
	 */
	private class SmsCountDownTimer extends CountDownTimer {

		public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvSendMsg.setText("重新获取");
			tvSendMsg.setClickable(true);

			// 倒计时结束，启用验证码，刷新图片验证码，并启用点击刷新验证码
			photoCodeRequired = true;
			llPhotoCode.setVisibility(View.VISIBLE);
			llPhotoCodeLine.setVisibility(View.VISIBLE);
			// The old text is cleared before a new picture and verifiId arrive, so a stale answer
			// is not checked against a new id.
			etPhotoCode.setText("");
			refreshPhotoCode();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The send callback re-enables the button just before start(), so each tick forces it
			// unclickable again until onFinish.
			tvSendMsg.setClickable(false);
			tvSendMsg.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 请求短信验证码
	 */
	private void requestSmsCode() {
		// The phone is re-checked here because sendSmsWithPhotoCode also calls this method, after
		// its own check passed on possibly older input.
		phoneNumber = etPhone.getText().toString();
		if (!AppUtils.isMobilePhone(phoneNumber)) {
			tvSendMsg.setClickable(true);
			tvSendMsg.setEnabled(true);
			ToastUtils.showToast("请填写正确的手机号码", Toast.LENGTH_SHORT);
			return;
		}
		showLoadingDialog("", null);
		Map<String, Object> mapParams = new HashMap<>();
		// The same msgType value is sent by submitResetPassword.
		mapParams.put("msgType", "02");
		mapParams.put("mobilePhone", phoneNumber);
		HttpManager.getInstance().request(
				ApiUrls.SEND_SMS_CODE,
				mapParams,
				null,
				new ResponseCallback<ResponseBaseBean>() {
					@Override
					public void onSuccess(ResponseBaseBean responseBody) {
						LogUtils.log("onSuccess");
						dismissLoadingDialog();
						// The button is re-enabled on any response. After a successful send, the
						// countdown's ticks immediately make it unclickable again.
						tvSendMsg.setClickable(true);
						tvSendMsg.setEnabled(true);
						if (responseBody != null && responseBody.getResponseBody() != null) {
							ResponseBaseBean.ResponseBodyBean responseBody1 = responseBody.getResponseBody();
							if (responseBody1.getStatus() != null) {
								// Status "01" starts the countdown, shows success and reads data.
								// Status "02" or "03" shows the server's message when present.
								// Status "05" shows nothing. Any other code, or a missing status
								// or body, shows the generic SMS error toast.
								if ("01".equals(responseBody1.getStatus().getStatusCode())) {
									if (resendTimer == null) {
										resendTimer = new SmsCountDownTimer(90000, 1000);
									} else {
										resendTimer.start();
									}
									ToastUtils.showSuccess("短信发送成功");
									if (responseBody1.getData() != null) {
										// The data object is turned back into JSON with Gson and
										// parsed again. optString gives an empty string when
										// "code" is absent, and writing the result into the field
										// also fires the SMS-code watcher.
										String data = new Gson().toJson(responseBody1.getData());
										try {
											JSONObject json = new JSONObject(data);
											String code = json.optString("code");
											etMsgCode.setText(code);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								} else if ("02".equals(responseBody1.getStatus().getStatusCode())) {
									if (responseBody1.getStatus().getStatusMessage() != null) {
										ToastUtils.showToast(responseBody1.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
								} else if ("03".equals(responseBody1.getStatus().getStatusCode())) {
									if (responseBody1.getStatus().getStatusMessage() != null) {
										ToastUtils.showToast(responseBody1.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
								} else if (!"05".equals(responseBody1.getStatus().getStatusCode())) {
									ToastUtils.showToast("短信服务异常", Toast.LENGTH_SHORT);
								}
							} else {
								ToastUtils.showToast("短信服务异常", Toast.LENGTH_SHORT);
							}
						} else {
							ToastUtils.showToast("短信服务异常", Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onFailure(String errMessage) {
						LogUtils.log("onFailure");
						dismissLoadingDialog();
						tvSendMsg.setClickable(true);
						tvSendMsg.setEnabled(true);
						ToastUtils.showToast(errMessage, Toast.LENGTH_SHORT);
					}
				},
				ApiUrls.SEND_SMS_CODE);
	}

	/**
	 * 重置密码请求
	 */
	private void submitResetPassword() {
		// The inputs are read and validated again, so this method stays correct even if it is
		// called without the checks in onViewClicked.
		phoneNumber = etPhone.getText().toString();
		msgCode = etMsgCode.getText().toString();
		password = etPwd.getText().toString();

		if (!AppUtils.isMobilePhone(phoneNumber)) {
			ToastUtils.showToast("请填写正确的手机号码", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(msgCode)) {
			ToastUtils.showToast("请输入短信验证码", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast("请输入登录密码", Toast.LENGTH_SHORT);
			return;
		}
		if (!AppUtils.checkPassword(phoneNumber, password)) {
			ToastUtils.showToast("口令长度不得小于 8 位，必须包含大小写字母、数字和特殊字符四种类型的三种类型及以上，口令不可与账号有超过一半的重合度", Toast.LENGTH_SHORT);
			return;
		}
		showLoadingDialog("", null);
		Map<String, Object> mapParams1 = new HashMap<>();
		mapParams1.put("mobilePhone", phoneNumber);
		mapParams1.put("verifiCode", msgCode);
		mapParams1.put("msgType", "02");
		// The raw password never goes into the map; only the output of AppUtils.encodePassword is
		// sent.
		mapParams1.put("password", AppUtils.encodePassword(password));

		HttpManager.getInstance().request(
				ApiUrls.RESET_PASSWORD,
				mapParams1,
				null,
				new ResponseCallback<LoginInfoBean>() {
					@Override
					public void onSuccess(LoginInfoBean responseBody) {
						LogUtils.log("onSuccess");
						dismissLoadingDialog();
						if (responseBody != null && responseBody.getResponseBody() != null) {
							LoginInfoBean.ResponseBodyBean responseBody1 = responseBody.getResponseBody();
							if (responseBody1.getStatus() != null) {
								// Status "01" closes the screen and then shows a success toast.
								// Status "02" or "03" shows the server message. Any other code, or
								// a missing body, shows nothing.
								if ("01".equals(responseBody1.getStatus().getStatusCode())) {
									finish();
									ToastUtils.showSuccess("密码重置成功");
								} else if ("02".equals(responseBody1.getStatus().getStatusCode())) {
									if (responseBody1.getStatus().getStatusMessage() != null) {
										ToastUtils.showToast(responseBody1.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
								} else if ("03".equals(responseBody1.getStatus().getStatusCode())) {
									if (responseBody1.getStatus().getStatusMessage() != null) {
										ToastUtils.showToast(responseBody1.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(String errMessage) {
						LogUtils.log("onFailure");
						dismissLoadingDialog();
						ToastUtils.showToast(errMessage, Toast.LENGTH_SHORT);
					}
				},
				ApiUrls.RESET_PASSWORD);
	}

	/**
	 * 发送短信验证码（含图形验证码）
	 */
	private void sendSmsWithPhotoCode() {
		// On the image-code path, this validates the phone and the typed image code, restoring the
		// send button on each early return.
		phoneNumber = etPhone.getText().toString();
		String photoCode = etPhotoCode.getText().toString();
		if (!AppUtils.isMobilePhone(phoneNumber)) {
			tvSendMsg.setClickable(true);
			tvSendMsg.setEnabled(true);
			ToastUtils.showToast("请填写正确的手机号码", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(photoCode)) {
			tvSendMsg.setClickable(true);
			tvSendMsg.setEnabled(true);
			ToastUtils.showToast("请输入图片验证码", Toast.LENGTH_SHORT);
			return;
		}
		showLoadingDialog("", null);
		Map<String, Object> mapParams = new HashMap<>();
		mapParams.put("mobilePhone", phoneNumber);
		// verifiId ties the typed text to the picture that refreshPhotoCode last fetched.
		mapParams.put("verifiId", verifiId);
		mapParams.put("verifiCode", photoCode);
		HttpManager.getInstance().request(
				ApiUrls.CHECK_PHOTO_CODE,
				mapParams,
				null,
				new ResponseCallback<ResponseBaseBean>() {
					@Override
					public void onSuccess(ResponseBaseBean responseBody) {
						LogUtils.log("onSuccess");
						dismissLoadingDialog();
						tvSendMsg.setClickable(true);
						tvSendMsg.setEnabled(true);
						if (responseBody != null && responseBody.getResponseBody() != null) {
							ResponseBaseBean.ResponseBodyBean responseBody1 = responseBody.getResponseBody();
							if (responseBody1.getStatus() != null) {
								// On "01" the row is hidden and the flag cleared, then
								// requestSmsCode sends the SMS. The SMS is therefore sent only
								// after the image code passes.
								if ("01".equals(responseBody1.getStatus().getStatusCode())) {
									photoCodeRequired = false;
									llPhotoCode.setVisibility(View.GONE);
									llPhotoCodeLine.setVisibility(View.GONE);
									requestSmsCode();
								} else if ("02".equals(responseBody1.getStatus().getStatusCode())) {
									// On "02" or "03" a new picture is fetched, which replaces
									// verifiId, and the server message is shown.
									refreshPhotoCode();
									if (responseBody1.getStatus().getStatusMessage() != null) {
										ToastUtils.showToast(responseBody1.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
								} else if ("03".equals(responseBody1.getStatus().getStatusCode())) {
									refreshPhotoCode();
									if (responseBody1.getStatus().getStatusMessage() != null) {
										ToastUtils.showToast(responseBody1.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(String errMessage) {
						LogUtils.log("onFailure");
						dismissLoadingDialog();
						tvSendMsg.setClickable(true);
						tvSendMsg.setEnabled(true);
						ToastUtils.showToast(errMessage, Toast.LENGTH_SHORT);
					}
				},
				ApiUrls.CHECK_PHOTO_CODE);
	}

	/**
	 * This fetches a new picture and verifiId for the current phone number. With an invalid
	 * number, it only shows a toast and leaves the old image and id in place.
	 */
	private void refreshPhotoCode() {
		phoneNumber = etPhone.getText().toString();
		if (!AppUtils.isMobilePhone(phoneNumber)) {
			ToastUtils.showToast("请填写正确的手机号码", Toast.LENGTH_SHORT);
			return;
		}
		showLoadingDialog("", null);
		Map<String, Object> mapParams = new HashMap<>();
		mapParams.put("mobilePhone", phoneNumber);
		HttpManager.getInstance().request(
				ApiUrls.GET_PHOTO_CODE,
				mapParams,
				null,
				new ResponseCallback<ResponseBaseBean>() {
					@Override
					public void onSuccess(ResponseBaseBean responseBody) {
						LogUtils.log("onSuccess");
						dismissLoadingDialog();
						if (responseBody != null && responseBody.getResponseBody() != null) {
							ResponseBaseBean.ResponseBodyBean responseBody2 = responseBody.getResponseBody();
							if (responseBody2.getStatus() != null) {
								if ("01".equals(responseBody2.getStatus().getStatusCode())) {
									if (responseBody2.getData() != null) {
										try {
											// getString throws JSONException when either key is
											// missing, and the catch below swallows it. verifiId
											// is assigned before the picture is checked, so a
											// picture that fails to decode still replaces the id.
											JSONObject json = new JSONObject(new Gson().toJson(responseBody2.getData()));
											String verifiPicture = json.getString("verifiPicture");
											verifiId = json.getString("verifiId");
											if (!TextUtils.isEmpty(verifiPicture)) {
												// If the string is empty or does not decode into a
												// bitmap, the image is cleared and an error toast is
												// shown.
												Bitmap bitmap = AppUtils.stringToBitmap(verifiPicture);
												if (bitmap != null) {
													ivPhotoVf.setImageBitmap(bitmap);
												} else {
													ivPhotoVf.setImageDrawable(null);
													ToastUtils.showToast("获取图片验证码失败", Toast.LENGTH_SHORT);
												}
											} else {
												ivPhotoVf.setImageDrawable(null);
												ToastUtils.showToast("获取图片验证码失败", Toast.LENGTH_SHORT);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								} else if ("02".equals(responseBody2.getStatus().getStatusCode())) {
									if (responseBody2.getStatus().getStatusMessage() != null) {
										ToastUtils.showToast(responseBody2.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
								} else if ("03".equals(responseBody2.getStatus().getStatusCode())) {
									if (responseBody2.getStatus().getStatusMessage() != null) {
										ToastUtils.showToast(responseBody2.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(String errMessage) {
						LogUtils.log("onFailure");
						dismissLoadingDialog();
						ToastUtils.showToast(errMessage, Toast.LENGTH_SHORT);
					}
				},
				ApiUrls.GET_PHOTO_CODE);
	}
}

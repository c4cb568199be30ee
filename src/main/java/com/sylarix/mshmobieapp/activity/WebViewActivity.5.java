package com.sylarix.mshmobieapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pelrofen.ccrengine.CCREngine;
import com.pelrofen.idcardscan.sdk.ResultData;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.OCRBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.bean.TeamResBean;
import com.sylarix.mshmobieapp.global.APPApplication;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.CountDownUtil;
import com.sylarix.mshmobieapp.utils.IdCardScanHelper;
import com.sylarix.mshmobieapp.utils.ImageUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.MediaFileUtils;
import com.sylarix.mshmobieapp.utils.PathUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.UrlUtils;
import com.sylarix.mshmobieapp.view.CustomDialog;

import media.video.compressor.CompressTask;
import media.video.compressor.VideoCompressor;
import media.video.compressor.listener.CompressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

	public static final String TAG = WebViewActivity.class.getSimpleName();

	private WebView webView;
	/**
	 * These flags are static, so they are shared by every instance and survive activity recreation
	 * within the process. requestPermissionsAgain reads them to decide what to resume.
	 */
	private static boolean isPageLoadReset = false;

	private static boolean isPageLoadDone = false;
	private static int loadProgressState = 0;

	private static String downloadUrl2 = "";
	public static String pdfName = "";
	public static String pdfTypeExtra = "";

	public static String goodsId = "";

	private static boolean cleanExit = false;
	private static boolean pickingDocument = false;
	private static boolean isLoadingFlag = false; // 为 true 时选图结果直接回传给页面
	private static String idCardIsFront = ""; // 为 "00" 时识别身份证正面

	private String pageValue;
	public boolean pageFlag = false;
	private boolean stateFlag = false;

	String policyPeriodSubType = "";

	/**
	 * The goodsId is read from the query string of the page currently shown. Status "01" counts as
	 * success. A PERSON_TYPE of "3" forces policyPeriodSubType to "N", which skips the
	 * questionnaire prompt and opens sharing directly.
	 */
	private void searchProductProperties() {
		String prodcutId = UrlUtils.getUrlParameter(webView.getUrl(), "goodsId");
		Log.i(TAG, "prodcutPropertiesSearch -> goodsId: " + prodcutId);
		showDefaultLoading();
		Map<String, Object> map = new HashMap<>();
		map.put("goodsId", prodcutId);
		HttpManager.getInstance().post(ApiUrls.PRODUCT_PROPERTIES_SEARCH, map, null, new ResponseCallback<ResponseBaseBean>() {
			@Override
			public void onFailure(String msg) {
				LogUtils.i("onFailure");
				dismissLoadingDialog();
				ToastUtils.showWarnToast(msg, 0);
			}

			@Override
			public void onSuccess(ResponseBaseBean response) {
				LogUtils.i("onSuccess");
				dismissLoadingDialog();
				if (response != null) {
					if (response.getResponseBody() != null) {
						ResponseBaseBean.ResponseBodyBean responseBodyBean = response.getResponseBody();
						if (responseBodyBean.getStatus() != null) {
							if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
								if (responseBodyBean.getData() != null) {
									Gson gson = new Gson();
									// Data is re-serialized so optString can read a field that may
									// be missing; a missing field yields "" and leads to the
									// direct share path.
									final String json = gson.toJson(responseBodyBean.getData());
									try {
										final JSONObject jsonObj = new JSONObject(json);
										policyPeriodSubType  = jsonObj.optString("policyPeriodSubType");
										final String personType = PrefUtils.getString2(WebViewActivity.this, "PERSON_TYPE", "");
										if("3".equals(personType)){
											policyPeriodSubType = "N";
											Log.i(TAG, "reset prodcutPropertiesSearch -> mPolicyPeriodSubType: " + policyPeriodSubType );
										}
										if ("Y".equals(policyPeriodSubType)) {
											CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(WebViewActivity.this);
											builder.setTitle("温馨提示");
											builder.setMessage("请先导入客户及适当性评估问卷");
											builder.setCancelable(true);
											builder.setCancelableOnTouchOutside(false);
											builder.setDismissOnPositive(true);
											builder.setPositiveButton("确定", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													resetShareAndShow(true, false );
												}
											});
											builder.create().show();
										} else {
											showShareDialog(true, false);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							} else if (responseBodyBean.getStatus().getStatusMessage() != null) {
								ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), 0);
							}
						}
					}
				}
			}
		}, ApiUrls.PRODUCT_PROPERTIES_SEARCH);
	}

	private static void callJsMethod(final Activity activity, final WebView webView, final String methodStr, Object objectData) {
        callJsMethodWithGoodsId(activity, webView, methodStr, objectData, null);
    }

    private static void callJsMethodWithGoodsId(final Activity activity, final WebView webView, final String methodStr, Object objectData, String goodsId) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("method", methodStr);
        // "data" is left out entirely when null, and "goodsId" only when non-empty, so the page
        // sees a missing key rather than a null value.
        if (objectData != null) {
            jsonMap.put("data", objectData);
        }

        if (!TextUtils.isEmpty(goodsId)) {
            jsonMap.put("goodsId", goodsId);
        }

        JSONObject jsonObject = new JSONObject(jsonMap);
        final String jsonStr = jsonObject.toString();
        // WebView methods must be called on the UI thread, and these helpers may run on network or
        // SDK callback threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page receives the JSON as a string and must parse it itself. When
                // window.responseFromNative is not defined yet, the call is only logged to the
                // console and the result is lost.
                webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
                        "window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
                        "}else{" +
                        "console.error('responseFromNative ERROR');" +
                        "console.error(window.responseFromNative);" +
                        "}");
            }
        });
    }

	private static void callJsWithRawData(final Activity activity, final WebView webView, final String methodStr, String data) {
		// The data is spliced in verbatim, so it must already be valid JSON (an object, array or
		// quoted value). Only the method name is quoted here.
		final String jsonStr = "{\"method\":" + JSONObject.quote(methodStr) + ",\"data\":" + data + "}";
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
						"window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
						"}else{" +
						"console.error('responseFromNative ERROR');" +
						"console.error(window.responseFromNative);" +
						"}");
			}
		});
	}

	private static void callJsWithOcrData(final Activity activity, final WebView webView, final String methodStr, String data) {
		final String jsonStr = "{\"method\":" + JSONObject.quote(methodStr) + ",\"data\":" + data + "}";
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
						"window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
						"}else{" +
						"console.error('responseFromNative ERROR');" +
						"console.error(window.responseFromNative);" +
						"}");
			}
		});
	}

	private static void callJsWithTeamData(final Activity activity, final WebView webView,
										   final String methodStr, String selectedUserAgentCode,
										   String belongGroupCode, String branchLevel, String leaderCode) {
		// These fields sit at the top level rather than under "data". String.valueOf turns a null
		// extra into the text "null", not a JSON null.
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("method", String.valueOf(methodStr));
		jsonMap.put("selectedUserAgentCode", String.valueOf(selectedUserAgentCode));
		jsonMap.put("belongGroupCode", String.valueOf(belongGroupCode));
		jsonMap.put("branchLevel", String.valueOf(branchLevel));
		jsonMap.put("leaderCode", String.valueOf(leaderCode));
		final String jsonStr = new JSONObject(jsonMap).toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
						"window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
						"}else{" +
						"console.error('responseFromNative ERROR');" +
						"console.error(window.responseFromNative);" +
						"}");
			}
		});
	}

	private static void callJsWithStringData(final Activity activity, final WebView webView, final String methodStr, String data) {
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("method", String.valueOf(methodStr));
		// A null data argument arrives at the page as the string "null".
		jsonMap.put("data", String.valueOf(data));
		final String jsonStr = new JSONObject(jsonMap).toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:" + "if(window.responseFromNative){" +
						"window.responseFromNative(" + toJsStringLiteral(jsonStr) + ");" +
						"}else{" +
						"console.error('responseFromNative ERROR');" +
						"console.error(window.responseFromNative);" +
						"}");
			}
		});
	}

	private static String toJsStringLiteral(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		sb.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\'') {
				sb.append("\\'");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * Gives the page's host a tokenId cookie holding the stored app token, so WebView requests
	 * carry the login. currentUrl must parse to a URI with a host. An empty token still sets
	 * "tokenId=".
	 */
	private void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Third-party cookie control exists only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}

		Uri parse = Uri.parse(currentUrl);
		String host = parse.getHost();

		String token = PrefUtils.getString2(APPApplication.getAppContext(), "APP_TOKEN", "");
		String cookieFormat = "tokenId=" + token;
		cookieManager.setCookie(host, cookieFormat);

		// The cookie store is written asynchronously. Sync (pre-Lollipop) or flush, so the cookie
		// is persisted before the page makes its requests.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
		    CookieSyncManager.getInstance().sync();
		} else {
			cookieManager.flush();
		}
	}

	private ValueCallback filePathCallback;
	private ValueCallback<Uri[]> fileCallbackAboveLollipop;
	private String currentUrl = ""; // 当前页面的url
	public boolean isInsuredInfoPage, isAuthenticationPage;
	private boolean isNewFileChooser = true;
	private int chooserMode = 0;

	private void checkAiChatUrl(String url){
		if (url != null && url.contains("ai-chat")) {

		}
	}

    /**
     * Every branch reports back under CHOOSER_REQUEST, so onActivityResult cannot tell which
     * picker was used. The scan runs first so that recently saved files in the app's default
     * directory appear in the list.
     */
    @Override
    public void openImagePicker() { // 打开图片文件选择器
        MediaScannerConnection.scanFile(this, new String[]{AppUtils.getDefaultDir(this)}, null, null);
		if (pickingDocument) {
			Intent docSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
			docSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
			docSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword",
					"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/pdf",
					"application/vnd.ms-excel", "application/x-excel",
					"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
					"application/vnd.ms-powerpoint",
					"application/vnd.openxmlformats-officedocument.presentationml.presentation",
			});
			docSelectionIntent.setType("*/*");
			startActivityForResult(Intent.createChooser(docSelectionIntent, "File Browser"), CHOOSER_REQUEST);
		} else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(Intent.createChooser(pickIntent, "File Browser"), CHOOSER_REQUEST);
		} else if (isNewFileChooser) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), CHOOSER_REQUEST);
		} else {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), CHOOSER_REQUEST);
		}
    }

	/**
	 * Resumes whatever was waiting on a permission result. The static flags are tested in a fixed
	 * order: a pending download or timestamp action first, then page-initiated photo or ID-card
	 * capture, then the WebView file chooser. A two-permission request means the camera path; any
	 * other length means picking from storage.
	 */
	@Override
	public void requestPermissionsAgain(String[] permissions, boolean isGranted) {
		if (isPageLoadReset) {
            if (isGranted) {
                // loadProgressState selects the deferred action: 1 and 2 fetch the timestamp with
                // true or false, 3 to 5 are the three download and open variants. Any other value
                // does nothing.
                if (loadProgressState == 3) {
					downloadAndOpenFile(this, downloadUrl2, pdfName, pdfTypeExtra);
                } else if (loadProgressState == 1) {
					fetchSysTimestamp(true);
				} else if (loadProgressState == 2) {
					fetchSysTimestamp(false);
                } else if (loadProgressState == 4) {
                    MediaFileUtils.openOrDownloadFile(this, downloadUrl2, pdfName);
				} else if (loadProgressState == 5) {
					MediaFileUtils.downloadAndOpenFile(this, downloadUrl2, pdfName);
				}
            }
        } else if (isPageLoadDone) {
            if (permissions.length == 2) {
                if (isGranted) {
					new IdCardScanHelper(this).startIdCardScan(idCardIsFront);
				}
            } else {
                if (isGranted) {
					// Set before opening the picker, so onActivityResult sends the chosen image to
					// the page as base64 instead of to a file-chooser callback.
					isLoadingFlag = true;
                    super.openImagePicker();
				}
            }
        } else {
            if (permissions.length == 2) {
                if (isGranted) {
                    openCamera();
                } else {
                    //取消本次请求
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (fileCallbackAboveLollipop != null) {
                        fileCallbackAboveLollipop.onReceiveValue(null);
                        fileCallbackAboveLollipop = null;
                    }
                }
            } else {
                if (isGranted) {
                    if (chooserMode == 1 && !pickingDocument) {
                        openPhotoPicker();
                    } else {
                        openImagePicker();
                    }
                } else {
                    //取消本次请求
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (fileCallbackAboveLollipop != null) {
                        fileCallbackAboveLollipop.onReceiveValue(null);
                        fileCallbackAboveLollipop = null;
                    }
                }
            }
        }
	}

	/**
	 * Request codes must stay distinct, because onActivityResult dispatches on them alone.
	 * APP_LOGIN is compared as a result code, not a request code.
	 */
	private static final int CAMERA_REQUEST = 1555;
	private static final int CHOOSER_REQUEST = 18812;
	private static final int PICK_AUDIO_RECORD_TYPE = 8888;
	private static final int PICK_VIDEO_RECORD_TYPE = 8887;
	private static final int PICK_OCR_ID_CARD_TYPE = 100;
	private static final int PICK_OCR_BANK_CARD_TYPE = 200;
	private static final int OCR_ID_CARD_CAMERA = 1558;
	private static final int MEMBER_SELECT_REQ = 1559;
    private static final int BUSINESS_PLAN = 8886;
	private static final int ANNUITY_PLAN = 8889;
	private static final int COMPARE_BDT = 350001;
	private static final int APP_LOGIN = 350002;

	/**
	 * 压缩视频文件
	 * @param context Activity的Context
	 * @param videoPath 原始文件路径，压缩成功后该文件被删除
	 * @param newPath 压缩后的文件保存路径
	 */
	public void compressVideo(Context context, final String videoPath, final String newPath) {
	    // The original is deleted only after compression succeeds. On failure the file is kept and
	    // nothing is uploaded.
	    if (TextUtils.isEmpty(videoPath)) {
			ToastUtils.showSingleToast("请先选择转码文件！");
			return;
		}
		showLoadingDialog("压缩中...", null);
		VideoCompressor.compress(videoPath, newPath, new CompressListener() {

			@Override
			public void onSuccess(CompressTask task, long duration, long totalDuration) {
				dismissLoadingDialog();
				new File(videoPath).delete();
				uploadRecording(new File(task.outputPath), 0);
			}

			@Override
			public void onFailure(CompressTask task, float cost, long position) {
				dismissLoadingDialog();
			}

			@Override
			public void onProgress(CompressTask task, float percent, long position) {

			}

			@Override
			public void onStateChanged(CompressTask task, long position, float progress, long total) {

			}
		});
	}

	public String getPageValue() {
		return pageValue;
	}

	/**
	 * Unless the right title icon is tagged "showShareAciton", the other activities are closed and
	 * a MainActivity at the bottom of the stack is switched to its home tab.
	 */
	public void finishAndNotifyMain(){
		finish();
		if (ivTitleRight == null || !"showShareAciton".equals(ivTitleRight.getTag())) {
			APPApplication.getInstance().finishOtherActivities();
			if (APPApplication.getInstance().activityStack.size() > 0 ) {
				if (APPApplication.getInstance().activityStack.get(0) instanceof MainActivity) {
					((MainActivity)  APPApplication.getInstance().activityStack.get(0)).switchToHomeTab("skySignFinish");
				}
			}
		}
	}

	/**
	 * super.onActivityResult is never called here, so every request code has to be handled in this
	 * method.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogUtils.i("CountDownUtil:onActivityResult;requestCode=" + requestCode + ";resultCode=" + resultCode);

		if (requestCode == CHOOSER_REQUEST) {
			// Only the first selected URI is used, whether it came from getData or from ClipData.
			// The loading dialog is dismissed on every path after it is shown.
			if (isLoadingFlag) { // 获取手机图片文件
				if (resultCode == Activity.RESULT_OK) {
					if (intent == null) {
						ToastUtils.showShortToast("获取图片路径为空");
					} else {
						showLoadingDialog("", null);
						Uri[] results = null;
						String dataString = intent.getDataString();
						if (dataString != null) {
							results = new Uri[]{ Uri.parse(dataString) };
						} else {
							ClipData clipData = intent.getClipData();
							if (clipData != null) {
								results = new Uri[clipData.getItemCount()];
								for (int i=0 ; i<clipData.getItemCount(); i++) {
									ClipData.Item item = clipData.getItemAt(i);
									results[i] = item.getUri();
								}
							}
						}

						if (results != null && results.length > 0) {
							String realPath = ImageUtils.getRealPath(this, results[0]);
							if (!TextUtils.isEmpty(realPath)) {
								BitmapFactory.Options options = new BitmapFactory.Options();
								// 采样率，采样率越大图片大小越小，只能为2的幂次方
								options.inSampleSize = 2;
								final Bitmap bitmap = BitmapFactory.decodeFile(realPath, options);

								String base64 = AppUtils.bitmapToBase64(bitmap);
								callJsMethod(this, webView, "getPhotoData", base64);
							} else {
								ToastUtils.showShortToast("获取图片路径为空");
							}
						} else {
							ToastUtils.showShortToast("获取图片路径失败");
						}
						dismissLoadingDialog();
					}
				}
			} else {
				// Nothing is waiting for the result, for example when the chooser was opened for
				// some other purpose.
				if (filePathCallback == null && fileCallbackAboveLollipop == null) {
					return;
				}

				// 有可能使用了系统的文件功能，用户没选择任何东西直接返回
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

				if (filePathCallback != null) {
					filePathCallback.onReceiveValue(result);
					filePathCallback = null;
				} else if (fileCallbackAboveLollipop != null) {
					// The Lollipop-and-above callback expects Uri[], so parsing is left to
					// onFileChooserResult.
					onFileChooserResult(requestCode, resultCode, intent);
				} else {
					filePathCallback = null;
					fileCallbackAboveLollipop = null;
				}
			}
		} else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			if (photoFile != null) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFile.getAbsolutePath())));
			}
			// With no chooser waiting, the photo is deleted and the gallery directory is rescanned
			// so the deleted file no longer shows.
			if (filePathCallback == null && fileCallbackAboveLollipop == null) {
				if (photoFile != null) photoFile.delete();

				//主动通知系统更新相册
				MediaScannerConnection.scanFile(WebViewActivity.this, new String[]{ AppUtils.getDefaultDir(this) } , null, null);
				return;
			}
			if (fileCallbackAboveLollipop != null) {
				onFileChooserResult(requestCode, resultCode, intent);
			} else if (filePathCallback != null) {
				//手机系统扫描相关，将本次拍照扫描到相册
				MediaScannerConnection.scanFile(WebViewActivity.this, new String[]{ photoFile.getAbsolutePath() } , null, null);

				Uri[] results = new Uri[] { Uri.parse("file://" + photoFile.getAbsolutePath()) };
				filePathCallback.onReceiveValue(results);
				filePathCallback = null;
			} else {
				filePathCallback = null;
				fileCallbackAboveLollipop = null;
			}
		} else if (requestCode == OCR_ID_CARD_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// The captured image is handed over through a static field. It is cleared after
				// reading so a later result cannot resend it.
				final String imgBase64 = IDCardCameraActivity.imageBase64;
				callJsMethod(this, webView, "getPhotoData", imgBase64);
				IDCardCameraActivity.imageBase64 = "";
			}
		} else if (requestCode == PICK_OCR_ID_CARD_TYPE) {
			if (resultCode == Activity.RESULT_OK) {
				String imgPathAfterRectify = intent.getStringExtra("EXTRA_KEY_RESULT_IMAGE");
				ResultData resultData = (ResultData) intent.getSerializableExtra("EXTRA_KEY_RESULT");
				if (resultData == null) {
					ToastUtils.showSingleToast("识别失败");
					return;
				}
				String base64;
				// The rectified image is preferred. The original is used only when no rectified
				// path was returned.
				if (TextUtils.isEmpty(imgPathAfterRectify) && !TextUtils.isEmpty(resultData.getOriImagePath())) {
					base64 = AppUtils.bitmapToBase64(BitmapFactory.decodeFile(resultData.getOriImagePath()));
				} else {
					base64 = AppUtils.bitmapToBase64(BitmapFactory.decodeFile(imgPathAfterRectify));
				}
				OCRBean ocrBean = new OCRBean();
				String bean;
				// "00" asks for the front side: name, address, birth date, number, nationality and
				// sex. Otherwise the back side is expected: issuing authority and validity. The
				// wrong side shows a prompt and sends nothing to the page.
				if(TextUtils.equals("00", idCardIsFront)){
					if(resultData.isFront()){
						ocrBean.setAddress(resultData.getAddress());
						ocrBean.setBirthday(resultData.getBirthday());
						ocrBean.setId(resultData.getId());
						ocrBean.setName(resultData.getName());
						ocrBean.setNational(resultData.getNational());
						ocrBean.setSex(resultData.getSex());
						ocrBean.setImgBase64(base64);
						Gson gson = new Gson();
						bean = gson.toJson(ocrBean);
					}else{
						new AlertDialog.Builder(this).setTitle("提示").setMessage("请拍摄身份证正面").setPositiveButton("确认", null).show();
						return;
					}
				}else{
					if(resultData.isFront()){
						new AlertDialog.Builder(this).setTitle("提示").setMessage("请拍摄身份证反面").setPositiveButton("确认", null).show();
						return;
					}else{
						ocrBean.setIssueauthority(resultData.getIssueauthority());
						ocrBean.setValidity(resultData.getValidity());
						ocrBean.setImgBase64(base64);
						Gson gson = new Gson();
						bean = gson.toJson(ocrBean);
					}

				}
				callJsWithOcrData(this, webView, "getPhotoData", bean);
			}
		} else if (requestCode == PICK_OCR_BANK_CARD_TYPE) {
			if (resultCode == Activity.RESULT_OK) {
				CCREngine.ResultData res = (CCREngine.ResultData) intent.getSerializableExtra("EXTRA_KEY_RESULT");
				// A result without a card number counts as a failed recognition.
				if (res == null || TextUtils.isEmpty(res.getCardNumber())) {
					ToastUtils.showSingleToast("识别失败");
				} else {
					OCRBean ocrBean = new OCRBean();
					ocrBean.setBankTypeCard(res.getBankCardType());
					ocrBean.setCardInsId(res.getCardInsId());
					ocrBean.setCardInsName(res.getCardInsName());
					ocrBean.setCardNumber(res.getCardNumber());
					ocrBean.setCardValidThru(res.getCardValidThru());

					Gson gson = new Gson();
					String bean = gson.toJson(ocrBean);
					callJsWithOcrData(this, webView, "getPhotoData", bean);
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == ANNUITY_PLAN) {
			// The returned goodsId travels as the top-level goodsId key, with no data.
			String url = intent.getStringExtra("goodsId");
			callJsMethodWithGoodsId(this, webView, "getAnnuityProductData", null, url);
		} else if (requestCode == BUSINESS_PLAN) {
			// 该请求的返回不做处理
		} else if (resultCode == RESULT_OK && requestCode	== PICK_AUDIO_RECORD_TYPE) {
			String url = intent.getStringExtra("url");
			callJsMethod(this, webView, "audioRecord", url);
		} else if (resultCode == RESULT_OK && requestCode == PICK_VIDEO_RECORD_TYPE) { // 选择视频文件
			Uri uri = intent.getData();
			String[] proj = {MediaStore.Images.Media.DATA};
			// Resolves the picked content URI to a file path through the media DATA column. The
			// query assumes at least one row.
			Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
			int actual_image_column_index = actualimagecursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			actualimagecursor.moveToFirst();
			String videoFilePath = actualimagecursor.getString(actual_image_column_index);

			String compressPath = PathUtils.getPathInRoot("/Silicompressor/videos/");
			File dir = new File(compressPath);
			compressVideo(this, videoFilePath, dir.getPath());
		} else if (requestCode == MEMBER_SELECT_REQ) {
			Gson gson = new Gson();
			if (resultCode == RESULT_OK) {

				String selectedUserAgentCode = intent.getStringExtra("agentCode");
				String selectedUserAgentName = intent.getStringExtra("agentName");
				String belongGroupCode = intent.getStringExtra("belongGroupCode");
				String branchLevel = intent.getStringExtra("branchLevel");
				String leaderCode = intent.getStringExtra("leaderCode");

				TeamResBean bean = new TeamResBean();
				bean.selectedUserAgentCode = selectedUserAgentCode;
				bean.selectedUserAgentName = selectedUserAgentName;
				bean.belongGroupCode = belongGroupCode;

				String groupCode = intent.getStringExtra("groupCode");
				bean.groupCode = groupCode;
				// With no groupCode, an individual agent was chosen and the group code is blanked.
				// With a groupCode, a whole group was chosen: the agent code is blanked and
				// belongGroupCode takes the groupCode. Example: groupCode "G1" sends
				// selectedUserAgentCode "" and belongGroupCode "G1".
				if (TextUtils.isEmpty(bean.groupCode)) {
					bean.belongGroupCode = "";
					belongGroupCode = "";
				} else {
					bean.selectedUserAgentCode = "";
					bean.belongGroupCode = bean.groupCode;

					selectedUserAgentCode = "";
					belongGroupCode = bean.groupCode;
				}

				gson.toJson(bean);

				callJsWithTeamData(this, webView, "getTeamData", selectedUserAgentCode, belongGroupCode, branchLevel, leaderCode);
			}
		} else if (requestCode == COMPARE_BDT) {
			// Only the APP_LOGIN result code triggers login handling, deferred through
			// CountDownUtil.
			if (resultCode == APP_LOGIN) {
				CountDownUtil.instance.runWhenFinished(1, () -> handleLoginResult());
			}
		} else {
			// Any other or cancelled result lands here. A cancelled camera shot has its empty
			// photo file removed, and any pending chooser callback is released with null so the
			// page's file input works again.
			if (requestCode == CAMERA_REQUEST) {
				if (photoFile != null) photoFile.delete();

				//主动通知系统更新相册
				MediaScannerConnection.scanFile(WebViewActivity.this, new String[]{ AppUtils.getDefaultDir(this) } , null, null);
			}

			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
			if (fileCallbackAboveLollipop != null) {
				fileCallbackAboveLollipop.onReceiveValue(null);
				fileCallbackAboveLollipop = null;
			}
		}

	}
}

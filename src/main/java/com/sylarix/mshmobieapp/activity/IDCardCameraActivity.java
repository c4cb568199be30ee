/*
 * Captures a photo of one side of an ID card inside a frame sized to the card's proportions and
 * hands control back to the caller. The "type" extra picks the side: "01" means the emblem side
 * and anything else the portrait side, which sets the frame image, the hint text and the file
 * name. The camera preview runs while the activity is started and is released on stop. A shutter
 * tap saves the JPEG bytes on a worker thread, stores a Base64 copy in the static imageBase64, and
 * switches the screen to a review state where the user retakes or confirms.
 */
package com.sylarix.mshmobieapp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.CameraUtils;
import com.sylarix.mshmobieapp.utils.ImageUtils;
import com.sylarix.mshmobieapp.utils.PathUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CameraPreview;
import com.sylarix.msinsurance.R;

import java.io.File;
import java.io.FileOutputStream;

public class IDCardCameraActivity extends BaseActivity {

    @BindView(R.id.camera_surface)
    CameraPreview cameraPreview;
    @BindView(R.id.camera_crop_container)
    LinearLayout containerView;
    @BindView(R.id.camera_crop)
    ImageView cropView;
    @BindView(R.id.iv_camera_flash)
    ImageView ivCameraFlash;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_camera_result)
    ImageView ivCameraResult;
    @BindView(R.id.ll_camera_option_left_all)
    LinearLayout llCameraOptionLeftAll;
    @BindView(R.id.ll_camera_option)
    LinearLayout llCameraOption;
    @BindView(R.id.ll_camera_result)
    LinearLayout llCameraResult;
    // 类型（01：身份证国徽面；其他：身份证人像面）
    private String cardType = "";
    /**
     * Holds the Base64 text of the most recent capture; being static, it is shared across
     * instances and outlives this activity, and each new capture overwrites it.
     */
    public static String imageBase64 = "";

    /**
     * A loading dialog covers the screen from the shutter tap until the worker thread reports
     * success or failure back on the UI thread.
     */
    private void takePicture() {
        showLoadingDialog("", null);
        cameraPreview.takePicture(new Camera.PictureCallback() {//调用系统接口拍照
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                // The preview is stopped at once so the frame stays frozen while the image is
                // saved and shown.
                cameraPreview.stopPreview();//停止预览
                // File writing, decoding and Base64 encoding run off the UI thread; every view
                // change goes back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File filePicture;
                            if ("01".equals(cardType)) {
                                // 反面
                                filePicture = new File(PathUtils.getRootDir(), "idCardBack.jpg");
                            } else {
                                filePicture = new File(PathUtils.getRootDir(), "idCardFront.jpg");
                            }
                            // The camera's bytes are written as they are, replacing any earlier
                            // capture of the same side.
                            FileOutputStream fos = new FileOutputStream(filePicture);
                            fos.write(data);
                            fos.close();
                            final String fileName = filePicture.getAbsolutePath();
                            ImageUtils.scanFile(fileName);
                            // The saved file is decoded again to get the bitmap that is both shown
                            // for review and encoded into imageBase64.
                            final Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                            imageBase64 = AppUtils.bitmapToBase64(bitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Review state: preview hidden, captured bitmap shown,
                                    // shooting controls hidden and the retake and confirm row
                                    // shown.
                                    dismissLoadingDialog();
                                    cameraPreview.setVisibility(View.GONE);
                                    ivCameraResult.setVisibility(View.VISIBLE);
                                    ivCameraResult.setImageBitmap(bitmap);
                                    llCameraOptionLeftAll.setVisibility(View.INVISIBLE);
                                    llCameraOption.setVisibility(View.GONE);
                                    llCameraResult.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (final Exception e) {
                            // Any failure while saving or decoding closes the dialog and shows the
                            // exception's message as a toast.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ToastUtils.showShortToast(e.getMessage());
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_camera);
        ButterKnife.bind(this);
        // A missing "type" extra gives null, which fails the "01" check and selects the portrait
        // side.
        cardType = getIntent().getStringExtra("type");
        // The frame keeps the card's 40:23 ratio; for example on a 1920x1080 screen minSize is
        // 1080, cropWidth is 756, and containerWidth is 756*40/23 = 1314.78 truncated to 1314, so
        // the crop image is 1314 wide and 756 tall.
        int minSize = Math.min(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this));
        int cropWidth = (int) (minSize * 0.7);
        int containerWidth = (int) (cropWidth * 40 / 23f);
        // 根据身份证比例设置拍摄框大小
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams cropParams = new LinearLayout.LayoutParams(containerWidth, cropWidth);
        containerView.setLayoutParams(containerParams);
        cropView.setLayoutParams(cropParams);
        // The flash icon starts in its off state and is handed to the preview so it can update the
        // icon when the flash changes.
        ivCameraFlash.setImageResource(R.drawable.idcard_flash_light_close);
        cameraPreview.setIvCameraFlash(ivCameraFlash);
        // 根据类型选择提示内容
        if ("01".equals(cardType)) {
            cropView.setImageResource(R.drawable.idcard_reverse);
            tvContent.setText("请将身份证国徽面放入框内！");
        } else {
            cropView.setImageResource(R.drawable.idcard_right);
            tvContent.setText("请将身份证人像面放入框内！");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The preview starts each time the activity becomes visible and onStop releases the
        // camera, so the camera is held only between these two callbacks.
        if (cameraPreview != null) {
            cameraPreview.startPreview();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
    }

    @OnClick({R.id.iv_camera_flash, R.id.iv_camera_reverse, R.id.iv_camera_take, R.id.layout_back, R.id.iv_repeat_capture, R.id.iv_camera_result_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_flash:
                // Devices without a flash get a toast instead of a toggle.
                if (CameraUtils.hasFlash(this)) {
                    cameraPreview.toggleFlash();
                } else {
                    ToastUtils.showShortToast("该设备不支持闪光灯");
                }
                break;
            case R.id.layout_back:
                finish();
                break;
            case R.id.iv_camera_reverse:
                cameraPreview.switchCamera();
                break;
            case R.id.iv_camera_take:
                takePicture();
                break;
            case R.id.iv_repeat_capture:
                // Retake resets the flash state to 0 together with its off icon, then restores the
                // shooting controls that a capture hid.
                cameraPreview.flashState = 0;
                cameraPreview.setVisibility(View.VISIBLE);
                ivCameraResult.setVisibility(View.GONE);
                llCameraOptionLeftAll.setVisibility(View.VISIBLE);
                llCameraOption.setVisibility(View.VISIBLE);
                ivCameraFlash.setVisibility(View.VISIBLE);
                ivCameraFlash.setImageResource(R.drawable.idcard_flash_light_close);
                llCameraResult.setVisibility(View.GONE);
                break;
            case R.id.iv_camera_result_ok:
                // The launching intent is returned unchanged, so the caller gets back its own
                // extras such as "type"; the picture itself is not put in it and stays in
                // imageBase64 and the saved file.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }
}

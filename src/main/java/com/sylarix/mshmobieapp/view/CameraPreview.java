/*
 * Wraps the legacy android.hardware.Camera in a SurfaceView. The camera is opened lazily by the
 * first startPreview and drawn into this view's holder. takePicture, toggleFlash and switchCamera
 * all act on that one shared camera field. Each of them returns quietly while the camera is null,
 * so the preview must be started first. releaseCamera frees the device when the caller is done.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

/**
 * 相机预览，支持拍照、闪光灯和前后摄像头切换
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * 0 闪光灯关，1 开
     */
    public int flashState = 0;
    /**
     * Null until startPreview opens it, and null again after releaseCamera, which is why every
     * method checks it first.
     */
    private Camera camera;
    /**
     * The facing passed to the next Camera.open; switchCamera flips it between back and front.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private ImageView ivCameraFlash;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view for its own surface callbacks so surfaceCreated can resume an
        // already opened camera.
        getHolder().addCallback(this);
    }

    public void setIvCameraFlash(ImageView ivCameraFlash) {
        this.ivCameraFlash = ivCameraFlash;
    }

    public void startPreview() {
        try {
            if (camera == null) {
                camera = Camera.open(cameraId);
            }
            // If the surface is not ready yet, the camera stays open without a preview.
            // surfaceCreated then starts it later, because camera is no longer null.
            if (getHolder().getSurface().isValid()) {
                camera.setPreviewDisplay(getHolder());
                // Rotates the displayed preview 90 degrees clockwise.
                camera.setDisplayOrientation(90);
                camera.startPreview();
            }
        } catch (Exception e) {
            // Any failure, for example a camera already in use by another app, is only shown
            // through ToastUtils.showShortToast. In that case camera may remain null.
            ToastUtils.showShortToast(e.getMessage());
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            // Nulling the field after release lets the next startPreview open a fresh camera.
            camera.release();
            camera = null;
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    public void toggleFlash() {
        if (camera == null) {
            return;
        }
        flashState = flashState == 0 ? 1 : 0;
        Camera.Parameters parameters = camera.getParameters();
        // TORCH keeps the light on continuously instead of firing only with the shot.
        parameters.setFlashMode(flashState == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        if (ivCameraFlash != null) {
            ivCameraFlash.setImageResource(flashState == 1 ? R.drawable.idcard_flash_light_open : R.drawable.idcard_flash_light_close);
        }
    }

    public void switchCamera() {
        // Releasing first leaves camera null, so the startPreview below really opens the newly
        // chosen facing instead of reusing the old one.
        releaseCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only resumes a camera that was already opened; a fresh view waits for an explicit
        // startPreview.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

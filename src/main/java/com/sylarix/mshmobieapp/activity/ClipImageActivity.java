/*
 * Shows the image whose path arrives in the "imagePath" extra inside a ClipViewLayout for
 * cropping. Confirming writes the cropped bitmap back over that same file and returns the path as
 * "cropPath" with RESULT_OK. If no bitmap comes back, "cropPath" is an empty string, but the
 * result is still RESULT_OK. Cancel just finishes, which leaves the caller with Android's default
 * cancelled result.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.ImageUtils;
import com.sylarix.mshmobieapp.view.ClipViewLayout;
import com.sylarix.msinsurance.R;

public class ClipImageActivity extends BaseActivity {

    @BindView(R.id.clipViewLayout)
    ClipViewLayout clipViewLayout;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        setStatusBarColor(R.color.black);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate, so the image is loaded again each time the screen
        // returns to the foreground.
        clipViewLayout.setImageSrc(imagePath);
    }

    @OnClick({R.id.btn_cancel, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok:
                cropAndReturn();
                break;
        }
    }

    private void cropAndReturn() {
        Bitmap clipBitmap = clipViewLayout.getClipBitmap();
        Intent intent = new Intent();
        if(null != clipBitmap) {
            // Overwrites the source file, so callers get their own path back with the cropped
            // contents in it.
            ImageUtils.saveBitmap(clipBitmap,imagePath);
            intent.putExtra("cropPath", imagePath);
        }else {
            intent.putExtra("cropPath","");
        }
        setResult(RESULT_OK,intent);
        finish();
    }
}

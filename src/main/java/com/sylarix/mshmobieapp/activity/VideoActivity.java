/*
 * Records a video with the device camera app and uploads the result. takeVideo calls
 * startVideoCapture, which picks an output Uri by API level and starts ACTION_VIDEO_CAPTURE with
 * request code 2. onActivityResult turns the returned content Uri into a file path through the
 * MediaStore DATA column and passes that File to uploadVideo. uploadVideo sends the file through
 * HttpManager under a loading dialog and deletes the local file whether the upload succeeds or
 * fails. When the status code is "01" and data is present, it puts the returned url into the
 * activity result.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ResponseUpdateBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends BaseActivity {

    /**
     * Android Q创建视频路径
     */
    private Uri createVideoUri(Context context, String displayName) {
        // Only startVideoCapture's Q-and-above branch calls this, so the null returned here is not
        // used on that path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        ContentResolver videoContent =context.getContentResolver();
        ContentValues videoContentValues = new ContentValues();
        videoContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        videoContentValues.put(MediaStore.Video.Media.DESCRIPTION, displayName);
        videoContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // RELATIVE_PATH places the new row under DCIM. The Uri that insert returns is the location
        // the camera app writes into.
        videoContentValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        return videoContent.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
    }

    private void uploadVideo(final File file) {
        showLoadingDialog("上传中...", null);
        List<File> files = new ArrayList<>();
        files.add(file);
        Map<String, String> params = new HashMap<>();
        // The same fixed form field is sent with every upload.
        params.put("identificationBit", "publicFileRange");
        String url = ApiUrls.uploadVideoUrl;
        // The url is passed both as the endpoint and as the trailing argument.
        HttpManager.getInstance().uploadFiles(url, files, params, null, new ResponseCallback<ResponseUpdateBean>() {
            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(msg, 0);
                // The recording is deleted on failure as well, so a failed upload cannot be
                // retried from this file.
                file.delete();
            }

            @Override
            public void onSuccess(ResponseUpdateBean responseBean) {
                file.delete();
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                // If the body or the status is missing, nothing is shown beyond dismissing the
                // dialog.
                if (responseBean!=null&&responseBean.getResponseBody()!=null){
                    ResponseUpdateBean.ResponseBodyBean response=responseBean.getResponseBody();
                    if (response.getStatus()!=null){
                        // For "01", the returned url is shown and put under the "url" extra with
                        // RESULT_OK. For "02" and "03", the status message is shown if present.
                        // Any other code shows nothing.
                        if ("01".equals(response.getStatus().getStatusCode())){
                            if (response.getData()!=null){
                                ToastUtils.showSingleToast(response.getData().url);
                                Intent intent=new Intent();
                                intent.putExtra("url",response.getData().url);
                                setResult(RESULT_OK,intent);
                            }

                        }else if ("02".equals(response.getStatus().getStatusCode())){
                            if (response.getStatus().getStatusMessage()!=null){
                                ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                            }
                        }else if ("03".equals(response.getStatus().getStatusCode())){
                            if (response.getStatus().getStatusMessage()!=null){
                                ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), 0);
                            }
                        }
                    }
                }
            }
        }, url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 录制取消或未返回地址时没有可上传的文件
        if (data == null || data.getData() == null) {
            return;
        }
        //获取录像路径
        //使用原系统相机录制，data中带有uri地址：解析索引记录路径
        Uri uri = data.getData();
        // DATA holds the absolute file path of the MediaStore row. Reading it is what lets the
        // upload work with a File instead of a Uri.
        String[] pro = { MediaStore.Images.Media.DATA };
        Cursor actualimagecursor = managedQuery(uri, pro, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read. A single-item Uri is expected to give exactly one.
        actualimagecursor.moveToFirst();
        String path = actualimagecursor.getString(actual_image_column_index);
        uploadVideo(new File(path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
    }

    public void takeVideo(View v) {
        //录像按钮点击事件
        //调用系统录像充当声音录像机（实际上app外部调用别的app功能时使用隐式意图，且调用不是系统app时必须设置category为默认值）
       startVideoCapture();
    }

    public void startVideoCapture() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, the file is created through MediaStore with a relative path, not through
            // a direct path.
            uri = createVideoUri(this, "Video_" + System.currentTimeMillis());
        } else {
            File storedir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // Before Q, a file in public DCIM is named "Video_" plus the current milliseconds with
            // an ".mp4" suffix.
            uri = Uri.fromFile(new File(storedir.getAbsoluteFile(), "Video_" + System.currentTimeMillis() + ".mp4"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues videoContentValues = new ContentValues();
                videoContentValues.put(MediaStore.Video.Media.DATA, uri.getPath());
                videoContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 2 is the only request this activity starts.
        startActivityForResult(intent, 2);
    }

}

/*
 * Lets the user pick pictures from the device gallery and returns their paths to the caller.
 * onCreate reads the limit and mode from the intent and fills a list with file names. It keeps
 * photoPaths in the same order, so list positions index it. The item click handler enforces the
 * limit, and the done button gathers the checked positions into picker_result with RESULT_OK
 * before finishing.
 */
package com.sylarix.mshmobieapp.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.sylarix.msinsurance.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片多选：列出手机相册中的图片，select_mode 为 1 时可多选，最多 max_num 张，
 * 完成后以 picker_result（图片路径列表）返回。
 */
public class PhotoPickerActivity extends Activity {

    private ListView lvPhoto;
    private final ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * The limit is 9 unless the intent's max_num overrides it.
     */
    private int maxNum = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        maxNum = getIntent().getIntExtra("max_num", 9);
        // Any select_mode other than 1 gives single choice; a missing extra defaults to multiple.
        boolean multiple = getIntent().getIntExtra("select_mode", 1) == 1;
        lvPhoto = findViewById(R.id.lv_photo);
        lvPhoto.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        ArrayList<String> names = new ArrayList<>();
        for (String path : loadPhotoPaths()) {
            // Paths and names are added in the same loop, so position i in the list is
            // photoPaths.get(i).
            photoPaths.add(path);
            names.add(new File(path).getName());
        }
        lvPhoto.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        lvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click has already checked the item, so the count includes it: with a limit
                // of 9, a tenth tap makes the count 10, and that item is unchecked again.
                if (lvPhoto.getCheckedItemCount() > maxNum) {
                    lvPhoto.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.tv_photo_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<>();
                // Positions missing from the array count as unchecked. If nothing is chosen, an
                // empty list is still returned with RESULT_OK.
                SparseBooleanArray checked = lvPhoto.getCheckedItemPositions();
                for (int i = 0; i < photoPaths.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        result.add(photoPaths.get(i));
                    }
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("picker_result", result);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 相册中的图片路径，新的在前
     */
    private ArrayList<String> loadPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Asks only for the file path column, newest first by date added; a null cursor yields an
        // empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows with no path and files that no longer exist, so every returned path
                // exists at load time.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        return paths;
    }
}

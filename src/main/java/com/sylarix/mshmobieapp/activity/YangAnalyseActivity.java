/*
 * start launches this AppNoDataActivity subclass with 养客分析 in the title extra; the class adds
 * nothing else.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 养客分析, opened from the CusManagerNewActivity grid. No analysis page of this version is in the
 * tree, so it is the placeholder page under its own title.
 */
public class YangAnalyseActivity extends AppNoDataActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, YangAnalyseActivity.class).putExtra("title", "养客分析"));
    }
}

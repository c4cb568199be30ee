/*
 * Shows three entries, each of which opens a web page. onCreate configures the base toolbar and
 * then gives each entry a click handler. The handler asks WebUtils.getUrl for the URL of a page
 * key and passes that URL, with a title, to WebUtils.openWebPage. The back icon only finishes the
 * activity, and start launches the screen from any Context.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.WebUtils;

public class QjActivity extends BaseActivity {

    private LinearLayout applyLayout;// 请假申请
    private LinearLayout approvalLayout;// 请假审批
    private LinearLayout queryLayout;// 请假查询

    /**
     * Builds an explicit intent with no extras and no flags.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, QjActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The visibility flags are set ahead of super.onCreate; the title text and colours are set
        // only after setContentView.
        setTitleShown(true);// 是否显示title
        setLeftVisible(true);// 是否显示toolbar左侧返回按钮图标
        setRightVisible(false);// 是否显示toolbar右侧按钮

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qj);
        setStatusBarColor(R.color.white);// 状态栏背景色
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("自助请假");// 设置Toolbar标题
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // ivTitleLeft comes from BaseActivity; tapping it just finishes this screen.
        ivTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        applyLayout = findViewById(R.id.ll_qj_apply);
        approvalLayout = findViewById(R.id.ll_qj_sp);
        queryLayout = findViewById(R.id.ll_qj_query);

        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three handlers differ only in page key and title, and all of them pass the
                // same true and false flags to openWebPage.
                String url = WebUtils.getUrl(QjActivity.this,"agentLeaveInput");
                WebUtils.openWebPage(QjActivity.this,"请假申请",url,true,false);
            }
        });

        approvalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = WebUtils.getUrl(QjActivity.this,"agentApprovalList");
                WebUtils.openWebPage(QjActivity.this,"请假审批",url,true,false);
            }
        });

        queryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = WebUtils.getUrl(QjActivity.this,"agentLeaveList");
                WebUtils.openWebPage(QjActivity.this,"请假查询",url,true,false);
            }
        });
    }
}

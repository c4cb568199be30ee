/*
 * Menu screen with two entries. The first opens CoverListActivity and records a tracking event,
 * and the second opens the reinsurance screen through ReinsuranceActivity.launch. The back area in
 * the title bar closes the screen.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

public class CoverLableActivity extends BaseActivity
{
    @BindView(R.id.layout_cnct)
    LinearLayout layoutCnct;//续保联系
    @BindView(R.id.layout_zb)
    LinearLayout layoutZb;//再保续转

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Title bar flags go in before super.onCreate so BaseActivity's onCreate sees them. The
        // entry listeners are set only after ButterKnife.bind has filled layoutCnct and layoutZb.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_lable);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("续保管理");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        layoutCnct.setOnClickListener(view -> onContactClicked(view));
        layoutZb.setOnClickListener(view -> onReinsuranceClicked(view));
    }

    /**
     * 续保联系
     */
    private void onContactClicked(View view)
    {
        startActivity(new Intent(CoverLableActivity.this, CoverListActivity.class));
        // Logged right after the list screen is requested, with fixed code and field strings.
        AppUtils.trackEvent(CoverLableActivity.this, "C_1_1_9", "1", "1", "银保计划书入口", "9","2");
    }

    /**
     * 再保续转
     */
    private void onReinsuranceClicked(View view)
    {
        ReinsuranceActivity.launch(CoverLableActivity.this);

    }
}

/*
 * Shows a customer-operation menu whose three entries each build a web address from a fixed path
 * with AppUtils.buildWebUrl and open it through AppUtils.openWebPage with a matching title, while
 * layoutLeft finishes the activity.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.utils.AppUtils;

/**
 * Customer Operate Activity
 */
public class CusOperateActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-bar flags are set before super.onCreate so they are already in place when the
        // base class runs its own creation step.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_operate);
        
        // Status bar color
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        setTitleText("客户经营");
        // Runs after setContentView, since findViewById would return null for the three ids before
        // the layout is inflated.
        bindClickListeners();
        
        layoutLeft.setOnClickListener(this::closePage);
    }
    
    /**
     * Open operation log page
     */
    private void openOperationLogPage(View view) {
        // The view argument is unused; it exists so the method fits View.OnClickListener as a
        // method reference.
        String url = AppUtils.buildWebUrl("delineation/customerOperationLog");
        AppUtils.openWebPage(CusOperateActivity.this, "客户经营日志", url, true);
    }
    
    /**
     * Open customer page
     */
    private void openCustomerPage(View view) {
        String url = AppUtils.buildWebUrl("operatePage");
        AppUtils.openWebPage(CusOperateActivity.this, "客户经营", url, true);
    }
    
    /**
     * Open personal goals page
     */
    private void openPersonalGoalsPage(View view) {
        String url = AppUtils.buildWebUrl("personalGoals");
        AppUtils.openWebPage(CusOperateActivity.this, "个人目标", url, true);
    }
    
    /**
     * Close current page
     */
    private void closePage(View view) {
        finish();
    }
    
    /**
     * Bind all click listeners
     */
    private void bindClickListeners() {
        findViewById(R.id.ll_aco_log).setOnClickListener(this::openOperationLogPage);
        findViewById(R.id.ll_aco_cus).setOnClickListener(this::openCustomerPage);
        findViewById(R.id.ll_ggmb).setOnClickListener(this::openPersonalGoalsPage);
    }
}

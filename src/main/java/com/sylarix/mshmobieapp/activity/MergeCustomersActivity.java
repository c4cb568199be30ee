/*
 * Shows a screen for picking customers to merge. onCreate sets BaseActivity's header flags before
 * super.onCreate runs, then inflates the layout and lets ButterKnife fill the bound views. Only
 * after that does it attach a vertical layout manager and a MergeCusAdapter to the list. Tapping
 * the left header area finishes the screen, and onDestroy cancels any request registered under the
 * merge-customers URL.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.MergeCusAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CusFamilyBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;

import java.util.List;

/**
 * 选择合并客户
 */
public class MergeCustomersActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.recyclerView_cus)
    RecyclerView recyclerViewCus;

    private MergeCusAdapter adapter;

    private void initAdapter() {
        if (cusFamilies != null) {
            for (CusFamilyBean item : cusFamilies) {
            }
        }
        adapter = new MergeCusAdapter(this, null);
        recyclerViewCus.setAdapter(adapter);

    }

    /**
     * Must run after ButterKnife.bind, because recyclerViewCus is still null before binding.
     */
    private void initLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCus.setLayoutManager(linearLayoutManager);
    }

    private List<CusFamilyBean> cusFamilies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_to_merge);
        //设置状态栏背景色
        setStatusBarColor(R.color.white);
        //设置标题，标题背景色
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("选择合并客户");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding comes after setContentView because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initLayoutManager();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled before the base class tears the activity down.
        HttpManager.getInstance().cancelRequest(ApiUrls.MERGE_CUSTOMERS_URL);
        super.onDestroy();
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                break;
        }

    }

}

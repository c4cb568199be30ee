/*
 * Lists customers with upcoming birthdays in a pull-to-refresh list, with no paging. onCreate
 * binds the views and calls initRefreshLayout, whose autoRefresh triggers the refresh listener,
 * then reloadProducts, then loadBirthList. A response with status "01" replaces productList, and
 * bindAdapter builds a new adapter over it. Every refresh repeats the same request.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.BirthSoonAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CusBirthRemindResponseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists customers with upcoming birthdays, from the same birthday-reminder call as the 生活助手 tab
 * (ApiUrls.CUS_BIRTH_REMIND).
 */
public class CusBirthSoonActivity  extends BaseActivity {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_cus_birth_soon)
    LinearLayout layoutCusBirthSoon;
    @BindView(R.id.recyclerView_cus_birth_soon)
    RecyclerView recyclerViewCusBirthSoon;


    private BirthSoonAdapter productAdapter;
    /**
     * Replaced as a whole by each "01" response. It can be null when the response has no data, and
     * it is passed to the adapter as is.
     */
    private List<CusBirthRemindResponseBean.ResponseBodyBean.DataBean.CusManageinfo> productList;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_birth_soon);

        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("即将生日");
        setTitleTextColor(getResources().getColor(R.color.ff333333));

        ButterKnife.bind(this);

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initRefreshLayout();
    }

    private void initRefreshLayout() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCusBirthSoon.setLayoutManager(layoutManager);

        mRefreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                reloadProducts();
            }
        });
        // 上拉加载
        mRefreshLayout.setEnableLoadMore(false); // 禁用上拉加载
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Starts the first load 50 ms after setup. No other code fetches the list at startup.
        mRefreshLayout.autoRefresh(50);

    }


    /**
     * Each call creates a new adapter over productList. Item clicks are ignored.
     */
    private void bindAdapter(){

        productAdapter = new BirthSoonAdapter(this, productList);
        productAdapter.setOnItemClickListener(new BirthSoonAdapter.BirthSoonItemClickListener(){
            @Override
            public void onItemClick(int position) {

            }
        });
        // The adapter is attached only while the RecyclerView is bound.
        if (recyclerViewCusBirthSoon!= null) {
            recyclerViewCusBirthSoon.setAdapter(productAdapter);
        }

    }

    /**
     * 请求即将生日的客户
     */
    private void loadBirthList() {
        Map<String, Object> params = new HashMap<>();
        // The agent code comes from the "user_agent_code" preference and defaults to an empty
        // string when unset. The filter and search maps are always sent empty.
        params.put("agentCode", PrefUtils.getString(this, "user_agent_code", ""));
        params.put("contListDataFilter", new HashMap<String, Object>());
        params.put("contListDataSearch", new HashMap<String, String>());
        HttpManager.getInstance().request(ApiUrls.CUS_BIRTH_REMIND, params, null, new ResponseCallback<CusBirthRemindResponseBean>() {
            @Override
            public void onFailure(String error) {
                // A failure stops the spinner and keeps whatever list is already shown.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(CusBirthRemindResponseBean response) {
                // The spinner is stopped before any checks, so a malformed response cannot leave
                // it running.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                // A response missing its body or status is dropped without a message.
                if (response == null || response.getResponseBody() == null || response.getResponseBody().getStatus() == null) {
                    return;
                }
                CusBirthRemindResponseBean.ResponseBodyBean responseBody = response.getResponseBody();
                if ("01".equals(responseBody.getStatus().getStatusCode())) {
                    // Missing data still rebinds, with productList set to null.
                    productList = responseBody.getData() == null ? null : responseBody.getData().getCusManageInfoList();
                    bindAdapter();
                } else if (!isDestroyed() && responseBody.getStatus().getStatusMessage() != null) {
                    ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                }
            }
        }, ApiUrls.CUS_BIRTH_REMIND);
    }

    /**
     * Every refresh goes through here to loadBirthList.
     */
    private void reloadProducts() {
        loadBirthList();
    }




}

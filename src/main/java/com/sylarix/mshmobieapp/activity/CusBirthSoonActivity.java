package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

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
import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists customers with upcoming birthdays. The rows come from entries built locally in
 * loadMockProducts, not from a request.
 */
public class CusBirthSoonActivity  extends BaseActivity {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_cus_birth_soon)
    LinearLayout layoutCusBirthSoon;
    @BindView(R.id.recyclerView_cus_birth_soon)
    RecyclerView recyclerViewCusBirthSoon;


    private BirthSoonAdapter productAdapter;
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> productList;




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


        // No data is shown until a refresh fires, because the list is only built from the refresh
        // listener.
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

                // The list is rebuilt synchronously. The 2000 ms delay before finishRefresh() does not wait on
                // any loading.
                reloadProducts();

                //设置 Header 为 没有刷新的 样式
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The view can already be unbound when the delayed task runs two seconds
                        // later.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }, 2000);
            }
        });
        // 上拉加载
        mRefreshLayout.setEnableLoadMore(false); // 禁用上拉加载
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setFinishDuration(0);
        mRefreshLayout.setRefreshFooter(footer);
        // Load more is disabled above, and this listener does nothing.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        mRefreshLayout.autoRefresh(50);

    }


    /**
     * Each call replaces productList and creates a new adapter. Item clicks are ignored.
     */
    private void bindAdapter(){

        loadMockProducts();

        productAdapter = new BirthSoonAdapter(this, productList);
        productAdapter.setOnItemClickListener(new BirthSoonAdapter.BirthSoonItemClickListener(){
            @Override
            public void onItemClick(int position) {

            }
        });
        if (recyclerViewCusBirthSoon!= null) {
            recyclerViewCusBirthSoon.setAdapter(productAdapter);
        }

    }

    /**
     * 模拟数据
     */
    private void loadMockProducts() {
        // Always ten identical entries in a new list, so repeated refreshes do not pile up rows.
        productList = new ArrayList<>();
        for(int i=0;i<10;i++){
            ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean bean1 = new ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean("000000", "https://www.baidu.com/img/bd_logo1.png", "阿里巴巴","产品简介产品简介产品简介产品简介产品简介产品简介", "666");
            productList.add(bean1);
        }
    }

    private void reloadProducts() {
        bindAdapter();
    }




}

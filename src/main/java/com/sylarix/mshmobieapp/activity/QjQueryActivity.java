/*
 * Shows a paged, pull-to-refresh list of CusFamilyBean items under a toolbar with a menu icon.
 * initViews puts a vertical RecyclerView inside a SmartRefreshLayout and starts an automatic
 * refresh. A refresh resets pageIndex to 1 and a load-more increments it; both then call
 * loadFamilyData, which fills familyList, stops the loading indicators and binds a new
 * FamilyAdapter. The right toolbar icon opens a PopupWindow whose two entries only close it.
 */
package com.sylarix.mshmobieapp.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.FamilyAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.CusFamilyBean;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class QjQueryActivity extends BaseActivity {
    /**
     * adapter is replaced on every load, and popupWindow is replaced each time the menu opens; the
     * menu's own item listeners read popupWindow.
     */
    private FamilyAdapter adapter;
    private PopupWindow popupWindow;
    private List<CusFamilyBean> familyList;

    /**
     * Starts at 0 and is set to 1 by each refresh, with every load-more adding 1. After a refresh
     * and two load-mores it is 3.
     */
    private int pageIndex;//页码
    private RecyclerView recyclerView;//列表控件
    private SmartRefreshLayout refreshLayout;//刷新布局
    private LinearLayout noDataLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTitleShown(true);// 是否显示title
        setLeftVisible(true);// 是否显示toolbar左侧返回按钮图标
        setRightVisible(true);
        setRightIconVisible(true);// 是否显示右侧图标

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qj_query);
        setStatusBarColor(R.color.white);// 状态栏背景色
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("请假记录");// 设置Toolbar标题
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        setRightIconRes(R.drawable.more_blue_icon);
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });

        initViews();
    }


    //初始化控件
    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        noDataLayout = findViewById(R.id.ll_no_data);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Load-more stays enabled with no end condition, so every pull-up adds another page.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));// 设置刷新数据的头部
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Reset before loading so that loadFamilyData starts a new list rather than
                // appending to the old one; the no-data view is hidden as the new load begins.
                pageIndex = 1;
                noDataLayout.setVisibility(View.GONE);
                //刷新数据操作
                loadFamilyData();
            }
        });
        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration removes the footer's pause in its finished state once loading
        // ends.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);// 设置加载数据的底部
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                pageIndex++;
                loadFamilyData();
            }
        });
        // Starts a refresh after a 20 ms delay. That refresh runs onRefresh and loads page 1
        // without the user pulling.
        refreshLayout.autoRefresh(20);
    }

    //填充列表数据
    private void loadFamilyData(){
        // Page 1 builds a new list and later pages append to it; each load then sets a new
        // adapter over the whole list.
        if (pageIndex <= 1) {
            familyList = new ArrayList<>();
        }
        // A single bean instance is added seven times, so each load adds seven references to the
        // same object. After a refresh the list holds 7 entries, and after two load-mores it holds
        // 21.
        CusFamilyBean bean = new CusFamilyBean();
        familyList.add(bean);
        familyList.add(bean);
        familyList.add(bean);
        familyList.add(bean);
        familyList.add(bean);
        familyList.add(bean);
        familyList.add(bean);
        // Both finish calls run no matter which action started the load, so whichever indicator is
        // showing stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        setupAdapter();
    }

    private void setupAdapter() {
        // Each load builds a new adapter over the whole list and sets it, so the RecyclerView
        // redraws everything instead of being notified of the added items.
        adapter = new FamilyAdapter(QjQueryActivity.this, familyList);
        recyclerView.setAdapter(adapter);
    }

    private void showPopupMenu() {
        // 创建pop菜单
        View popupView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout_qj, null);

        LinearLayout layoutMine = popupView.findViewById(R.id.layout_mine);
        LinearLayout layoutRecord = popupView.findViewById(R.id.layout_record);

        layoutMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries only close the menu. popupWindow is read when the tap happens, and
                // by then the field holds this window.
                popupWindow.dismiss();
            }
        });

        layoutRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 设置popwindow大小
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 创建PopupWindow
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setOutsideTouchable(true);// 设置触摸外面时消失
        // Setting a transparent background drawable together with setOutsideTouchable lets a tap
        // outside the window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });

        // 未在显示时才显示PopupWindow
        if (!popupWindow.isShowing()) {
            // Anchored below the right toolbar icon and shifted 200 pixels left and 20 pixels
            // down, with BOTTOM|LEFT gravity.
            popupWindow.showAsDropDown(ivTitleRight, -200, 20, Gravity.BOTTOM | Gravity.LEFT);// 第一个参数是锚点View，第二、3个参数是相对偏移
        }
    }
}

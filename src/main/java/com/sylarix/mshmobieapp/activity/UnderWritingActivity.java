/*
 * Shows the pre-underwriting home screen: two entry rows that open the underwriting list and order
 * list screens, and a four-column grid of items fetched once in onCreate. loadPreEnterList posts
 * the stored user id. On a "01" status it refills the shared items list in place and notifies the
 * adapter; on "02" or "03" it shows the server's status message. Views are bound by ButterKnife,
 * whose binding class also routes the two rows' clicks to onViewClicked.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.adapter.PreEnterAdapter;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.PreEnterResBean;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnderWritingActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The same list object is passed to PreEnterAdapter. It is only cleared and refilled, never
     * replaced, so that reference keeps seeing the current rows.
     */
    private List<PreEnterResBean.ResponseBodyBean.DataBean> items = new ArrayList<>();
    PreEnterAdapter adapter;

    private void loadPreEnterList() {
        Map<String, Object> params = new HashMap<>();
        // user_id is read from preferences with an empty-string default, so the request is still
        // sent when none is stored.
        params.put("userId", PrefUtils.getString2(UnderWritingActivity.this, "user_id", ""));

        HttpManager.getInstance().request(ApiUrls.PRE_ENTER_URL, params, null, new ResponseCallback<PreEnterResBean>() {
            @Override
            public void onFailure(String result) {
                if (!isDestroyed()) {
                    ToastUtils.showWarnToast(result, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(PreEnterResBean baseResponse) {
                // A null response or body ends the callback silently and leaves the grid as it
                // was.
                if (baseResponse == null || baseResponse.getResponseBody() == null) {
                    return;
                }
                PreEnterResBean.ResponseBodyBean responseBodyBean = baseResponse.getResponseBody();
                if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                    if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
                        // 成功
                        if (responseBodyBean.getData() != null) {
                            items.clear();
                            items.addAll(responseBodyBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) {
                            if (!isDestroyed()) {
                                if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                    ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                    } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) {
                        if (!isDestroyed()) {
                            if (responseBodyBean.getStatus().getStatusMessage() != null) {
                                ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            }
        }, ApiUrls.PRE_ENTER_URL);
    }

    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UnderWritingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title-bar flags are set before super.onCreate so BaseActivity sees them during its own
        // setup.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_writing);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binds recyclerView and the two click rows. It has to follow setContentView and come
        // before the RecyclerView setup below.
        ButterKnife.bind(this);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleText("预核保");
        // Lays the grid out four items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(UnderWritingActivity.this, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PreEnterAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // The list is requested after the adapter field is assigned, so notifyDataSetChanged in
        // the callback always has an adapter to refresh.
        loadPreEnterList();
    }

    @OnClick({
            R.id.layout_yu_apply,
            R.id.layout_yu_list})
    public void onViewClicked(View view) {
        // Clicks arrive through the binding's debounced listeners; any id other than the two rows
        // does nothing.
        switch (view.getId()) {
            case R.id.layout_yu_apply:
                UnderWritingListActivity.start(this);
                break;
            case R.id.layout_yu_list:
                UnderWritingOrderListActivity.start(this);
                break;
        }
    }
}

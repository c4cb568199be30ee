/*
 * Shows the pre-underwriting product list, with one tab per product type, and can narrow that list
 * to the goods returned by a questionnaire adaptation request. onCreate clears two shared
 * preference keys, wires up the views and the search box, then calls loadProdTypes. A successful
 * load stores the types and removes the old fragments; after a 200 ms posted delay, setupPager
 * builds a fresh ProdTypePagerAdapter. When a questionnaire result arrives through
 * onActivityResult, handleQuestionId sends the question ID, saves the returned goodsList JSON
 * under chongQinGoodsListJsonStr and reloads the types. loadProdTypes reads that key only while
 * isChongQinAgent is set, and dataLoaded decides whether a failed load swaps the content for the
 * refresh view.
 */
package com.sylarix.mshmobieapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.ProdTypeListBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.fragment.PreApplyMakeMoneyListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnderWritingListActivity extends BaseActivity {

    /**
     * contentLayout and refreshLayout are shown alternately: the content after a successful load,
     * the refresh view only while no load has yet succeeded.
     */
    private LinearLayout contentLayout;
    private LinearLayout searchLayout;
    private TextView quesSurveyView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout refreshLayout;

    /**
     * Replaced by a new instance on every successful load, in setupPager.
     */
    private ProdTypePagerAdapter pagerAdapter;
    /**
     * Holds the list from the last successful response; setData filters this same list in place,
     * so items with an empty type name are removed from it too.
     */
    private List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes;
    /**
     * Created lazily on the first successful load and cleared in onDestroy, so a pending
     * setupPager runnable cannot run after destruction.
     */
    private Handler handler;
    // 重庆代理人标识
    private boolean isChongQinAgent = false;
    /**
     * Set in onActivityResult and passed to handleQuestionId, which stores it under the questId
     * preference only after a successful adaptation with data.
     */
    private String selectedQuestId; // 已选择的问卷号
    /**
     * Becomes true on the first 01 response and is never reset, so later failures keep the tabs
     * already shown and only show a toast.
     */
    private boolean dataLoaded = false;

    /**
     * 加载问卷数据进行适配
     * @param questionId 问卷号
     */
    private void handleQuestionId(final String questionId) {
        // Cancelling the dialog also cancels the in-flight request tagged with the question URL,
        // the same tag the request below is sent with.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancel(ApiUrls.QUESTION_URL);
                dialog.dismiss();
            }
        });

        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("questionId", questionId);
        String tag = ApiUrls.QUESTION_URL;
        HttpManager.getInstance().request(tag, paramMap, null, new ResponseCallback<ResponseBaseBean>() {
            @Override
            public void onFailure(String message) {
                dismissLoadingDialog();
                LogUtils.log("onFailure");
                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ResponseBaseBean responseBean) {
                dismissLoadingDialog();
                LogUtils.log("onSuccess");
                // A null response or body and a null status all end in the same generic warning,
                // with no reload.
                if (responseBean == null || responseBean.getResponseBody() == null) {
                    ToastUtils.showWarnToast("产品适配接口调用异常", Toast.LENGTH_SHORT);
                    return;
                }

                ResponseBaseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
                if (responseBody.getStatus() == null) {
                    ToastUtils.showWarnToast("产品适配接口调用异常", Toast.LENGTH_SHORT);
                    return;
                } else {
                    // Status 01 is success; 02 and 03 show the server message when there is one,
                    // otherwise a fixed text; any other code shows the generic warning. For
                    // example, 02 with a null message shows the call-failed text.
                    if ("01".equals(responseBody.getStatus().getStatusCode())) { // 成功
                        if (responseBody.getData() != null) {
                            // 适配结果
                            PrefUtils.putString2(UnderWritingListActivity.this, "questId", questionId);
                            Gson gson = new Gson();
                            try {
                                // The data is round-tripped from Gson into org.json so that
                                // goodsList can be read without a typed bean; optJSONArray gives
                                // null when the key is missing or is not an array.
                                String jsonStr = gson.toJson(responseBody.getData());
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    JSONArray goodsListArray = jsonObject.optJSONArray("goodsList");
                                    // A missing or empty goodsList stores an empty string, the
                                    // same value that onCreate and onDestroy reset the key to.
                                    if (goodsListArray != null && goodsListArray.length() > 0) {
                                        // 存产品列表
                                        PrefUtils.putString2(UnderWritingListActivity.this, "chongQinGoodsListJsonStr", goodsListArray.toString());
                                    } else {
                                        PrefUtils.putString2(UnderWritingListActivity.this, "chongQinGoodsListJsonStr", "");
                                    }

                                    // 调用产品列表接口
                                    loadProdTypes();
                                } else {
                                    PrefUtils.putString2(UnderWritingListActivity.this, "chongQinGoodsListJsonStr", "");
                                    // Both branches reload the tabs; a JSONException only shows a
                                    // toast and leaves the current tabs as they are.
                                    loadProdTypes();
                                }
                            } catch (JSONException e) {
                                String errorMsg = "产品适配接口json数据解析异常：" + e.getMessage();
                                ToastUtils.showWarnToast(errorMsg, Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtils.showWarnToast("产品适配接口数据异常", Toast.LENGTH_SHORT);
                        }
                    } else if ("02".equals(responseBody.getStatus().getStatusCode())) { // 失败
                        if (responseBody.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showWarnToast("产品适配接口调用失败", Toast.LENGTH_SHORT);
                        }
                    } else if ("03".equals(responseBody.getStatus().getStatusCode())) { // 异常
                        if (responseBody.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showWarnToast("产品适配接口调用异常", Toast.LENGTH_SHORT);
                        }
                    } else {
                        ToastUtils.showWarnToast("产品适配接口调用异常", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, tag);
    }

    private void loadProdTypes() {
        // handleQuestionId has already dismissed its own dialog before calling here, so only this
        // dialog is showing.
        showLoadingDialog("", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                HttpManager.getInstance().cancel(ApiUrls.PROD_TYPE_URL);
                dialog.dismiss();
            }
        });

        Map<String, Object> paramMap = new HashMap<>();
        // Every request sends goodsName empty and foreFlag Y; only riskPeriod and goodsIds depend
        // on the agent flag.
        paramMap.put("goodsName", "");

        if (isChongQinAgent) { // 重庆代理人
            // 取适配接口返回的产品列表
            String goodsListJson = PrefUtils.getString2(UnderWritingListActivity.this, "chongQinGoodsListJsonStr", "");
            Gson gson = new Gson();
            // The stored goodsList is read back as a JSON array of strings, so each entry saved by
            // handleQuestionId must be a plain string value.
            List<String> goodsIdList = gson.fromJson(goodsListJson, new TypeToken<List<String>>(){}.getType());
            paramMap.put("riskPeriod", "MS");
            paramMap.put("goodsIds", goodsIdList);
        } else {
            paramMap.put("riskPeriod", "");
            paramMap.put("goodsIds", null);
        }

        // personType comes from the PERSON_TYPE preference and is empty when that preference is
        // unset.
        paramMap.put("personType", PrefUtils.getString2(UnderWritingListActivity.this, "PERSON_TYPE", ""));
        paramMap.put("foreFlag", "Y");

        String tag = ApiUrls.PROD_TYPE_URL;

        HttpManager.getInstance().request(tag, paramMap, null, new ResponseCallback<ProdTypeListBean>() {
            @Override
            public void onFailure(String message) {
                LogUtils.log("onFailure");
                dismissLoadingDialog();
                // The refresh view replaces the content only before the first success; after that,
                // a failure only shows a toast.
                if (!dataLoaded) {
                    contentLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ProdTypeListBean responseBean) {
                LogUtils.log("onSuccess");
                dismissLoadingDialog();
                if (responseBean == null || responseBean.getResponseBody() == null) {
                    if (!dataLoaded) {
                        contentLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showWarnToast("接口数据异常", Toast.LENGTH_SHORT);
                    return;
                }

                ProdTypeListBean.ResponseBodyBean responseBodyBean = responseBean.getResponseBody();
                if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
                    if ("01".equals(responseBodyBean.getStatus().getStatusCode())) { // 成功
                        // Set before the pager is rebuilt, because setupPager checks it to show
                        // the content layout.
                        dataLoaded = true;
                        productTypes = responseBodyBean.getData();

                        // Fragments from an earlier load are each removed in their own
                        // transaction before a new adapter is attached.
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        // A FragmentPagerAdapter finds its pages again by a tag built from the
                        // pager id and position, so without this removal the new adapter could
                        // reattach stale pages from the previous list.
                        if (fragments != null && fragments.size() > 0) {
                            for (Fragment fragment : fragments) {
                                if (fragment != null) {
                                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.remove(fragment);
                                    fragmentTransaction.commit();
                                }
                            }
                        }

                        // Fragment commits run asynchronously; this dialog covers the 200 ms wait
                        // that lets the removals finish before setupPager lets the new adapter
                        // create pages.
                        showLoadingDialog("", null);
                        if (handler == null) {
                            handler = new Handler();
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                setupPager();
                            }
                        }, 200);
                    } else if ("02".equals(responseBodyBean.getStatus().getStatusCode())) { // 失败
                        if (responseBodyBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        }

                        if (!dataLoaded) {
                            contentLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    } else if ("03".equals(responseBodyBean.getStatus().getStatusCode())) { // 异常
                        if (responseBodyBean.getStatus().getStatusMessage() != null) {
                            ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
                        }

                        if (!dataLoaded) {
                            contentLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (!dataLoaded) {
                        contentLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showWarnToast("接口数据异常", Toast.LENGTH_SHORT);
                }
            }
        }, tag);
    }

    private void setupPager() {
        // Always true when called from the posted runnable, since dataLoaded is set before it is
        // posted.
        if (dataLoaded) {
            contentLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new ProdTypePagerAdapter(getSupportFragmentManager(), this);
        if (viewPager != null) {
            // Clears the page views left by the old adapter before the new one is attached.
            viewPager.removeAllViews();
            viewPager.setAdapter(pagerAdapter);
        }

        // setData comes after setAdapter, so the adapter first reports zero pages;
        // notifyDataSetChanged then makes the ViewPager and the TabLayout build the filtered tabs.
        pagerAdapter.setData(productTypes);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, UnderWritingListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted: RESULT_OK with a non-empty questId starts the adaptation,
        // an empty or missing extra shows a warning, and null data is ignored.
        if(resultCode == Activity.RESULT_OK) {
            if(data != null) {
                selectedQuestId = data.getStringExtra("questId");
                if (!TextUtils.isEmpty(selectedQuestId)) {
                    // 加载适配数据
                    handleQuestionId(selectedQuestId);
                } else {
                    ToastUtils.showWarnToast("获取问卷编号为空", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(true);
        setLeftVisible(true);
        setRightVisible(false);
        setTitleRightTextVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_writing_list);
        // Binds only the questionnaire-survey click, through the generated binding; every other
        // view is found by hand in initViews.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("预核保申请");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnderWritingListActivity.this.finish();
            }
        });

        // Clears both keys so that a goods list or question ID left from an earlier visit cannot
        // affect this load; onDestroy clears them again.
        PrefUtils.putString2(UnderWritingListActivity.this, "chongQinGoodsListJsonStr", "");
        PrefUtils.putString2(UnderWritingListActivity.this, "questId", "");

        // Must run before setupWithViewPager, because it assigns tabLayout and viewPager.
        initViews();

        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby types does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 打点
                AppUtils.trackEvent(UnderWritingListActivity.this, "C_12_1_2", "12",
                        "1", "产品类别切换", "2", "2");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        etSearch.setHint("请输入产品名称关键字或产品标签");
        // This listener replaces the one set in initViews, since a view keeps a single
        // focus-change listener. It adds a tracking event and always passes false for
        // isChongQinAgent.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.trackEvent(UnderWritingListActivity.this, "C_12_1_1", "12",
                            "1", "搜索", "1", "2");
                    searchLayout.setFocusable(true);
                    searchLayout.setFocusableInTouchMode(true);
                    searchLayout.requestFocus();

                    Intent starter = new Intent(UnderWritingListActivity.this, PreProdSearchActivity.class);
                    starter.putExtra("isChongQinAgent", false);
                    startActivity(starter);
                }
            }
        });

        // Runs on every create, after initViews has set isChongQinAgent.
        loadProdTypes();
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.layout_content_root);
        searchLayout = (LinearLayout) findViewById(R.id.layout_search);
        quesSurveyView = (TextView) findViewById(R.id.tv_chq_ques_survey);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        refreshLayout = (LinearLayout) findViewById(R.id.layout_refresh);
        TextView refreshView = (TextView) findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the product-type request with the current flag and the stored
                // goods list.
                loadProdTypes();
            }
        });

        etSearch.setHint("请输入产品名称关键字或产品标签");
        // This listener is later replaced by the one set in onCreate.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Moving focus to searchLayout takes it away from etSearch, so focusing the search
                // box again later fires this listener once more.
                if (hasFocus) {
                    searchLayout.setFocusable(true);
                    searchLayout.setFocusableInTouchMode(true);
                    searchLayout.requestFocus();

                    Intent starter = new Intent(UnderWritingListActivity.this, PreProdSearchActivity.class);
                    starter.putExtra("isChongQinAgent", isChongQinAgent);
                    startActivity(starter);
                }
            }
        });

        if (PrefUtils.getString2(this, "user_org_code", "").startsWith("8650")) {
            isChongQinAgent = false;
            quesSurveyView.setVisibility(View.GONE);
        } else {
            isChongQinAgent = false;
            quesSurveyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the pending callbacks stops the delayed setupPager from touching views after
        // the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Resets the same two keys that onCreate clears.
        PrefUtils.putString2(UnderWritingListActivity.this, "chongQinGoodsListJsonStr", "");
        PrefUtils.putString2(UnderWritingListActivity.this, "questId", "");

    }

    /**
     * Turns the filtered product-type list into one PreApplyMakeMoneyListItemFragment page per
     * type, titled with the type's name.
     */
    class ProdTypePagerAdapter extends FragmentPagerAdapter {
        private List<ProdTypeListBean.ResponseBodyBean.DataBean> dataList;

        public ProdTypePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position, its type code and the value of the agent flag at the
            // moment the fragment is first created; fragments that were already created keep the
            // values they were given.
            return PreApplyMakeMoneyListItemFragment.newInstance(position, dataList.get(position).getProductTypeCode(), isChongQinAgent);
        }

        public void setData(List<ProdTypeListBean.ResponseBodyBean.DataBean> data) {
            // A null list becomes an empty one, so getCount returns zero and getItem is never
            // called.
            if (data == null) {
                data = new ArrayList<>();
            }

            // Removes items in place through the iterator; for example, types named A, empty and B
            // leave two tabs, A at position 0 and B at position 1.
            Iterator<ProdTypeListBean.ResponseBodyBean.DataBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                ProdTypeListBean.ResponseBodyBean.DataBean item = iterator.next();
                if (TextUtils.isEmpty(item.getProductTypeName())) {
                    iterator.remove();
                }
            }

            dataList = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero before setData has run, so the pager shows no pages.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions index the filtered list, the same list getItem reads from.
            return dataList.get(position).getProductTypeName();
        }
    }

    @OnClick(R.id.tv_chq_ques_survey)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_chq_ques_survey) {
            // 打开问卷页面
            String quesSurveyUrl = AppUtils.getH5Url("questionnaire");
            // Opens the questionnaire H5 page, whose URL is looked up by the key questionnaire.
            AppUtils.openWebPage(this, "", quesSurveyUrl, true);
        }
    }

}

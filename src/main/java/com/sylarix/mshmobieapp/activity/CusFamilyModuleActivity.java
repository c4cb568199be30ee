/*
 * Hosts a two-tab customer family screen: a ViewPager with two CusFamilyItemFragment pages, tab
 * labels that follow the selected page, a title-bar search box, and an add button that opens a web
 * page. The "type" extra passed to start reaches both the adapter, which hands it to each
 * fragment, and the add URL. Search text goes to zTabHandler or qTabHandler, chosen by
 * currentPage, through a direct call to handleMessage, so those handlers must be assigned before a
 * search runs. onDestroy clears both handlers and cancels the family list request.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.CusFamilyItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.utils.AppUtils;

import java.util.List;

// 这是家庭模块的activity
public class CusFamilyModuleActivity extends BaseActivity {

    /**
     * Label and underline for the page 0 tab; tvCusQ and vCusQline serve page 1.
     */
    @BindView(R.id.tv_cus_z)
    TextView tvCusZ;
    @BindView(R.id.v_cus_z_line)
    View vCusZline;
    @BindView(R.id.tv_cus_q)
    TextView tvCusQ;
    @BindView(R.id.v_cus_q_line)
    View vCusQline;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private FamilyPagerAdapter pagerAdapter;
    /**
     * Index of the visible page, 0 or 1. It is updated in onPageSelected and read by the search
     * actions to pick which handler gets the query.
     */
    public int currentPage = 0;
    /**
     * Handlers for page 0 and page 1, assigned outside this class. They are invoked synchronously
     * through handleMessage rather than by posting.
     */
    public Handler zTabHandler;
    public Handler qTabHandler;

    /**
     * Replaced in onCreate by the "type" intent extra, which is null when the extra is absent.
     */
    private String type = "2";

    /**
     * Each position becomes a new CusFamilyItemFragment carrying its page index and the type given
     * to the constructor.
     */
    class FamilyPagerAdapter extends FragmentPagerAdapter {

        private String type = "2";

        public FamilyPagerAdapter(FragmentManager fm, String type) {
            super(fm);
            this.type = type;
        }

        @Override
        public Fragment getItem(int position) {
            return CusFamilyItemFragment.newInstance(position, type);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tab cases in onViewClicked and onPageSelected.
            return 2;
        }

    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, CusFamilyModuleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * The tab labels only change the pager page, and the highlight then follows through
     * onPageSelected. The add button marks WebViewActivity for refresh and opens the createFamily
     * URL with the type appended. For example, type "1" gives url + "&curType=1", and a null or
     * empty type gives url + "&curType=".
     */
    @OnClick({R.id.tv_cus_z, R.id.tv_cus_q, R.id.layout_cus_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cus_z:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_cus_q:
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_cus_add:
                WebViewActivity.needRefresh = true;
                String url = AppUtils.getUrl(this, "createFamily");
                AppUtils.openWebView(this, "", url + "&curType=" + (TextUtils.isEmpty(type) ? "" : type), true);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes each result to every fragment currently held by the support fragment manager.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleShown(true);
        setSearchVisible(false);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(false);
        setRightIconVisible(true);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_family_module);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("客户家庭");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        // Binding runs after setContentView so that ButterKnife can find the annotated views in
        // the inflated layout.
        ButterKnife.bind(this);
        setRightIconRes(R.drawable.search_icon);
        // The search icon swaps the title for the search box and shows a grey "取消" text button in
        // place of the icon.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSearch.setVisibility(View.VISIBLE);
                ivSearchLeftIcon.setVisibility(View.GONE);
                ivSearchRightIcon.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                ivTitleRight.setVisibility(View.GONE);
                tvTitleRight.setVisibility(View.VISIBLE);
                setTitleRightText("取消");
                setTitleRightTextColor(getResources().getColor(R.color.ff999999));
            }
        });
        // Cancel restores the title bar and clears the box. It then sends the now-empty text, with
        // what 0, to the current page's handler.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                ivTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.GONE);
                etSearch.setText("");
                String cusName = etSearch.getText().toString().trim();
                Message message = Message.obtain();
                message.what = 0;
                message.obj = cusName;
                if (currentPage == 0) {
                    zTabHandler.handleMessage(message);
                } else {
                    qTabHandler.handleMessage(message);
                }
            }
        });
        etSearch.setHint("客户姓名/客户手机号码/家庭号");
        etSearch.setHintTextColor(getResources().getColor(R.color.ffa7adb4));
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the IME search action is consumed: it hides the keyboard and sends the trimmed text
        // to the current page's handler. Other actions return false, so default handling
        // continues.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideSoftInput(CusFamilyModuleActivity.this, etSearch);
                    String cusName = etSearch.getText().toString().trim();
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = cusName;
                    if (currentPage == 0) {
                        zTabHandler.handleMessage(message);
                    } else {
                        qTabHandler.handleMessage(message);
                    }
                    flag = true;
                }
                return flag;
            }
        });

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before setupViewPager, which passes type into the adapter.
        type = getIntent().getStringExtra("type");
        setupViewPager();
    }

    /**
     * Colours the first label as selected and the second as normal. It shows only the selected
     * tab's underline, chosen by comparing high with tvCusZ by reference.
     */
    private void highlightTab(TextView high, TextView normal) {
        high.setTextColor(getResources().getColor(R.color.ffff5e3b));
        normal.setTextColor(getResources().getColor(R.color.ff333333));
        if (high == tvCusZ) {
            vCusZline.setVisibility(View.VISIBLE);
            vCusQline.setVisibility(View.INVISIBLE);
        } else {
            vCusQline.setVisibility(View.VISIBLE);
            vCusZline.setVisibility(View.INVISIBLE);
        }
    }


    private void setupViewPager() {
        // Starts at page 0 so that currentPage, the highlight and the pager agree from the outset.
        currentPage = 0;
        highlightTab(tvCusZ, tvCusQ);
        // A limit of 3 exceeds the two pages, so both fragments stay alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new FamilyPagerAdapter(getSupportFragmentManager(), type);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                if (i == 0) {
                    highlightTab(tvCusZ, tvCusQ);
                } else {
                    highlightTab(tvCusQ, tvCusZ);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and both handler references, then cancels the family list
        // request, before the base class tears down.
        if (zTabHandler != null) {
            zTabHandler.removeCallbacksAndMessages(null);
            zTabHandler = null;
        }
        if (qTabHandler != null) {
            qTabHandler.removeCallbacksAndMessages(null);
            qTabHandler = null;
        }
        HttpManager.getInstance().cancelRequest(ApiUrls.familyListUrl);
        super.onDestroy();
    }
}

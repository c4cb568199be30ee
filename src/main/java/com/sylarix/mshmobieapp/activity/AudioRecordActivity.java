/*
 * Hosts a five-tab pager of record lists: the first tab is a PreRecordListItemFragment and the
 * other four are AudioRecordListItemFragment instances with indexes 0 to 3. It tracks the selected
 * page in currentPage and exposes four Handler fields that it never assigns itself but clears on
 * destroy, along with cancelling requests tagged ApiUrls.requestTag. Activity results are
 * forwarded to every attached fragment, and the right title icon opens PolicyListActivity.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.AudioRecordListItemFragment;
import com.sylarix.mshmobieapp.fragment.PreRecordListItemFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;

import java.util.List;

public class AudioRecordActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    public int currentPage;
    public Handler recordHandler;
    public Handler playHandler;
    public Handler uploadHandler;
    public Handler listHandler;
   private TabPagerAdapter pagerAdapter;

    /**
     * setupWithViewPager runs before setAdapter; the tabs fill in from the adapter once it is set.
     * An offscreen limit of 3 keeps pages 0 to 3 alive while page 0 is shown, and all five from
     * page 1 onward.
     */
    private void setupViewPager() {
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Updated for both swipes and tab taps; before any change it keeps its default 0,
                // which matches the first page.
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Every fragment the manager holds receives every result, so each fragment has to check
     * requestCode itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
        setRightIconVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("音频/视频记录");
        setTitleTextColor(getResources().getColor((R.color.ff333333)));
        ButterKnife.bind(this);
        ivTitleRight.setImageResource(R.drawable.record_icon);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right icon opens PolicyListActivity.
        ivTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               PolicyListActivity.launch(AudioRecordActivity.this);
            }
        });
        setupViewPager();
    }

    /**
     * Cancels pending requests under the shared tag, then drops queued messages and callbacks on
     * each handler so none runs after destroy; super.onDestroy is called last.
     */
    @Override
    protected void onDestroy() {
        HttpManager.getInstance().cancelRequest(ApiUrls.requestTag);
        if (recordHandler!=null){
            recordHandler.removeCallbacksAndMessages(null);
            recordHandler=null;
        }
        if (playHandler!=null){
            playHandler.removeCallbacksAndMessages(null);
            playHandler=null;
        }
        if (uploadHandler!=null){
            uploadHandler.removeCallbacksAndMessages(null);
            uploadHandler=null;
        }
        if (listHandler!=null){
            listHandler.removeCallbacksAndMessages(null);
            listHandler=null;
        }
        super.onDestroy();
    }

    class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = {"待录制", "待提交", "处理中", "已完成", "全部"};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for an item only when no fragment exists yet for that
         * position; position 4, the "all" tab, gives AudioRecordListItemFragment.newInstance(3).
         */
        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return PreRecordListItemFragment.newInstance();
            }
            return AudioRecordListItemFragment.newInstance(i - 1);
        }

        @Override
        public int getCount() {
            // The page count follows titles, so a new title needs a matching case in getItem().
            return titles.length;
        }

        /**
         * Titles are the to-record, to-submit, processing, completed and all tabs, in page order.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}

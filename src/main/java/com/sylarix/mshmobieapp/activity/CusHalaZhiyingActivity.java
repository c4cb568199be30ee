/*
 * Shows a titled screen holding one swipeable page, a YangKeFragment, through a
 * TabFragmentAdapter. onCreate sets the title-bar flags before calling super, then inflates the
 * layout, styles the bar, builds the pager and makes the left bar area close the activity.
 */
package com.sylarix.mshmobieapp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylarix.mshmobieapp.adapter.TabFragmentAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.fragment.YangKeFragment;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class CusHalaZhiyingActivity extends BaseActivity{

    private TabFragmentAdapter pagerAdapter;

    private ViewPager viewPager;

    /**
     * initViewPager appends to this list on each call, so calling it a second time would add a
     * duplicate page.
     */
    public List<Fragment> fragments = new ArrayList<>();

    private YangKeFragment yangKeFragment;
    /**
     * Each entry pairs by position with an entry in fragments; here there is one of each.
     */
    private String[] titles = {"哈拉智营"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBarVisible(true);
        setLeftLayoutVisible(true);
        setRightLayoutVisible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_hala_zhiying);
        setStatusBarColorRes(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        setTitleText("哈拉智营");
        //加载页面
        initViewPager();
        layoutLeft.setOnClickListener(view -> onBackClicked(view));
    }

    private void initViewPager() {
        yangKeFragment = new YangKeFragment();
        fragments.add(yangKeFragment);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // findViewById returns null if the layout has no view with this id, hence the checks.
        // removeAllViews clears any child views before the adapter is attached.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(pagerAdapter);
        }
        if (viewPager != null) {
            // All three callbacks are empty, so page changes trigger no extra work.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {

                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        viewPager.setCurrentItem(0);
    }

    /**
     * Closes the screen when the left title-bar area is tapped; the view argument is not used.
     */
    private void onBackClicked(View view) {
        finish();
    }
}

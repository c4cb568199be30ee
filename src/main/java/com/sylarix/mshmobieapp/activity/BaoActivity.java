/*
 * Shows a two-tab pager: the first tab holds a product list fragment and the second a query
 * fragment, with a count shown above the tabs. onCreate sets the base title-bar flags, inflates
 * the layout, looks up the views, builds the tabs through setupTabs and then requests the count
 * through loadBaoCount. A tab listener shows the title row holding that count only while the first
 * tab is selected. Activity results are passed on to every attached fragment.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.BaoNumBean;
import com.sylarix.mshmobieapp.fragment.BaoListItemFragment;
import com.sylarix.mshmobieapp.fragment.BaoQueryListFragment;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoActivity extends BaseActivity {

	private TabLayout tabLayout;
	private ViewPager viewPager;
	private TextView titleNumView;
	private LinearLayout titleLayout;

	private BaoPagerAdapter pagerAdapter;

	/**
	 * Public so other code can post to it; onDestroy removes its pending callbacks and messages
	 * and sets it to null.
	 */
	public Handler handler;

	/**
	 * Must run after onCreate has looked up tabLayout and viewPager, because the calls below use
	 * both right away and would throw a NullPointerException on null views.
	 */
	private void setupTabs() {
		titleLayout = findViewById(R.id.ll_title);

		tabLayout.setupWithViewPager(viewPager);
		pagerAdapter = new BaoPagerAdapter(getSupportFragmentManager(), this);
		// There are only two pages, so a limit of 3 keeps both fragments alive while the other one
		// is on screen.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				// Only position 0 shows the row with the count; for example, selecting the second
				// tab (position 1) sets it to GONE, and selecting the first tab again brings it
				// back.
				if (position == 0) {
					titleLayout.setVisibility(View.VISIBLE);
				} else {
					titleLayout.setVisibility(View.GONE);
				}
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Forwards the result to every fragment hosted by this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// getFragments returns the fragments currently added to the support manager, such as the
		// pager's pages, so each one receives every result and must check requestCode itself.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These flags are set before super.onCreate, so they are already in place while the base
		// class's onCreate runs.
		setTitleShown(true);
		setSearchVisible(false);
		setLeftVisible(true);
		setRightVisible(false);
		setTitleRightTextVisible(false);
		setRightIconVisible(false);
		setRightIcon2Visible(false);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao);
		setStatusBarColor(R.color.white);
		setTitleBarBackgroundRes(R.color.white);
		setTitleText("约保服务");
		setTitleTextColor(getResources().getColor(R.color.ff333333));

		layoutLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BaoActivity.this.finish();
			}
		});

		tabLayout = findViewById(R.id.tab_layout);
		viewPager = findViewById(R.id.view_pager);
		titleNumView = findViewById(R.id.tv_title_num);
		setupTabs();
		// Runs after the views are looked up because onSuccess writes to titleNumView.
		loadBaoCount();
	}

	@Override
	protected void onDestroy() {
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
			this.handler = null;
		}
		super.onDestroy();
	}

	public void loadBaoCount() {
		Map<String, Object> param = new HashMap<>();
		param.put("distributionFlag", "2");

		// The final argument repeats the URL as the request key. BusinessPlanListActivity builds
		// its key the same way and passes it to cancelRequest.
		HttpManager.getInstance().request(ApiUrls.baoCountUrl, param, null, new ResponseCallback<BaoNumBean>() {
			@Override
			public void onSuccess(BaoNumBean bean) {
				LogUtils.log("onSuccess");
				dismissLoadingDialog();
				if (bean != null && bean.getResponseBody() != null) {
					BaoNumBean.ResponseBodyBean response = bean.getResponseBody();
					if (response != null && response.getStatus() != null) {
						// Only status "01" shows the returned data, turned into text by string
						// concatenation. Other codes show the server's message, if there is one,
						// as a warning toast.
						if ("01".equals(response.getStatus().getStatusCode())) {
							titleNumView.setText(response.getData() + "");
						} else {
							if (response.getStatus().getStatusMessage() != null) {
								ToastUtils.showWarnToast(response.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
							}
						}
					}
				} else {
					// Reached when the bean or its response body is null, and shows a fixed
					// warning toast.
					ToastUtils.showWarnToast("网络错误", Toast.LENGTH_SHORT);
				}

			}

			@Override
			public void onFailure(String err) {
				LogUtils.log("onFailure");
				dismissLoadingDialog();
				if (!isDestroyed()) {
					ToastUtils.showWarnToast(err, Toast.LENGTH_SHORT);
				}
			}
		}, ApiUrls.baoCountUrl);
	}


	/**
	 * getCount follows the titles array, so it gives two pages. getItem returns the list fragment
	 * for position 0 and the query fragment for any other position.
	 */
	class BaoPagerAdapter extends FragmentPagerAdapter {
		private String[] titles = {"约保产品", "预约查询"};

		public BaoPagerAdapter(FragmentManager fm, Context context) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return BaoListItemFragment.newInstance(position);
			} else {
				return BaoQueryListFragment.newInstance(position);
			}
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}
	}

}

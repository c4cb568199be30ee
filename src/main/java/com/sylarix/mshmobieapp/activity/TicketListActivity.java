/*
 * Shows exchange-card tickets in three tabs of TicketListItemFragment pages and lets the user
 * activate a ticket by code. initViews wires the pager, seeds one badge count per tab and builds a
 * custom tab view with a BadgeView for each title. The activate button rejects an empty code,
 * shows a loading dialog and posts the code. On a "01" status the field is cleared and a what-0
 * message is handed straight to resultHandler, which is public and only read or cleared here.
 * Activity results go to every attached fragment, and the title-bar search icon opens
 * CoverSearchActivity.
 */
package com.sylarix.mshmobieapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.TicketChangeBean;
import com.sylarix.mshmobieapp.fragment.TicketListItemFragment;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.BadgeView;
import com.sylarix.mshmobieapp.view.callback.BaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换卡单
 */
public class TicketListActivity extends BaseActivity {
  private EditText codeEditText;
  private TextView activeButton;
  private TabLayout tabLayout;
  private ViewPager viewPager;

  private TicketPagerAdapter pagerAdapter;
  public Handler resultHandler;
  private List<BadgeView> badgeViews;
  /**
   * Badge number per tab, indexed by tab position. The same list object is handed to
   * TicketPagerAdapter, so values changed here show up the next time tab views are built.
   */
  private List<Integer> badgeCounts = new ArrayList<>();

  /**
   * Builds three BadgeView objects once, and the null check makes repeat calls do nothing. These
   * are separate from the badges createTabView puts on the tabs.
   */
  private void initBadges() {
    if (badgeViews == null) {
      badgeViews = new ArrayList<>();
      for (int i = 0; i < 3; i++) {
        BadgeView badgeView = new BadgeView(this);
        badgeView.setBadgeMargin(0, 6, 10, 0);
        badgeView.setTextSize(10);
        badgeViews.add(badgeView);
      }

    }
  }

  public void onTicketChanged(BaseCallback msgCallback) {
  }

  private void initViews() {
    // Adds one zero per tab before the adapter is made, so badgeCounts.get(position) in
    // createTabView finds an entry for positions 0 to 2; calling initViews again would append
    // further entries.
    badgeCounts.add(0);
    badgeCounts.add(0);
    badgeCounts.add(0);

    // The pager is linked first and the adapter set after, so TabLayout creates its three tabs
    // from the adapter titles before refreshTabs asks for them.
    tabLayout.setupWithViewPager(viewPager);
    pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager(), this, badgeCounts);
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(pagerAdapter);
    initBadges();
    refreshTabs();
  }

  /**
   * Replaces each tab's custom view with a freshly inflated one from createTabView, so the current
   * badge counts are shown.
   */
  private void refreshTabs() {
    for (int i = 0; i < 3; i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      View tabView = tab.getCustomView();
      // A custom view already attached to a parent is detached before the replacement is
      // installed.
      if (tabView != null) {
        ViewParent parent = tabView.getParent();
        if (parent != null) {
          ((ViewGroup) parent).removeView(tabView);
        }
      }
      tab.setCustomView(pagerAdapter.createTabView(i));
    }
    // New custom views start unselected, so the view of the currently selected tab is marked
    // selected here to restore its selected-state look.
    tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
  }

  private void activateTicket() {

    Map<String, Object> params = new HashMap<>();
    // agentCode comes from preferences with an empty-string default; insuranceCode is the raw
    // field text, not trimmed.
    params.put("agentCode", PrefUtils.getString2(TicketListActivity.this, "user_agent_code", ""));
    params.put("opertaionType", "A");
    params.put("insuranceCode", codeEditText.getText().toString());
    HttpManager.getInstance().request(ApiUrls.TICKET_CHANGE_URL, params, null, new ResponseCallback<TicketChangeBean>() {
      @Override
      public void onFailure(String result) {
        LogUtils.log("onFailure");
        // The loading dialog opened by the button is closed on both outcomes, before the destroyed
        // check, whatever state the activity is in.
        dismissLoadingDialog();
        if (!isDestroyed()) {
          ToastUtils.showWarnToast(result, Toast.LENGTH_SHORT);
        }
      }
      @Override
      public void onSuccess(TicketChangeBean baseResponse) {
        LogUtils.log("onSuccess");
        dismissLoadingDialog();
        if (isDestroyed() || baseResponse == null || baseResponse.getResponseBody() == null) {
          return;
        }
        TicketChangeBean.ResponseBodyBean responseBodyBean = baseResponse.getResponseBody();
        if (responseBodyBean != null && responseBodyBean.getStatus() != null) {
          // Only "01" counts as success. Any other status, or a missing status, leaves the field
          // untouched, and a status message is shown only if it is non-null.
          if ("01".equals(responseBodyBean.getStatus().getStatusCode())) {
            // 成功
            codeEditText.setText("");
            ToastUtils.showWarnToast(responseBodyBean.getData(), Toast.LENGTH_SHORT);
            //发消息给fragment刷新
            Message msg = Message.obtain();
            msg.what = 0;
            // handleMessage is called directly, so the fragment refresh runs synchronously rather
            // than through the message queue.
            resultHandler.handleMessage(msg);
          } else {
            if (responseBodyBean.getStatus().getStatusMessage() != null) {
              ToastUtils.showWarnToast(responseBodyBean.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
            }
          }
        }
      }
    }, ApiUrls.TICKET_CHANGE_URL);
  }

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
    setRightIcon2Visible(false);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ticket_list);
    setStatusBarColor(R.color.white);
    setTitleBarBackgroundRes(R.color.white);
    setTitleText("兑换卡单");
    setTitleTextColor(getResources().getColor(R.color.ff333333));

    setRightIconRes(R.drawable.search_icon);
    ivTitleRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(TicketListActivity.this, CoverSearchActivity.class));
      }
    });
    layoutLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    codeEditText = findViewById(R.id.et_code);
    activeButton = findViewById(R.id.activeBtn);
    tabLayout = findViewById(R.id.tab_layout);
    viewPager = findViewById(R.id.view_pager);
    activeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only an empty field is rejected; text made only of spaces still reaches activateTicket.
        if (TextUtils.isEmpty(codeEditText.getText().toString())) {
          ToastUtils.showSingleToast("请输入激活码");
          return;
        }
        // The loading dialog shown here is dismissed in both activateTicket callbacks.
        showDefaultLoading();
        activateTicket();
      }
    });
    initViews();
  }

  @Override
  protected void onDestroy() {
    // Drops queued messages. The ticket request is not cancelled here; its callbacks check
    // isDestroyed before showing toasts.
    if (resultHandler != null) {
      resultHandler.removeCallbacksAndMessages(null);
      resultHandler = null;
    }
    super.onDestroy();
  }

  class TicketPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"待转赠", "待领取", "已承保"};
    private Context context;
    private List<Integer> badgeCounts;

    public TicketPagerAdapter(FragmentManager fragmentManager, Context context, List<Integer> badgeCounts) {
      super(fragmentManager);
      this.context = context;
      this.badgeCounts = badgeCounts;
    }

    @Override
    public Fragment getItem(int position) {
      return TicketListItemFragment.newInstance(position);
    }


    /**
     * Returns null for zero or negative counts so the badge shows no text; 7 gives "7", 99 gives
     * "99", and 100 or more gives "99+".
     */
    public String formatBadgeCount(int count) {
      if (count <= 0) {
        return null;
      }
      return count < 100 ? Integer.toString(count) : "99+";
    }

    public View createTabView(int position) {
      // Inflated without a parent, so the returned view is unattached and can be given to
      // tab.setCustomView.
      View tabView = LayoutInflater.from(context).inflate(R.layout.tab_layout_item, null);
      TextView textView = tabView.findViewById(R.id.textview);
      textView.setText(titles[position]);
      View badgeTarget = tabView.findViewById(R.id.badgeview_target);
      BadgeView badgeView = new BadgeView(context);
      // The badge is tied to the badgeview_target child rather than to the whole tab view.
      badgeView.setTargetView(badgeTarget);
      badgeView.setBadgeMargin(0, 0, 0, 0);
      badgeView.setTextSize(10);
      badgeView.setText(formatBadgeCount(badgeCounts.get(position)));
      return tabView;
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

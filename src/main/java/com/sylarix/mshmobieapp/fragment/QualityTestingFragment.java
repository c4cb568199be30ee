/*
 * Shows one tab of a paged list of quality-testing problem items loaded from the server, with
 * pull-to-refresh and load-more in a SmartRefreshLayout. The tab index from the arguments picks
 * the problemState sent with each list request and put into each item's link. A refresh sets
 * pageNo to 1 and reloads, while load-more requests the current pageNo, which onSuccess advances
 * only after a non-empty page while pages remain. The host activity must be a
 * QualityTestingActivity: initViews stores a main-thread Handler on it so it can push search text,
 * and a successful invite calls its showShareDialog.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.sylarix.mshmobieapp.activity.QualityTestingActivity;
import com.sylarix.mshmobieapp.adapter.QualityTestingAdapter;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.QualityTestingResponseBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.view.CustomRefreshHeader;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保单质检
 */
public class QualityTestingFragment extends BaseFragment {

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout; //刷新

  @BindView(R.id.recyclerView_question_piece)
  RecyclerView recyclerViewQuestionPiece; //列表

  @BindView(R.id.ll_no_data)   //垫底显示
  LinearLayout llNoData;

  /**
   * Created once by refreshAdapter and reused afterwards; it stays null until the first successful
   * response reaches refreshAdapter.
   */
  private QualityTestingAdapter adapter;
  /**
   * The one list object the adapter reads: page 1 clears and refills it, later pages append to it,
   * and onDestroy clears it and sets it to null.
   */
  private List<QualityTestingResponseBean.ResponseBodyBean.DataBean.QualityTestingBean> qualityTestingList;

  // 底部分页加载页码
  private int pageNo = 1;
  private LinearLayoutManager layoutManager;

  /**
   * Tab 0 maps to problemState "W", tab 1 to "P", and any other value to "F", both in list
   * requests and in item links.
   */
  private int tabIndex;

  private Unbinder unbinder;

  /**
   * The strong rootView field keeps the view alive, so the weak reference still resolves and
   * onCreateView can return the same layout without binding or initialising it again.
   */
  protected WeakReference<View> rootViewRef;
  private View rootView;
  // 页面是否是初始化状态
  protected boolean isCreated = false;
  /**
   * Set only by setUserVisibleHint; onActivityResult reloads only while this is true.
   */
  private boolean userVisible;

  // 总页数
  private int totalPages = 10;
  /**
   * Sent as searchField in every list request; initViews clears it and the search Handler replaces
   * it.
   */
  private String searchText = "";

  /**
   * The page index is stored under "args_page" and read back in onCreate as tabIndex, so a
   * fragment made without these arguments fails there.
   */
  public static Fragment newInstance(int page) {
    Bundle bundle = new Bundle();
    bundle.putInt("args_page", page);
    Fragment fragment = new QualityTestingFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Builds the adapter over the shared list once and later only notifies it of changes; the click
   * handler always uses this tab's problemState.
   */
  private void refreshAdapter() {
    if (getActivity() == null || getActivity().isDestroyed()) {
      return;
    }
    // The adapter already holds the same list object, so notifying it is enough, as long as
    // qualityTestingList is not replaced while the adapter lives.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      return;
    }
    // Worked out once when the adapter is built; the click lambda captures this value for the
    // lifetime of the adapter.
    String problemState;
    if (tabIndex == 0) {
      problemState = "W";
    } else if (tabIndex == 1) {
      problemState = "P";
    } else {
      problemState = "F";
    }
    adapter = new QualityTestingAdapter(getActivity(), qualityTestingList, tabIndex);
    // An encrypt value of 1 sends an invite and then shares the link; any other value opens the
    // link in a web page directly.
    adapter.setOnItemClickListener((QualityTestingResponseBean.ResponseBodyBean.DataBean.QualityTestingBean bean, int encrypt) -> {
      String urlParams = "&prtNo=" + bean.getPrtNo()
          + "&isRunOnApp=true"
          + "&problemPiceNumber=" + bean.getProblemPiceNumber()
          + "&appntName=" + bean.getAppntName()
          + "&appntMobile=" + bean.getAppntMobile()
          + "&type=" + bean.getProblemType()
          + "&qualityTestingType=" + bean.getProblemSubType()
          + "&problemState=" + problemState
          + "&encrypt=" + encrypt;
      String url = AppUtils.getH5Url("insuranceQualityInspection/firstStep") + urlParams;
      if (encrypt == 1) {
        // 弹出分享
        if (bean.getRiskInfoList() != null && !bean.getRiskInfoList().isEmpty()) {
          // Only the first risk's name goes into the share text.
          String riskName = bean.getRiskInfoList().get(0).getRiskName();
          sendProcessingInvite(bean.getProblemPiceNumber(), url, riskName);
        } else {
          ToastUtils.showSingleToast("险种列表无数据");
        }
      } else {
        // 进入保单质检页面
        AppUtils.openWebPage(getActivity(), "", url, true);
      }
    });
    // The view field can be null once the bindings have been cleared.
    if (recyclerViewQuestionPiece != null) {
      recyclerViewQuestionPiece.setAdapter(adapter);
    }
  }

  /**
   * 提交问题件处理邀请，成功后弹出分享
   */
  private void sendProcessingInvite(String problemPiceNumber, String url, String riskName) {
    // The request carries the stored agent code and the item's number, and is tagged
    // QUALITY_TESTING_TAG so onDestroy cancels it.
    Map<String, Object> fieldMap = new HashMap<>();
    fieldMap.put("agentCode", PrefUtils.getString(getActivity(), "user_agent_code", ""));
    fieldMap.put("problemPiceNumber", problemPiceNumber);
    HttpManager.getInstance().request(ApiUrls.SEND_QUALITY_TESTING_INVITE, fieldMap, null, new ResponseCallback<ResponseBaseBean>() {
      @Override
      public void onFailure(String errorMsg) {
        LogUtils.d("onFailure");
        if (getActivity() == null || getActivity().isDestroyed()) {
          return;
        }
        ToastUtils.showWarnToast(errorMsg, 0);
      }

      @Override
      public void onSuccess(ResponseBaseBean responseBaseBean) {
        LogUtils.d("onSuccess");
        if (responseBaseBean == null) {
          return;
        }
        ResponseBaseBean.ResponseBodyBean body = responseBaseBean.getResponseBody();
        if (body == null) {
          return;
        }
        ResponseBaseBean.ResponseBodyBean.StatusBean statusBean = body.getStatus();
        if (statusBean == null) {
          return;
        }
        // Only status "01" shows the share dialog, with the default icon converted to a string as
        // its image. The delayed autoRefresh then runs the refresh listener, which reloads from
        // page 1.
        if ("01".equals(statusBean.getStatusCode())) {
          Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_default_icon);
          String btp = AppUtils.bitmapToString(bitmap);
          ((QualityTestingActivity) getActivity()).showShareDialog(PrefUtils.getString(getActivity(), "user_agent_name", "") + "邀请您处理问题件", "请您对" + riskName + "进行保单质检问题件处理",
              url, btp, true);
          // 延迟刷新一次数据
          mRefreshLayout.autoRefresh(1000);
        } else {
          if (getActivity() == null || getActivity().isDestroyed()) {
            return;
          }
          if (statusBean.getStatusMessage() != null) {
            ToastUtils.showWarnToast(statusBean.getStatusMessage(), 0);
          }
        }
      }
    }, ApiUrls.QUALITY_TESTING_TAG);
  }

  /**
   * 加载质检列表
   */
  private void loadQualityTestingList() {
    // Page size is fixed at 10, and the page number is sent as a string inside pagingInfo.
    Map<String, Object> body = new HashMap<>();
    Map<String, String> pagingInfo = new HashMap<>();
    pagingInfo.put("page", String.valueOf(pageNo));
    pagingInfo.put("pageSize", "10");
    body.put("pagingInfo", pagingInfo);
    body.put("agentCode", PrefUtils.getString(getActivity(), "user_agent_code", ""));
    if (tabIndex == 0) {
      body.put("problemState", "W");
    } else if (tabIndex == 1) {
      body.put("problemState", "P");
    } else {
      body.put("problemState", "F");
    }
    body.put("searchField", searchText);

    HttpManager.getInstance().request(ApiUrls.QUALITY_TESTING_LIST, body, null, new ResponseCallback<QualityTestingResponseBean>() {
      @Override
      public void onFailure(String errorMsg) {
        LogUtils.d("onFailure");
        if (getActivity() != null && !getActivity().isDestroyed()) {
          ToastUtils.showWarnToast(errorMsg, 0);
        }
        // pageNo still names the page that failed, so the next load requests that same page
        // again.
        if (pageNo == 1) {
          // A failed first page also turns load-more off, so only a pull-down can retry. A failed
          // later page leaves load-more on, so the same page is asked for again.
          dismissLoadingDialog();
          // 第一页加载完成
          if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
          }
          if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
          }
        } else {
          // 后边的页面（即由加载更多导致的加载本次数据完成）
          if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
          }
        }
      }

      @Override
      public void onSuccess(QualityTestingResponseBean responseBean) {
        LogUtils.d("onSuccess");
        // The refresh or load-more animation is ended before the response is checked, so null or
        // malformed responses still stop it.
        if (pageNo == 1) {
          dismissLoadingDialog();
          // 第一页加载完成
          if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
          }
        } else {
          // 后边的页面（即由加载更多导致的加载本次数据完成）
          if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
          }
        }

        if (responseBean == null) {
          return;
        }
        QualityTestingResponseBean.ResponseBodyBean responseBody = responseBean.getResponseBody();
        if (responseBody == null) {
          return;
        }
        if (responseBody.getStatus() == null) {
          return;
        }
        if ("01".equals(responseBody.getStatus().getStatusCode())) {
          if (responseBody.getData() != null && responseBody.getData().getPagingInfo() != null) {
            // When the server sends no paging info, the previous total is kept, which starts at
            // 10.
            totalPages = responseBody.getData().getPagingInfo().getPages();
          }
          // Page 1 replaces the list contents; later pages append to them.
          if (pageNo == 1) {
            if (qualityTestingList == null) {
              qualityTestingList = new ArrayList<>();
            } else {
              qualityTestingList.clear();
            }
          }

          if (responseBody.getData() != null) {
            if (responseBody.getData().getOrderProblems() != null && responseBody.getData().getOrderProblems().size() > 0) { //有返回结果
              if (llNoData != null) {
                llNoData.setVisibility(View.GONE);
              }
              if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(true); // 尾部加载
              }
              if (qualityTestingList != null) {
                qualityTestingList.addAll(responseBody.getData().getOrderProblems());
              }
              refreshAdapter();
              // With totalPages 3, page 1 moves pageNo to 2 and page 2 moves it to 3. Page 3 fails
              // 3 < 3, so pageNo stays 3 and the footer is marked as having no more data.
              if (pageNo < totalPages) {
                pageNo++;
                if (mRefreshLayout != null) {
                  mRefreshLayout.setNoMoreData(false);
                }
              } else {
                if (mRefreshLayout != null) {
                  mRefreshLayout.setNoMoreData(true); // 尾部完成
                }
              }
            } else {
              // 查询结果为空
              if (pageNo == 1) {
                // An empty first page shows the cleared list and the no-data view. An empty later
                // page changes nothing and leaves pageNo where it was.
                refreshAdapter();
                if (mRefreshLayout != null) {
                  mRefreshLayout.setEnableLoadMore(false); // 第一页查询无结果则禁止尾部加载
                }
                if (llNoData != null) {
                  llNoData.setVisibility(View.VISIBLE);
                }
              }
            }
          } else {
            // Missing data is treated like an empty page: only page 1 updates the view.
            if (getActivity() == null || getActivity().isDestroyed()) {
              return;
            }
            if (pageNo == 1) {
              refreshAdapter();
              if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(false);
              }
              if (llNoData != null) {
                llNoData.setVisibility(View.VISIBLE);
              }
            }
          }
        } else if ("02".equals(responseBody.getStatus().getStatusCode())) {
          if (getActivity() == null || getActivity().isDestroyed()) {
            return;
          }
          if (responseBody.getStatus().getStatusMessage() != null) {
            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
          }
        } else if ("03".equals(responseBody.getStatus().getStatusCode())) {
          if (getActivity() == null || getActivity().isDestroyed()) {
            return;
          }
          if (responseBody.getStatus().getStatusMessage() != null) {
            ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), 0);
          }
        }
      }
    }, ApiUrls.QUALITY_TESTING_TAG);
  }

  /**
   * Runs once per inflated layout. autoRefresh(20) starts the first load through the refresh
   * listener rather than calling the loader directly.
   */
  private void initViews() {
    searchText = "";
    layoutManager = new LinearLayoutManager(getActivity());
    // 设置为垂直方向
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerViewQuestionPiece.setLayoutManager(layoutManager);
    mRefreshLayout.setEnableLoadMore(false); //默认禁止尾部刷新
    // 设置下拉刷新
    CustomRefreshHeader header = new CustomRefreshHeader(getActivity());
    header.setHeaderColor(R.color.fff0f0f0);
    mRefreshLayout.setRefreshHeader(header);
    mRefreshLayout.setOnRefreshListener(refreshLayout ->
        reloadFromFirstPage(refreshLayout)
    );
    // 设置上拉加载更多
    ClassicsFooter footer = new ClassicsFooter(getActivity());
    // A zero finish duration makes the footer close as soon as finishLoadMore is called.
    footer.setFinishDuration(0);
    mRefreshLayout.setRefreshFooter(footer);
    mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    mRefreshLayout.autoRefresh(20);

    // 添加搜索回调，重写handleMessage
    Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == 0) {
          searchText = (String) msg.obj;
          mRefreshLayout.autoRefresh(50); //延迟刷新一次
        }
      }
    };
    // Each tab registers its Handler in its own field on the activity; a tab index outside 0 to 2
    // registers none.
    if (tabIndex == 0) {
      ((QualityTestingActivity) getActivity()).pendingHandler = handler;
    } else if (tabIndex == 1) {
      ((QualityTestingActivity) getActivity()).processedHandler = handler;
    } else if (tabIndex == 2) {
      ((QualityTestingActivity) getActivity()).expiredHandler = handler;
    }
  }

  /**
   * pageNo is reset before loading so that onSuccess takes the page-1 path and clears the list.
   */
  private void reloadFromFirstPage(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    pageNo = 1;
    llNoData.setVisibility(View.GONE);
    loadQualityTestingList();
  }

  /**
   * 底部加载更多
   */
  private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayoutReq) {
    // pageNo was already advanced by the last successful page, so this asks for the next page.
    loadQualityTestingList();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result code of 23 or RESULT_OK reloads from the top. The list is scrolled to position 0
    // and page 1 is fetched while a loading dialog is shown.
    if (isCreated && userVisible) { // 首先页面已经初始化，另外用户对当前页面是可见的
      if (resultCode == 23 || resultCode == Activity.RESULT_OK) {
        showLoadingDialog("", null);
        layoutManager.scrollToPositionWithOffset(0, 0);
        pageNo = 1;
        llNoData.setVisibility(View.GONE);
        loadQualityTestingList();
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tabIndex = getArguments().getInt("args_page");
    // Set once the fragment exists, together with userVisible, so that onActivityResult only
    // reloads a created, visible tab.
    isCreated = true;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // 复用已有布局
    if ((rootViewRef != null) && (rootViewRef.get() != null)) {
      // A reused view may still be attached to its old container; it is detached first because a
      // View can have only one parent.
      ViewGroup p = (ViewGroup) rootViewRef.get().getParent();

      if (p != null) {
        p.removeView(rootViewRef.get());
      }
    } else {
      // 加载布局
      rootView = inflater.inflate(R.layout.fragment_quality_testing, null);
      rootViewRef = new WeakReference<>(rootView);
      // Binding fills the three view fields; initViews must run after it because it uses them.
      unbinder = ButterKnife.bind(this, rootView);
      initViews();
    }
    return rootViewRef.get();
  }

  @Override
  public void onDestroy() {
    // 取消 view 下所有的临时注册的对象
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }

    // Cancels pending list and invite requests tagged for this screen before the list is cleared
    // and set to null.
    HttpManager.getInstance().cancelRequest(ApiUrls.QUALITY_TESTING_TAG);

    if (qualityTestingList != null) {
      qualityTestingList.clear();
      qualityTestingList = null;
    }

    super.onDestroy();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    userVisible = isVisibleToUser;
  }

}

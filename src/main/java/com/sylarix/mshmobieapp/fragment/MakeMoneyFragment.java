/*
 * Shows product categories as tabs: once the view exists, the user is logged in and the page is
 * visible, it fetches the product type list and builds a ViewPager with one
 * MakeMoneyListItemFragment2 page per type, after a fixed hot-list tab. viewCreated and
 * userVisible together gate every load. dataLoaded decides whether a failed request swaps the
 * content for the refresh layout or leaves the tabs already loaded in place. A questionnaire id
 * returned through onActivityResult is submitted first; the goods list it returns is saved in
 * preferences and read back by loadProductTypes as a goodsIds filter when chongQinAgent is true.
 */
package com.sylarix.mshmobieapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylarix.mshmobieapp.activity.ProdSearchActivity;
import com.sylarix.mshmobieapp.activity.ProdSearchBigActivity;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.mshmobieapp.bean.ProdTypeListBean;
import com.sylarix.mshmobieapp.bean.ResponseBaseBean;
import com.sylarix.mshmobieapp.global.ApiUrls;
import com.sylarix.mshmobieapp.net.HttpManager;
import com.sylarix.mshmobieapp.net.ResponseCallback;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.LogUtils;
import com.sylarix.mshmobieapp.utils.PrefUtils;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.msinsurance.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeMoneyFragment extends BaseFragment {
	
	@BindView(R.id.layout_content)
	LinearLayout layoutContent;
	@BindView(R.id.layout_refresh)
	LinearLayout layoutRefresh;
	@BindView(R.id.layout_head)
	LinearLayout layoutHead;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.layout_search)
	LinearLayout layoutSearch;
	@BindView(R.id.et_search)
	EditText etSearch;
	@BindView(R.id.tv_chq_ques_survey)
	TextView tvQuesSurvey;
	
	/**
	 * Released only in onDestroy, so the bindings last as long as the cached rootView, which
	 * onCreateView hands back again after the view is recreated.
	 */
	Unbinder unbinder;
	/**
	 * Inflated once; later onCreateView calls return this same view after detaching it from its
	 * old parent.
	 */
	private View rootView;
	private ProdTypePagerAdapter pagerAdapter;
	private List<ProdTypeListBean.ResponseBodyBean.DataBean> productTypes;
	/**
	 * Set on the first inflation and never reset, so setUserVisibleHint can start loads from then
	 * on and skips preference writes before it.
	 */
	private boolean viewCreated = false;
	/**
	 * Holds the last setUserVisibleHint value; loadIfLoggedIn and onActivityResult act only while
	 * it is true.
	 */
	private boolean userVisible = false;
	/**
	 * When true, loadProductTypes sends the saved goods ids and riskPeriod "MS". The flag is also
	 * passed to both search activities and to every page fragment.
	 */
	private boolean chongQinAgent = false;
	// 首次加载标志
	private boolean dataLoaded;
	/**
	 * Cleared in onDestroyView and recreated on demand in loadProductTypes, so a delayed pager
	 * rebuild never outlives the view.
	 */
	private Handler handler = null;
	
	public MakeMoneyFragment() {
		// Required empty public constructor
	}
	
	/**
	 * Runs once per inflation, before any load, because loadProductTypes posts to the handler
	 * created here.
	 */
	private void setupViews() {
		handler = new Handler();
		setViewHeightToScreen(layoutHead);
		tabLayout.setupWithViewPager(viewPager);
		// Pages up to three positions away on either side stay created, e.g. while tab 0 is shown,
		// tabs 1 to 3 are kept alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			
			}
			
			@Override
			public void onPageSelected(int i) {
				AppUtils.recordEvent(getActivity(), "C_12_1_2", "12", "1", "产品类别切换", "2", "2");
			}
			
			@Override
			public void onPageScrollStateChanged(int i) {
			
			}
		});
		
		// The hint text and the search activity both follow the same changeStyle preference as the
		// layout chosen in onCreateView.
		if(PrefUtils.getBoolean2(activity,"changeStyle",false)){
			etSearch.setHint("请输入产品名称关键字");
		}else{
			etSearch.setHint("请输入产品名称关键字或产品标签");
		}
		
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					AppUtils.recordEvent(getActivity(), "C_12_1_1", "12", "1", "搜索", "1", "2");
					// Moving focus to the container takes it off the EditText, so a later focus
					// gain on the field fires this listener again.
					layoutSearch.setFocusable(true);
					layoutSearch.setFocusableInTouchMode(true);
					layoutSearch.requestFocus();
					
					if(PrefUtils.getBoolean2(activity,"changeStyle",false)){
						Intent intent = new Intent(getActivity(), ProdSearchBigActivity.class);
						intent.putExtra("isChongQinAgent", chongQinAgent);
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), ProdSearchActivity.class);
						intent.putExtra("isChongQinAgent", chongQinAgent);
						startActivity(intent);
					}
					
				}
			}
		});
	}
	
	/**
	 * Builds a new adapter from productTypes on every call; setTypeList edits that list in place,
	 * dropping unnamed entries and inserting the hot-list entry at index 0.
	 */
	private void setupPager() {
		if(dataLoaded) {
			layoutContent.setVisibility(View.VISIBLE);
			layoutRefresh.setVisibility(View.GONE);
		}
		pagerAdapter = new ProdTypePagerAdapter(getChildFragmentManager(), getActivity());
		pagerAdapter.setTypeList(productTypes);
		// viewPager is null after unbind in onDestroy, so the adapter is only attached while the
		// bindings are live.
		if(viewPager != null) {
			viewPager.removeAllViews();
			viewPager.setAdapter(pagerAdapter);
		}
	}
	
	/**
	 * On status "01" with data, saves the questionnaire id and its goods list to preferences and
	 * then reloads the product types. Other statuses, missing data and parse errors only show a
	 * warning toast, so the tabs stay as they were.
	 */
	private void submitQuestionnaire(String questionId) {
		
		showProgressDialog("", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog cancels the request by the same URL that is passed as the
				// request tag below.
				HttpManager.getInstance().cancel(ApiUrls.SUBMIT_QUESTIONNAIRE_URL);
				dialog.dismiss();
			}
		});
		
		Map<String, Object> params = new HashMap<>();
		params.put("questionId", questionId);
		
		HttpManager.getInstance().request(ApiUrls.SUBMIT_QUESTIONNAIRE_URL, params, null,
			new ResponseCallback<ResponseBaseBean>() {
				@Override
				public void onFailure(String message) {
					dismissProgressDialogIfAttached();
					LogUtils.log("onFailure");
					ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
				}
				
				@Override
				public void onSuccess(ResponseBaseBean value) {
					dismissProgressDialogIfAttached();
					LogUtils.log("onSuccess");
					if(value != null && value.getResponseBody() != null) {
						final ResponseBaseBean.ResponseBodyBean responseBody = value.getResponseBody();
						if(responseBody.getStatus() != null) {
							if("01".equals(responseBody.getStatus().getStatusCode())) {
								if(responseBody.getData() != null) {
									// Stored before parsing, so a JSON error below still leaves
									// the id saved but skips the reload.
									PrefUtils.putString2(getActivity(), "questId", questionId);
									try {
										
										Gson gson = new Gson();
										// The data is re-serialized with Gson and re-read with
										// org.json so goodsList can be pulled out without a typed
										// field. For example, {"goodsList":["A","B"]} stores
										// ["A","B"], while a missing or empty list stores "".
										String jsonStr = gson.toJson(responseBody.getData());
										if(!TextUtils.isEmpty(jsonStr)) {
											JSONObject jsonObject = new JSONObject(jsonStr);
											JSONArray jsonArray = jsonObject.optJSONArray("goodsList");
											if(jsonArray != null && jsonArray.length() > 0) {
												PrefUtils.putString2(getActivity(), "chongQinGoodsListJsonStr", jsonArray.toString());
											} else {
												PrefUtils.putString2(getActivity(), "chongQinGoodsListJsonStr", "");
											}
											
											loadProductTypes();
										} else {
											PrefUtils.putString2(getActivity(), "chongQinGoodsListJsonStr", "");
											loadProductTypes();
										}
									} catch(JSONException e) {
										ToastUtils.showWarnToast("产品适配接口json数据解析异常：" + e.getMessage(), Toast.LENGTH_SHORT);
									}
								} else {
									ToastUtils.showWarnToast("产品适配接口数据异常", Toast.LENGTH_SHORT);
								}
							} else if("02".equals(responseBody.getStatus().getStatusCode())) {
								if(responseBody.getStatus().getStatusMessage() != null) {
									ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
								} else {
									ToastUtils.showWarnToast("产品适配接口调用失败", Toast.LENGTH_SHORT);
								}
							} else if("03".equals(responseBody.getStatus().getStatusCode())) {
								if(responseBody.getStatus().getStatusMessage() != null) {
									ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
								} else {
									ToastUtils.showWarnToast("产品适配接口调用异常", Toast.LENGTH_SHORT);
								}
							} else {
								ToastUtils.showWarnToast("产品适配接口调用异常", Toast.LENGTH_SHORT);
							}
						} else {
							ToastUtils.showWarnToast("产品适配接口调用异常", Toast.LENGTH_SHORT);
						}
					} else {
						ToastUtils.showWarnToast("产品适配接口调用异常", Toast.LENGTH_SHORT);
					}
				}
			}, ApiUrls.SUBMIT_QUESTIONNAIRE_URL);
	}
	
	private void loadProductTypes() {
		((BaseActivity)getActivity()).showLoadingDialog("", new DialogInterface.OnCancelListener() {
		    @Override
		    public void onCancel(DialogInterface dialog) {
		        HttpManager.getInstance().cancel(ApiUrls.PRODUCT_TYPE_LIST_URL);
		        dialog.dismiss();
		    }
		});
		
		Map<String, Object> params = new HashMap<>();
		params.put("goodsName", "");
		params.put("supportFlag", "02");
		
		List<String> goodsIds = null;
		
		// The goods ids come from the string saved by submitQuestionnaire and are cleared again
		// when the page is hidden.
		if(chongQinAgent) {
			String goodsListJsonStr = PrefUtils.getString2(getActivity(), "chongQinGoodsListJsonStr", "");
			Type listType = new TypeToken<List<String>>() {
			}.getType();
			Gson gson = new Gson();
			
			goodsIds = gson.fromJson(goodsListJsonStr, listType);
			params.put("riskPeriod", "MS");
			params.put("goodsIds", goodsIds);
		} else {
			params.put("riskPeriod", "");
			params.put("goodsIds", null);
		}
		// Falls back to "" when no person type has been saved.
		params.put("personType", PrefUtils.getString2(getContext(), "PERSON_TYPE", ""));
		HttpManager.getInstance().request(ApiUrls.PRODUCT_TYPE_LIST_URL, params, null,
				new ResponseCallback<ProdTypeListBean>() {
					@Override
					public void onFailure(String message) {
						LogUtils.log("onFailure");
						((BaseActivity)getActivity()).dismissLoadingDialog();
						if(!dataLoaded) {
							layoutContent.setVisibility(View.GONE);
							layoutRefresh.setVisibility(View.VISIBLE);
						}
						ToastUtils.showWarnToast(message, Toast.LENGTH_SHORT);
					}
					
					@Override
					public void onSuccess(ProdTypeListBean value) {
						LogUtils.log("onSuccess");
						((BaseActivity)getActivity()).dismissLoadingDialog();
						if(value != null && value.getResponseBody() != null) {
							ProdTypeListBean.ResponseBodyBean responseBody = value.getResponseBody();
							if(responseBody != null && responseBody.getStatus() != null) {
								if("01".equals(responseBody.getStatus().getStatusCode())) {
									
									//首次加载标志
									dataLoaded = true;
									
									// The same list object is later edited by setTypeList, so
									// productTypes ends up holding the hot-list entry too.
									productTypes = responseBody.getData();
									// Every child fragment currently held is removed before the
									// pager is rebuilt, so no page from the previous type list
									// survives into the new adapter.
									List<Fragment> fragments = getChildFragmentManager().getFragments();
									if (fragments != null && fragments.size() > 0) {
										for (Fragment f : fragments) {
											if (f != null) {
												// Each removal is a separate transaction, and
												// commit() only schedules it, so it runs on a later
												// main-thread pass rather than immediately.
												FragmentTransaction t = getChildFragmentManager().beginTransaction();
												t.remove(f);
												t.commit();
											}
										}
									}
									showProgressDialog("", null);
									if (handler == null) handler = new Handler();
									// The pager is rebuilt 200 ms later with a progress dialog
									// covering the gap. onDestroyView removes this callback if the
									// view goes away first.
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											dismissProgressDialogIfAttached();
											setupPager();
										}
									}, 200);
									
								} else if("02".equals(responseBody.getStatus().getStatusCode())) {
									if(responseBody.getStatus().getStatusMessage() != null) {
										ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
									if(!dataLoaded) {
										layoutContent.setVisibility(View.GONE);
										layoutRefresh.setVisibility(View.VISIBLE);
									}
								} else if("03".equals(responseBody.getStatus().getStatusCode())) {
									if(responseBody.getStatus().getStatusMessage() != null) {
										ToastUtils.showWarnToast(responseBody.getStatus().getStatusMessage(), Toast.LENGTH_SHORT);
									}
									if(!dataLoaded) {
										layoutContent.setVisibility(View.GONE);
										layoutRefresh.setVisibility(View.VISIBLE);
									}
								}
							} else {
								if(!dataLoaded) {
									layoutContent.setVisibility(View.GONE);
									layoutRefresh.setVisibility(View.VISIBLE);
								}
								ToastUtils.showWarnToast("接口数据异常", Toast.LENGTH_SHORT);
							}
						} else {
							if(!dataLoaded) {
								layoutContent.setVisibility(View.GONE);
								layoutRefresh.setVisibility(View.VISIBLE);
							}
							ToastUtils.showWarnToast("接口数据异常", Toast.LENGTH_SHORT);
						}
					}
				}, ApiUrls.PRODUCT_TYPE_LIST_URL);
	}
	
	/**
	 * Clears ApiUrls.NEED_REFRESH on every call, even when no load follows. It loads only when the
	 * login flag is set and the view is both created and visible.
	 */
	private void loadIfLoggedIn() {
		ApiUrls.NEED_REFRESH = false;
		if(PrefUtils.getBoolean2(getActivity(), "is_login", false) && viewCreated && userVisible) {
			// Defaults to "" when no org code has been saved.
			String orgCode = PrefUtils.getString2(getActivity(), "user_org_code", "");
			if(orgCode.startsWith("8650")) {
				chongQinAgent = false;
				tvQuesSurvey.setVisibility(View.GONE);
			} else {
				chongQinAgent = false;
				tvQuesSurvey.setVisibility(View.GONE);
			}
			loadProductTypes();
		}
	}
	
	/**
	 * The request code is not checked, so any RESULT_OK result that carries a questId reaches
	 * submitQuestionnaire while the page is visible. A null intent is ignored without a message.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK && userVisible) {
			if(data != null) {
				String questId = data.getStringExtra("questId");
				LogUtils.log("questId:" + questId);
				if(!TextUtils.isEmpty(questId)) {
					submitQuestionnaire(questId);
				} else {
					ToastUtils.showWarnToast("获取问卷编号为空", Toast.LENGTH_SHORT);
				}
			}
		}
	}
	
	/**
	 * The first call inflates a layout chosen by changeStyle, binds views, sets them up and tries
	 * a load. Later calls skip all of that and reuse rootView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if(rootView == null) {
			viewCreated = true;
			if(PrefUtils.getBoolean2(activity,"changeStyle",false)){
				rootView = inflater.inflate(R.layout.fragment_make_money_big, container, false);
			}else{
				rootView = inflater.inflate(R.layout.fragment_make_money, container, false);
			}
			
			unbinder = ButterKnife.bind(this, rootView);
			setupViews();
			loadIfLoggedIn();
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before it is returned for attachment again.
		ViewGroup parent = (ViewGroup)rootView.getParent();
		if(parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	/**
	 * May arrive before onCreateView; viewCreated keeps that early call from loading or writing
	 * preferences.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		userVisible = isVisibleToUser;
		if(isVisibleToUser && viewCreated) {
			loadIfLoggedIn();
		} else {
			LogUtils.log("UnVisible->chongQinGoodsListJsonStr=空");
			// Hiding the page wipes the saved goods list and questionnaire id, so the
			// questionnaire filter lasts only while this page stays visible.
			if(viewCreated) {
				PrefUtils.putString2(getActivity(), "chongQinGoodsListJsonStr", "");
				PrefUtils.putString2(getActivity(), "questId", "");
			}
		}
	}
	
	/**
	 * Dropping queued callbacks stops the delayed setupPager from running against a destroyed
	 * view.
	 */
	@Override
	public void onDestroyView() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * Unbinding here nulls viewPager and the other views, which is what setupPager's null check
	 * relies on.
	 */
	@Override
	public void onDestroy() {
		if(unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		if(productTypes != null) {
			productTypes.clear();
			productTypes = null;
		}
		super.onDestroy();
	}
	
	/**
	 * One page per entry of typeList. setTypeList must run before the adapter is attached, because
	 * getCount and getPageTitle read typeList.
	 */
	class ProdTypePagerAdapter extends FragmentPagerAdapter {
		
		private List<ProdTypeListBean.ResponseBodyBean.DataBean> typeList;
		
		public ProdTypePagerAdapter(FragmentManager fm, Context context) {
			super(fm);
			
		}
		
		@Override
		public Fragment getItem(int position) {
			// Page 0 is the inserted hot-list entry with code "000000"; each later position maps
			// to the server type at the same index of the edited list.
			return MakeMoneyListItemFragment2.newInstance(position,
					typeList.get(position).getProductTypeCode(), chongQinAgent,3);
		}
		
		/**
		 * A null input becomes an empty list, so there is always at least the hot-list tab. For
		 * example, [A, unnamed, B] becomes [hot list, A, B] and getCount returns 3. The list
		 * passed in must be mutable, because it is edited in place.
		 */
		public void setTypeList(List<ProdTypeListBean.ResponseBodyBean.DataBean> types) {
			if(types == null) {
				types = new ArrayList<>();
			}
			
			// Drop types without a name, then put the hot list first
			Iterator<ProdTypeListBean.ResponseBodyBean.DataBean> iterator = types.iterator();
			while(iterator.hasNext()) {
				if(TextUtils.isEmpty(iterator.next().getProductTypeName())) {
					iterator.remove();
				}
			}
			types.add(0, new ProdTypeListBean.ResponseBodyBean.DataBean("000000", "热门列表"));
			typeList = types;
		}
		
		@Override
		public int getCount() {
			return typeList.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return typeList.get(position).getProductTypeName();
		}
	}
	
	/**
	 * The refresh view retries through loadIfLoggedIn, so a tap does nothing while logged out or
	 * while the page is hidden.
	 */
	@OnClick({R.id.tv_chq_ques_survey, R.id.tv_refresh})
	public void onViewClicked(View view) {
		switch(view.getId()) {
			case R.id.tv_chq_ques_survey:
				String network = AppUtils.getPageUrl("questionnaire");
				AppUtils.openPage(getActivity(),"",network,true);
				break;
			case R.id.tv_refresh:
				loadIfLoggedIn();
				break;
		}
	}
}

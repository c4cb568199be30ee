/*
 * Connects MakeMoneyFragment's fields to its views: the constructor looks up each required view by
 * id in source, assigns it to the fragment, and attaches debounced click listeners to the survey
 * and refresh views that call onViewClicked. unbind reverses this exactly once.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sylarix.msinsurance.R;

public class MakeMoneyFragment_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind and checked there, so a second unbind is caught.
	 */
	private MakeMoneyFragment target;
	/**
	 * Both clickable views are kept only so unbind can remove their listeners.
	 */
	private View view2131297606;
	private View view2131297935;
	
	@UiThread
	public MakeMoneyFragment_ViewBinding(final MakeMoneyFragment target, View source) {
		this.target = target;
		
		target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
		target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", LinearLayout.class);
		target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
		target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
		// The survey view is both a field and a click target, so it is looked up once and then
		// cast to TextView.
		View view = Utils.findRequiredView(source, R.id.tv_chq_ques_survey, "field 'tvQuesSurvey' and method 'onViewClicked'");
		target.tvQuesSurvey = Utils.castView(view, R.id.tv_chq_ques_survey, "field 'tvQuesSurvey'", TextView.class);
		view2131297606 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The refresh view has a click handler but no field in the fragment.
		view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
		view2131297935 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		MakeMoneyFragment target = this.target;
		// A second call throws, because target has already been cleared.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.layoutContent = null;
		target.layoutRefresh = null;
		target.layoutHead = null;
		target.tabLayout = null;
		target.viewPager = null;
		target.layoutSearch = null;
		target.etSearch = null;
		target.tvQuesSurvey = null;
		
		// Removing the listeners stops the views from keeping the fragment reachable through
		// target.
		view2131297606.setOnClickListener(null);
		view2131297606 = null;
		view2131297935.setOnClickListener(null);
		view2131297935 = null;
	}
}

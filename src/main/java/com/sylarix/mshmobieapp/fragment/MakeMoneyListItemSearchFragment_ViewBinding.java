/*
 * Assigns the fragment's four bound view fields by looking each id up in the inflated root and
 * casting it to the field's type, and unbind nulls them again. ButterKnife.bind finds this class
 * by the fragment's class name plus the _ViewBinding suffix.
 */
package com.sylarix.mshmobieapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sylarix.msinsurance.R;

public class MakeMoneyListItemSearchFragment_ViewBinding implements Unbinder {
    private MakeMoneyListItemSearchFragment target;

    @UiThread
    public MakeMoneyListItemSearchFragment_ViewBinding(MakeMoneyListItemSearchFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing or wrongly typed view makes findRequiredViewAsType
        // throw, with the quoted field description in its message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.llRecyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.ll_recyclerView_make_money, "field 'llRecyclerViewMakeMoney'", LinearLayout.class);
        target.recyclerViewMakeMoney = Utils.findRequiredViewAsType(source, R.id.recyclerView_make_money, "field 'recyclerViewMakeMoney'", RecyclerView.class);
        target.llMakeMoneyNoData = Utils.findRequiredViewAsType(source, R.id.ll_make_money_no_data, "field 'llMakeMoneyNoData'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MakeMoneyListItemSearchFragment target = this.target;
        // unbind works only once; the target is cleared before the fields, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mRefreshLayout = null;
        target.llRecyclerViewMakeMoney= null;
        target.recyclerViewMakeMoney = null;
        target.llMakeMoneyNoData = null;
    }
}

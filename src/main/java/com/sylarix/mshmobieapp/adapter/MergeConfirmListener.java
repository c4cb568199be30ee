/*
 * Confirm action of the merge dialog, which merges the first entry of the similar-customer list.
 * An introduced customer with relation "00" always merges directly. Otherwise a potential customer
 * with relation "00" needs the family check first, and any other case merges directly.
 */
package com.sylarix.mshmobieapp.adapter;

import android.view.View;

import com.sylarix.mshmobieapp.bean.TheSameCusResponseBean;

import java.util.List;

/**
 * 合并成员确认按钮的点击处理
 */
class MergeConfirmListener implements View.OnClickListener {
    final SameCusQueryCallback callback;
    final List data;

    MergeConfirmListener(SameCusQueryCallback callback, List data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // SameCusQueryCallback creates this listener only for a one-entry list, so index 0 is the
        // single match.
        final TheSameCusResponseBean.ResponseBodyBean.DataBean potentialOrder =
                (TheSameCusResponseBean.ResponseBodyBean.DataBean) data.get(0);
        if ("00".equals(callback.cusBean.getCusRelationToMain())) {
            callback.adapter.mergeCustomer(callback.cusBean, potentialOrder, callback.view);
        } else if ("00".equals(potentialOrder.getRelation())) {//需先检验家庭
            callback.adapter.checkFamilyBeforeMerge(callback.cusBean, potentialOrder, callback.view);
        } else {//直接合并
            callback.adapter.mergeCustomer(callback.cusBean, potentialOrder, callback.view);
        }
    }
}

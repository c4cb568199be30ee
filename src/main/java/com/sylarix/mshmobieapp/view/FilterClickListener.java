/*
 * Click listener that holds the five filter views and forwards each click, with those views and
 * the clicked view, to the builder's onFilterClick.
 */
package com.sylarix.mshmobieapp.view;

import android.view.View;
import android.widget.TextView;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterPopup.FilterPopupBuilder handler;
    public final TextView maleView;
    public final TextView femaleView;
    public final TextView minAgeView;
    public final TextView maxAgeView;
    public final TextView labelView;

    public FilterClickListener(FilterPopup.FilterPopupBuilder handler, TextView maleView, TextView femaleView, TextView minAgeView, TextView maxAgeView, TextView labelView) {
        this.handler = handler;
        this.maleView = maleView;
        this.femaleView = femaleView;
        this.minAgeView = minAgeView;
        this.maxAgeView = maxAgeView;
        this.labelView = labelView;
    }

    @Override
    public final void onClick(View v) {
        // The views are captured at construction, so each click passes the same instances.
        this.handler.onFilterClick(maleView, femaleView, minAgeView, maxAgeView, labelView, v);
    }
}

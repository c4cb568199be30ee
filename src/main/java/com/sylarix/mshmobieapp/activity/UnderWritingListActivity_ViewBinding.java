/*
 * Connects the questionnaire-survey view of UnderWritingListActivity to its onViewClicked handler,
 * and undoes that in unbind. The constructor finds the required view, keeps it in surveyView and
 * routes debounced clicks to the target; a second call to unbind throws because the target has
 * already been cleared.
 */
package com.sylarix.mshmobieapp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.msinsurance.R;

public class UnderWritingListActivity_ViewBinding implements Unbinder {
    private UnderWritingListActivity target;

    private View surveyView;

    @UiThread
    public UnderWritingListActivity_ViewBinding(UnderWritingListActivity target, View view) {
        this.target = target;

        // Throws if the id is missing from the view; the description text is used in that error
        // message.
        View view1 = Utils.findRequiredView(view, R.id.tv_chq_ques_survey, "method 'onViewClicked'");
        surveyView = view1;
        // The debouncing listener ignores rapid repeat clicks before passing the view to the
        // target.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnderWritingListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        surveyView.setOnClickListener(null);
        surveyView = null;
    }
}

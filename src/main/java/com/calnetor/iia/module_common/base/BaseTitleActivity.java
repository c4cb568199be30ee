/*
 * Adds a title bar whose left button runs goBack, which finishes the activity unless a subclass
 * overrides it. It also offers a setter for the title text.
 */
package com.calnetor.iia.module_common.base;

import android.os.Bundle;

import com.calnetor.common_view.widget.DYTitleBar;
import com.calnetor.iia.module_common.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BaseTitleActivity extends BaseActivity {

    protected DYTitleBar mTitleBar;

    /**
     * Subclasses can override this to change what the left button does.
     */
    protected void goBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup runs after super.onCreate, so the layout holding the title bar must already
        // be set. If it is not found, no click handling is bound.
        mTitleBar = (DYTitleBar) findViewById(R.id.common_title_bar);
        if (null != mTitleBar) {
            // throttleFirst lets through the first tap and drops others for 500 ms. Taps at 0, 200
            // and 600 ms call goBack at 0 and 600.
            RxView.clicks(mTitleBar.getLeftButton())
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object object) {
                            goBack();
                        }
                    });
        }
    }

    public void setTitleStr(CharSequence title) {
        // Converts the text to a plain String, so any styling spans in it are dropped.
        mTitleBar.setTitleText(title.toString());
    }

}

/*
 * Base for status views that inflate a layout chosen by the subclass straight into this
 * FrameLayout during construction, then pass the result to onViewCreated. Because init runs inside
 * the super constructor chain, a subclass field that has an initializer is reset after
 * onViewCreated returns. Fields without initializers keep what onViewCreated assigned.
 */
package com.calnetor.iia.module_common.view.statusview;

import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * @description 状态显示view
 */

public abstract class BaseStatusView extends FrameLayout {
    private boolean initialized = true;
    protected View mRootView;


    public BaseStatusView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseStatusView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected abstract int getContentLayoutRes();

    protected abstract void onViewCreated(View view);

    protected void init(Context context) {
        // With attachToRoot true, inflate returns this view itself rather than the layout's root,
        // so mRootView is this FrameLayout.
        mRootView = LayoutInflater.from(context).inflate(getContentLayoutRes(), this, initialized);
        onViewCreated(mRootView);
    }

}

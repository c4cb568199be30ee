/*
 * Status panel that can show a progress bar in place of its icon, message and refresh button, can
 * hide itself entirely, and lets callers attach a click handler to the refresh button. Child views
 * are bound in onViewCreated during the base constructor. The constructors that take attributes
 * then read theme_color.
 */
package com.calnetor.iia.module_common.view.statusview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnetor.iia.module_common.R;

/**
 * @description 状态显示view
 */

public class StatusView extends BaseStatusView {
    protected ImageView mIvIcon;
    protected TextView mTvContent;
    protected TextView mTvBtnRefresh;
    protected ProgressBar mPbProgressBar;
    private int themeColor = 0;

    public StatusView(@NonNull Context context) {
        super(context);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after the base constructor has inflated the layout, so the child views are already
        // bound at this point.
        init(context,attrs);
    }

    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.common_view_status_view;
    }

    public void hideLoading() {
        // mRootView is this view itself, because it was inflated with attachToRoot, so the whole
        // panel is hidden.
        mRootView.setVisibility(GONE);
    }

    public void showLoading(String... msg) {
        mRootView.setVisibility(VISIBLE);
        mIvIcon.setVisibility(GONE);
        mTvBtnRefresh.setVisibility(GONE);
        mTvContent.setVisibility(GONE);
        mPbProgressBar.setVisibility(VISIBLE);
    }

    public void init(Context context, AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.StatusView);
        // Loops only over attributes actually set. getIndex maps position i to a styleable index,
        // which is then compared with theme_color.
        if (typedArray != null && typedArray.getIndexCount() > 0) {
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                if(typedArray.getIndex(i) == R.styleable.StatusView_theme_color){
                    themeColor =  typedArray.getInt(typedArray.getIndex(i), 0);
                }
            }
        }
        if (typedArray != null) {
            // Recycled so the shared attribute storage can be reused.
            typedArray.recycle();
        }
    }

    @Override
    protected void onViewCreated(View view) {
        mIvIcon = view.findViewById(R.id.iv_icon);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvBtnRefresh = view.findViewById(R.id.tv_btn_refresh);
        mPbProgressBar = view.findViewById(R.id.pb_progressBar);
    }

    public void setRefreshStatusListener(OnClickListener listener) {
        // Guards against a layout without this id, in which case findViewById returned null.
        if(mTvBtnRefresh != null){
            mTvBtnRefresh.setOnClickListener(listener);
        }

    }
}

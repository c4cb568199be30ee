/*
 * Base fragment that reports visibility through onVisible and onInvisible, combining the resume
 * state with the user-visible hint that pager adapters set. The root view is inflated once and
 * reused when the view is re-created, so onViewCreated(View) runs once per fragment instance.
 * mFirstVisible turns false after the first onVisible that happens while the hint is true.
 */
package com.calnetor.common_view.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

    private boolean mFirstVisible = true;
    protected View mRootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!this.getUserVisibleHint()) {
            onInvisible();
        } else {
            if (isResumed()) {
                // Only a resumed fragment reports visible here; otherwise the later onResume does
                // it.
                onVisible(mFirstVisible);
                if (this.getUserVisibleHint()) {
                    mFirstVisible = false;
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, even when the hint is false. Example: a pager fragment resumed
        // off-screen gets onVisible(false) and keeps mFirstVisible true until it is shown.
        onVisible(mFirstVisible && this.getUserVisibleHint());
        if (this.getUserVisibleHint()) {
            mFirstVisible = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (mRootView == null) {
            // Not attached here; the framework adds the returned view to the container.
            mRootView = inflater.inflate(getContentLayoutRes(), container, false);
            onViewCreated(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRootView != null) {
            // Detaching the cached root lets the next onCreateView return it, since a view that
            // still has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
    }

    protected abstract int getContentLayoutRes();

    protected abstract void onViewCreated(View rootView);

    protected abstract void onVisible(boolean isFirstVisible);

    protected abstract void onInvisible();
}

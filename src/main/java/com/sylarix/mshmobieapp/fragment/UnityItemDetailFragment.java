/*
 * A page fragment, built by newInstance with an int "args_page" argument, that starts its lazy
 * load only once it is both created and visible. setUserVisibleHint records the visibility hint,
 * and onCreate sets pageReady, so whichever of the two arrives second calls lazyLoad. An activity
 * result with code 2 calls it again. onCreateView inflates the layout once and then hands back the
 * same view tree for as long as the weak reference still holds it.
 */
package com.sylarix.mshmobieapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sylarix.mshmobieapp.base.BaseFragment;
import com.sylarix.msinsurance.R;

import java.lang.ref.WeakReference;

public class UnityItemDetailFragment extends BaseFragment {

    /**
     * This strong reference keeps the inflated view reachable for the fragment's lifetime, so the
     * weak cachedView is not cleared while the fragment lives.
     */
    private View rootView;


    protected WeakReference<View> cachedView;

    protected boolean pageReady = false;

    private boolean visibleHint = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only after onCreate has set pageReady. A visibility hint that arrives before
        // creation is remembered and replayed in onCreate.
        visibleHint = isVisibleToUser;
        if (isVisibleToUser && pageReady) {
            lazyLoad();
        }
    }

    public static Fragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("args_page", page);
        Fragment fragment = new UnityItemDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void lazyLoad() {
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 2 reloads, so RESULT_OK (-1) and RESULT_CANCELED (0) are ignored.
        if (resultCode == 2) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("args_page");

        pageReady = true;
        if (visibleHint) {
            lazyLoad();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the cached view, detaching it from its previous parent
        if (cachedView == null || cachedView.get() == null) {
            // The view is inflated with no parent, so it is not attached here; the fragment
            // framework attaches the view that is returned.
            rootView = inflater.inflate(R.layout.fragment_unity_item_detail, null);
            cachedView = new WeakReference<>(rootView);
        }else {
            // A reused view may still sit in the container from an earlier onCreateView, and
            // adding a child that already has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        return cachedView.get();
    }
}

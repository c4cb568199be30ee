/*
 * A search bar view that switches between a title-bar row and an input row, driven by a four-state
 * status machine. Typing, the keyboard's editor action and the right-hand button all feed into
 * setSearchBarStatus. That method sets visibility, the button label and the soft keyboard, then
 * reports each real change to the listener. In single-bar mode the cancel button leaves the screen
 * through goBack. In double mode it collapses to the title bar, and the title bar's right button
 * reopens the input row. doSearch moves to the result state and passes a query on only when it
 * differs from the last one sent.
 */
package com.calnetor.common_view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnetor.common_view.R;

public class DYSearchBar extends FrameLayout {
    protected DYTitleBar mTitleBar;
    /**
     * setBarModel resets the status to ON_NORMAL whenever this changes; the right button reads it
     * to choose between leaving and collapsing.
     */
    private EBarModel mCurBarModel = EBarModel.SINGLE_SEARCH_BAR;
    /**
     * Starts at ON_NORMAL without running setSearchBarStatus, so the first visibility comes from
     * the layout, and an early request for ON_NORMAL is a no-op.
     */
    private ESearchStatus mCurSearchStatus = ESearchStatus.ON_NORMAL;

    private View mSearchBarContainer;
    private TextView mBtnBack;
    private CEditText mEditText;
    private TextView mTextRight;

    /**
     * Holds the text of the last query passed to onSearch; doSearch compares each new query's
     * string against it to drop repeats.
     */
    private CharSequence mLastSearchInput;

    private ISearchBarListener mISearchBarListener;

    public DYSearchBar(@NonNull Context context) {
        super(context);
        init();
    }

    public DYSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DYSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children, which the findViewById
        // lookups below depend on.
        inflate(getContext(), R.layout.view_search_bar, this);
        mTitleBar = findViewById(R.id.dy_search_bar_title_bar);
        mTitleBar.getTitleTextView().setTextColor(Color.parseColor("#404040"));
        mTitleBar.setLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mSearchBarContainer = findViewById(R.id.dy_search_bar_ll);
        mBtnBack = findViewById(R.id.dy_search_bar_tv_left);
        mEditText = findViewById(R.id.dy_search_bar_edt_input);
        mTextRight = findViewById(R.id.dy_search_bar_tv_close);

        mEditText.setIme(EditorInfo.IME_ACTION_SEARCH, "搜索");
        // Every editor action runs doSearch, whatever its actionId; returning true consumes the
        // event.
        mEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                doSearch(v.getText());
                return true;
            }
        });
        // Added once here; setSearchKeywords detaches and reattaches the same instance around
        // programmatic edits.
        mEditText.addWatcher(mEditTextWatcher);

        mTextRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ON_NORMAL and ON_RESULT label the button as cancel, and ON_INPUT labels it as
                // search, so the button's effect follows the label. ON_TITLE_BAR needs no case
                // because the container holding this button is hidden then.
                switch (mCurSearchStatus) {
                    case ON_RESULT:
                    case ON_NORMAL:
                        if (mCurBarModel.equals(EBarModel.SINGLE_SEARCH_BAR)) {
                            goBack();
                        } else {
                            setSearchBarStatus(ESearchStatus.ON_TITLE_BAR);
                        }
                        break;
                    case ON_INPUT:
                        doSearch(mEditText.getText());
                        break;
                }
            }
        });

        mBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Coming back from ON_TITLE_BAR to ON_NORMAL also posts a keyboard call-up, because the
        // previous status was not ON_INPUT.
        mTitleBar.setRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchBarStatus(ESearchStatus.ON_NORMAL);
            }
        });
    }

    public void setBarModel(EBarModel barModel) {
        // A null or unchanged model is ignored. If the status is already ON_NORMAL, the reset
        // below returns early and the views keep their current visibility.
        if (barModel == null || barModel.equals(mCurBarModel)) {
            return;
        }

        mCurBarModel = barModel;
        setSearchBarStatus(ESearchStatus.ON_NORMAL);
    }

    public void setISearchBarListener(ISearchBarListener listener) {
        mISearchBarListener = listener;
    }

    public DYTitleBar getTitleBar() {
        return mTitleBar;
    }

    public CEditText getEditText() {
        return mEditText;
    }

    public void setBtnBackVisible(int visibility) {
        if (mBtnBack == null) {
            return;
        }
        mBtnBack.setVisibility(visibility);
        // Only GONE gets the 15dp left padding; VISIBLE and INVISIBLE both reset it to zero.
        if (visibility == GONE) {
            mEditText.setPadding(DYSearchBar.dp2px(getContext(), 15), 0, 0, 0);
        } else {
            mEditText.setPadding(0, 0, 0, 0);
        }
    }

    public void setEditTextLength(int length) {
        if (mEditText == null) {
            return;
        }
        mEditText.setLength(length);
    }

    public void setHintText(String hint) {
        if (mEditText == null) {
            return;
        }
        mEditText.setHit(hint);
    }

    public void setTitleBarTitle(String title) {
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.setTitleText(title);
    }

    public CharSequence getSearchKeywords() {
        if (mEditText == null) {
            // Falls back to an empty string rather than null.
            return "";
        } else {
            return mEditText.getText();
        }
    }

    public void setSearchKeywords(CharSequence keywords) {
        if (mEditText == null) {
            return;
        }
        // Detaching the watcher stops the programmatic text from changing the status or calling
        // onInputChanged. keywords must be non-null, since toString is called on it.
        mEditText.removeWatcher(mEditTextWatcher);
        mEditText.setText(keywords.toString());
        mEditText.addWatcher(mEditTextWatcher);
    }

    public boolean setSearchBarStatus(ESearchStatus status) {
        // An equal status returns false with no view changes and no callback, so listeners only
        // hear real transitions. A null status passes this check, but the switch below then throws
        // NullPointerException.
        if (mCurSearchStatus.equals(status)) {
            return false;
        }

        ESearchStatus preStatus = mCurSearchStatus;
        mCurSearchStatus = status;
        switch (this.mCurSearchStatus) {
            case ON_TITLE_BAR:
                mTitleBar.setVisibility(VISIBLE);
                mSearchBarContainer.setVisibility(GONE);
                mEditText.clearFocus();
                hideSoftInputFromWindow();
                break;
            case ON_NORMAL:
                mTextRight.setText("取消");
                mTitleBar.setVisibility(GONE);
                mSearchBarContainer.setVisibility(VISIBLE);
                // toggleSoftInput flips the keyboard's state. Coming from ON_INPUT, the keyboard
                // is already up, so it is left alone. Posting defers the call-up until after this
                // method returns.
                if (!preStatus.equals(ESearchStatus.ON_INPUT)) {
                    mEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            callUpTheKeyboard();
                        }
                    });
                }
                break;
            case ON_INPUT:
                mTextRight.setText("搜索");
                mTitleBar.setVisibility(GONE);
                mSearchBarContainer.setVisibility(VISIBLE);
                break;
            case ON_RESULT:
                mTextRight.setText("取消");
                mTitleBar.setVisibility(GONE);
                mSearchBarContainer.setVisibility(VISIBLE);
                mEditText.clearFocus();
                hideSoftInputFromWindow();
                break;
        }
        // The listener is notified after the views have been updated for the new status.
        if (mISearchBarListener != null) {
            mISearchBarListener.onSearchStatusChanged(mCurSearchStatus);
        }
        return true;
    }

    /**
     * Empty text maps to ON_NORMAL and anything else to ON_INPUT. Typing "a" in ON_NORMAL or
     * ON_RESULT moves to ON_INPUT. Deleting the last character returns to ON_NORMAL without
     * toggling the keyboard. onInputChanged fires on every edit, even when the status does not
     * change.
     */
    private TextWatcher mEditTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ESearchStatus status = ESearchStatus.ON_NORMAL;
            if (!TextUtils.isEmpty(s)) {
                status = ESearchStatus.ON_INPUT;
            }
            setSearchBarStatus(status);
            if (mISearchBarListener != null) {
                mISearchBarListener.onInputChanged(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void doSearch(CharSequence input) {
        // Empty input is ignored. The status then has to actually change to ON_RESULT, so a second
        // search while already in ON_RESULT does nothing.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        if (!setSearchBarStatus(ESearchStatus.ON_RESULT)) {
            return;
        }
        // The status change happens before this duplicate check. Searching "cat" twice with an
        // edit in between still hides the keyboard and shows the result state, but calls onSearch
        // only the first time.
        if (input.toString().equals(mLastSearchInput)) {
            return;
        }
        mLastSearchInput = input.toString();
        if (mISearchBarListener != null) {
            mISearchBarListener.onSearch(input);
        }
    }

    /**
     * 弹软键盘
     */
    private void callUpTheKeyboard() {
        // Only an Activity context is handled. Focus is requested first so the edit text is the
        // view that receives the keyboard's input.
        if (mEditText != null) {
            Context context = getContext();
            if (context instanceof Activity) {
                mEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * 关闭软键盘
     */
    private void hideSoftInputFromWindow() {
        // Uses the edit text's window token; any non-Activity context skips hiding.
        Context context = getContext();
        if (context instanceof Activity) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    private void goBack() {
        // An Activity host is finished. Otherwise the shell command input keyevent 4 is run, and
        // any exception from either path is swallowed.
        try {
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            } else {
                Runtime.getRuntime().exec("input keyevent 4");
            }
        } catch (Exception ignored) { }
    }

    /**
     * The result is truncated toward zero: 15dp at density 2.625 is 39.375, which gives 39.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public enum EBarModel { // search bar样式 (默认是单搜索栏)
        SINGLE_SEARCH_BAR, // 单个搜索栏
        DOUBLE_TITLE_AND_SEARCH_BAR // 双标题栏和搜索栏
    }

    public enum ESearchStatus { // 搜索状态
        ON_TITLE_BAR, // 标题栏
        ON_NORMAL, // 正常状态
        ON_INPUT, // 输入框有输入
        ON_RESULT // 已出搜索结果
    }

    /**
     * onSearch receives only non-empty queries that differ from the previous one. onInputChanged
     * receives user edits, and onSearchStatusChanged receives each real status transition.
     */
    public interface ISearchBarListener {
        void onSearch(CharSequence input);
        void onInputChanged(CharSequence input);
        void onSearchStatusChanged(ESearchStatus status);
    }
}

/*
 * A search bar view inflated from a layout that switches between a title-bar face and a
 * search-input face. It reports searches, text changes, focus and state changes to one
 * ISearchBarListener. Every visual change goes through setSearchBarStatus, which ignores a repeat
 * of the current state and otherwise updates the cancel-button text, the visible face and the
 * keyboard before notifying the listener. Typing drives the state through textWatcher: empty text
 * means ON_NORMAL and any text means ON_INPUT. The editor action, or the cancel button in
 * ON_INPUT, runs performSearch, which moves to ON_RESULT; barModel decides whether cancel then
 * closes the screen or falls back to the title bar.
 */
package com.calnetor.iia.module_common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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

import com.calnetor.common_view.widget.CEditText;
import com.calnetor.common_view.widget.DYTitleBar;
import com.calnetor.iia.module_common.R;

public class DYSearchBar extends FrameLayout {

    /**
     * 搜索框的模式
     */
    public enum EBarModel {
        /**
         * 单搜索栏样式
         */
        SINGLE_SEARCH_BAR,
        /**
         * 双标题栏与搜索栏样式
         */
        DOUBLE_TITLE_AND_SEARCH_BAR
    }

    /**
     * 搜索框状态
     */
    public enum ESearchStatus {
        /**
         * 处于标题栏页面(非搜索栏)
         */
        ON_TITLE_BAR,
        /**
         * 默认
         */
        ON_NORMAL,
        /**
         * 输入中
         */
        ON_INPUT,
        /**
         * 处于搜索结果页面
         */
        ON_RESULT
    }

    /**
     * onSearchStatusChanged fires only for real state changes, after the views are updated;
     * onInputChanged fires on each user edit but not for text set through setSearchKeywords.
     */
    public interface ISearchBarListener {
        /**
         * 搜索
         *
         * @param keywords 搜索关键字
         */
        void onSearch(CharSequence keywords);

        /**
         * 输入文字有变化
         *
         * @param sequence charSequence
         */
        void onInputChanged(CharSequence sequence);

        /**
         * 获取焦点
         */
        void onFocus();

        /**
         * 输入框状态变化
         */
        void onSearchStatusChanged(ESearchStatus status);
    }

    /**
     * Hidden on inflate and shown only in ON_TITLE_BAR, where its left button goes back and its
     * right button returns the bar to ON_NORMAL.
     */
    protected DYTitleBar mTitleBar;
    /**
     * 输入框
     */
    private CEditText inputEditText;
    /**
     * 关闭按钮
     */
    private TextView cancelButton;
    /**
     * 返回按钮
     */
    private TextView backButton;
    /**
     * 输入状态下关闭按钮显示的文字
     */
    private CharSequence inputStatusText;
    /**
     * 输入框上次搜索内容
     */
    private CharSequence lastSearchedText;
    /**
     * 搜索框样式，是否有titlebar
     */
    private EBarModel barModel = EBarModel.SINGLE_SEARCH_BAR;
    /**
     * 点击监听
     */
    private ISearchBarListener listener;
    /**
     * 当前的搜索框状态，搜索状态、结果页、标题
     */
    private ESearchStatus searchStatus = ESearchStatus.ON_NORMAL;
    /**
     * 内容的layout
     */
    private View contentLayout;

    /**
     * Every constructor inflates and wires the same views; a color_style can only be applied when
     * an AttributeSet is passed in.
     */
    public DYSearchBar(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public DYSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public DYSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Does nothing unless the view sits in an Activity context; toggleSoftInput flips the soft
     * keyboard's current visibility rather than only opening it.
     */
    private void showKeyboard() {
        if (inputEditText == null) {
            return;
        }
        final Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 搜索栏样式
     *
     * @param colorStyle 样式类型
     */
    private void applyColorStyle(final int colorStyle) {
        // Value 0 keeps the layout's own colors, and 1 and 2 pick two fixed palettes, of which
        // only 2 also recolors the cancel text; any other value changes nothing.
        if (colorStyle == 0) {
            return;
        } else if (colorStyle == 1) {
            contentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_W1));
            inputEditText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_H1));
            inputEditText.setNormalBg(ContextCompat.getDrawable(getContext(), R.drawable.common_shape_radius_rectangle_h1));
            inputEditText.setSelectBg(ContextCompat.getDrawable(getContext(), R.drawable.common_shape_radius_rectangle_h1));
            inputEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_H18));
            inputEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_H4));
        } else if (colorStyle == 2) {
            contentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_H0));
            inputEditText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_H1));
            inputEditText.setNormalBg(ContextCompat.getDrawable(getContext(), R.drawable.common_shape_radius_rectangle_h1));
            inputEditText.setSelectBg(ContextCompat.getDrawable(getContext(), R.drawable.common_shape_radius_rectangle_h1));
            inputEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_H9));
            inputEditText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_H8));
            cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_W1));
        }
    }

    /**
     * 初始化方法
     */
    private void initView(AttributeSet attrs) {
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // resolve inside it and every later method relies on those ids being present.
        View.inflate(getContext(), R.layout.common_search_bar, this);
        mTitleBar = findViewById(R.id.dy_search_bar_title_bar);
        mTitleBar.getTitleTextView().setTextColor(Color.parseColor("#404040"));
        mTitleBar.setLeftButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Starts on the search face, matching the initial ON_NORMAL state.
        mTitleBar.setVisibility(View.GONE);
        contentLayout = findViewById(R.id.dy_search_bar_ll);
        backButton = findViewById(R.id.dy_search_bar_tv_left);
        inputEditText = findViewById(R.id.dy_search_bar_edt_input);
        // Only gaining focus is reported; losing focus is not.
        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && listener != null) {
                    listener.onFocus();
                }
            }
        });
        cancelButton = findViewById(R.id.dy_search_bar_tv_close);
        inputEditText.setIme(EditorInfo.IME_ACTION_SEARCH, "搜索");
        // Any editor action, not only the search action, triggers a search, and returning true
        // consumes the action.
        inputEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                performSearch(v.getText());
                return true;
            }
        });
        // This watcher is the only path that moves the bar between ON_NORMAL and ON_INPUT while
        // the user types.
        inputEditText.addWatcher(textWatcher);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's role follows the state: in ON_INPUT it carries the search label and
                // searches, and in ON_NORMAL or ON_RESULT it leaves, either closing via goBack in
                // SINGLE_SEARCH_BAR or dropping to the title bar in the double model. In
                // ON_TITLE_BAR nothing is done.
                switch (searchStatus) {
                    case ON_NORMAL:
                    case ON_RESULT:
                        if (barModel.equals(EBarModel.SINGLE_SEARCH_BAR)) {
                            goBack();
                        } else {
                            setSearchBarStatus(ESearchStatus.ON_TITLE_BAR);
                        }
                        break;
                    case ON_INPUT:
                        performSearch(inputEditText.getText());
                        break;
                    default:
                        break;
                }
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        mTitleBar.setRightButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchBarStatus(ESearchStatus.ON_NORMAL);
            }
        });
        // Runs last because applyColorStyle needs contentLayout, inputEditText and cancelButton
        // already found.
        readStyleAttributes(attrs);
    }

    /**
     * Order matters: the switch to ON_RESULT happens before the duplicate check, so searching the
     * same keywords again from ON_INPUT still hides the keyboard and shows results but skips
     * onSearch. Example: search "tea", retype "tea", press search; the state becomes ON_RESULT and
     * the listener is not called. If the bar is already in ON_RESULT, the switch returns false and
     * nothing happens.
     */
    private void performSearch(final CharSequence sequence) {
        if (TextUtils.isEmpty(sequence) ||
                !setSearchBarStatus(ESearchStatus.ON_RESULT) ||
                sequence.toString().equals(lastSearchedText)) {
            return;
        }
        // Stored as a String so the equals check above compares a String with a String.
        lastSearchedText = sequence.toString();
        if (listener != null) {
            listener.onSearch(sequence);
        }
    }

    /**
     * Like showKeyboard, it needs an Activity context, and it hides the keyboard using the input's
     * window token.
     */
    private void hideKeyboard() {
        final Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
    }

    /**
     * getIndexCount counts only attributes actually set in XML, so an absent color_style leaves
     * the default look.
     */
    private void readStyleAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DYSearchBar);
        if (ta == null || ta.getIndexCount() <= 0) {
            return;
        }
        for (int i = 0; i < ta.getIndexCount(); i++) {
            final int attrIndex = ta.getIndex(i);
            if (attrIndex == R.styleable.DYSearchBar_color_style) {
                applyColorStyle(ta.getInt(attrIndex, 0));
            }
        }
    }

    /**
     * Finishes the hosting Activity when there is one. Otherwise it runs the shell command input
     * keyevent with the back key code, and any exception from either path is caught and dropped.
     */
    private void goBack() {
        try {
            Context c = getContext();
            if (c instanceof Activity) {
                ((Activity) c).finish();
                return;
            }
            String keyCommand = "input keyevent " + KeyEvent.KEYCODE_BACK;
            Runtime.getRuntime().exec(keyCommand);
        } catch (Exception e) {
        }
    }

    /**
     * Scales by the display density and truncates toward zero: 15 dp at density 2.75 gives 41.25,
     * which is returned as 41.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取搜索框
     *
     * @return CEditText
     */
    public CEditText getEditText() {
        return inputEditText;
    }

    /**
     * Returns the live text from the input, or an empty string if the input was never found.
     */
    public CharSequence getSearchKeywords() {
        if (inputEditText != null) {
            return inputEditText.getText();
        }
        return "";
    }

    /**
     * 获取titlebar
     *
     * @return mTitleBar
     */
    public DYTitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * 设置搜索栏的模式
     *
     * @param barModel 搜索栏的模式
     */
    public void setBarModel(EBarModel barModel) {
        // A null or unchanged model is ignored; the reset to ON_NORMAL only takes effect when the
        // bar is in another state, since setSearchBarStatus ignores repeats.
        if (barModel == null || barModel.equals(this.barModel)) {
            return;
        }
        this.barModel = barModel;
        setSearchBarStatus(ESearchStatus.ON_NORMAL);
    }

    /**
     * 设置返回的按钮显示状态
     *
     * @param visibility visibility
     */
    public void setBtnBackVisible(int visibility) {
        if (this.backButton == null) {
            return;
        }
        backButton.setVisibility(visibility);
        // With the back button gone, a 15 dp left padding keeps the input off the edge; any other
        // visibility sets all four paddings of the input to zero.
        if (visibility == GONE) {
            inputEditText.setPadding(dp2px(getContext(),15), 0, 0, 0);
        } else {
            inputEditText.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 设置输入框限制长度
     *
     * @param length 输入框长度
     */
    public void setEditTextLength(final int length) {
        if (inputEditText != null) {
            inputEditText.setLength(length);
        }
    }

    /**
     * 设置输入框文字提醒
     *
     * @param hint 提示文字
     */
    public void setHintText(final String hint) {
        if (inputEditText != null) {
            inputEditText.setHit(hint);
        }
    }

    /**
     * 设置事件监听
     *
     * @param listener listener
     */
    public void setISearchBarListener(final ISearchBarListener listener) {
        // Only one listener is held, so a new call replaces the old one and null stops all
        // callbacks.
        this.listener = listener;
    }

    /**
     * 设置正在输入状态下，状态栏显示内容，默认为搜索，若传入为空，维持默认搜索
     */
    public void setInputStatusText(CharSequence statusText) {
        // Read only when the bar next enters ON_INPUT, so a change made while already in ON_INPUT
        // does not update the button.
        inputStatusText = statusText;
    }

    /**
     * 设置搜索条背景颜色
     *
     * @param color 颜色
     */
    public void setSearchBarBgColor(@ColorRes int color) {
        // Expects a color resource id, which ContextCompat resolves; a raw color value is not
        // accepted.
        inputEditText.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * 设置搜索条搜索状态
     *
     * @param status status
     * @return isSetSuc
     */
    public boolean setSearchBarStatus(ESearchStatus status) {
        // Returning false on a repeat lets callers such as performSearch tell whether a switch
        // really happened, and keeps the listener from hearing the same state twice.
        if (this.searchStatus.equals(status)) {
            return false;
        }
        final ESearchStatus preStatus = this.searchStatus;
        this.searchStatus = status;
        switch (searchStatus) {
            case ON_TITLE_BAR:
                mTitleBar.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                inputEditText.clearFocus();
                hideKeyboard();
                break;
            case ON_NORMAL:
                cancelButton.setText("取消");
                mTitleBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // Skipped when coming from ON_INPUT, so clearing typed text does not toggle the
                // keyboard again; posting defers showKeyboard until the current message has been
                // handled.
                if (!preStatus.equals(ESearchStatus.ON_INPUT)) {
                    inputEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    });
                }
                break;
            case ON_INPUT:
                // A null or empty inputStatusText falls back to the default search label.
                cancelButton.setText(TextUtils.isEmpty(inputStatusText) ? "搜索" : inputStatusText);
                mTitleBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                break;
            case ON_RESULT:
                cancelButton.setText("取消");
                mTitleBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                inputEditText.clearFocus();
                hideKeyboard();
                break;
            default:
                break;
        }
        // The listener hears the new state only after the views have been updated.
        if (listener != null) {
            listener.onSearchStatusChanged(searchStatus);
        }
        return true;
    }

    /**
     * 设置搜索框内容
     *
     * @param text 文字
     */
    public void setSearchKeywords(CharSequence text) {
        // The watcher is removed around setText so that programmatic text neither switches the
        // state nor reaches onInputChanged; text must not be null because toString is called on
        // it.
        if (inputEditText != null) {
            inputEditText.removeWatcher(textWatcher);
            inputEditText.setText(text.toString());
            inputEditText.addWatcher(textWatcher);
        }
    }

    /**
     * 设置当查看搜索结果时，展示的titlebar的title
     *
     * @param title title
     */
    public void setTitleBarTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitleText(title);
        }
    }

    /**
     * Typing text moves the bar to ON_INPUT and clearing it moves the bar back to ON_NORMAL. Later
     * edits with text present leave the state alone because a repeated status is ignored, while
     * onInputChanged still fires for each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final ESearchStatus status = TextUtils.isEmpty(s) ? ESearchStatus.ON_NORMAL : ESearchStatus.ON_INPUT;
            setSearchBarStatus(status);
            if (listener != null) {
                listener.onInputChanged(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}

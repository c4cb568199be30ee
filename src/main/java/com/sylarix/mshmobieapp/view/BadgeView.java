/*
 * A red, rounded count badge attached to a target View's top-right corner. It starts hidden, and
 * the setText override toggles visibility so empty text hides it. setTargetView places the badge
 * inside a FrameLayout, either the target's own parent or a new wrapper, which is why its layout
 * params are FrameLayout ones.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 角标：挂在目标 View 右上角的红底数字，文字为空时隐藏
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        super(context);
        // RIGHT|TOP gravity pins the badge to its FrameLayout's corner. setBadgeMargin later casts
        // to this params type.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int padding = dip(5);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip(9));
        background.setColor(Color.RED);
        setBackground(background);
        setVisibility(View.GONE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Null or empty text hides the badge, while any other text, including "0", shows it.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // Works only while FrameLayout params are in place. Margins are given in dp, so 4 becomes
        // 12px at density 3.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip(left), dip(top), dip(right), dip(bottom));
        setLayoutParams(params);
    }

    /**
     * 目标的父布局不是 FrameLayout 时，用一个 FrameLayout 包住目标再放入角标
     */
    public void setTargetView(View target) {
        // Detaches from any earlier target first, so calling again moves the badge instead of
        // adding it twice.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // When the target already sits in a FrameLayout, the badge becomes its sibling and aligns
        // to that parent's corner, not necessarily the target's. A target with no parent gets no
        // badge.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and params are captured before removal, so the wrapper takes the target's
            // exact slot and size.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, params);
            // The target fills the wrapper, so the badge's corner coincides with the target's
            // corner.
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    private int dip(float dp) {
        // The cast rounds down: 5dp at density 2.75 gives 13.75, so 13px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}

/*
 * Turns a RadioGroup of RadioButton children into a segmented control whose segments share borders
 * and round only the outer corners. Colors, border, corner radius, text size and margin come from
 * XML attributes or setters. Inflation and every setter call updateBackground, which rebuilds each
 * child's background through styleButton and pulls the segments together so their borders overlap.
 * styleButton keeps one TransitionDrawable per child id in transitionsById and installs a group
 * listener that fades the new selection in and the previous one out, then forwards to the listener
 * given to setOnCheckedChangeListener. The inner LayoutSelector picks corner radii from a child's
 * index and the group's orientation.
 */
package com.calnetor.iia.module_common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calnetor.iia.module_common.R;

import java.util.HashMap;
import java.util.List;

public class SegmentedGroup extends RadioGroup {
    /**
     * Stroke width in pixels, also used as the negative margin between segments; 6 unless
     * sc_border_width is set.
     */
    private int borderWidth = 6;
    private int borderColor;
    private float viewMargin;
    private int tintColor = Color.GRAY;
    private int uncheckedTintColor = Color.BLUE;
    private int checkedTextColor = Color.WHITE;
    /**
     * User listener; setOnCheckedChangeListener is overridden to only store it here, and the
     * wrapper installed on super calls it.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener;
    /**
     * Maps child id to its background transition; recreated by each updateBackground, so it is
     * null until inflation finishes or setTitleList runs.
     */
    private HashMap<Integer, TransitionDrawable> transitionsById;
    /**
     * Id of the segment currently shown as selected, used to fade it back when another is checked;
     * NO_ID means none yet.
     */
    private int checkedId = View.NO_ID;
    private LayoutSelector selector;


    /**
     * Corner radius in pixels; the selector copies it when constructed, so a later change to this
     * field doesn't reach the radii.
     */
    private Float cornerRadius = 2f;
    private Resources resources;
    private int uncheckedTextColor = Color.WHITE;
    private float textSize;

    public SegmentedGroup(final Context context) {
        super(context);
        resources = getResources();
        selector = new LayoutSelector(cornerRadius);
    }

    public SegmentedGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        resources = getResources();
        readAttributes(attrs);
        // Created after readAttributes so the radii use the sc_corner_radius value rather than the
        // 2f default.
        selector = new LayoutSelector(cornerRadius);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SegmentedGroup, 0, 0);
        try {
            borderWidth = (int) arr.getDimension(R.styleable.SegmentedGroup_sc_border_width, borderWidth);
            cornerRadius = arr.getDimension(R.styleable.SegmentedGroup_sc_corner_radius, cornerRadius);
            tintColor = arr.getColor(R.styleable.SegmentedGroup_sc_tint_color, tintColor);
            // Border color defaults to tintColor as read just above, so this read must stay after
            // the tint read.
            borderColor = arr.getColor(R.styleable.SegmentedGroup_sc_border_color, tintColor);
            checkedTextColor = arr.getColor(R.styleable.SegmentedGroup_sc_checked_text_color,
                    getResources().getColor(android.R.color.white));
            uncheckedTextColor = arr.getColor(R.styleable.SegmentedGroup_sc_unchecked_text_color, uncheckedTextColor);
            uncheckedTintColor = arr.getColor(R.styleable.SegmentedGroup_sc_unchecked_tint_color, uncheckedTintColor);
            // The fallbacks are raw pixel values: 14 px text and no margin when the attributes are
            // absent.
            textSize = arr.getDimension(R.styleable.SegmentedGroup_sc_text_size, 14);
            viewMargin = arr.getDimension(R.styleable.SegmentedGroup_sc_view_margin, 0);

        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            arr.recycle();
        }
    }

    /**
     * Builds one child's background and text colors; the child must be a RadioButton, since it is
     * cast to both Button and RadioButton.
     */
    private void styleButton(final View button) {
        int selectedResource = selector.getSelected();
        int unselectedResource = selector.getUnselected();
        // A ColorStateList uses the first state set that matches, so unchecked children get
        // uncheckedTextColor and checked ones checkedTextColor.
        ColorStateList csl = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        uncheckedTextColor,
                        checkedTextColor
                }
        );
        ((Button) button).setTextColor(csl);

        // mutate() gives each drawable its own state, so the color, stroke and radii set below
        // don't spill into other users of the same resource.
        Drawable selected = resources.getDrawable(selectedResource).mutate();
        Drawable unselected = resources.getDrawable(unselectedResource).mutate();

        ((GradientDrawable) selected).setColor(tintColor);
        ((GradientDrawable) selected).setStroke(borderWidth, borderColor);

        ((GradientDrawable) unselected).setStroke(borderWidth, borderColor);
        ((GradientDrawable) unselected).setColor(uncheckedTintColor);
        ((GradientDrawable) selected).setCornerRadii(selector.getChildRadii(button));
        ((GradientDrawable) unselected).setCornerRadii(selector.getChildRadii(button));

        // A third unchecked-style drawable stacked on the unselected one forms the
        // pressed-while-unchecked look used in the state list below.
        Drawable currentCheckedDrawable = resources.getDrawable(unselectedResource).mutate();
        ((GradientDrawable) currentCheckedDrawable).setStroke(borderWidth, borderColor);
        ((GradientDrawable) currentCheckedDrawable).setColor(uncheckedTintColor);
        ((GradientDrawable) currentCheckedDrawable).setCornerRadii(selector.getChildRadii(button));
        LayerDrawable layerDrawable = new LayerDrawable(
                new Drawable[]{
                        unselected,
                        currentCheckedDrawable,
                }
        );

        // Layer 0 is the unchecked look and layer 1 the checked look; reverseTransition flips
        // toward the other layer, so each check or uncheck toggles it once.
        Drawable[] drawables = new Drawable[]{unselected, selected};
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);

        // A child that is already checked jumps straight to the checked layer with zero duration.
        if (((RadioButton) button).isChecked()) {
            transitionDrawable.reverseTransition(0);
        }

        StateListDrawable sld = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the pressed-unchecked case must be
        // added before the wildcard that catches every other state.
        sld.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, layerDrawable);
        sld.addState(StateSet.WILD_CARD, transitionDrawable);

        // Keyed by view id, so children need distinct ids; setTitleList assigns 0, 1, 2 and so on.
        transitionsById.put(button.getId(), transitionDrawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(sld);
        } else {
            button.setBackgroundDrawable(sld);
        }

        // Registered on super because this class's setOnCheckedChangeListener only stores the user
        // listener; each styled child registers the wrapper again.
        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Animates the newly checked segment over 200 ms; an id without an entry, such as
                // -1 from clearCheck, is not animated.
                TransitionDrawable checkedTransition = transitionsById.get(checkedId);
                if (checkedTransition != null) {
                    checkedTransition.reverseTransition(200);
                }

                // An id of View.NO_ID is treated as no previous selection, so no segment is
                // animated back.
                if (SegmentedGroup.this.checkedId != View.NO_ID) {
                    TransitionDrawable transition = transitionsById.get(SegmentedGroup.this.checkedId);
                    if (transition != null) {
                        transition.reverseTransition(200);
                    }
                }

                // Stored after both animations so the next change knows which segment to fade
                // back.
                SegmentedGroup.this.checkedId = checkedId;

                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    /**
     * Rebuilds all backgrounds and the map from scratch, then gives every child but the last a
     * trailing margin of minus borderWidth on the orientation's axis. Example: three horizontal
     * segments with borderWidth 6 get right margins -6 and -6, and the last keeps its own params.
     */
    public void updateBackground() {
        transitionsById = new HashMap<>();

        int count = super.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            styleButton(child);

            if (i == count - 1) {
                break;
            }

            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // The new params carry only width, height and weight, so earlier margins such as the
            // rightMargin from setTitleList are replaced by the overlap margin.
            LayoutParams newParams = new LayoutParams(params.width, params.height, params.weight);

            // Overlap neighbouring borders so adjacent segments share one stroke
            if (getOrientation() == HORIZONTAL) {
                newParams.setMargins(0, 0, -borderWidth, 0);
            } else {
                newParams.setMargins(0, 0, 0, -borderWidth);
            }

            child.setLayoutParams(newParams);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML exist only once inflation finishes, so they are styled here.
        updateBackground();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Drops the removed child's transition so the checked listener no longer animates it.
        transitionsById.remove(child.getId());
    }

    public void setCheckOrUncheckTextColor(int checkedTextColor, int uncheckedTextColor) {
        this.checkedTextColor = checkedTextColor;
        this.uncheckedTextColor = uncheckedTextColor;
        updateBackground();
    }

    public void setCheckedTextColor(int checkedTextColor) {
        this.checkedTextColor = checkedTextColor;
        updateBackground();
    }

    @Override
    public void setOnCheckedChangeListener(final RadioGroup.OnCheckedChangeListener listener) {
        // Not passed to super; the wrapper set in styleButton calls it after animating.
        this.checkedChangeListener = listener;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        updateBackground();
    }

    public void setTintColor(int tintColor, int textColor) {
        this.tintColor = tintColor;
        this.checkedTextColor = textColor;
        updateBackground();
    }

    /**
     * Replaces all children with one equal-weight RadioButton per list entry, whose id equals its
     * index, then styles them and checks the first; a null list leaves the group untouched.
     */
    public void setTitleList(List<String> titlelList) {
        if (titlelList != null) {
            removeAllViews();
            for (int i = 0; i < titlelList.size(); i++) {
                RadioButton rb = new RadioButton(getContext());
                rb.setTextColor(uncheckedTextColor);
                rb.setId(i);
                // Removing the radio circle leaves only the text and background.
                rb.setButtonDrawable(null);
                // textSize already holds pixels from getDimension, so the unit is PX.
                rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                rb.setGravity(Gravity.CENTER);
                // Zero width with weight 1 splits the space evenly among the segments.
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                if (i < titlelList.size() - 1) {
                    layoutParams.rightMargin = (int) viewMargin;
                }
                layoutParams.weight = 1;
                addView(rb, layoutParams);
            }
            // Styling comes before checking the first child, so the listener from styleButton is
            // in place to animate that segment and record its id.
            updateBackground();
            ((RadioButton) getChildAt(0)).setChecked(true);
        }
    }

    public void setUnCheckedTextColor(int uncheckedTextColor) {
        this.uncheckedTextColor = uncheckedTextColor;
        updateBackground();
    }

    public void setUnCheckedTintColor(int unCheckedTintColor, int uncheckedTextColor) {
        this.uncheckedTintColor = unCheckedTintColor;
        updateBackground();
    }

    /**
     * Chooses corner radii by child position: only the outer corners of the first and last
     * segments are rounded, and a lone child is rounded on all corners.
     */
    private class LayoutSelector {
        private final int checkedDrawableId = R.drawable.common_radio_checked;
        private final int uncheckedDrawableId = R.drawable.common_radio_unchecked;
        /**
         * Inner corners get 0.1 dp converted to pixels rather than zero.
         */
        private final float edgeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.1f, getResources().getDisplayMetrics());
        /**
         * Last count and position seen; -1 makes the first call always compute radii.
         */
        private int childCount = -1;
        private int position = -1;
        /**
         * Each array holds x and y radii for top-left, top-right, bottom-right and bottom-left,
         * the order GradientDrawable.setCornerRadii expects.
         */
        private final float[] leftRoundRadii;
        private final float[] rightRoundRadii;
        private final float[] squareRadii;
        private float[] radii;
        private final float[] fullRoundRadii;
        private float cornerRadius;
        private final float[] topRoundRadii;
        private final float[] bottomRoundRadii;

        public LayoutSelector(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            leftRoundRadii = new float[]{this.cornerRadius, this.cornerRadius, edgeRadius, edgeRadius, edgeRadius, edgeRadius, this.cornerRadius, this.cornerRadius};
            rightRoundRadii = new float[]{edgeRadius, edgeRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, edgeRadius, edgeRadius};
            squareRadii = new float[]{edgeRadius, edgeRadius, edgeRadius, edgeRadius, edgeRadius, edgeRadius, edgeRadius, edgeRadius};
            fullRoundRadii = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
            topRoundRadii = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, edgeRadius, edgeRadius, edgeRadius, edgeRadius};
            bottomRoundRadii = new float[]{edgeRadius, edgeRadius, edgeRadius, edgeRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
        }

        private int getChildCount() {
            return SegmentedGroup.this.getChildCount();
        }

        private int indexOfView(View v) {
            return SegmentedGroup.this.indexOfChild(v);
        }

        /**
         * Recomputes only when the count or position changed. Example: with 3 horizontal children,
         * position 0 gives leftRoundRadii, 1 squareRadii and 2 rightRoundRadii; vertical uses the
         * top and bottom arrays instead, and a count of 1 gives fullRoundRadii.
         */
        private void updateRadii(int _childCount, int _position) {
            if (childCount != _childCount || position != _position) {
                childCount = _childCount;
                position = _position;
                radii = (childCount == 1) ? fullRoundRadii : (position == 0) ? (getOrientation() == HORIZONTAL ? leftRoundRadii : topRoundRadii) : (position == childCount - 1) ? (getOrientation() == HORIZONTAL ? rightRoundRadii : bottomRoundRadii) : squareRadii;
            }
        }

        public float[] getChildRadii(View v) {
            updateRadii(getChildCount(), indexOfView(v));

            // Returns one of the arrays held by the selector, not a copy.
            return radii;
        }

        public int getSelected() {
            return checkedDrawableId;
        }

        public int getUnselected() {
            return uncheckedDrawableId;
        }
    }
}

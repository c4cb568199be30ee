// Stand-in for hongyang's TagFlowLayout (library not served): a FlowLayout of adapter tags that check and uncheck on tap.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private final Set<Integer> selected = new HashSet<>();
    /** The layout attribute max_select: 1 makes the tags a single choice, -1 (default) leaves them unlimited. */
    private int maxSelect = -1;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                maxSelect = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.layout = this;
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** The checked positions, live: a caller may clear it. */
    public Set<Integer> getSelectedList() {
        // This stub hands out the live set. The FlowLayout library returns a copy, so there
        // clearing the result leaves the layout's checked tags as they are.
        return selected;
    }

    /** Builds the tags again from the adapter; the checked ones are those the adapter names. */
    public void onChanged() {
        removeAllViews();
        selected.clear();
        if (tagAdapter == null) {
            return;
        }
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            final TagView tagView = new TagView(getContext());
            View child = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            child.setDuplicateParentStateEnabled(true);
            // The tag's margins go to its holder; the tag keeps its size inside it.
            LayoutParams lp = child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams();
            tagView.setLayoutParams(generateLayoutParams(lp));
            tagView.addView(child, new FrameLayout.LayoutParams(lp.width, lp.height));
            if (tagAdapter.getCheckedPositions().contains(i)) {
                selected.add(i);
                tagView.setChecked(true);
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    /**
     * This stub only updates the checked set and the views. The FlowLayout library also calls the
     * adapter's onSelected and unSelected hooks and tells any select listener about the new set.
     */
    private void toggle(int position) {
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (maxSelect == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            selected.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(selected.contains(i));
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** Holds one tag; its checked state shows on the tag as checked and selected. */
    static class TagView extends FrameLayout implements Checkable {
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, new int[]{android.R.attr.state_checked});
            }
            return state;
        }
    }
}

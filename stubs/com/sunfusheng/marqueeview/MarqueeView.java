// Stand-in for sunfusheng's MarqueeView (library not served): a flipper whose text scrolls sideways when longer than the view.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the text on one line; an empty text leaves the view empty. */
    public void startWithText(String text) {
        removeAllViews();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The library splits long text into view-wide pieces and flips through them; this stub
        // scrolls it all in one view.
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** An empty flipper has nothing to flip to (the host's flipper divides by the child count). */
    @Override
    public void showNext() {
        if (getChildCount() > 0) {
            super.showNext();
        }
    }
}

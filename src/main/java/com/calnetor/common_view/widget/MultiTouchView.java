/*
 * Watches for touches made with at least three fingers and calls the registered
 * OnMultipleClickListener after exactly four counted lifts. The third finger landing starts an 800
 * ms window by posting the shared Runnable. Each pointer lift that happens while three or more
 * pointers are down adds one to its count. When the Runnable runs, it sends the count to a
 * Handler, which calls perforMultiClick only for a count of 4.
 */
package com.calnetor.common_view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MultiTouchView extends View {
    public MultiTouchView(Context context) {
        super(context);
    }

    public MultiTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnMultipleClickListener {
        void onMultiClick(View v);
    }

    /**
     * One Runnable instance holds the count and flags shared between onTouchEvent and the delayed
     * run. Reposting it is guarded by isPending.
     */
    TouchEventCountThread mInTouchEventCount = new TouchEventCountThread();
    TouchEventHandler mTouchEventHandler = new TouchEventHandler();

    public class TouchEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only a count of exactly 4 fires. For example, 3 or 5 counted lifts within the window
            // do nothing.
            if (msg.arg1 == 4) {
                perforMultiClick();
            }
        }
    }

    public class TouchEventCountThread implements Runnable {

        public int touchCount = 0;
        public boolean isLongClick = false;
        public boolean isPending = false;

        @Override
        public void run() {
            // Clearing isPending lets the next three-finger press open a new window.
            isPending = false;
            Message msg = new Message();
            if (touchCount == 0) {
                // If no lift was counted in the window, the press is treated as a hold. The first
                // counted lift afterwards is discarded, because ACTION_UP resets the count to 0
                // instead of starting a new tally.
                isLongClick = true;
            }else {
                msg.arg1 = touchCount;
                mTouchEventHandler.sendMessage(msg);
                touchCount = 0;
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent mv) {
        // % 5 maps ACTION_POINTER_DOWN onto ACTION_DOWN and ACTION_POINTER_UP onto ACTION_UP
        switch ((mv.getAction() & MotionEvent.ACTION_MASK) % 5) {
            case MotionEvent.ACTION_DOWN:
                if (mInTouchEventCount.touchCount == 0 && !mInTouchEventCount.isPending
                        && mv.getPointerCount() >= 3) {
                    mInTouchEventCount.isPending = true;
                    postDelayed(mInTouchEventCount,800);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting one finger of three reports three pointers, but lifting the next reports
                // two. So a three-finger tap counts once, and a four-finger tap counts twice.
                if (mv.getPointerCount() >= 3) {
                    mInTouchEventCount.touchCount++;
                    if (mInTouchEventCount.isLongClick) {
                        mInTouchEventCount.isLongClick = false;
                        mInTouchEventCount.touchCount = 0;
                    }
                }
                break;

            default:
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the later pointer and
        // up events of the gesture.
        return true;
    }

    private OnMultipleClickListener mOnMultipleClickListener;

    public void setOnMultipleClickListener(OnMultipleClickListener onMultipleClickListener) {
        mOnMultipleClickListener = onMultipleClickListener;
    }

    public boolean perforMultiClick() {
        boolean handled = false;

        if (mOnMultipleClickListener != null){
            handled = true;
            mOnMultipleClickListener.onMultiClick(this);
        }
        return handled;
    }
}

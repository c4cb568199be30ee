/*
 * An ImageView that starts an endless, linear full turn about its own center each time it is
 * attached to a window.
 */
package com.sylarix.mshmobieapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 持续旋转的加载图标
 */
public class SpinView extends AppCompatImageView {

    private float speed = 1.0f;

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 1.0 为每秒转一圈
     */
    public void setAnimationSpeed(float speed) {
        // Takes effect only on the next attach, since the animation is built in
        // onAttachedToWindow.
        this.speed = speed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The duration is 1000 / speed milliseconds, e.g. speed 2 gives 500 ms per turn. A speed
        // of zero gives an infinite float, which the cast turns into Long.MAX_VALUE.
        rotate.setDuration((long) (1000 / speed));
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }
}

package com.google.android.material.textfield;

import android.animation.ValueAnimator;

import com.samsung.android.fast.ui.widget.CircularProgressBar;

/**
 * One animator update listener for several views. The id selects the action and fixes the type of
 * target. Any id not listed takes the default branch.
 */
public final class g_2 implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    public final Object target;

    public g_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.id) {
            default: { // the progress arc follows the animated angle
                CircularProgressBar bar = (CircularProgressBar) this.target;
                bar.sweepAngle = ((Float) animation.getAnimatedValue()).floatValue();
                bar.invalidate();
                return;
            }
        }
    }
}

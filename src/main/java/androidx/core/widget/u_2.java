package androidx.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.subscription.MainFragment;

/**
 * One animator listener for several animations. The id selects the action and fixes the type of
 * target. Any id not listed takes the default branch.
 */
public final class u_2 extends AnimatorListenerAdapter {
    public final int id;
    public final Object target;

    public u_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.id) {
            default: { // the state transition finished: draw the card of the state reached
                MainFragment fragment = (MainFragment) this.target;
                int state = fragment.currentState;
                // With currentState at -1, updateWifiCard does a full static draw.
                fragment.currentState = -1;
                fragment.updateWifiCard(state);
                fragment.currentState = state;
                return;
            }
        }
    }
}

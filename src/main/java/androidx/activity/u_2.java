package androidx.activity;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

/**
 * One back callback for several activities. The id selects the action and fixes the type of
 * target. Any id not listed takes the default branch.
 */
public final class u_2 implements OnBackInvokedCallback {
    public final int id;
    public final Object target;

    public u_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.id) {
            default: // the system back gesture goes the same way as the back key
                ((Activity) this.target).onBackPressed();
                return;
        }
    }
}

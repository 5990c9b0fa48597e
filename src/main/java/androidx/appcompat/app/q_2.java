package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.subscription.TrustedWifiFragment;
import app.viewmodel.TrustedWifiViewModel;

/**
 * One Runnable for several posted actions. The id selects the action and fixes the types of target
 * and arg. Any id not listed takes the default branch.
 */
public final class q_2 implements Runnable {
    public final Object target;
    public final int id;
    public final Object arg;

    public q_2(Object target, int id, Object arg) {
        this.target = target;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 4: // the app bar moved while editing: show the title that fits its state
                ((TrustedWifiFragment) this.target).updateHeaderVisibility();
                return;
            case 6: // apply the new height on the next frame
                ((View) this.target).setLayoutParams((ViewGroup.LayoutParams) this.arg);
                return;
            default: // publish the reloaded trusted list
                ((TrustedWifiViewModel) this.target).trustedWifiLiveData.setValue((ArrayList) this.arg);
                return;
        }
    }
}

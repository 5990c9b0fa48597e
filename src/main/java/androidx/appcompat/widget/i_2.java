package androidx.appcompat.widget;

import com.samsung.android.fast.vpn.logic.VpnStateListener;
import com.samsung.android.fast.vpn.logic.VpnStateService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * One Runnable for several posted actions. The id selects the action and fixes the types of target
 * and change. Any id not listed takes the default branch.
 */
public final class i_2 implements Runnable {
    public final Object target;
    public final int id;
    public final Callable change;

    public i_2(Object target, int id, Callable change) {
        this.target = target;
        this.id = id;
        this.change = change;
    }

    @Override
    public final void run() {
        switch (this.id) {
            default: { // apply a state change and tell the listeners when it changed something
                VpnStateService service = (VpnStateService) this.target;
                Object changed;
                try {
                    changed = this.change.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (Boolean.TRUE.equals(changed)) {
                    // A copy, so a listener may remove itself while being told.
                    for (Object listener : new ArrayList(service.listeners)) {
                        ((VpnStateListener) listener).stateChanged();
                    }
                }
                return;
            }
        }
    }
}

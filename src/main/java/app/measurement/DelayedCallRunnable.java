/*
 * Runs one deferred call chosen by taskId. Task 0 passes value to handleDelayedCall on the
 * VpnServiceHandler in target.
 */
package app.measurement;

import service.ServiceBinding;

public final class DelayedCallRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final long value;

    public DelayedCallRunnable(int taskId, long value, Object target) {
        this.taskId = taskId;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((VpnServiceHandler) this.target).handleDelayedCall(this.value);
                return;
            // Any other id treats target as a ServiceBinding and hands a new
            // androidx.activity.k_2, built from 16 and this object, to runOnWorker on its
            // component's scheduler.
            default:
                ((ScheduledComponent) ((ServiceBinding) this.target).component).getScheduler().runOnWorker(new androidx.activity.k_2(16, this));
                return;
        }
    }
}

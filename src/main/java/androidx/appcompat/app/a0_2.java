package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.quicksetting.DialogController;

/**
 * One BroadcastReceiver for several owners. The id selects the reaction and fixes the type of
 * target. Any id not listed takes the default branch.
 */
public final class a0_2 extends BroadcastReceiver {
    public final int id;
    public final Object target;

    public a0_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.id) {
            default: { // the status bar was expanded: close the dialog and its activity
                DialogController controller = (DialogController) this.target;
                controller.dismissDialog();
                DialogController.finishActivity(controller);
                return;
            }
        }
    }
}

package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Id 4: cancelling RoutineConfigActivity's dialog closes the activity, the same way its cancel
 * button does.
 */
public final class IndexedListener implements DialogInterface.OnCancelListener {
    public final int id;
    public final Object target;

    public IndexedListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (id) {
            case 4:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}

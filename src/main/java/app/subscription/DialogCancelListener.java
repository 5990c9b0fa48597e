/*
 * Dialog cancel handler that closes the host MainFragment2's activity. Kind 0 finishes it and also
 * removes its task from recents, while kind 1 and every other kind only finish it.
 */
package app.subscription;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final MainFragment2 host;

    public DialogCancelListener(MainFragment2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                host.hostActivity.finishAndRemoveTask();
                return;
            case 1:
                host.hostActivity.finish();
                return;
            default:
                host.hostActivity.finish();
                return;
        }
    }
}

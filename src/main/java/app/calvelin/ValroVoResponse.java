/*
 * Describes the reply for a backup or restore run: mode 0 gives the backup response action and
 * adds one extra with value 0, while every other mode gives the restore response action and adds
 * no extras.
 */
package app.calvelin;

import android.content.Intent;

import app.responder.ActionResponder;
import app.valrovo.CipherHelper;
import app.valrovo.WifiSessionStore;

public final class ValroVoResponse extends ActionResponder {
    /**
     * Fixed at construction; only 0 is tested, so any other value, negative ones included, selects
     * restore.
     */
    public final int mode;

    public ValroVoResponse(CipherHelper backupManager, WifiSessionStore settings, int mode) {
        super(backupManager, settings);

        this.mode = mode;
    }

    @Override
    public void addExtras(Intent intent) {
        switch (mode) {
            case 0:
                intent.putExtra("EXPORT_SESSION_TIME ", 0);
                break;
        }
    }

    @Override
    public final String getAction() {
        switch (mode) {
            case 0:
                return "com.samsung.android.intent.action.RESPONSE_BACKUP_VALROVO";
            default:
                return "com.samsung.android.intent.action.RESPONSE_RESTORE_VALROVO";
        }
    }
}

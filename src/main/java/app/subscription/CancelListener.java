/*
 * Handles a dialog being cancelled. The integer kind picks the action: 0 finishes a MainFragment's
 * host activity, 1 writes false for the tnc_minor_consent_required preference using the consent
 * dialog's context, 2 and 3 pass the cancel on to a BaseDialog, and any other value finishes a
 * RoutineConfigActivity.
 */
package app.subscription;

import android.content.DialogInterface;

import com.samsung.android.fast.bixby.RoutineConfigActivity;

import app.consent.MinorConsentDialog;
import app.dialog.BaseDialog;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * The target is cast to the class that kind selects only when a cancel arrives, so a
     * mismatched pair fails at that moment with ClassCastException.
     */
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((MainFragment) this.target).hostActivity.finish();
                return;
            case 1:
                app.prefs.PreferenceHelper.putBoolean(new app.valrovo.ValroVoSettings(((MinorConsentDialog) this.target).context), false, "tnc_minor_consent_required");
                return;
            case 2:
                ((BaseDialog) this.target).onCancel(dialogInterface);
                return;
            case 3:
                ((BaseDialog) this.target).onCancel(dialogInterface);
                return;
            default:
                ((RoutineConfigActivity) this.target).finish();
                return;
        }
    }
}

package v5;

import android.content.DialogInterface;

import app.host.ComponentHost;
import app.subscription.MainFragment;
import app.valrovo.ValroVoSettings;

/**
 * Dismiss listener of the main screen's consent dialogs. The id selects the action and fixes the
 * type of target. Any id not listed takes the default branch.
 */
public final class c implements DialogInterface.OnDismissListener {
    public final int id;
    public final Object target;

    public c(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.id) {
            default: { // a consent dialog of the main screen closed
                MainFragment fragment = (MainFragment) this.target;
                ValroVoSettings prefs = fragment.prefs;
                // The consent counts as given once neither the privacy notice nor the terms still
                // ask for it.
                boolean consentGiven = !prefs.getBoolean("pn_user_consent_required")
                        && !prefs.getBoolean("tnc_user_consent_required");
                new ComponentHost(this.id, fragment).onUserConsentResult(consentGiven);
                return;
            }
        }
    }
}

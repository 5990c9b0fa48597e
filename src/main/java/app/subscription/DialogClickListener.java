/*
 * Dispatches a dialog button press to one of several screens or consent dialogs. The int type
 * given at construction picks both the action and the class the stored target is cast to in
 * onClick, so the two must be passed as a matching pair.
 */
package app.subscription;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.consent.ContinuePlanDialog;
import app.consent.MinorConsentDialog;
import app.consent.TacConsentDialog;
import app.consent.UserConsentDialog;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * Cast in onClick to the class that type selects; a mismatched pair throws ClassCastException
     * only when the button is pressed.
     */
    public final Object target;

    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                new Handler().postDelayed(new androidx.activity.k_2(21, (SubscriptionsFragment)target), 100L);
                dialog.dismiss();
                break;
            case 1:
                AppCompatActivity mainActivity = (AppCompatActivity) ((UpgradePlanFragment)target).getActivity();
                if(mainActivity != null && !mainActivity.isDestroyed()) {
                    mainActivity.onBackPressed();
                }
                dialog.dismiss();
                break;
            case 2:
                ((ContinuePlanDialog)target).session.cancelTermination();
                dialog.dismiss();
                break;
            // Types 3, 4 and any other value leave dismissal to the consent dialog's
            // handleDismiss, which receives the dialog, so no dismiss call is made here.
            case 3:
                ((UserConsentDialog)target).handleDismiss(dialog);
                break;
            case 4:
                ((MinorConsentDialog)target).handleDismiss(dialog);
                break;
            default:
                ((TacConsentDialog)target).handleDismiss(dialog);
                break;
        }
    }
}

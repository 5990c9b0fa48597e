/*
 * Dialog button handler for the about screen that dismisses the dialog and closes every activity
 * in the task with finishAffinity. Any type other than 0 then also asks ValroVoUtils2 to open the
 * product detail for this app's package name.
 */
package app.subscription;

import android.content.DialogInterface;

import app.valrovo.ValroVoUtils2;

public final class FinishAppListener implements DialogInterface.OnClickListener {
    public final int type;
    public final AboutFragment fragment;

    public FinishAppListener(AboutFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.type) {
            case 0:
                dialog.dismiss();
                this.fragment.activity.finishAffinity();
                return;
            default:
                dialog.dismiss();
                this.fragment.activity.finishAffinity();
                ValroVoUtils2.openProductDetail(this.fragment.activity, this.fragment.activity.getPackageName());
        }
    }
}

/*
 * Watches LiveData for WelcomeFragment, and kind picks the reaction. With kind 0 any change shows
 * the terms consent. Any other kind reads the value as a Boolean connection result: true opens the
 * permission activity, and false shows a failure toast and then closes the app's task.
 */
package app.subscription;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;

public final class ConnectionResultObserver implements Observer {
    public final int kind;
    public final WelcomeFragment owner;

    public ConnectionResultObserver(WelcomeFragment welcomeFragment, int i) {
        this.kind = i;
        this.owner = welcomeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.owner.showTermsConsent();
                return;
            default:
                // The value must be a non-null Boolean, or the cast or the unboxing throws.
                Boolean bool = (Boolean) obj;
                WelcomeFragment welcomeFragment = this.owner;
                if (bool.booleanValue()) {
                    welcomeFragment.openPermissionActivity();
                    return;
                } else {
                    // The app title string fills the placeholder in the "can't connect" message.
                    Toast.makeText(welcomeFragment.activity, String.format(welcomeFragment.activity.getResources().getString(R.string.cannt_connect_try_again), welcomeFragment.activity.getResources().getString(R.string.title_main)), Toast.LENGTH_SHORT).show();
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, so the user does not fall back to an earlier screen.
                    welcomeFragment.activity.finishAffinity();
                    return;
                }
        }
    }
}

/*
 * Handles taps on clickable text for several screens. The constructor's kind picks the action and
 * also fixes what type target must be, because each branch casts target to the type it needs.
 * Kinds 0 to 4 open terms, policy or app settings pages, and some of them log an analytics event
 * first. Any other kind opens a FAQ, in a support app when a suitable one is installed and on the
 * web otherwise.
 */
package app.subscription;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.style.ClickableSpan;
import android.view.View;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.consent.ConsentDialog;
import app.device2.NetworkUtils;
import app.dialog.BaseDialog;
import app.valrovo.FaqLauncher;
import app.valrovo.SamsungAccountHelper;
import com.samsung.android.fast.ui.WelcomePermissionActivity;

/**
 * A custom span subclass to handle link clicking for the different screens using it
 */
public final class LinkClickSpan extends ClickableSpan {
    /**
     * Chooses the branch in onClick. Kind 0 expects a WelcomeFragment, 1 a
     * WelcomePermissionActivity, 2 a ConsentDialog, 3 and 4 a BaseDialog, and any other value an
     * Activity. A mismatch fails with a ClassCastException when the text is tapped.
     */
    public final int kind;
    public final Object target;

    public LinkClickSpan(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View widget) {
        switch (kind) {
            case 0:
                AnalyticsTracker.trackEvent(10, 2);
                WelcomeFragment wf = (WelcomeFragment) target;
                // Without a connection the terms page is not opened, and the fragment shows its
                // no-network dialog instead.
                if (NetworkUtils.isOnline(wf.activity)) {
                    UiHelper.openTermsActivity(wf.activity);
                } else {
                    wf.showNoNetworkDialog();
                }
                break;
            case 1:
                //Open app details in settings
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                WelcomePermissionActivity wa = (WelcomePermissionActivity) target;
                UiHelper.addFlagIfLockTaskMode(wa, intent);
                // Builds a package: URI from the app's own package name, so settings opens this
                // app's details page.
                intent.setData(Uri.fromParts("package", wa.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                wa.startActivity(intent);
                break;
            case 2:
                ConsentDialog dialog = (ConsentDialog) target;
                UiHelper.openTermsPolicyPage(dialog.activity);
                break;
            case 3:
                AnalyticsTracker.trackEvent(2, 3);
                BaseDialog dialog1 = (BaseDialog) target;
                UiHelper.openTermsPolicyPage(dialog1.activity);
                break;
            case 4:
                AnalyticsTracker.trackEvent(2, 2);
                BaseDialog dialog2 = (BaseDialog) target;
                UiHelper.openTermsActivity(dialog2.activity);
                break;
            default:
                Activity activity = (Activity) target;
                FaqLauncher launcher = new FaqLauncher(activity);
                PackageManager packageManager = activity.getApplicationContext().getPackageManager();
                // The support app is used only when it can handle the intent and is recent enough
                boolean supportAppAvailable = false;
                // The installed version is read only when some activity resolves the support
                // intent. If the package is missing, the caught exception leaves the flag false
                // and the web FAQ path below is used.
                if (launcher.getSupportIntent(activity).resolveActivity(packageManager) != null) {
                    try {
                        supportAppAvailable = activity.getPackageManager()
                                .getPackageInfo("com.samsung.android.voc", 0).versionCode >= 170001000;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Package not installed
                    }
                }
                if (supportAppAvailable) {
                    launcher.openSupportFaq(SamsungAccountHelper.getAccountName(activity));
                } else {
                    launcher.openWebFaq("/faq/searchFaq.do");
                }
        }
    }
}

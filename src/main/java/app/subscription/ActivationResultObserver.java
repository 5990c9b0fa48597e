/*
 * Reacts to LiveData values for MainFragment, with the constructor's type choosing the reaction.
 * Type 0 takes an integer activation result code. A value of 1000 changes nothing. Any other code
 * leads to a dialog, a toast, a sign-in request or the consent flow. For most codes it then stops
 * a connected or connecting VPN and cancels all notifications, and finally re-enables the
 * connection control and refreshes the quota view. Any other type only refreshes the protected
 * time and the connection control. Each dialog is kept in its own fragment field so it is not
 * stacked twice, and is also stored as lastShownDialog.
 */
package app.subscription;

import android.app.Activity;
import android.app.Dialog;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.activity.ActivityCancelListener;
import app.activity.DialogButtonClickListener;
import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import logging.Logger;
import app.protection.ProtectionMode;
import app.prefs.PreferenceHelper;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.WifiNetworkCallback;
import valrovo.Version;
import com.samsung.android.fast.R;

public final class ActivationResultObserver implements Observer
{
    /**
     * Fixed at construction; it picks the branch in onChanged, so one class can back several
     * observers with different payload types.
     */
    public final int type;
    public final MainFragment fragment;

    public ActivationResultObserver(final MainFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final MainFragment fragment = this.fragment;
        switch (type) {
            default: {
                // The cast throws ClassCastException if this observer is attached to a source that
                // emits anything other than Boolean.
                final Boolean b = (Boolean)o;
                // The refresh reads only fragment state: the protected time first, then the
                // enabled state from whether activation is running.
                fragment.updateProtectedTime();
                fragment.setConnectionEnabled(fragment.isActivationRunning());
                return;
            }
            case 0: {
                // The value must be a non-null Integer, because the comparison below unboxes it.
                final Integer n = (Integer)o;
                if (n != 1000) {
                    Logger.warn("MainFragment.checkRunActivationResult. data = " + n);
                    // Reloaded from preferences on every result (key as spelled here), so the
                    // auto-connect decision for code 0 uses the stored flag rather than an earlier
                    // in-memory value.
                    fragment.launchPending = fragment.prefs.getBoolean("secure_wifi_autoconnect_needede");
                    Logger.info("MainFragment.checkRunActivationResult: auto_connect=" + fragment.launchPending + ", manual_connect=" + fragment.manualConnectRequired);
                    // Most results also stop a running VPN and clear notifications before the UI is refreshed
                    boolean cleanUp = true;
                    switch (n) {
                        // Codes -40 and -35 share one path. It records the analytics event every
                        // time, but only shows the erase-data dialog when none is already on
                        // screen.
                        case -40:
                        case -35: {
                            AnalyticsTracker.trackEvent(2, 155);
                            final Dialog eraseDataUnavailableDialog = fragment.eraseDataUnavailableDialog;
                            // A new dialog is built only when the field is null or its dialog was
                            // dismissed. LiveData hands the latest value to an observer again when
                            // it becomes active, and this check stops a redelivered code from
                            // stacking duplicates.
                            if (eraseDataUnavailableDialog == null || !eraseDataUnavailableDialog.isShowing()) {
                                fragment.lastShownDialog = (fragment.eraseDataUnavailableDialog = UiHelper.showEraseDataUnavailableDialog(fragment.hostActivity));
                            }
                            break;
                        }
                        case -28: {
                            final Dialog serviceUnavailableDialog = fragment.serviceUnavailableDialog;
                            if (serviceUnavailableDialog == null || !serviceUnavailableDialog.isShowing()) {
                                fragment.lastShownDialog = (fragment.serviceUnavailableDialog = UiHelper.showServiceUnavailableDialog(fragment.hostActivity));
                                break;
                            }
                            break;
                        }
                        case -21: {
                            fragment.showUserDataSuspensionDialog();
                            break;
                        }
                        case -14:
                        case -7: {
                            Toast.makeText(fragment.hostActivity, R.string.could_not_get_samsung_account_information, Toast.LENGTH_LONG).show();
                            break;
                        }
                        // Codes 0, -2 and -6 open the consent dialog and opt out of the shared
                        // cleanup, so the VPN and notifications are handled case by case inside
                        // this block.
                        case 0:
                        case -2:
                        case -6: {
                            cleanUp = false;
                            fragment.showConsentDialog();
                            // Code -2 keeps notifications 4 and 7. Codes 0 and -6 cancel both.
                            if (n != -2) {
                                fragment.vpnController.cancelNotification(4);
                                fragment.vpnController.cancelNotification(7);
                            }
                            if (n == 0) {
                                // The loop keeps only the id of the last entry in the array, so
                                // notification 2 is cancelled only when it comes last and the
                                // ongoing type is 8. An empty array leaves id at -1 and cancels
                                // nothing.
                                final StatusBarNotification[] activeNotifications = fragment.vpnController.notificationManager.getActiveNotifications();
                                int id = -1;
                                for (int length = activeNotifications.length, i = 0; i < length; ++i) {
                                    id = activeNotifications[i].getId();
                                }
                                if (id == 2 && fragment.prefs.getOngoingNotificationType() == 8) {
                                    fragment.vpnController.cancelNotification(2);
                                }
                                // Manual connect takes priority. Breaking here skips the
                                // auto-connect step, so the stored autoconnect flag is not cleared
                                // and stays set for a later result.
                                if (fragment.manualConnectRequired && !"started".equals(fragment.preferenceStore.getStatus())) {
                                    Logger.info("MainFragment: handleBackgroundTaskResult: manual connect required");
                                    fragment.showPaymentOrErrorDialog();
                                    break;
                                }
                                if (fragment.launchPending) {
                                    // The stored flag is cleared before the conditions are
                                    // checked. Auto-connect is therefore tried for at most one
                                    // result per stored request, even when the checks below fail.
                                    PreferenceHelper.putBoolean(fragment.prefs, false, "secure_wifi_autoconnect_needede");
                                    // The Wi-Fi callback is registered only if all three hold:
                                    // internet is available, the status is not "started", and the
                                    // mode is MODE_AUTO.
                                    if (NetworkUtils.isInternetAvailable(fragment.hostActivity, false) && !"started".equals(fragment.preferenceStore.getStatus()) && fragment.prefs.getValroVoMode() == ProtectionMode.MODE_AUTO) {
                                        WifiNetworkCallback.registerCallback(fragment.hostActivity, "MainFragment:handleBackgroundTaskResult");
                                    }
                                }
                            }
                            else if (n == -6 && (fragment.isVpnConnected() || fragment.isConnecting())) {
                                ValroVoUtils.shutdownVpn(fragment.hostActivity);
                            }
                            break;
                        }
                        case -9:
                        case -10:
                        case -11: {
                            // Returns instead of breaking. This skips the shared cleanup, the
                            // connection-enable update and the quota refresh that follow the
                            // switch for every other code.
                            fragment.requestAccountSignIn(n);
                            return;
                        }
                        case -3: {
                            // Code -3 (update prompt) skips cleanup and sets the badge even when
                            // the update dialog is already showing.
                            cleanUp = false;
                            fragment.prefs.setBadgeEnabled(true);
                            final Dialog updateDialog = fragment.updateDialog;
                            if (updateDialog == null || !updateDialog.isShowing()) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.hostActivity);
                                final String title = String.format(fragment.hostActivity.getResources().getString(R.string.update_dialog_title), fragment.hostActivity.getResources().getString(R.string.app_name));
                                builder.setTitle(title);
                                builder.setMessage(String.format(fragment.hostActivity.getResources().getString(R.string.update_dialog_body), fragment.hostActivity.getResources().getString(R.string.app_name)));
                                // Cancelling the dialog and pressing its buttons are routed to
                                // fragment listeners. The integer picks the action: 0 for cancel
                                // and update, 5 for later.
                                builder.setOnCancelListener(new DialogCancelListener(fragment, 0));
                                builder.setPositiveButton(fragment.hostActivity.getResources().getString(R.string.update), new PromotionDialogClickListener(fragment, 0));
                                builder.setNegativeButton(fragment.hostActivity.getResources().getString(R.string.later), new PromotionDialogClickListener(fragment, 5));
                                fragment.lastShownDialog = (fragment.updateDialog = builder.show());
                                break;
                            }
                            break;
                        }
                        case -4: {
                            // Both control groups are disabled before the dialog is shown and
                            // nothing here re-enables them. The shared cleanup still runs
                            // afterwards.
                            UiHelper.setGroupEnabledWithAlpha(fragment.toggleBtnLayout, false);
                            UiHelper.setGroupEnabledWithAlpha(fragment.enhancePrivacyLayout, false);
                            final Dialog notSupportedDialog = fragment.notSupportedDialog;
                            if (notSupportedDialog == null || !notSupportedDialog.isShowing()) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.hostActivity);
                                final String title = fragment.hostActivity.getResources().getString(R.string.secure_wifi_not_supported);
                                builder.setTitle(title);
                                // Tablets get a message formatted with the app name. Phones get a
                                // fixed string.
                                builder.setMessage(SystemUtils.isTablet() ? String.format(fragment.hostActivity.getResources().getString(R.string.this_tablet_does_not_support_secure_wifi), fragment.hostActivity.getResources().getString(R.string.app_name)) : fragment.hostActivity.getResources().getString(R.string.this_phone_does_not_support_secure_wifi));
                                builder.setOnCancelListener(new DialogCancelListener(fragment, 2));
                                builder.setPositiveButton(fragment.hostActivity.getResources().getString(R.string.ok), new PromotionDialogClickListener(fragment, 4));
                                fragment.lastShownDialog = (fragment.notSupportedDialog = builder.show());
                                break;
                            }
                            break;
                        }
                        case -33: {
                            final Dialog cantUseServiceDialog = fragment.cantUseServiceDialog;
                            if (cantUseServiceDialog == null || !cantUseServiceDialog.isShowing()) {
                                final Activity activity = fragment.hostActivity;
                                // Marking the service unavailable and shutting down the VPN happen
                                // only when the dialog is not already showing. The shared cleanup
                                // then checks the VPN state again.
                                new ValroVoSettings(activity).setServiceAvailable(false);
                                ValroVoUtils.shutdownVpn(activity);
                                final View view = activity.getLayoutInflater().inflate(R.layout.consent_dialog_basic, null);
                                final String string = activity.getResources().getString(R.string.not_supported_country_dialog);
                                // The anchor has an empty href. The action for the link text is
                                // supplied separately through UiHelper.replaceUrlSpans. Flag 0
                                // is Html.FROM_HTML_MODE_LEGACY.
                                final Spannable spannable = (Spannable)Html.fromHtml(String.format(string, activity.getResources().getString(R.string.app_name), "<a href=\"\">" + activity.getResources().getString(R.string.customer_services) + "</a>"), 0);
                                UiHelper.replaceUrlSpans(spannable, new LinkClickSpan(5, activity));
                                final TextView description = view.findViewById(R.id.consent_dialog_basic_description);
                                description.setText(spannable);
                                description.setLinkTextColor(activity.getResources().getColor(R.color.weblink_color, null));
                                description.setHighlightColor(activity.getResources().getColor(R.color.weblink_color_press, null));
                                // Without LinkMovementMethod the TextView does not pass touches to
                                // the replaced link span, so the customer-services link would not
                                // respond.
                                description.setMovementMethod(LinkMovementMethod.getInstance());
                                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                final String title = String.format(activity.getResources().getString(R.string.cant_use_service), activity.getResources().getString(R.string.app_name));
                                builder.setTitle(title);
                                builder.setView(view);
                                // Unlike the other dialogs here, cancel and OK go to
                                // activity-level listeners built with the host activity rather
                                // than with the fragment.
                                builder.setOnCancelListener(new ActivityCancelListener(activity, 0));
                                builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogButtonClickListener(activity, 4));
                                fragment.lastShownDialog = (fragment.cantUseServiceDialog = builder.show());
                                break;
                            }
                            break;
                        }
                        case -34: {
                            // Like code 0 this opens the consent dialog, but -34 also goes through
                            // the shared VPN shutdown and notification cleanup.
                            fragment.showConsentDialog();
                            break;
                        }
                        case -36: {
                            fragment.showConnectionDialog();
                            break;
                        }
                        // Clears the badge before checking whether the dialog is showing, so the
                        // badge is cleared even when a repeat result is ignored.
                        case -8: {
                            fragment.prefs.setBadgeEnabled(false);
                            final Dialog latestVersionErrorDialog = fragment.latestVersionErrorDialog;
                            if (latestVersionErrorDialog != null && latestVersionErrorDialog.isShowing()) {
                                break;
                            }
                            // Compares the installed package version name with the stored
                            // "latest_app_version". Both Version objects go to the OK listener,
                            // which receives the stored value first.
                            final Version version = new Version(SystemUtils.getPackageVersionName(fragment.hostActivity, fragment.hostActivity.getPackageName()));
                            final Version version2 = new Version(fragment.prefs.queryValue("latest_app_version"));
                            final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.hostActivity);
                            final String title = fragment.hostActivity.getResources().getString(R.string.update_check_error_dialog_title);
                            builder.setTitle(title);
                            builder.setMessage(fragment.hostActivity.getResources().getString(R.string.update_check_error_dialog_body));
                            // Not cancelable, so the OK button and its listener are the only way
                            // to dismiss it.
                            builder.setCancelable(false);
                            builder.setPositiveButton(fragment.hostActivity.getResources().getString(R.string.ok), new FinishOnCompareClickListener(fragment, version2, version));
                            fragment.lastShownDialog = (fragment.latestVersionErrorDialog = builder.show());
                            break;
                        }
                        default: {
                            cleanUp = false;
                            // Unknown codes only show this message and leave the VPN running.
                            Toast.makeText(fragment.hostActivity, R.string.failed_downloading_vpn_policy, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // Cleanup runs for every code above except 0, -2, -6, -3 and unknown codes. It
                    // shuts down the VPN only while it is connected or connecting, then cancels
                    // every notification the controller owns.
                    if (cleanUp) {
                        if (fragment.isVpnConnected() || fragment.isConnecting()) {
                            ValroVoUtils.shutdownVpn(fragment.hostActivity);
                        }
                        fragment.vpnController.cancelAll();
                    }
                    // Runs for every non-1000 code except -9 to -11, which have already returned.
                    fragment.setConnectionEnabled(fragment.isActivationRunning());
                    fragment.updateQuotaView();
                }
                return;
            }
        }
    }
}

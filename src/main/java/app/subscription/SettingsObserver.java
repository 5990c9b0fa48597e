/*
 * Watches content URIs for a MainFragment and turns each change notification into UI refreshes;
 * mode chooses how the URI is read. Global-settings changes only refresh the status. VPN service
 * notifications read a failure code from the stored status and may ask for account sign-in.
 * Preference changes dispatch on the changed key to refresh status, quota, protected time, badges,
 * visibility or switches, or to show a free-trial promotion dialog. Every branch reads and writes
 * fields of the shared owner fragment, so each runs on the thread of the handler given to the
 * constructor when that handler is non-null.
 */
package app.subscription;

import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.fast.R;

import status.StatusInfo;
import app.protection.ProtectionMode;

import java.util.List;

public final class SettingsObserver extends ContentObserver
{
    /**
     * Fragment whose preferences, views and dialog fields every branch of onChange reads and
     * updates.
     */
    public final MainFragment owner;
    // 0: preference changes, 1: VPN service notifications, other: global settings
    public final int mode;
    
    /**
     * ContentObserver delivers onChange through this handler when it is non-null, which decides
     * the thread that touches owner's views.
     */
    public SettingsObserver(final MainFragment owner, final Handler handler, final int mode) {
        super(handler);
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final void onChange(final boolean b, final Uri uri) {
        final MainFragment owner = this.owner;
        final int mode = this.mode;
        // Fallback code used when no failure code can be read; it matches none of the sign-in
        // codes below, so it leads to no action.
        final int n = 0;
        switch (mode) {
            default: {
                super.onChange(b, uri);
                logging.Logger.info("SettingsGlobalObserver: onChange");
                owner.updateStatus();
                return;
            }
            case 1: {
                super.onChange(b, uri);
                // b is ContentObserver's self-change flag; only changes made by others are handled
                // here.
                if (!b) {
                    final List<String> pathSegments = uri.getPathSegments();
                    // Needs more than three segments so that indices 2 and 3 exist. Segment 2
                    // names the service and segment 3 carries its state, e.g. a third segment
                    // "CharonVpnService" with a fourth "failed".
                    if (pathSegments.size() > 3) {
                        final String s = pathSegments.get(2);
                        final String s2 = pathSegments.get(3);
                        // Throws NullPointerException when the service segment is null, before
                        // equals is reached.
                        s.getClass();
                        if (s.equals("CharonVpnService")) {
                            final StatusInfo statusInfo = owner.preferenceStore.getStatusInfo();
                            logging.Logger.debug("ContentObserver.handleNotificationVpnService:" + s2);
                            int int1;
                            // Only a "failed" state parses the stored status detail as an integer.
                            // A null or non-numeric detail stays at the fallback 0.
                            if (s2.equals("failed")) {
                                int1 = n;
                                if (statusInfo.detail != null) {
                                    try {
                                        int1 = Integer.parseInt(statusInfo.detail);
                                    }
                                    catch (NumberFormatException ex) {
                                        int1 = n;
                                    }
                                }
                            }
                            else {
                                int1 = n;
                            }
                            // Only these three codes prompt sign-in, and the code is passed on. A
                            // detail of "-10" calls requestAccountSignIn(-10), while "-3" or "abc"
                            // does nothing.
                            if (int1 == -9 || int1 == -11 || int1 == -10) {
                                owner.requestAccountSignIn(int1);
                            }
                        }
                    }
                }
                return;
            }
            case 0: {
                super.onChange(b, uri);
                // Expects the path to have at least three segments; the third is the changed
                // preference key, which is compared against each name in turn below.
                if (((String)uri.getPathSegments().get(2)).equals("wifi_status_changed")) {
                    logging.Logger.debug("ContentObserver.Preference:" + (String)uri.getPathSegments().get(2) + ":" + owner.prefs.getWifiStatus());
                    // A Wi-Fi status change affects status, protected time and quota together, so
                    // all three views are refreshed.
                    owner.updateStatus();
                    owner.updateProtectedTime();
                    owner.updateQuotaView();
                    return;
                }
                else if (((String)uri.getPathSegments().get(2)).equals("vpn_quota")) {
                    logging.Logger.debug("ContentObserver.Preference:" + (String)uri.getPathSegments().get(2));
                    owner.updateQuotaView();
                    return;
                }
                else if (((String)uri.getPathSegments().get(2)).equals("protection_total_time")) {
                    logging.Logger.debug("ContentObserver.Preference:" + (String)uri.getPathSegments().get(2));
                    owner.updateProtectedTime();
                    return;
                }
                else if (((String)uri.getPathSegments().get(2)).equals("badge_enabled") || ((String)uri.getPathSegments().get(2)).equals("tos_badge_enabled") || ((String)uri.getPathSegments().get(2)).equals("privacy_policy_badge_enabled") || ((String)uri.getPathSegments().get(2)).equals("notice_updated")) {
                    owner.updateBadges();
                    return;
                }
                else if (!((String)uri.getPathSegments().get(2)).equals("other_devices_order_check_state") && !((String)uri.getPathSegments().get(2)).equals("show_recommend_free_trial_tip_card")) {
                    if (((String)uri.getPathSegments().get(2)).equals("show_free_trial_promotion_popup")) {
                        // The popup opens only when the flag reads true and no purchaseDialog is
                        // currently showing, so repeated notifications do not stack dialogs.
                        if (owner.prefs.getBoolean("show_free_trial_promotion_popup")) {
                            final Dialog promotionDialog = owner.purchaseDialog;
                            if (promotionDialog == null || !promotionDialog.isShowing()) {
                                final View inflate = owner.hostActivity.getLayoutInflater().inflate(R.layout.get_trial_promotion_dialog, null);
                                ((TextView)inflate.findViewById(R.id.get_trial_promotion_dialog_msg_tv)).setText(new StringBuilder().append(owner.getString(R.string.get_trial_promotion_dialog_message1)).append("\n").append(owner.getString(R.string.get_trial_promotion_dialog_message2)).append("\n").append(owner.getString(R.string.get_trial_promotion_dialog_message3)));
                                final AlertDialog.Builder builder = new AlertDialog.Builder(owner.hostActivity);
                                builder.setView(inflate);
                                builder.setCancelable(true);
                                // The listeners are told apart only by the codes 3 and 2 passed to
                                // PromotionDialogClickListener.
                                builder.setNegativeButton(owner.hostActivity.getString(R.string.cancel), new PromotionDialogClickListener(owner, 3));
                                builder.setPositiveButton(owner.hostActivity.getResources().getString(R.string.get_promotion), new PromotionDialogClickListener(owner, 2));
                                // The shown dialog is kept as both lastShownDialog and
                                // purchaseDialog; purchaseDialog is what the showing check above
                                // reads.
                                owner.lastShownDialog = owner.purchaseDialog = builder.show();
                                return;
                            }
                        }
                    }
                    else {
                        if (((String)uri.getPathSegments().get(2)).equals("purchased_plan_index")) {
                            owner.updateAutoConnectSwitch();
                            MainFragment.updateVisibility(owner);
                            return;
                        }
                        if (((String)uri.getPathSegments().get(2)).equals("key_enhance_your_privace")) {
                            // Sets currentState to -1 and refreshes no view here.
                            owner.currentState = -1;
                            return;
                        }
                        if (((String)uri.getPathSegments().get(2)).equals("secure_wifi_mode")) {
                            // Because n is 0, the switch is checked exactly when the stored mode
                            // equals ProtectionMode.MODE_AUTO.
                            owner.autoProtectWifiSwitch.setChecked(owner.prefs.getValroVoMode() == ProtectionMode.MODE_AUTO || n != 0);
                            final Dialog valroVoDialog = owner.locationPermissionDialog;
                            // Once the mode has changed, any showing location-permission dialog is
                            // closed and its reference cleared, so a later check sees null.
                            if (valroVoDialog != null && valroVoDialog.isShowing()) {
                                owner.locationPermissionDialog.dismiss();
                                owner.locationPermissionDialog = null;
                            }
                            return;
                        }
                        // A key matched by none of the names above causes nothing beyond
                        // super.onChange.
                        if (((String)uri.getPathSegments().get(2)).equals("protection_level")) {
                            owner.updateProtectionText();
                        }
                    }
                }
                else {
                    MainFragment.updateVisibility(owner);
                }
            }
        }
    }
}

package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;
import android.os.Handler;

import com.samsung.android.fast.ui.SettingsActivity;

import app.activity.UiHelper;
import app.protection.ProtectionMode;
import app.subscription.AutoProtectFragment;
import app.subscription.EnhanceYourPrivacyFragment;
import app.subscription.ListViewUpdateHandler;
import app.subscription.PerAppNetworkSecurityFragment;
import app.subscription.ProtectionHistoryAppFragment;
import app.subscription.ProtectionHistoryWifiFragment;
import state.WifiStatus;

/**
 * One ContentObserver for several screens that follow the provider's tables. The id selects what
 * is refreshed and fixes the type of target. Any id not listed takes the default branch.
 */
public final class a1_2 extends ContentObserver {
    public final Object target;
    public final int id;

    public a1_2(Object target, Handler handler, int id) {
        super(handler);
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.id) {
            case 2: { // the settings changed: show the stored protection mode
                AutoProtectFragment fragment = (AutoProtectFragment) this.target;
                fragment.updateSwitchState(fragment.settingsHelper.getValroVoMode() == ProtectionMode.MODE_AUTO);
                return;
            }
            case 3: { // the settings changed: show the stored switch and whether it may be used
                EnhanceYourPrivacyFragment fragment = (EnhanceYourPrivacyFragment) this.target;
                if (fragment.masterSwitch != null) {
                    fragment.setSwitchState(fragment.preferences.isEnhanceYourPrivacy());
                    UiHelper.setGroupEnabled(fragment.masterSwitchLayout,
                            fragment.preferences.getWifiStatus() != WifiStatus.CONNECTING_SECURE);
                }
                return;
            }
            case 4: { // the apps table changed: ask for the list again
                ListViewUpdateHandler handler = ((PerAppNetworkSecurityFragment) this.target).searchHandler;
                if (handler != null) {
                    handler.requestCount.incrementAndGet();
                    if (!handler.updating.getAndSet(true)) {
                        handler.sendEmptyMessage(0);
                    }
                }
                return;
            }
            case 5: { // new app usage: load it again
                ProtectionHistoryAppFragment fragment = (ProtectionHistoryAppFragment) this.target;
                if (fragment.handler != null) {
                    fragment.handler.removeMessages(1);
                    fragment.handler.sendEmptyMessage(1);
                }
                return;
            }
            case 6: { // new Wi-Fi sessions: load them again
                ProtectionHistoryWifiFragment fragment = (ProtectionHistoryWifiFragment) this.target;
                if (fragment.handler != null) {
                    fragment.handler.removeMessages(2);
                    fragment.handler.sendEmptyMessage(2);
                }
                return;
            }
            default: { // the settings changed: show the app icon switch and the badge as stored
                SettingsActivity activity = (SettingsActivity) this.target;
                activity.refreshAppIconState();
                activity.updateBadgeVisibility();
                return;
            }
        }
    }
}

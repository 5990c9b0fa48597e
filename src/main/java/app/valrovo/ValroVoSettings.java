/*
 * Typed getters and setters over the app's settings, each mapped to a fixed string key. Ordinary
 * values are stored as text through the inherited putValue, queryValue, getInt and getBoolean. The
 * getters turn empty text or a -1 integer into a per-key default. A few setters do more than one
 * write: setEnhanceYourPrivacy zeroes the profile timestamp, setVpnQuota may turn the
 * run-out-of-data notice back on, and setWifiStatus refreshes shortcuts and the quick settings
 * tile only when the status actually changes.
 */
package app.valrovo;

import android.content.ComponentName;
import android.content.Context;
import android.service.quicksettings.TileService;
import android.text.TextUtils;

import com.samsung.android.fast.quicksetting.SecureWifiTile;
import com.samsung.android.service.vaultkeeper.VaultKeeperManager;
import app.device2.SystemUtils;
import java.util.Arrays;
import java.util.Optional;
import valrovo.ProviderUris;
import valrovo.Version;
import valrovo.VpnQuota;
import app.protection.ProtectionMode;
import state.WifiStatus;
import vault.VaultSecureStorage;

/**
 * Tokens, the API key, the service id and the VPN profile go through backend. Engineering builds
 * use ValroVoSettingsStore, and other builds use a vault store named "SWIFI". All other values
 * go through putValue and queryValue.
 */
public final class ValroVoSettings extends AbstractSettings implements SecureStorage {
    /**
     * Chosen once in the constructor by build type. getString and the secret getters call it
     * directly, while saveString returns false if it is null.
     */
    public final SecureStorage backend;

    public ValroVoSettings(Context context) {
        super(context);
        if (SystemUtils.isEngBuild()) {
            this.backend = new ValroVoSettingsStore(context);
        } else {
            VaultSecureStorage store = new VaultSecureStorage();
            VaultKeeperManager manager = VaultKeeperManager.getInstance("SWIFI");
            // The vault handle goes on the store before the store becomes the backend, so the
            // first secret read already has it.
            store.manager = manager;
            this.backend = store;
        }
    }

    public int getProtectionLevel() {
        int protectionLevel = getInt("protection_level");
        // A -1 from getInt maps to level 1, and any other value, including 0, is returned as is.
        return protectionLevel == -1 ? 1 : protectionLevel;
    }

    public int getPurchasedPlanIndex() {
        int purchasedPlanIndex = getInt("purchased_plan_index");
        // Same -1 to 1 mapping, which setPurchasedPlanIndex relies on when deciding whether to
        // write.
        return purchasedPlanIndex == -1 ? 1 : purchasedPlanIndex;
    }

    public ProtectionMode getValroVoMode() {
        int code = getInt("secure_wifi_mode");
        // Returns the first ProtectionMode whose code equals the stored integer. An unknown code,
        // including -1, falls back to MODE_MANUAL.
        Optional<ProtectionMode> search = Arrays.stream(ProtectionMode.values())
                .filter(m -> m.code == code)
                .findFirst();
        if (search.isPresent()) {
            return search.get();
        } else return ProtectionMode.MODE_MANUAL;
    }

    public boolean isServiceAvailable() {
        String value = queryValue("service_available");
        // A missing or empty value means available. Any other text goes through
        // Boolean.parseBoolean, so only true in any letter case gives true; for example, yes gives
        // false.
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : true;
    }

    public boolean isShowFreeTrialExpireNotify() {
        String value = queryValue("show_free_trial_expire_notify");
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : false;
    }

    public boolean isShowRecommendAutoProtectTipCard() {
        return getBoolean("key_show_recommend_auto_protect_tip_card");
    }

    public int getShowRecommendEnhancePrivacyTipCard() {
        int result = getInt("key_show_recommend_enhance_privacy_tip_card");
        return result != -1 ? result : -1;
    }

    public boolean isShowRecommendFreeTrialTipCard() {
        return getBoolean("show_recommend_free_trial_tip_card");
    }

    public boolean isTermsAndConditionsAgreed() {
        return getBoolean("terms_and_conditions_agreed");
    }

    public Version getTermsAndConditionsVersion() {
        String version = queryValue("terms_and_conditions_version");
        // Empty or missing text yields ProviderUris.MIN_VERSION rather than being parsed.
        return TextUtils.isEmpty(version)
                ? ProviderUris.MIN_VERSION : new Version(version);
    }

    public Version getTncUserConsentRequiredVersion() {
        String result = queryValue("tnc_user_consent_required_version");
        return TextUtils.isEmpty(result)
                ? ProviderUris.MIN_VERSION : new Version(result);
    }

    public boolean isUsingStgServer() {
        String value = queryValue("key_using_stg_server");
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : false;
    }

    public long getVpnTrafficUsage() {
        String usage = queryValue("vpn_traffic_usage");
        long result = 0;
        // Null gives 0 directly, and empty or non-numeric text throws inside parseLong and also
        // leaves 0. For example, 2048 gives 2048 and abc gives 0.
        if (usage != null) {
            try {
                result = Long.parseLong(usage);
            } catch (NumberFormatException e) {
                //ignore
            }
        }
        return result;
    }

    public WifiStatus getWifiStatus() {
        int code = getInt("wifi_status_changed");
        Optional<WifiStatus> search = Arrays.stream(WifiStatus.values())
                .filter(m -> m.code == code)
                .findFirst();
        // Unknown codes map to DISCONNECTED, which the network callback treats as the state to
        // promote to CONNECTED.
        return search.orElse(WifiStatus.DISCONNECTED);
    }

    public boolean isDevOptionsEnabled() {
        return getBoolean("dev_options_enabled");
    }

    public void setBadgeEnabled(boolean enabled) {
        putValue("badge_enabled", Boolean.toString(enabled));
    }

    public void setEnhanceYourPrivacy(boolean enabled) {
        // Every call, whatever the flag, first resets profile_timestamp to 0.
        setProfileTimestamp(0);
        putValue("key_enhance_your_privace", Boolean.toString(enabled));
    }

    public void setRecommendFreeTrialTimestamp(long ts) {
        putValue("recommend_free_trial_timestamp", Long.toString(ts));
    }

    public void setProfileTimestamp(long ts) {
        putValue("profile_timestamp", Long.toString(ts));
    }

    public void setAttestationTimestamp(long ts) {
        putValue("attestation_timestamp", Long.toString(ts));
    }

    public void setUpdateTimestamp(long ts) {
        putValue("last_app_version_checked", Long.toString(ts));
    }

    public void setOrderStatus(int status) {
        putValue("order_status", String.valueOf(status));
    }

    public void setOtherDevicesOrderCheckState(int otherDevicesOrderCheckState) {
        putValue("other_devices_order_check_state", String.valueOf(otherDevicesOrderCheckState));
    }

    public void setProtectionLevel(int level) {
        putValue("protection_level", String.valueOf(level));
    }

    public void setPurchasedPlanIndex(int purchasedPlanIndex) {
        // Writes only when the value differs from what the getter reports. While getInt yields -1
        // the getter reports 1, so setting 1 writes nothing and setting 2 writes 2.
        if (getPurchasedPlanIndex() != purchasedPlanIndex) {
            putValue("purchased_plan_index", Integer.toString(purchasedPlanIndex));
        }
    }

    public void setReloadAppList(boolean reloadAppList) {
        putValue("reload_app_list", Boolean.toString(reloadAppList));
    }

    public void setSaAccessToken(String token) {
        // Goes to the backend rather than putValue, and the boolean result of saveString is
        // dropped.
        saveString("sa_access_token", token);
    }

    public void setSaResigninStatus(boolean status) {
        putValue("sa_resignin_status", Boolean.toString(status));
    }

    public void setSamsungPlaceClientApiKey(String samsungPlaceClientApiKey) {
        saveString("samsungplace_client_api_key", samsungPlaceClientApiKey);
    }

    public void setValroVoMode(ProtectionMode mode) {
        // Stored as the mode's code in decimal, so getValroVoMode can read it back with getInt.
        putValue("secure_wifi_mode", Integer.toString(mode.code));
    }

    public void setServiceAvailable(boolean value) {
        putValue("service_available", Boolean.toString(value));
    }

    public void setServiceTokenValid(boolean value) {
        putValue("service_token_valid", Boolean.toString(value));
    }

    public void setShowFreeTrialExpireNotify(boolean value) {
        putValue("show_free_trial_expire_notify", Boolean.toString(value));
    }

    public void setShowRecommendAutoProtectTipCard(boolean show) {
        putValue("key_show_recommend_auto_protect_tip_card", Boolean.toString(show));
    }

    public void setShowRecommendEnhancePrivacyTipCard(int type) {
        putValue("key_show_recommend_enhance_privacy_tip_card", Integer.toString(type));
    }

    public void setShowRecommendFreeTrialTipCard(boolean show) {
        putValue("show_recommend_free_trial_tip_card", Boolean.toString(show));
    }

    public void setShowWifiProtectTipCard(boolean show) {
        putValue("key_show_wifi_protect_tip_card", Boolean.toString(show));
    }

    public void setShowRecommendDnsProtectTipCard(boolean show) {
        putValue("key_show_recommend_dns_protect_tip_card", Boolean.toString(show));
    }

    public void setAnnounceStatTimestamp(long ts) {
        putValue("announce_stat_timestamp", Long.toString(ts));
    }

    public void setTermsAndConditionsVersion(Version version) {
        putValue("terms_and_conditions_version", version.version);
    }

    @Override
    public String getSaAccessToken() {
        return this.backend.getString("sa_access_token");
    }

    @Override
    public String getSamsungPlaceClientApiKey() {
        return this.backend.getString("samsungplace_client_api_key");
    }

    @Override
    public String getServiceId() {
        return this.backend.getString("service_id");
    }

    @Override
    public String getVpnProfile() {
        return this.backend.getString("vpn_profile");
    }

    public void setServiceId(String serviceId) {
        saveString("service_id", serviceId);
    }

    public void setVpnProfile(String vpnProfile) {
        saveString("vpn_profile", vpnProfile);
    }

    @Override
    public boolean saveString(String key, String value) {
        // Returns false instead of throwing when no backend is set.
        return this.backend == null ? false : this.backend.saveString(key, value);
    }

    @Override
    public String getString(String key) {
        return this.backend.getString(key);
    }

    @Override
    public boolean isShowMajorConsentNotify() {
        String value = queryValue("show_major_consent_notify");
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : false;
    }

    @Override
    public boolean isShowRunOutOfDataNotify() {
        String value = queryValue("show_run_out_of_data_notify");
        // Defaults to true when unset, unlike the major consent notice, which defaults to false.
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : true;
    }

    @Override
    public boolean isShowServiceAvailableNotify() {
        String value = queryValue("show_service_available_notify");
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : true;
    }

    @Override
    public void setShowMajorConsentNotify(boolean enabled) {
        putValue("show_major_consent_notify", Boolean.toString(enabled));
    }

    @Override
    public void setShowRunOutOfDataNotify(boolean enabled) {
        putValue("show_run_out_of_data_notify", Boolean.toString(enabled));
    }

    @Override
    public void setShowServiceAvailableNotify(boolean enabled) {
        putValue("show_service_available_notify", Boolean.toString(enabled));
    }

    @Override
    public int getNotificationChannelVersion() {
        int value = getInt("notification_channel_version");
        // A -1 from getInt maps to 0, so the version reads as 0 until
        // setNotificationChannelVersion stores 1.
        return value != -1 ? value : 0;
    }

    @Override
    public void setNotificationChannelVersion() {
        // Always stores 1, since there is no argument to choose another version.
        putValue("notification_channel_version", Integer.toString(1));
    }

    public void setVpnQuota(String value) {
        // The check below runs before the new value is stored. Example: with the notice off,
        // planId 1, isActive 1 and 500 used of 1000 turns the notice on, while 1000 of 1000 leaves
        // it off. A planId that is not an integer makes parseInt throw, and then vpn_quota is not
        // written.
        VpnQuota quota = VpnQuota.parse(value);
        // re-enable the run-out-of-data notice once an active plan has quota left again
        if (!isShowRunOutOfDataNotify() && quota != null && Integer.parseInt(quota.planId) == 1
                && quota.isActive == 1 && quota.usedTrafficQuota < quota.totalTrafficQuota) {
            setShowRunOutOfDataNotify(true);
        }
        // Stored as given, even when parse yields null.
        putValue("vpn_quota", value);
    }

    @Override
    public int getOngoingNotificationType() {
        String value = queryValue("ongoing_notification_type");
        // Empty or missing text gives -1, and non-empty text that is not an integer makes parseInt
        // throw.
        return !TextUtils.isEmpty(value) ?
                Integer.parseInt(value) : -1;
    }

    @Override
    public void setOngoingNotificationType(int value) {
        putValue("ongoing_notification_type", Integer.toString(value));
    }

    public void setWifiStatus(WifiStatus vpnState) {
        // Nothing happens when the status is unchanged, so repeated calls with the same status do
        // not refresh shortcuts or the tile.
        if (getWifiStatus() != vpnState) {
            putValue("wifi_status_changed", String.valueOf(vpnState.code));
            Context context = this.context;
            app.valrovo.util.ValroVoUtils.updateShortcuts(context, vpnState);
            // Asks the system to put the tile into listening state so it can redraw with the new
            // status.
            TileService.requestListeningState(context, new ComponentName(context, SecureWifiTile.class));
        }
    }

    /**
     * Returns true while the badge is on and the installed version name differs from
     * latest_app_version in either direction. When they compare equal, it resets
     * announce_stat_timestamp to 0, turns the badge off and returns false, so later calls skip the
     * version check.
     */
    public boolean checkAppUpdateBadge() {
        if (getBoolean("badge_enabled")) {
            Version oldVersion = new Version(SystemUtils.getPackageVersionName(this.context, this.context.getPackageName()));
            Version newVersion = new Version(queryValue("latest_app_version"));
            if (oldVersion.compareVersion(newVersion) != 0) {
                return true;
            } else {
                putValue("announce_stat_timestamp", Long.toString(0));
                setBadgeEnabled(false);
            }
        }
        return false;
    }

    public boolean isEnhanceYourPrivacy() {
        String value = queryValue("key_enhance_your_privace");
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : false;
    }

    public int getVpnLatestTriggerMethod() {
        int result = getInt("vpn_latest_trigger_method");
        // A -1 from getInt maps to method 0.
        return result != -1 ? result : 0;
    }

    public int getOtherDevicesOrderCheckState(){
        // There is no default mapping here, so a -1 from getInt is returned as -1.
        return getInt("other_devices_order_check_state");
    }

    public Version getPrivacyPolicyVersion() {
        String version = queryValue("privacy_policy_version");
        // Empty or missing text yields ProviderUris.DEFAULT_VERSION, not the MIN_VERSION used for
        // the terms versions.
        return TextUtils.isEmpty(version)
                ? ProviderUris.DEFAULT_VERSION : new Version(version);
    }

    public void setIntroPending(boolean pending) {
        putValue("intro_pending", Boolean.toString(pending));
    }

    public void setIntroCompleted(boolean completed) {
        putValue("intro_completed", Boolean.toString(completed));
    }

    public void setAutoStartAllowed(boolean allowed) {
        putValue("auto_start_allowed", Boolean.toString(allowed));
    }

    public void setProfileInvalid(boolean invalid) {
        putValue("profile_invalid", Boolean.toString(invalid));
    }

    public void setQuotaState(int state) {
        putValue("quota_state", Integer.toString(state));
    }
}

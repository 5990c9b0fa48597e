/*
 * Builds typed account and notification settings on top of two primitives that subclasses
 * implement, getString and saveString. Flags and numbers are stored as text: setters write
 * Boolean.toString or Integer.toString, and getters parse the text back. A getter falls back to a
 * default for its key when the stored value is null or empty.
 */
package app.storage;

/**
 * The settings that hold the account, the service token, the place key and the VPN profile as
 * JSON strings, and the notification flags. Subclasses say where values are read and written.
 */
public abstract class AccountCache {

    public abstract String getString(String key);

    public abstract boolean saveString(String key, String value);

    public abstract void setState(int state);

    public abstract int getVersion();

    public abstract int getLatestVersion();

    public abstract void setNeeded(boolean needed);

    public abstract void setEnabled(boolean enabled);

    public abstract void setReady(boolean ready);

    public abstract boolean isEnabled();

    public abstract void clear();

    public abstract boolean isLoggedIn();

    public abstract boolean isAgreed();

    public abstract String getAccessToken();

    public abstract String getUserId();

    public abstract String getCountryCode();

    public abstract String getAuthServerUrl();

    public String getSaAccessToken() {
        return getString("sa_access_token");
    }

    public String getSamsungPlaceClientApiKey() {
        return getString("samsungplace_client_api_key");
    }

    public String getServiceId() {
        return getString("service_id");
    }

    public String getVpnProfile() {
        return getString("vpn_profile");
    }

    public boolean isShowMajorConsentNotify() {
        // An unset major consent flag reads as false, while the unset run-out-of-data and
        // service-available flags read as true.
        return readFlag("show_major_consent_notify", false);
    }

    public boolean isShowRunOutOfDataNotify() {
        return readFlag("show_run_out_of_data_notify", true);
    }

    public boolean isShowServiceAvailableNotify() {
        return readFlag("show_service_available_notify", true);
    }

    public void setShowMajorConsentNotify(boolean enabled) {
        saveString("show_major_consent_notify", Boolean.toString(enabled));
    }

    public void setShowRunOutOfDataNotify(boolean enabled) {
        saveString("show_run_out_of_data_notify", Boolean.toString(enabled));
    }

    public void setShowServiceAvailableNotify(boolean enabled) {
        saveString("show_service_available_notify", Boolean.toString(enabled));
    }

    public int getNotificationChannelVersion() {
        String value = getString("notification_channel_version");
        try {
            // Null, empty or non-numeric text reads as 0, so until setNotificationChannelVersion
            // runs the version is 0.
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setNotificationChannelVersion() {
        // Always stores 1, whatever was there before, so a following getNotificationChannelVersion
        // returns 1.
        saveString("notification_channel_version", Integer.toString(1));
    }

    public int getOngoingNotificationType() {
        String value = getString("ongoing_notification_type");
        // -1 marks an unset type; unlike the channel version, text that is not an integer throws
        // NumberFormatException here.
        return value == null || value.isEmpty() ? -1 : Integer.parseInt(value);
    }

    public void setOngoingNotificationType(int value) {
        saveString("ongoing_notification_type", Integer.toString(value));
    }

    private boolean readFlag(String key, boolean unset) {
        String value = getString(key);
        // Boolean.parseBoolean ignores case and gives false for any other text, so "TRUE" reads as
        // true and "yes" reads as false.
        return value == null || value.isEmpty() ? unset : Boolean.parseBoolean(value);
    }
}

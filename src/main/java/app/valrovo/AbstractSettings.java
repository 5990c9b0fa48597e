/*
 * Reads and writes string settings through a content provider, one key per URI path segment under
 * a preference base URI. queryValue picks the normal store when the user is unlocked and the
 * shadow store otherwise. putValue can write both stores in one call. The typed getters all parse
 * the single string that queryValue returns, and each has its own fallback for a missing or
 * unparsable value. The AccountCache overrides here do nothing, or return 0, false or null.
 */
package app.valrovo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.storage.AccountCache;

import java.util.HashMap;

import valrovo.ProviderUris;

public abstract class AbstractSettings extends AccountCache {
    public final Context context;
    
    /**
     * Filled once, when the class loads, by the static block below. It maps each long setting name
     * to a short alias. It is a raw, mutable, public HashMap, so any code can change it.
     */
    public static final HashMap keyAliases = new HashMap();
    static {
    	keyAliases.put("wifi_status_changed", "wsc");
        keyAliases.put("wifi_ap_status", "was");
        keyAliases.put("reload_app_list", "ral");
        keyAliases.put("show_run_out_of_data_notify", "srn");
        keyAliases.put("ongoing_notification_type", "ont");
        keyAliases.put("wifi_usage_agreed", "wua");
        keyAliases.put("terms_and_conditions_agreed", "tca");
        keyAliases.put("terms_and_conditions_version", "tcv");
        keyAliases.put("purchased_plan_index", "ppi");
        keyAliases.put("secure_wifi_mode", "smi");
        keyAliases.put("terms_and_conditions_timestamp", "tct");
        keyAliases.put("attestation_timestamp", "stt");
        keyAliases.put("profile_timestamp", "vpt");
        keyAliases.put("sa_access_token", "saat");
        keyAliases.put("service_id", "sst");
        keyAliases.put("service_token_secret", "sts");
        keyAliases.put("vpn_profile_version", "vpv");
        keyAliases.put("vpn_profile", "vpf");
        keyAliases.put("vpn_quota", "vqt");
        keyAliases.put("vpn_blocklist_version", "vbv");
        keyAliases.put("last_app_version_checked", "avct");
        keyAliases.put("key_attestation_checked", "atc");
        keyAliases.put("sa_country_code", "sacc");
        keyAliases.put("badge_enabled", "bge");
        keyAliases.put("latest_app_version", "lav");
        keyAliases.put("update_card_version", "ucv");
        keyAliases.put("key_userdata_suspension", "uds");
        keyAliases.put("sa_resignin_status", "srs");
        keyAliases.put("notification_channel_version", "ncv");
        keyAliases.put("key_user_already_leave", "ual");
        keyAliases.put("not_supported_country", "nsc");
        keyAliases.put("order_status", "ods");
        keyAliases.put("tos_badge_enabled", "tbe");
        keyAliases.put("notice_updated", "ntu");
        keyAliases.put("tnc_minor_consent_required", "tumcr");
        
        keyAliases.put("secure_wifi_autoconnect_needede", "swan");
        
        keyAliases.put("other_devices_order_check_state", "odocs");

        // Free Trial Promotion
        keyAliases.put("show_free_trial_promotion_popup", "sftpp");
        keyAliases.put("show_recommend_free_trial_tip_card", "srftic");

        keyAliases.put("key_using_stg_server", "uss");
    }
    
    /**
     * The context is kept because every provider query and update in this class goes through its
     * ContentResolver.
     */
    public AbstractSettings(Context context) {
        this.context = context;
    }
    
    /**
     * The AccountCache hooks from here down are empty: the setters do nothing and the getters
     * return 0, false or null.
     */
    @Override
    public void setState(int state) 
    {}
    
    @Override
    public int getVersion()
    { return 0; }
    
    @Override
    public int getLatestVersion()
    { return 0; }
    
    @Override
    public void setNeeded(boolean needed) 
    {}
    
    @Override
    public void setEnabled(boolean enabled) 
    {}
    
    @Override
    public void setReady(boolean ready) 
    {}
    
    @Override
    public boolean isEnabled()
    { return false; }
    
    public String getString(String key)
    { return queryValue(key); }
    
    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case. A null result from
     * queryValue, or any other text, becomes false.
     */
    public final Boolean getBoolean(String key)
    { return Boolean.parseBoolean(queryValue(key)); }
    
    /**
     * A null or non-numeric value makes parseInt throw NumberFormatException, so it returns -1.
     * For example, a missing key gives -1 and "42" gives 42.
     */
    public final int getInt(String key)
    { try { return Integer.parseInt(queryValue(key)); } catch (NumberFormatException e) { return -1; } }
    
    /**
     * Unlike getInt, a missing or unparsable value here falls back to 0, not -1.
     */
    public final long getLong(String key)
    { try { return Long.parseLong(queryValue(key)); } catch (NumberFormatException e) { return 0; } }

    public final String queryValue(String key) {
        // Before the user unlocks, only the shadow store is read. The same key can therefore give
        // different values before and after unlock.
        Uri uri = ValroVoUtils2.isUserUnlocked(context)? ProviderUris.PREFERENCE : ProviderUris.SHADOW_PREFERENCE;
        // The key is appended to the URI as a path segment, and try-with-resources closes the
        // cursor on every path.
        try(Cursor c = context.getContentResolver().query(
        		Uri.withAppendedPath(uri, key), null, null, null, null)) {
            String value = null;
            // There are three ways to get null: a null cursor, an empty cursor, or an exception. A
            // null stored value also gives null, so callers can't tell a missing key from one that
            // holds null.
            if(c != null) {
            	if(c.moveToFirst())
            		value = c.getString(c.getColumnIndex("value"));
            	return value;
            }
        } catch(Exception e) {
        }
        return null;
    }

    @Override
    public void clear() {
    }
    
    /**
     * Each store is upserted. The method tries update first and inserts only when no row changed.
     * Each store is handled in its own try, so a failure in one store still lets the other be
     * written.
     */
    public final void putValue(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("value", value);

        Uri uri = ProviderUris.PREFERENCE;
        Context context = this.context;
        // The main store is only written while the user is unlocked. If the user is still locked
        // and storage is not encrypted, nothing is written at all.
        if(ValroVoUtils2.isUserUnlocked(context)) {
            try {
                if (0 >= context.getContentResolver().update(
                        Uri.withAppendedPath(uri, key), cv, null, null)) {
                    // The insert needs the key as a column, while the update locates the row
                    // through the URI path alone.
                    cv.put("key", key);
                    context.getContentResolver().insert(
                            Uri.withAppendedPath(uri, key), cv);
                }
            } catch (Exception e) {
            }
        }

        // This check runs whether or not the main store was written, so it can keep the shadow
        // copy that locked-state reads depend on. The ContentValues object is shared: if the first
        // branch inserted, cv already holds "key" when this update runs.
        if(ValroVoUtils2.isStorageEncrypted(context)) {
            uri = ProviderUris.SHADOW_PREFERENCE;
            try {
                if (0 >= context.getContentResolver().update(
                        Uri.withAppendedPath(uri, key), cv, null, null)) {
                    cv.put("key", key);
                    context.getContentResolver().insert(
                            Uri.withAppendedPath(uri, key), cv);
                }
            } catch (Exception e) {
            }
        }
    }
    
    @Override
    public boolean isLoggedIn()
    { return false; }
    
    @Override
    public boolean isAgreed()
    { return false; }
    
    @Override
    public String getAccessToken()
    { return null; }
    
    @Override
    public String getUserId()
    { return null; }
    @Override
    public String getCountryCode()
    {
        return null;
    }
    
    @Override
    public String getAuthServerUrl()
    { return null; }
}

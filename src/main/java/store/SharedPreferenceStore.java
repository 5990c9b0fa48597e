package store;

/**
 * The result of an app update check: the fields of the store's answer that the app reads. A
 * resultCode of "-1" means the check failed.
 */
public class SharedPreferenceStore {
    public String appId;
    public String resultCode;
    public String versionName;
    public String extraValue;
}

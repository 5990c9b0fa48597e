/*
 * Content URIs for two provider authorities, a primary one and a shadow one, plus two version
 * constants. The shadow authority repeats eight of the primary paths but has no notices or
 * searches path. Each URI is parsed once, when the class loads.
 */
package valrovo;

import android.net.Uri;

public abstract class ProviderUris {

	/**
	 * The ten primary URIs share one authority and differ only in their last path segment.
	 */
	public static final Uri PREFERENCE = Uri.parse("content://com.samsung.android.fast.securewifiprovider/preference");
    public static final Uri SERVICE = Uri.parse("content://com.samsung.android.fast.securewifiprovider/service");
    public static final Uri APPS = Uri.parse("content://com.samsung.android.fast.securewifiprovider/apps");
    public static final Uri QUOTA_STAT = Uri.parse("content://com.samsung.android.fast.securewifiprovider/quotastat");
    public static final Uri ACCESS_POINT = Uri.parse("content://com.samsung.android.fast.securewifiprovider/accesspoint");
    public static final Uri SESSION_LOG = Uri.parse("content://com.samsung.android.fast.securewifiprovider/sessionlog");
    public static final Uri APP_STATS = Uri.parse("content://com.samsung.android.fast.securewifiprovider/appstats");
    public static final Uri NOTICES = Uri.parse("content://com.samsung.android.fast.securewifiprovider/notices");
    public static final Uri WIFI_SESSIONS = Uri.parse("content://com.samsung.android.fast.securewifiprovider/wifi_sessions");
    public static final Uri FOURSQUARE_SEARCHES = Uri.parse("content://com.samsung.android.fast.securewifiprovider/foursquare_searches");
    
    /**
     * Both equal Version.ZERO under Version.equals, since each string parses to the parts 0, 0, 0.
     */
    public static final Version MIN_VERSION = new Version("0.0.0");
    public static final Version DEFAULT_VERSION = new Version("0.0.0");
    
	/**
	 * Each shadow URI uses the same path segment as the primary entry with the same suffix, so the
	 * two differ only in authority.
	 */
	public static final Uri SHADOW_APPS = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/apps");
	public static final Uri SHADOW_PREFERENCE = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/preference");
	public static final Uri SHADOW_SERVICE = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/service");
	public static final Uri SHADOW_QUOTA_STAT = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/quotastat");
	public static final Uri SHADOW_ACCESS_POINT = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/accesspoint");
	public static final Uri SHADOW_SESSION_LOG = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/sessionlog");
	public static final Uri SHADOW_APP_STATS = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/appstats");
	public static final Uri SHADOW_WIFI_SESSIONS = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/wifi_sessions");
}

package app.valrovo;

import android.net.Uri;

/**
 * The content URIs of the event log in the provider and in the shadow provider.
 */
public abstract class EventLogUris {
    public static final Uri CONTENT_URI;
    public static final Uri shadowEventLogUri;

    static {
        CONTENT_URI = Uri.parse("content://com.samsung.android.fast.securewifiprovider/eventlog");
        shadowEventLogUri = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/eventlog");
    }
}

package app.valrovo;

import android.net.Uri;

/**
 * Exposes only the content URI of the shadow provider's event log.
 */
public abstract class EventLogUris {
    public static final Uri shadowEventLogUri;

    static {
        Uri.parse("content://com.samsung.android.fast.securewifiprovider/eventlog");
        shadowEventLogUri = Uri.parse("content://com.samsung.android.fast.shadowsecurewifiprovider/eventlog");
    }
}

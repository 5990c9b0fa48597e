package app.valrovo;

import android.app.Activity;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Several small roles under one name, each with its own constructor:
 * - no arguments: a routine handler registry; handler is the installed handler, handlers holds
 *   the registered keys and locks the monitor per tag that waiting callers are woken on.
 * - (timeoutSeconds): an HTTP request; setUrl, setMethod and addHeader, then build opens the
 *   connection.
 * - (title, positiveText, negativeText, canceledOnTouchOutside): the texts of a dialog.
 * - (activity): the account state for a screen; isSuspended and isHandled.
 */
public final class HandlerRegistry {
    public volatile Object handler;
    public final ConcurrentHashMap<Object, Object> handlers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<>();

    public final int timeoutSeconds;
    public String url;
    public String method = "GET";
    public final Map<String, String> headers = new LinkedHashMap<>();

    public final String title;
    public final String positiveText;
    public final String negativeText;
    public final boolean canceledOnTouchOutside;

    public final Activity activity;

    public HandlerRegistry() {
        this(0, null, null, null, false, null);
    }

    public HandlerRegistry(int timeoutSeconds) {
        this(timeoutSeconds, null, null, null, false, null);
    }

    public HandlerRegistry(String title, String positiveText, String negativeText, boolean canceledOnTouchOutside) {
        this(0, title, positiveText, negativeText, canceledOnTouchOutside, null);
    }

    public HandlerRegistry(Activity activity) {
        this(0, null, null, null, false, activity);
    }

    private HandlerRegistry(int timeoutSeconds, String title, String positiveText, String negativeText,
                            boolean canceledOnTouchOutside, Activity activity) {
        this.timeoutSeconds = timeoutSeconds;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.activity = activity;
    }

    public final HandlerRegistry setUrl(String url) {
        this.url = url;
        return this;
    }

    public final HandlerRegistry setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * A later header with the same name replaces the earlier one.
     */
    public final HandlerRegistry addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }

    /**
     * Opens the connection to url with the method, the headers and the timeout (for connecting and
     * for reading). For a POST or PUT the body can then be written to its output stream.
     */
    public final HttpURLConnection build() throws IOException {
        if (TextUtils.isEmpty(this.url)) {
            throw new IOException("no url");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        connection.setRequestMethod(this.method);
        int timeoutMillis = this.timeoutSeconds * 1000;
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        if ("POST".equals(this.method) || "PUT".equals(this.method)) {
            connection.setDoOutput(true);
        }
        return connection;
    }

    /**
     * The account's data is suspended ("key_userdata_suspension").
     */
    public final boolean isSuspended() {
        String value = new ValroVoSettings(this.activity.getApplicationContext()).queryValue("key_userdata_suspension");
        return !TextUtils.isEmpty(value) && Boolean.parseBoolean(value);
    }

    /**
     * The account is suspended or has left the service, so the screen has nothing to show and is
     * closed.
     */
    public final boolean isHandled() {
        if (isSuspended()) {
            return true;
        }
        String value = new ValroVoSettings(this.activity.getApplicationContext()).queryValue("key_user_already_leave");
        return !TextUtils.isEmpty(value) && Boolean.parseBoolean(value);
    }
}

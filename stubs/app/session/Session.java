// Stand-in for the mobile-service SDK's session (the session that SamsungAccountHelper builds the
// way the SDK's session factory does): connect checks on the executor that each requested service
// (AuthService, SocialService, ProfileService) is available on this device and reports the result
// through the session's handler, on its looper, to the listeners and the connection callback.
package app.session;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;

public class Session {
    public interface ConnectionCallback {
        void onSuccess();

        void onFailure(int errorCode);
    }

    public interface OnConnectedListener {
        void onConnected();
    }

    public interface OnDisconnectedListener {
        void onDisconnected();
    }

    public static final int MSG_CONNECTED = 1;
    public static final int MSG_CONNECTION_FAILED = 2;
    public static final int MSG_DISCONNECTED = 3;
    public static final int ERROR_SERVICE_NOT_AVAILABLE = 1;

    public HashSet serviceNames;
    public Object authService;
    public OnConnectedListener onConnected;
    public OnDisconnectedListener onDisconnected;
    public Object helper;
    public Handler handler;
    public Context context;
    public ConnectionCallback callback;
    public String appId;
    public boolean profileEnabled;
    public boolean authEnabled;
    public boolean socialEnabled;
    public SessionCache cache;
    public ExecutorService executor;
    private volatile boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void connect() {
        executor.execute(() -> {
            for (Object name : serviceNames) {
                if (!isAvailable((String) name)) {
                    Log.e("SeMobileServiceSession", name + " is not available");
                    handler.obtainMessage(MSG_CONNECTION_FAILED, ERROR_SERVICE_NOT_AVAILABLE, 0).sendToTarget();
                    return;
                }
            }
            handler.obtainMessage(MSG_CONNECTED).sendToTarget();
        });
    }

    public void disconnect() {
        ready = false;
        executor.shutdown();
        handler.obtainMessage(MSG_DISCONNECTED).sendToTarget();
    }

    private boolean isAvailable(String serviceName) {
        switch (serviceName) {
            case "AuthService":
                return authEnabled;
            case "SocialService":
                return socialEnabled;
            case "ProfileService":
                return profileEnabled;
            default:
                return false;
        }
    }

    /** Runs on the handler's looper: the handler hands each of its messages here. */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CONNECTED:
                ready = true;
                if (onConnected != null) {
                    onConnected.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            case MSG_CONNECTION_FAILED:
                if (callback != null) {
                    callback.onFailure(msg.arg1);
                }
                return;
            case MSG_DISCONNECTED:
                if (onDisconnected != null) {
                    onDisconnected.onDisconnected();
                }
                return;
            default:
                return;
        }
    }
}

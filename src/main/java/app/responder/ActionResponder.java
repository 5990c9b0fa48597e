package app.responder;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import app.valrovo.CipherHelper;
import app.valrovo.WifiSessionStore;
import valrovo.TrustedDevice;

/**
 * Answers a backup or restore request: setIntent reads the request (its session key, which keys
 * the cipher, and its source), and sendResult broadcasts the result under the subclass's action.
 */
public abstract class ActionResponder {
    public final CipherHelper backupManager;
    public final Object sessionStore;
    /** The request's session key. */
    public Object action;
    public String source;
    public Intent intent;

    public ActionResponder(CipherHelper backupManager, WifiSessionStore sessionStore) {
        this.backupManager = backupManager;
        this.sessionStore = sessionStore;
    }

    public abstract void addExtras(Intent intent);

    public abstract String getAction();

    public final void setIntent(Intent intent) {
        this.intent = intent;
        this.action = intent.getStringExtra("SESSION_KEY");
        this.source = intent.getStringExtra("SOURCE");
    }

    public final void sendResult(Context context, int result, int errorCode, int size) {
        Intent response = new Intent(getAction());
        response.putExtra("RESULT", result);
        response.putExtra("ERR_CODE", errorCode);
        response.putExtra("REQ_SIZE", size);
        response.putExtra("SOURCE", source);
        addExtras(response);
        context.sendBroadcast(response);
    }

    /**
     * Writes the trusted networks back through the store, so that both copies (the credential
     * encrypted one and, where the storage is encrypted, the device one) hold them again.
     */
    public static void respond(Context context, ArrayList<TrustedDevice> trustedNetworks) {
        if (trustedNetworks == null) {
            return;
        }
        WifiSessionStore store = new WifiSessionStore(context);
        for (TrustedDevice network : trustedNetworks) {
            store.saveTrustedNetwork(network);
        }
    }
}

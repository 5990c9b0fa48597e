package notification;

import android.content.Context;
import android.widget.Toast;

import com.samsung.android.fast.R;

import valrovo.ValroVoUtils;

/**
 * What a notification button does, run on the main thread: kind 0 tells that there is no Wi-Fi
 * to protect, kind 1 starts the protection.
 */
public final class NotificationAction implements Runnable {
    public final Context context;
    public final int kind;

    public NotificationAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Toast.makeText(context, R.string.no_wifi_connection_to_use_secure_wifi, Toast.LENGTH_SHORT).show();
                break;
            default:
                ValroVoUtils.connectVpn(context, 0);
                break;
        }
    }
}

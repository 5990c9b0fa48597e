package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.fast.R;
import com.samsung.android.fast.common.notification.NotificationService;
import com.samsung.android.fast.ui.MainActivity;

import app.valrovo.ValroVoSettings;

/**
 * The notifications the app posts, by id. Each one knows its channel, its texts and where a tap
 * leads (MainActivity, or NotificationService for the buttons), with the id under
 * "NOTIFICATION_ID_KEY", the request code under "NOTIFICATION_REQUEST_CODE_KEY" and, for the
 * ongoing notification, its type under "NOTIFICATION_ONGOING_TYPE_KEY".
 */
public enum EventRecord {
    /** The ongoing protection status; its int argument is the ongoing type. */
    ONGOING(2, DeveloperReset.CHANNEL_ONGOING),
    /** Mobile hotspot turned off: Wi-Fi can be protected again. */
    HOTSPOT_OFF(3, DeveloperReset.CHANNEL_ALERTS),
    /** Signed in again: the VPN that was stopped can be started again. */
    RECONNECT(4, DeveloperReset.CHANNEL_ALERTS),
    /** Multipath TCP turned off: Wi-Fi can be protected again. */
    MPTCP_OFF(6, DeveloperReset.CHANNEL_ALERTS),
    /** The account has to be signed in again. */
    SIGN_IN(7, DeveloperReset.CHANNEL_ALERTS),
    /** Private DNS protection is on. */
    PRIVATE_DNS(14, DeveloperReset.CHANNEL_ONGOING),
    /** The foreground notification of NotificationService. */
    SERVICE(15, DeveloperReset.CHANNEL_SERVICE),
    /** The free trial ends soon. */
    FREE_TRIAL_EXPIRE(16, DeveloperReset.CHANNEL_ALERTS);

    public static final int ONGOING_PROTECTED = 1;
    public static final int ONGOING_CONNECTING = 2;
    public static final int ONGOING_AUTO_PROTECTED = 3;
    public static final int ONGOING_DNS_PROTECTED = 4;
    public static final int ONGOING_RECONNECT_REQUIRED = 6;
    public static final int ONGOING_OUT_OF_DATA = 8;

    public final int eventCode;
    public final String channelId;

    EventRecord(int eventCode, String channelId) {
        this.eventCode = eventCode;
        this.channelId = channelId;
    }

    /** The notification with this id, or null for an id the app does not post. */
    public static EventRecord get(int id) {
        for (EventRecord record : values()) {
            if (record.eventCode == id) {
                return record;
            }
        }
        return null;
    }

    /**
     * Builds and posts (or replaces) this notification. For the ongoing one, type is the ongoing
     * type and is stored in the settings; other notifications ignore it.
     */
    public final void notify(Context context, int type, ValroVoSettings settings) {
        Notification notification = build(context, type, settings);
        NotificationManager manager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (DeveloperReset.LOCK) {
            manager.notify(this.eventCode, notification);
            if (this == ONGOING) {
                settings.setOngoingNotificationType(type);
            }
        }
    }

    /** Puts the service in the foreground with this notification. */
    public final void startForeground(Service service, int type, ValroVoSettings settings) {
        service.startForeground(this.eventCode, build(service, type, settings));
    }

    public final Notification build(Context context, int type, ValroVoSettings settings) {
        DeveloperReset.createChannels(context, settings);
        Notification.Builder builder = new Notification.Builder(context, this.channelId)
                .setSmallIcon(R.drawable.ic_shortcut_protect)
                .setShowWhen(false);
        String title = context.getString(R.string.title_main);
        String text;
        switch (this) {
            case ONGOING:
                builder.setOngoing(true);
                if (type == ONGOING_PROTECTED) {
                    text = context.getString(R.string.manually_protected);
                    builder.addAction(action(context, R.string.stop, 7, type));
                } else if (type == ONGOING_AUTO_PROTECTED) {
                    text = context.getString(R.string.auto_protected);
                    builder.addAction(action(context, R.string.stop, 9, type));
                } else if (type == ONGOING_DNS_PROTECTED) {
                    text = context.getString(R.string.dns_auto_protected);
                    builder.addAction(action(context, R.string.stop, 11, type));
                } else if (type == ONGOING_RECONNECT_REQUIRED) {
                    text = context.getString(R.string.ready_to_protect);
                    builder.addAction(action(context, R.string.protect, 6, type));
                } else if (type == ONGOING_OUT_OF_DATA) {
                    text = context.getString(R.string.purchase_payment_plan_suggest_dialog_message);
                    builder.addAction(new Notification.Action.Builder(null, context.getString(R.string.upgrade_plan),
                            contentIntent(context, type)).build());
                } else {
                    text = context.getString(R.string.reconnecting_to_secure_wifi);
                }
                break;
            case PRIVATE_DNS:
                builder.setOngoing(true);
                text = context.getString(R.string.dns_protection_only);
                builder.addAction(action(context, R.string.stop, 12, type));
                break;
            case SERVICE:
                text = context.getString(R.string.be_protected);
                break;
            case SIGN_IN:
                text = context.getString(R.string.sign_in_to_your_samsung_account_to_use_ps, context.getString(R.string.app_name));
                builder.setAutoCancel(true);
                break;
            case FREE_TRIAL_EXPIRE:
                title = context.getString(R.string.purchase_protection_plan);
                text = context.getString(R.string.plan_upgrade_protection_description);
                builder.setAutoCancel(true);
                break;
            default:
                text = context.getString(R.string.ready_to_protect);
                builder.setAutoCancel(true);
                break;
        }
        builder.setContentTitle(title).setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent(context, type));
        return builder.build();
    }

    private PendingIntent contentIntent(Context context, int type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("NOTIFICATION_ID_KEY", this.eventCode);
        intent.putExtra("NOTIFICATION_ONGOING_TYPE_KEY", type);
        // The out-of-data notice leads to the plans (request code 4 in MainActivity).
        intent.putExtra("NOTIFICATION_REQUEST_CODE_KEY", type == ONGOING_OUT_OF_DATA ? 4 : -1);
        return PendingIntent.getActivity(context, this.eventCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Notification.Action action(Context context, int label, int requestCode, int type) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra("NOTIFICATION_ID_KEY", this.eventCode);
        intent.putExtra("NOTIFICATION_REQUEST_CODE_KEY", requestCode);
        intent.putExtra("NOTIFICATION_ONGOING_TYPE_KEY", type);
        PendingIntent pendingIntent = PendingIntent.getService(context, this.eventCode * 100 + requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Action.Builder(null, context.getString(label), pendingIntent).build();
    }
}

package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.net.VpnService;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.samsung.android.fast.R;

import java.util.Arrays;

import app.analytics.MultiActionConsumer;
import app.device2.NetworkUtils;
import app.valrovo.ValroVoSettings;
import state.WifiStatus;

/**
 * Posts, updates and cancels the app's notifications (see EventRecord) on the channels it
 * creates. Every check-and-cancel on the notifications holds LOCK.
 */
public final class DeveloperReset {
    public static final Object LOCK = new Object();

    public static final String CHANNEL_ONGOING = "secure_wifi_status";
    public static final String CHANNEL_ALERTS = "secure_wifi_alerts";
    public static final String CHANNEL_SERVICE = "secure_wifi_service";

    public final Context context;
    public final ValroVoSettings settings;
    public final NotificationManager notificationManager;

    public DeveloperReset(Context context, ValroVoSettings settings) {
        this.context = context;
        this.settings = settings;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creates the channels. Channel version 1 is stored once they exist; creating them again only
     * renames them (e.g. after a locale change).
     */
    public static void createChannels(Context context, ValroVoSettings settings) {
        NotificationManager manager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel ongoing = new NotificationChannel(CHANNEL_ONGOING,
                context.getString(R.string.protection_activity), NotificationManager.IMPORTANCE_LOW);
        ongoing.setShowBadge(false);
        NotificationChannel alerts = new NotificationChannel(CHANNEL_ALERTS,
                context.getString(R.string.notice), NotificationManager.IMPORTANCE_DEFAULT);
        NotificationChannel service = new NotificationChannel(CHANNEL_SERVICE,
                context.getString(R.string.title_main), NotificationManager.IMPORTANCE_MIN);
        service.setShowBadge(false);
        manager.createNotificationChannels(Arrays.asList(ongoing, alerts, service));
        if (settings.getNotificationChannelVersion() < 1) {
            settings.setNotificationChannelVersion();
        }
    }

    /**
     * Shows the protection status as the ongoing notification. "started" shows it with the type
     * the extra names (or connecting); "failed" offers to protect again, or the plans when the
     * free data is used up (-6) and that notice is on; any other status ("completed",
     * "terminated", "canceled") removes it.
     */
    public final void showNotification(String status, String extra) {
        if ("started".equals(status)) {
            int type;
            if ("vpn_reconnection_required".equals(extra)) {
                type = EventRecord.ONGOING_RECONNECT_REQUIRED;
            } else if ("vpn_auto_protected".equals(extra)) {
                type = EventRecord.ONGOING_AUTO_PROTECTED;
            } else if ("connected".equals(extra)) {
                type = EventRecord.ONGOING_PROTECTED;
            } else if (this.settings.getWifiStatus().code == WifiStatus.DNS_SECURED.code) {
                type = EventRecord.ONGOING_DNS_PROTECTED;
            } else {
                type = EventRecord.ONGOING_CONNECTING;
            }
            showOngoing(type);
        } else if ("failed".equals(status) && NetworkUtils.isActiveNetworkWifi(this.context)) {
            EventRecord.ONGOING.notify(this.context, "-6".equals(extra) && this.settings.isShowRunOutOfDataNotify()
                    ? EventRecord.ONGOING_OUT_OF_DATA : EventRecord.ONGOING_RECONNECT_REQUIRED, this.settings);
        } else {
            cancelNotification(2);
        }
    }

    /**
     * The VPN service shows the ongoing notification as its foreground notification.
     */
    private void showOngoing(int type) {
        if (this.context instanceof VpnService) {
            Notification notification = EventRecord.ONGOING.build(this.context, type, this.settings);
            synchronized (LOCK) {
                ((Service) this.context).startForeground(2, notification);
                this.settings.setOngoingNotificationType(type);
            }
        } else {
            EventRecord.ONGOING.notify(this.context, type, this.settings);
        }
    }

    /**
     * Posts the notification with this id when its case holds, and removes it when not: 7 while
     * the account must be signed in again; 3, 4 and 6 while Wi-Fi is on and not protected.
     */
    public final void showNotification(int id) {
        EventRecord record = EventRecord.get(id);
        if (record == null) {
            return;
        }
        boolean show;
        switch (id) {
            case 7:
                show = this.settings.getBoolean("sa_resignin_status");
                break;
            case 3:
            case 4:
            case 6:
                show = NetworkUtils.isActiveNetworkWifi(this.context) && !isProtected();
                break;
            default:
                show = true;
                break;
        }
        if (show) {
            record.notify(this.context, -1, this.settings);
        } else {
            cancelNotification(id);
        }
    }

    private boolean isProtected() {
        int code = this.settings.getWifiStatus().code;
        return code == WifiStatus.SECURED.code || code == WifiStatus.CONNECTING_SECURE.code
                || code == WifiStatus.DNS_SECURED.code || code == WifiStatus.CONNECTING_DNS_SECURE.code;
    }

    public final boolean isActive(int id) {
        synchronized (LOCK) {
            for (StatusBarNotification notification : this.notificationManager.getActiveNotifications()) {
                if (notification.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void cancelNotification(int id) {
        synchronized (LOCK) {
            this.notificationManager.cancel(id);
            if (id == 2) {
                this.settings.setOngoingNotificationType(-1);
            }
        }
    }

    public final void cancelAll() {
        synchronized (LOCK) {
            this.notificationManager.cancelAll();
            this.settings.setOngoingNotificationType(-1);
        }
    }

    /**
     * After the account or settings are reset: removes every notification but the ongoing status
     * (2) and the free trial notice (16).
     */
    public final void reset() {
        Arrays.stream(EventRecord.values()).forEach(new MultiActionConsumer(3, this));
    }

    public final void resetFor(int id) {
        cancelNotification(id);
    }
}

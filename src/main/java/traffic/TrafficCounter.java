package traffic;

import android.net.TrafficStats;

/**
 * Reads how many bytes an app (by uid) has sent and received since boot. packageName names the
 * app the readings are taken for.
 */
public final class TrafficCounter {
    public static TrafficCounter instance;

    public String packageName;

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Received plus sent bytes of the uid, or a negative value when the device does not count
     * them.
     */
    public final long getRemainingTraffic(int uid) {
        long received = TrafficStats.getUidRxBytes(uid);
        long sent = TrafficStats.getUidTxBytes(uid);
        if (received == TrafficStats.UNSUPPORTED || sent == TrafficStats.UNSUPPORTED) {
            return TrafficStats.UNSUPPORTED;
        }
        return received + sent;
    }
}

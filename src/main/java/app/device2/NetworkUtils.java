/*
 * Gathers static checks on Wi-Fi, hotspot and connectivity state, each fetching its system service
 * fresh from the given context on every call. The connectivity checks build on each other:
 * isOnline and checkConnectivityWithToast join isNetworkConnected with hasInternetCapability.
 * isInternetAvailable first needs the service enabled in ValroVoUtils2, then
 * isWifiInternetConnected (active network is Wi-Fi with a validated capability), then the
 * auto-protect requirements. A static block fills the four string constants once, at class load,
 * through xorDecode.
 */
package app.device2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.samsung.android.fast.R;
import com.samsung.android.wifi.SemWifiManager;

import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;

import logging.Logger;

public abstract class NetworkUtils {
    /**
     * Assigned once by the static block at the end of the class.
     */
    public static final String decodedPrimary;
    public static final String decodedSecondary;
    public static final String decodedSecondaryExtended;
    public static final String decodedPrimaryExtended;

    // Each value is XOR-ed with 0xFF to recover the character.
    public static String xorDecode(int[] encoded) {
        // Each int yields one char, so the output is as long as the input and an empty array gives
        // an empty string; for example an input of 0x00 becomes the char 0xFF.
        StringBuilder decoded = new StringBuilder();

        for (int ch : encoded) {
            decoded.append((char) (ch ^ 0xFF));
        }

        return decoded.toString();
    }

    public static int getWifiApState2(Context context) {
        SemWifiManager wifiManager = (SemWifiManager) context.getSystemService("sem_wifi");
        // -1 means the sem_wifi service could not be obtained; otherwise the raw AP state code is
        // passed through.
        return wifiManager == null ? -1 : wifiManager.getWifiApState();
    }

    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        // The platform reports a missing SSID as the placeholder "<unknown ssid>", so that value,
        // an empty SSID and missing info all return null.
        if (wifiInfo == null || TextUtils.isEmpty(wifiInfo.getSSID()) || TextUtils.equals(wifiInfo.getSSID(), "<unknown ssid>")) {
            Logger.log("getWifiSSID: failed to get WiFi ConnectionInfo");
            return null;
        }

        String ssid = wifiInfo.getSSID();
        // SSIDs that decode as UTF-8 arrive wrapped in double quotes, so "\"Home\"" becomes
        // "Home"; unquoted values are returned as they are.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Callers may pass a manager or connection info they already hold; each null argument is
     * fetched here instead, and -1 comes back when no info can be obtained.
     */
    public static int getWifiSecurityType(Context context, WifiManager wm, WifiInfo wifiInfo) {
        if (wm == null) {
            wm = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        }
        if (wifiInfo == null) {
            wifiInfo = wm != null ? wm.getConnectionInfo() : null;
        }
        return wifiInfo != null ? wifiInfo.getCurrentSecurityType() : -1;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        // The active network is tested first, so the NetworkInfo lookup is only reached when one
        // exists.
        if (cm == null || cm.getActiveNetwork() == null) return false;
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isInternetAvailable(Context context, boolean showToast) {
        // The service check comes before any toast, so with the service disabled this returns
        // false silently even when showToast is true.
        if (!ValroVoUtils2.isServiceEnabled(context)) return false;
        if (!isWifiInternetConnected(context)) {
            if (showToast) {
                Toast.makeText(context, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // Reached only with validated Wi-Fi; the final answer then comes from the auto-protect
        // checks, which get the same toast flag.
        return ValroVoUtils2.checkAutoProtectRequirements(context, showToast);
    }

    public static boolean hasInternetCapability(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService("connectivity");
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) return false;
        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
        // Null capabilities are treated as validated. A null ConnectivityManager throws here.
        return networkCapabilities == null || networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public static boolean isOnline(Context context) {
        return isNetworkConnected(context) && hasInternetCapability(context);
    }

    /**
     * Shows at most one toast, naming the first stage that failed: no network at all, then no
     * validated internet.
     */
    public static boolean checkConnectivityWithToast(Context context) {
        if (!isNetworkConnected(context)) {
            Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!hasInternetCapability(context)) {
            Toast.makeText(context, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The system property fast.server.url, when set (e.g. http://127.0.0.1:8080), replaces the
     * scheme and host of every server URL; defaultUrl is returned unchanged without it.
     */
    public static String serverUrl(String defaultUrl) {
        String url = System.getProperty("fast.server.url");
        if (url == null || url.isEmpty()) {
            return defaultUrl;
        }
        return defaultUrl.endsWith("/") ? url + "/" : url;
    }

    public static boolean isUsingStgServer(Context context){
        // A new settings reader is built on each call, and each call with the flag on writes a log
        // line.
        ValroVoSettings settings = new ValroVoSettings(context);
        if (settings.isUsingStgServer()){
            logging.Logger.info("Using STG server...");
            return true;
        }
        return false;
    }

    public static boolean isHotspotEnabled(Context context) {
        boolean enabled = false;

        try {
            SemWifiManager semWifiManager = (SemWifiManager)context.getSystemService("sem_wifi");
            // Any exception, including a null service, counts as disabled.
            if (semWifiManager.getWifiApState() == WifiManager.WIFI_AP_STATE_ENABLED) {
                enabled = true;
                Logger.log("hotspot enabled");
            }
        } catch (Exception ex) {
            Logger.log("Failed to get hotspot status, assume hotpost disabled");
            ex.printStackTrace();
            enabled = false;
        }

        return enabled;
    }

    public static boolean isWifiInternetConnected(Context context) {
        // Each failed stage logs its own message, so the log shows which test stopped the check.
        if (!isActiveNetworkWifi(context)) {
            Logger.log("ActiveNetwork is not WIFI");
            return false;
        }
        if (!hasInternetCapability(context)) {
            Logger.log("Wi-Fi capability returns no Internet connectivity");
            return false;
        }

        Logger.log("Check Wi-Fi Internet connectivity: OK");
        return true;
    }

    public static boolean isActiveNetworkWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
        NetworkInfo nwf = cm.getActiveNetworkInfo();
        int activeType;
        if (nwf != null) {
            activeType = nwf.getType();
        } else {
            Logger.log("No ActiveNetwork");
            activeType = -1;
        }

        // No active network gives -1 and so false.
        return activeType == ConnectivityManager.TYPE_WIFI;
    }

    static {
        // Runs once when the class loads, so all four constants are set before any static member
        // of this class is used.
        decodedPrimary = xorDecode(new int[]{158, 143, 150, 209, 153, 158, 140, 139, 209, 140, 158, 146, 140, 138, 145, 152, 146, 144, 157, 150, 147, 154, 209, 156, 144, 146});
        decodedSecondary = xorDecode(new int[]{158, 143, 150, 210, 140, 139, 152, 209, 153, 158, 140, 139, 209, 140, 158, 146, 140, 138, 145, 152, 146, 144, 157, 150, 147, 154, 209, 156, 144, 146});
        decodedSecondaryExtended = xorDecode(new int[]{151, 139, 139, 143, 140, 197, 208, 208, 158, 143, 150, 210, 140, 139, 152, 209, 153, 158, 140, 139, 209, 140, 158, 146, 140, 138, 145, 152, 146, 144, 157, 150, 147, 154, 209, 156, 144, 146, 208});
        decodedPrimaryExtended = xorDecode(new int[]{151, 139, 139, 143, 140, 197, 208, 208, 158, 143, 150, 209, 153, 158, 140, 139, 209, 140, 158, 146, 140, 138, 145, 152, 146, 144, 157, 150, 147, 154, 209, 156, 144, 146, 208});
    }
}

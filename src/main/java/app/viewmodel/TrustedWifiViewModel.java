/*
 * Checks on the calling thread that Wi-Fi is the active network, that fine location is granted and
 * that location is on, and reports the first check that fails. When all pass, it reads the
 * connected SSID on an io thread and stops if a trusted entry for it exists. Otherwise it saves
 * the network with the newest last known location and posts the sorted list. Results leave the io
 * thread through postValue.
 */
package app.viewmodel;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import app.valrovo.WifiSessionStore;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import valrovo.GeoLocation;
import valrovo.TrustedDevice;
import valrovo.ValroVoUtils;

/**
 * The trusted Wi-Fi list. trustedWifiLiveData gets the list in apListOrder, statusLiveData the
 * ScanState of adding the current network. stopped is set while the screen is not shown.
 */
public class TrustedWifiViewModel extends BaseViewModel {

    public final Application application;
    public final WifiSessionStore repository;
    public final androidx.lifecycle.MutableLiveData trustedWifiLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData statusLiveData = new androidx.lifecycle.MutableLiveData();
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    /** By SSID, ignoring case. */
    public final Comparator<Object> apListOrder = (a, b) ->
            String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(((TrustedDevice) a).ssid), String.valueOf(((TrustedDevice) b).ssid));
    /**
     * Written on the io thread by addConnectedNetwork on each run; null when the manager gave no
     * info.
     */
    public WifiInfo connectionInfo;

    public TrustedWifiViewModel(Application application) {
        super(application);
        this.application = application;
        this.repository = new WifiSessionStore(application);
    }

    /**
     * Adds the connected Wi-Fi to the trusted list, with the place it is used at when the location
     * can be read.
     */
    public final void addCurrentNetwork() {
        // The checks run in this order, so with no Wi-Fi and no permission the state is
        // NO_NETWORK, not NEED_PERMISSION.
        if (!NetworkUtils.isActiveNetworkWifi(application)) {
            statusLiveData.setValue(ScanState.NO_NETWORK);
            return;
        }
        if (!ValroVoUtils.hasFineLocationPermission(application)) {
            statusLiveData.setValue(ScanState.NEED_PERMISSION);
            return;
        }
        if (!SystemUtils.isLocationEnabled(application)) {
            statusLiveData.setValue(ScanState.NEED_LOCATION);
            return;
        }
        // ADDING is set at once, before the job starts, so the state goes from ADDING to ADDED,
        // ALREADY_ADDED or FAILED. An exception inside the job also ends as FAILED.
        statusLiveData.setValue(ScanState.ADDING);
        // There is no observeOn, so the result arrives on the io thread and must be posted, not
        // set.
        disposables.add(Single.fromCallable(this::addConnectedNetwork)
                .subscribeOn(Schedulers.io())
                .subscribe(statusLiveData::postValue, error -> statusLiveData.postValue(ScanState.FAILED)));
    }

    private ScanState addConnectedNetwork() {
        WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        connectionInfo = info;
        String ssid = info == null ? null : info.getSSID();
        // An empty name or the unknown-SSID placeholder can't be stored, so the add fails instead.
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid) || "<unknown ssid>".equals(ssid)) {
            return ScanState.FAILED;
        }
        // Only an entry with trusted set stops the add; an untrusted entry with the same SSID
        // still lets a new trusted entry be saved.
        ArrayList known = repository.findTrustedNetworksBySsid(ssid);
        if (known != null) {
            for (Object entry : known) {
                if (((TrustedDevice) entry).trusted) {
                    return ScanState.ALREADY_ADDED;
                }
            }
        }
        repository.saveTrustedNetwork(new TrustedDevice(ssid, true, currentLocation()));
        ArrayList list = repository.getTrustedNetworks();
        // A null list becomes empty, so observers always receive a list. It is sorted on the io
        // thread before posting.
        if (list == null) {
            list = new ArrayList();
        }
        list.sort(apListOrder);
        trustedWifiLiveData.postValue(list);
        return ScanState.ADDED;
    }

    private GeoLocation currentLocation() {
        // The permission is checked again because getLastKnownLocation needs it. Without it an
        // empty GeoLocation is stored instead of failing.
        if (application.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new GeoLocation();
        }
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Keeps the later of the GPS and network fixes. For example, a GPS fix at time 100 and a
        // network fix at 200 picks the network one. On equal times GPS stays, because the test is
        // strict.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // With no fix from either provider, the network is still saved with an empty GeoLocation.
        return best == null ? new GeoLocation() : new GeoLocation(best);
    }
}

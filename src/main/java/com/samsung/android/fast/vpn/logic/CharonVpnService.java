/*
 * Runs an IKEv2 VPN as an Android VpnService on top of a native library. It builds a connection
 * profile from stored settings, starts the native daemon and passes it a BuilderAdapter, through
 * which the daemon configures and establishes the tunnel interface. State and error changes are
 * posted to the bound VpnStateService; this service is one of that service's listeners and reacts
 * in stateChanged by updating the stored Wi-Fi status, quota counters and the mLastState outcome
 * that the notification and status store show. Intents from onStartCommand drive a control handler
 * thread, and a second handler thread drives per-app traffic statistics and quota updates through
 * the session callbacks.
 */
package com.samsung.android.fast.vpn.logic;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.security.KeyChain;
import android.security.KeyChainException;
import android.system.OsConstants;
import android.text.TextUtils;
import android.util.Base64;
import android.util.PrintWriterPrinter;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.analytics.AnalyticsTracker;
import app.valrovo.AbstractSettings;
import app.valrovo.AppListStore;
import app.valrovo.WifiNetworkCallback;
import app.valrovo.ValroVoSettings;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;
import app.valrovo.VpnStatusStore;
import valrovo.CachedValue;
import valrovo.ProviderUris;
import valrovo.Version;
import valrovo.VpnProfile;
import valrovo.VpnQuota;
import app.device2.DateFormatter;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import ike.VpnStateServiceRef;
import ike.VpnType;
import ike.VpnTypeFeature;
import logging.Logger;
import app.notification.DeveloperReset;
import app.config.ConfigNode;
import app.stats.AppStatsHandler;
import app.stats.SessionLog;
import app.stats.WifiSessionsHandler;
import state.WifiStatus;
import app.bridge.CacheAndReferrerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CharonVpnService extends VpnService implements VpnStateListener, VpnProfileListener, VpnSessionCallback {
    public static final String LOG_FILE = "charon.log";
    public static final boolean USE_BYOD = false;

    /**
     * Status codes handed to updateStatus, which maps 1 to the CONNECTED state and 2 to 8 to error
     * reports; any other value is only logged.
     */
    static final int STATE_CHILD_SA_UP = 1;
    static final int STATE_CHILD_SA_DOWN = 2;
    static final int STATE_AUTH_ERROR = 3;
    static final int STATE_PEER_AUTH_ERROR = 4;
    static final int STATE_LOOKUP_ERROR = 5;
    static final int STATE_UNREACHABLE_ERROR = 6;
    static final int STATE_CERTIFICATE_UNAVAILABLE = 7;
    static final int STATE_GENERIC_ERROR = 8;

    /**
     * Event codes for updateTraffic; only TRAFFIC_LIMIT_EXCEED and FREE_QUOTA_RESET_BY_SERVER have
     * a branch there, and any other event falls through to the default case and does nothing.
     */
    static final int TRAFFIC_LIMIT_EXCEED = 50001;
    static final int UPDATE_TRAFFIC_QUOTA = 50003;
    static final int FREE_QUOTA_RESET_BY_SERVER = 50005;

    /**
     * Monitor held while reading mService and posting to its handler, so a post never goes to a
     * half-swapped service; getServiceLock exposes it to code outside this class.
     */
    private final Object mServiceLock = new Object();
    private ValroVoSettings mPreferenceData;
    private VpnStateService mService;
    private VpnStatusStore mServiceData;
    private LastState mLastState;
    private BroadcastReceiver mBroadcastReceiver;
    private AppOpsManager mAppOpsManager;
    /**
     * Set by stopCurrentConnection and by the error path of handleStateDisable. While it is true,
     * setErrorDisconnect and the child-SA-down case of updateStatus stay silent, so a deliberate
     * teardown is not reported as a failure.
     */
    private volatile boolean mIsDisconnecting;
    /**
     * True only between a successful initializeCharon/initiate and the matching
     * deinitializeCharon; every deinitialize site checks it and clears it, so the native daemon is
     * torn down once per start.
     */
    private boolean mIsInitialize;
    /**
     * Permits exactly one automatic reconnect after the tunnel drops with an error;
     * handleStateDisable sets it when reconnecting, and a later successful CONNECTED clears it
     * again.
     */
    private AtomicBoolean mIsDisabledByServer = new AtomicBoolean(false);
    private VpnServiceControlHandler mVpnServiceHandler;
    private HandlerThread mVpnServiceHandlerThread;
    private SessionHandler mAppStatsUpdateHandler;
    private HandlerThread mAppStatsUpdateHandlerThread;
    private SessionLog mSessionLogManager;
    private AppStatsHandler mAppStatsHandler;
    private WifiSessionsHandler mWifiSessionsHandler;
    private String mLogFile;
    /**
     * Both aliases are reset to null at the start of each connection; a null certificate alias
     * makes getTrustedCertificates search the CA cache by fingerprint instead of by alias.
     */
    private volatile String mCurrentCertificateAlias;
    private volatile String mCurrentUserCertificateAlias;
    private DeveloperReset mNotificationBuilder;
    private AppListStore mPerAppManager;
    /**
     * Start of the current stats period in wall-clock milliseconds; it moves to "now" when the
     * calendar day changes and is 0 when app stats are unavailable.
     */
    private long mCreatedTime;
    /**
     * Id of the open stats session; 0 or less means none is open, and the stats methods then start
     * one lazily.
     */
    private long mSessionId;
    /**
     * Last session usage, in MB, already added to the stored quota, so each stats update adds only
     * the difference since the previous one.
     */
    private int mUsedQuotaForAppWidget;
    private long mLastUpdateWidgetTime;
    /**
     * MB moved over the tunnel interface, read from /proc/net/dev when the state turns
     * DISCONNECTING and added to the cached quota when it turns DISABLED.
     */
    private int mUsedQuota;
    private String mAppDir;
    /**
     * Holds the elapsedRealtime of the last CONNECTED; handleStateDisable turns it into a duration
     * in seconds, records it and resets it to 0.
     */
    private long mSecondsUsedTime;
    /**
     * Taken from the connect intent; value 2 also marks the intro as completed, and value 3
     * selects the auto-protected text in the connected notification.
     */
    private int mTriggerMethod = 0;

    private ConnectivityManager.NetworkCallback mVpnDefaultNetworkCallback = new NetworkChangeCallback(this, 0);

    private AppOpsManager.OnOpChangedListener onOpChangedListener = new AppOpsChangeListener(this);

    private final ServiceConnection mServiceConnection = new VpnServiceConnection(0, this);

    static {
        // Loads the native library behind the native methods at the end of the class; it runs in
        // the static initializer, so it happens before any instance exists.
        System.loadLibrary("androidbridge");
    }

    /**
     * Service interface used by the IKE daemon
     */
    public class BuilderAdapter {

        /**
         * Name of the VPN service
         */
        private final String mName;
        /**
         * Builder instance used to configure and establish tunnel
         */
        private VpnService.Builder mBuilder;
        /**
         * Cached builder data, so it can be applied again when a tunnel is established
         */
        private BuilderCache mCache;
        /**
         * Cache of the last established tunnel
         */
        private BuilderCache mEstablishedCache;
        /**
         * Split tunneling bitmap for IPv4/v6
         */
        private final Integer mSplitTunneling;

        /**
         * Creates a configured builder for the given service name.
         *
         * @param name           Name of the service
         * @param splitTunneling Split tunneling bitmap
         */
        public BuilderAdapter(String name, Integer splitTunneling) {
            // The adapter keeps two kinds of state: DNS servers, search domains and per-app rules
            // go straight into mBuilder, while addresses, routes and MTU wait in mCache until
            // establish applies them.
            mName           = name;
            mSplitTunneling = splitTunneling;

            // create builder instance
            mBuilder = createBuilder(mName);
            mCache   = new BuilderCache(mSplitTunneling);

            // Per-app exclusions are written into the new builder at once, because they are kept
            // only in the builder and never in the cache.
            setupValroVoPerApp();
        }

        /**
         * Caches an address for the tunnel.
         *
         * @param address IP address
         * @param prefixLength Number of bits in the network mask
         */
        public boolean addAddress(String address, int prefixLength) {
            // Uses the adapter's own monitor, the same one the synchronized establish methods
            // take, so a cache change cannot interleave with establish swapping mCache and
            // mBuilder.
            synchronized(this) {
                try {
                    // Only an IllegalArgumentException becomes false; the cache stores the entry,
                    // and an unparsable address just leaves both family flags unchanged.
                    mCache.addAddress(address, prefixLength);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                return true;
            }
        }

        /**
         * @param packageName package name of allowed application
         */
        public boolean addAllowedApplication(String packageName) {
            synchronized(this) {
                try {
                    // Catches every Exception, including the checked NameNotFoundException the
                    // platform builder throws for a package that isn't installed, and turns it
                    // into false.
                    mBuilder.addAllowedApplication(packageName);
                } catch (Exception ex) {
                    return false;
                }
                return true;
            }
        }

        /**
         * @param packageName package name of disallowed application
         */
        public boolean addDisallowedApplication(String packageName) {
            synchronized(this) {
                try {
                    mBuilder.addDisallowedApplication(packageName);
                } catch (Exception ex) {
                    return false;
                }
                return true;
            }
        }

        /**
         * @param address IP address of DNS server
         */
        public boolean addDnsServer(String address) {
            synchronized(this) {
                try {
                    // The DNS server goes into the builder at once, but its address family is also
                    // recorded in the cache. For example, an IPv6 server such as "2001:db8::1"
                    // sets mIPv6Seen, so applyData later adds the IPv6 routes even when no IPv6
                    // address was added.
                    mBuilder.addDnsServer(address);
                    mCache.recordAddressFamily(address);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                return true;
            }
        }

        /**
         * Caches a route for the tunnel.
         *
         * @param address IP address
         * @param prefixLength Number of bits in the network mask
         */
        public boolean addRoute(String address, int prefixLength) {
            synchronized(this) {
                try {
                    // Routes are only cached here and are sorted by family; they reach a builder
                    // in applyData, filtered by the split-tunneling bits.
                    mCache.addRoute(address, prefixLength);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                return true;
            }
        }

        /**
         * @param domain address of search domain
         */
        public boolean addSearchDomain(String domain) {
            synchronized(this) {
                try {
                    mBuilder.addSearchDomain(domain);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                return true;
            }
        }

        /**
         * Establishes the tunnel, then creates a new builder for the next session.
         * The established configuration is kept for later use.
         *
         * @return file descriptor, detached from owning ParcelFile
         */
        public synchronized int establish() {
            ParcelFileDescriptor pfd;

            try {
                // The cached addresses, routes and MTU are applied to the builder that already
                // holds DNS, search domains and per-app rules, and only then is the interface
                // established.
                mCache.applyData(mBuilder); // apply cached data to builder
                pfd = mBuilder.establish();
            } catch (Exception ex) {
                // On any failure this returns -1 and keeps the current builder and cache, so a
                // retry works with the same configuration.
                ex.printStackTrace();
                return -1;
            }

            if(pfd == null) {
                return -1;
            }

            // create builder instance for next session
            mBuilder = createBuilder(mName);
            setupValroVoPerApp();
            mEstablishedCache = mCache;
            mCache = new BuilderCache(mSplitTunneling);
            // detachFd hands the raw descriptor to the caller, which from then on owns it and must
            // close it; the ParcelFileDescriptor no longer does.
            return pfd.detachFd();
        }

        /**
         * Establish tunnel with previously cached settings with exception of any DNS servers.
         *
         * @return file descriptor, detached from owning ParcelFile - no DNS servers
         */
        public synchronized int establishNoDns() {
            // Works only after at least one successful establish, since it replays that
            // configuration; before that it returns -1.
            if(mEstablishedCache == null) {
                return -1;
            }

            ParcelFileDescriptor pfd;

            try {
                // setupValroVoPerApp writes into mBuilder, so mBuilder is pointed at the throwaway
                // builder for the call and restored in finally. The builder prepared for the next
                // session stays untouched even if the setup throws.
                VpnService.Builder builder = createBuilder(mName);
                VpnService.Builder pending = mBuilder;
                mBuilder = builder;
                try {
                    setupValroVoPerApp();
                } finally {
                    mBuilder = pending;
                }
                // Neither mEstablishedCache nor mBuilder is changed, so this can be called
                // repeatedly; DNS servers and search domains are missing because they were only
                // ever stored in the old builder.
                mEstablishedCache.applyData(builder); // apply data to builder and establish tunnel
                pfd = builder.establish();
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }

            if(pfd == null) {
                return -1;
            }

            return pfd.detachFd();
        }

        /**
         * @param mtu Maximum Transfer Unit
         */
        public boolean setMtu(int mtu) {
            synchronized(this) {
                try {
                    // The MTU is only stored here; applyData sets it on the builder after all
                    // addresses and routes.
                    mCache.setMtu(mtu);
                } catch (IllegalArgumentException ex) {
                    return false;
                }
                return true;
            }
        }

        /**
         * Creates a new builder and sets up the needed parameters
         *
         * @param  name Name of the service, used as session name
         * @return Builder used in construction of VpnService
         */
        private Builder createBuilder (String name) {
            Context context;
            context = CharonVpnService.this.getApplicationContext();
            // Creates the settings object when the field is still null, so building works even
            // when the preference field has not been assigned yet.
            if(getPreferenceData(CharonVpnService.this) == null) {
                setPreferenceData(CharonVpnService.this, new ValroVoSettings(context));
            }
            boolean epp_status = getPreferenceData(CharonVpnService.this).isEnhanceYourPrivacy();
            // create builder instance
            Builder builder = new Builder();

            // set session name and configure intent
            builder.setSession((epp_status ? "0_" : "1_") + name);
            Logger.i("Enhance Your Privacy status = " + epp_status);

            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android releases;
            // FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and updates its
            // extras.
            builder.setConfigureIntent(PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // Marks the tunnel as unmetered no matter what the underlying network is, which the
            // system uses for its metering decisions.
            builder.setMetered(false);

            return builder;
        }

        private void setUpExcludedVPNPackage() {
            // Checks the first 13 entries of ValroVoUtils2.appPackages and excludes each package
            // for which hasApp(0, package) is false and whose uid lookup succeeds (is not -1), so
            // packages that aren't installed are skipped.
            String[] VPNexception_packages = ValroVoUtils2.appPackages;
            for (int i = 0; i < 13; i++) {
                String dis_package = VPNexception_packages[i];
                if (!getPerAppManager(CharonVpnService.this).hasApp(0,
                    dis_package) && SystemUtils.getPackageUid2(getApplicationContext(), dis_package) != -1) {
                    addDisallowedApplication(dis_package);
                }
            }
        }

        private void setupValroVoPerApp() {
            ArrayList<String> bypass = new ArrayList<>();
            Context context = getPerAppManager(CharonVpnService.this).context;
            // Reads the shadow provider while the user is still locked and the normal one after
            // unlock, then picks rows with use_vpn 0 for user_id 0; a null or empty cursor adds
            // nothing.
            Uri uri = ValroVoUtils2.isUserUnlocked(context) ? ProviderUris.APPS : ProviderUris.SHADOW_APPS;
            String selection = "use_vpn==0 and user_id=?";
            String[] selectionArgs = new String[] {String.valueOf(0)};
            try (Cursor cursor = context.getContentResolver()
                .query(uri, null, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        try {
                            // A row whose package column can't be read is skipped on its own
                            // instead of aborting the whole query; the cursor is closed by
                            // try-with-resources before any package is added.
                            String pkg = cursor.getString(cursor.getColumnIndex("package"));
                            bypass.add(pkg);
                        } catch (Exception ex) {
                            /* ignore */
                        }
                    } while (cursor.moveToNext());
                }
            }
            for (String dis_package : bypass) {
                addDisallowedApplication(dis_package);
            }
            setUpExcludedVPNPackage();

            // set disallowed from user profile
            VpnProfile vpnData = VpnProfile.load(getPreferenceData(CharonVpnService.this));
            if (vpnData != null) {
                ArrayList<String> dis_package_list = vpnData.blockListApk;
                if (dis_package_list != null) {
                    for (String dis_package: dis_package_list) {
                        if (SystemUtils.getPackageUid2(getApplicationContext(), dis_package) != -1) {
                            addDisallowedApplication(dis_package);
                        }
                    }
                }
            }
        }
    }

    private static String getAndroidVersion() {

        String androidVersion = "Android " + Build.VERSION.RELEASE + " - " + Build.DISPLAY + "/"
            + Build.VERSION.SECURITY_PATCH;
        return androidVersion;
    }

    private static String getDeviceString() {

        String deviceString = Build.MODEL + " - " + Build.BRAND + "/"
            + Build.PRODUCT + "/" + Build.MANUFACTURER;
        return deviceString;
    }

    private VpnStateServiceRef getVpnProfile() {
        // Returns null when no profile is stored or the stored profile has no version;
        // initiateNewConnection reports that as a generic error.
        VpnStateServiceRef profile     = null;
        VpnProfile         vpnProfile  = null;
        Version            ver         = null;

        // load profile
        vpnProfile = VpnProfile.load(mPreferenceData);

        if(vpnProfile != null) {
            // The version is read under the VpnProfile class monitor, the lock that other code
            // uses when it updates profiles.
            synchronized(VpnProfile.class) {
                ver = vpnProfile.profileVersion;
            }

            if(ver != null) {
                // configure new profile
                String server     = vpnProfile.serverIp;
                String identifier = vpnProfile.vpnId;
                String databaseKey     = vpnProfile.psk;

                // check if custom profile should be used
                if(mPreferenceData.isDevOptionsEnabled() && mPreferenceData.queryValue("dev_update_address") != null
                    && !mPreferenceData.queryValue("dev_update_address").isEmpty()) {
                    server = mPreferenceData.queryValue("dev_update_address");
                    identifier = mPreferenceData.queryValue("dev_update_identifier");
                    databaseKey     = mPreferenceData.queryValue("dev_update_psk");
                    Logger.d("using custom profile for Developer");
                }

                int    ikePort    = vpnProfile.ikePort;
                int    nattPort   = vpnProfile.nattPort;
                String vendorId   = vpnProfile.vendorId;
                String ikeAuth    = vpnProfile.ikeAuth;
                String txtProfile = getString(R.string.app_name);

                profile = new VpnStateServiceRef();
                // A new random UUID is created on every call, so each connection attempt gets its
                // own profile identity; the type is fixed to IKEv2 with a pre-shared key.
                profile.uuid = UUID.randomUUID();
                profile.name = txtProfile;
                profile.vpnType = VpnType.IKEV2_PSK;
                profile.gateway = server;
                profile.localId = identifier;
                profile.password = databaseKey;
                profile.port = ikePort;
                profile.nattPort = nattPort;
                profile.vendorId = vendorId;
                profile.ikeAuth = ikeAuth;
                profile.ikeProposal = vpnProfile.ikeAlgorithm;
            }
        }

        return profile;
    }

    // Lifecycle
    @Override
    public void onCreate() {
        Logger.d("CharonVpnService: onCreate");
        // Settings and the status store are created first because the notification builder reads
        // the settings; "started" is recorded and shown before any connection work begins.
        mPreferenceData = new ValroVoSettings(this);
        mServiceData = new VpnStatusStore(this);
        mNotificationBuilder = new DeveloperReset(this,getPreferenceData(this));
        mServiceData.setStatus("started",null);
        mNotificationBuilder.showNotification("started","");
        // Binding is asynchronous: mService stays null until the connection callback stores it,
        // and until then setState and setError posts are silently dropped.
        bindService(
            new Intent(this, VpnStateService.class),
            mServiceConnection,
            Context.BIND_AUTO_CREATE
        );

        mLastState = new LastState();
        mLastState.status = null;
        mLastState.extra = null;
        mIsInitialize = false;
        mLogFile = getFilesDir().getAbsolutePath() + File.separator + LOG_FILE;
        mAppDir = getFilesDir().getAbsolutePath();
        mPerAppManager = new AppListStore(this);
        mSessionLogManager = new SessionLog(this);
        mAppStatsHandler = new AppStatsHandler(this);
        mWifiSessionsHandler = new WifiSessionsHandler(this);

        // Connect and terminate commands run on their own looper, so the native start and stop
        // calls stay off the main thread.
        mVpnServiceHandlerThread = new HandlerThread("CharonVpnServiceHandlerThread");
        mVpnServiceHandlerThread.start();
        mVpnServiceHandler = new VpnServiceControlHandler(getApplicationContext(), mVpnServiceHandlerThread.getLooper(), this);

        mAppStatsUpdateHandlerThread = new HandlerThread("CharonAppStatsUpdateHandlerThread");
        mAppStatsUpdateHandlerThread.start();
        // A separate thread and looper carry the traffic-statistics updates, so slow stats queries
        // don't delay connection commands.
        mAppStatsUpdateHandler = new SessionHandler(mAppStatsUpdateHandlerThread.getLooper(), this);

        mAppOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

        // The receiver shares mLastState and the control handler, so it can record an outcome and
        // queue commands itself; the receiver and the callbacks are registered only after the
        // handlers exist.
        mBroadcastReceiver = new VpnStateReceiver(mLastState, mVpnServiceHandler);
        mPreferenceData.setWifiStatus(WifiStatus.CONNECTING_SECURE);

        registerBroadcastReceiver();
        registerDefaultNetworkCallback();
        registerAppOpsListener();

        // Initialize analytics tracker
        AnalyticsTracker.initialize(getApplication());
    }

    @Override
    public void onDestroy() {
        Logger.d("CharonVpnService: onDestroy");
        stopForeground(true);

        // If nothing set an outcome during the session, the service reports "completed" with an
        // empty extra.
        if(mLastState.status == null) {
            mLastState.status = "completed";
            mLastState.extra = "";
        }
        Logger.i("VpnService: stopping service lastState"+ mLastState.toString());

        mNotificationBuilder.showNotification(mLastState.status,mLastState.extra);
        mServiceData.setStatus(mLastState.status,mLastState.extra);
        // After shutdown the Wi-Fi status depends only on whether Wi-Fi is the active network.
        mPreferenceData.setWifiStatus(NetworkUtils.isActiveNetworkWifi(this) ?
            WifiStatus.CONNECTED : WifiStatus.DISCONNECTED);
        setState(VpnState.DISABLED);
        setError(ErrorCode.NO_ERROR, false);

        // Pending commands 1 to 7 are removed under the handler's monitor, the same lock
        // onStartCommand holds when it queues the start message, and only then is the thread asked
        // to quit; quitSafely lets a message already running finish.
        synchronized (mVpnServiceHandler) {
            for (int msg = 1; msg <= 7; ++msg) {
                mVpnServiceHandler.removeMessages(msg);
            }
        }
        mVpnServiceHandlerThread.quitSafely();

        mAppStatsUpdateHandler.stop();
        mAppStatsUpdateHandlerThread.quitSafely();

        unregisterNetworkCallback();
        unregisterBroadcastReceiver();
        unregisterAppOpsListener();

        if(mService != null) {
            mService.listeners.remove(this);
        }

        // Unbinding is wrapped in try because unbindService throws IllegalArgumentException when
        // the service is not bound.
        try {
            if(mServiceConnection != null) {
                unbindService(mServiceConnection);
            }
        }
        catch(Exception ex) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent or an intent without an action stops the service at once;
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        if(intent == null || intent.getAction() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Logger.d("CharonVpnService: action = " + intent.getAction());
        Bundle bundle = intent.getExtras();
        switch (intent.getAction()) {
            case "com.samsung.android.fast.ACTION_CONNECT_VPN":
                // A connect request is ignored while a tunnel is already established, and the
                // trigger method and stored flags are then left unchanged.
                if(ValroVoUtils.isValroVoVpnEstablished(this)) {
                    // request ignored - VPN connection already established
                    return START_NOT_STICKY;
                }
                if (bundle != null) {
                    mTriggerMethod = bundle.getInt("vpn_trigger_method", 0);
                    mPreferenceData.putValue("vpn_latest_trigger_method",Integer.toString(mTriggerMethod));
                    if (mTriggerMethod == 2) {
                        mPreferenceData.setIntroPending(false);
                        mPreferenceData.setIntroCompleted(true);
                        mPreferenceData.setAutoStartAllowed(true);
                    }
                }
                // A new connect attempt after an earlier outcome clears that outcome and announces
                // "started" again, so the outcome of the earlier attempt is not reported for this
                // one.
                if (mLastState.status != null) {
                    mLastState.status = null;
                    mLastState.extra = null;
                    mPreferenceData.setWifiStatus(WifiStatus.CONNECTING_SECURE);
                    mServiceData.setStatus("started",null);
                    mNotificationBuilder.showNotification("started","");
                }
                setState(VpnState.CONNECTING);
                ValroVoUtils.setPrivateDns(this, false);
                // start only once, and not while terminating
                synchronized (mVpnServiceHandler) {
                    if (!mVpnServiceHandler.terminated.get()
                        && !mVpnServiceHandler.quitting.getAndSet(true)) {
                        Message startMsg = Message.obtain();
                        startMsg.what = 1;
                        mVpnServiceHandler.sendMessage(startMsg);
                    }
                }
                break;
            case "com.samsung.android.fast.ACTION_RECONNECT_VPN":
                mNotificationBuilder.showNotification("started","vpn_reconnection_required");
                setState(VpnState.CONNECTING);
                // A reconnect goes through requestStart and skips the once-only check that the
                // plain connect action uses.
                mVpnServiceHandler.requestStart();
                break;

            case "com.samsung.android.fast.ACTION_SHUTDOWN":
                mPreferenceData.setWifiStatus(WifiStatus.DISCONNECTING_SECURE);
                mVpnServiceHandler.terminate();
                break;
            case "com.samsung.android.fast.ACTION_FORCE_UPDATE_STATS":
                // Any queued update (message 2) is removed first, so repeated requests collapse
                // into one update that carries force_update true.
                synchronized (mAppStatsUpdateHandler) {
                    mAppStatsUpdateHandler.removeMessages(2);
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle args = new Bundle();
                    args.putBoolean("force_update", true);
                    msg.setData(args);
                    mAppStatsUpdateHandler.sendMessage(msg);
                }
                break;
            case "com.samsung.android.fast.ACTION_UPDATE_STAT_UIDS":
                if (bundle != null) {
                    // -1 is the default for a missing extra and means no new app; the uid list is
                    // reloaded in every case.
                    final int newUid = bundle.getInt("update_stat_new_uid", -1);
                    if (newUid != -1) {
                        Logger.d("CharonVpnService: ACTION_UPDATE_STAT_UIDS new app created");
                        createNewAppStat(newUid);
                    }
                }
                mAppStatsHandler.loadUids();
                break;
            default:
                break;
        }

        return START_NOT_STICKY;
    }

    // VpnStateService

    private void startConnection(VpnStateServiceRef profile) {
        // startConnection, setError, setErrorDisconnect and setState all post to the state
        // service's handler while holding mServiceLock, and all of them do nothing while no
        // service is bound.
        synchronized (mServiceLock) {
            if(mService != null) {
                mService.handler.post(new androidx.appcompat.widget.i_2(mService, 2, new StateUpdateCallable(mService, profile)));
            }
        }
    }
    private void setError(ErrorCode error, boolean disconnected) {
        synchronized (mServiceLock) {
            if(mService != null) {
                mService.handler.post(new androidx.appcompat.widget.i_2(mService, 2, new ErrorStateCallable(mService, error, disconnected)));
            }
        }
    }
    private void setErrorDisconnect(ErrorCode error) {
        synchronized (mServiceLock) {
            // Unlike setError, this also stays silent while a deliberate disconnect is in
            // progress.
            if(mService != null && !mIsDisconnecting) {
                mService.handler.post(new androidx.appcompat.widget.i_2(mService, 2, new ErrorStateCallable(mService, error, true)));
            }
        }
    }
    private void setState(VpnState state) {
        synchronized (mServiceLock) {
            if(mService != null) {
                mService.handler.post(new androidx.appcompat.widget.i_2(mService, 2, new DispatchCallable(mService, 0, state)));
            }
        }
    }

    private String getCertFingerprint(X509Certificate afdpCert) throws CertificateEncodingException {
        // Returns the SHA-256 of the DER encoding as lowercase hex with two digits per byte: byte
        // 0x0A becomes "0a", and byte -1 masked with 0xFF gives 255 and "ff". If the algorithm is
        // missing the result is the empty string.
        String sha256Fingerprint = "";
        try {
            MessageDigest digestSha256 = MessageDigest.getInstance("SHA-256");
            byte[] fingerprintSha256 = digestSha256.digest(afdpCert.getEncoded());

            StringBuilder sb = new StringBuilder();
            for (byte aFingerprintSha256 : fingerprintSha256) {
                int unsignedVal = aFingerprintSha256 & 0xFF;
                String hex = Integer.toHexString(unsignedVal);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            sha256Fingerprint = sb.toString();
        } catch (NoSuchAlgorithmException exception) {
            Logger.w("CharonVpnService: getCertFingerprint error ");
        }
        return sha256Fingerprint;
    }

    private byte[][] getTrustedCertificates() {
        TrustedCertificateManager tcm = TrustedCertificateHolder.instance;
        ArrayList<byte[]> certList = new ArrayList<>();

        // make sure the cached CA certificates are loaded
        Logger.d("TrustedCertificateManager: Ensure cached CA certificates are loaded");
        try {
            // The CA cache is loaded at most once, under the write lock so two callers can't load
            // it at the same time; the finally block releases the lock even if loading throws.
            tcm.lock.writeLock().lock();
            if (!tcm.loaded) {
                tcm.loadCertificates();
            }
        } finally {
            tcm.lock.writeLock().unlock();
        }

        try {
            String alias = mCurrentCertificateAlias;
            // With no alias set, the certificate table is cloned under the read lock and the first
            // certificate whose fingerprint equals the fixed value is returned; the result can
            // hold zero or one entry.
            if(alias == null) {
                ReentrantReadWriteLock lock = tcm.lock;
                lock.readLock().lock();
                Hashtable<?, ?> certificates = (Hashtable<?, ?>) tcm.certificates.clone();
                lock.readLock().unlock();
                for (Object value : certificates.values()) {
                    X509Certificate cert = (X509Certificate) value;
                    if (getCertFingerprint(cert).equals("e793c9b02fd8aa13e21c31228accb08119643b749c898964b1746d46c3d4cbd2")) {
                        certList.add(cert.getEncoded());
                        break;
                    }
                }
            } else {
                // With an alias set, only that certificate is returned, and null is returned if
                // the cache has no entry for it; an encoding failure on either path also gives
                // null.
                Certificate cert = tcm.getCertificate(alias);

                if(cert == null) {
                    return null;
                }
                certList.add(cert.getEncoded());
            }
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
            return null;
        }

        return certList.toArray(new byte[certList.size()][]);
    }

    private byte[][] getUserCertificate() throws KeyChainException, InterruptedException, CertificateEncodingException {
        // Fetches the chain for the current user alias from KeyChain, which blocks and must not be
        // called on the main thread; a null or empty chain gives null, otherwise the DER encodings
        // are returned in chain order.
        X509Certificate[] userCert = KeyChain.getCertificateChain(
            getApplicationContext(), mCurrentUserCertificateAlias);

        if(userCert == null || userCert.length == 0) {
            return null;
        }

        ArrayList<byte[]> userCerts = new ArrayList<>();

        for(X509Certificate cert: userCert) {
            userCerts.add(cert.getEncoded());
        }

        return userCerts.toArray(new byte[userCerts.size()][]);
    }

    private PrivateKey getUserKey() throws KeyChainException, InterruptedException {
        return KeyChain.getPrivateKey(getApplicationContext(), mCurrentUserCertificateAlias);
    }

    private void initiateNewConnection() {
        // Holds the same monitor as stopCurrentConnection, so starting a new connection and
        // tearing one down never interleave.
        synchronized (this) {
            // Disconnect connection if it still exists
            if (mService != null && mService.state != VpnState.DISABLED) {
                Logger.d("CharonVpnService: disconnect current session");
                // A session still in any state other than DISABLED is torn down first, which also
                // finalizes its stats and deinitializes the native daemon.
                stopCurrentConnection();
            }

            VpnStateServiceRef profile = getVpnProfile();

            if (profile == null) {
                Logger.i("CharonVpnService: failed to get profile");
                setError(ErrorCode.GENERIC_ERROR, true);
                return;
            }

            mCurrentCertificateAlias = null;
            mCurrentUserCertificateAlias = null;

            Logger.d("CharonVpnService: starting new connection");
            // The profile is posted to the state service before the native daemon is started;
            // mIsDisconnecting is cleared afterwards so that errors from this attempt get
            // reported.
            startConnection(profile);
            mIsDisconnecting = false;

            // Initialize new connection - prepare charon
            BuilderAdapter builderAdapter = new BuilderAdapter(
                profile.name,
                null
            );

            boolean programmaticClientAuth = profile.vpnType.features.contains(VpnTypeFeature.BYOD);

            // The log file argument is null and syslog logging is off; if the native start fails,
            // a generic error and DISABLED are posted and no settings are sent.
            if (!initializeCharon(builderAdapter, null, mAppDir, programmaticClientAuth, false)) {
                Logger.i("CharonVpnService: failed to start charon");
                setError(ErrorCode.GENERIC_ERROR, true);
                setState(VpnState.DISABLED);
                return;
            }

            Logger.d("CharonVpnService: charon started");

            // Collects the daemon settings as nested keys; the MTU is fixed at 1320 and the ESP
            // proposal is fixed, while port values are null when the profile has none.
            CacheAndReferrerHelper prefController = new CacheAndReferrerHelper(20);
            prefController.putNestedValue("global.language", Locale.getDefault().getLanguage());
            prefController.putNestedValue("global.mtu", Integer.valueOf(1320).toString());

            prefController.putNestedValue("global.is_eng_binary", (SystemUtils.isEngBuild() ? "1" : "0"));
            prefController.putNestedValue("global.is_epp_enable", (mPreferenceData.isEnhanceYourPrivacy() ? "1" : "0"));
            prefController.putNestedValue("connection.type", profile.vpnType.identifier);
            prefController.putNestedValue("connection.server", profile.gateway);
            prefController.putNestedValue("connection.port", profile.port != null ? profile.port.toString() : null);
            prefController.putNestedValue("connection.natt_port", profile.nattPort != null ? profile.nattPort.toString() : null);
            prefController.putNestedValue("connection.username", null);
            prefController.putNestedValue("connection.password", profile.password);
            prefController.putNestedValue("connection.local_id", profile.localId);
            prefController.putNestedValue("connection.remote_id", null);
            prefController.putNestedValue("connection.ike_proposal", profile.ikeProposal);
            prefController.putNestedValue("connection.esp_proposal", "aes256-sha256-ecp384");
            // The profile stores the IKE auth value and vendor id as Base64, but the daemon gets
            // them as hex; for example, "AQI=" decodes to bytes 01 02 and is sent as "0102".
            prefController.putNestedValue("connection.ike_auth_value", byteArrayToHex(Base64.decode(profile.ikeAuth, Base64.DEFAULT)));
            prefController.putNestedValue("connection.ike_vendor_id", byteArrayToHex(Base64.decode(profile.vendorId, Base64.DEFAULT)));

            setState(VpnState.CONNECTING);
            StringBuilder settings = new StringBuilder();
            // The nested settings are written into one string and passed to the native initiate
            // call; mIsInitialize is set only after that call returns.
            CacheAndReferrerHelper.writeEntries((ConfigNode) prefController.target, settings);
            initiate(settings.toString());

            mIsInitialize = true;
            Logger.d("CharonVpnService: charon Initialized");
        }
    }

    public static void forwardState(final CharonVpnService vpn, VpnState state) {
        // Static entry points that let code holding a service reference push a state, or a
        // generic-error disconnect that is suppressed during a deliberate teardown.
        vpn.setState(state);
    }

    public static void disconnectWithGenericError(final CharonVpnService vpn) {
        vpn.setErrorDisconnect(ErrorCode.GENERIC_ERROR);
    }

    // VpnStateListener

    @Override
    public void stateChanged() {
        Context context = getApplicationContext();
        // State and error are read from the bound service; the settings object is recreated on
        // every call, and the previous Wi-Fi status is captured before the handlers below change
        // it.
        VpnState state = mService.state;
        ErrorCode error = mService.error;
        mPreferenceData = new ValroVoSettings(context);
        WifiStatus preVpnStatus = mPreferenceData.getWifiStatus();

        Logger.i("CharonVpnService: state = " + state + ", error = " + error
            + ", preVpnStatus = " + preVpnStatus + ", ongoing = " + mPreferenceData.getOngoingNotificationType());

        switch(state) {
            case CONNECTING:
                handleStateConnecting(error);
                break;
            case CONNECTED:
                handleStateConnected(error);
                break;
            case DISABLED:
                handleStateDisable(error, context, preVpnStatus);
                break;
            case DISCONNECTING:
                // While disconnecting, the tunnel's byte counters are read from /proc/net/dev,
                // taking the first line whose trimmed text starts with the interface prefix.
                String fileName = "/proc/net/dev";

                String namePrefix = "valrovo";
                String[] sWIFIArray = null;

                try (BufferedReader streamReader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8))) {
                    String line;
                    while((line = streamReader.readLine()) != null) {
                        line = line.trim();
                        if (line.startsWith(namePrefix)) {
                            // After the prefix is cut off, splitting on spaces puts the rest of
                            // the interface name in field 0, received bytes in field 1 and
                            // transmitted bytes in field 9. For "valrovo0: 3145728 20 0 0 0 0 0 0
                            // 1048576 10 ...", field 1 is 3145728 and field 9 is 1048576.
                            line = line.substring(namePrefix.length());
                            sWIFIArray = line.split(" +");

                            // all counters zero means no traffic
                            for (int i = 1; i < 17; i++) {
                                if (!TextUtils.equals(sWIFIArray[i], "0")) {
                                    break;
                                }
                                if (i == 16) {
                                    sWIFIArray = null;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    sWIFIArray = null;
                }

                if (sWIFIArray != null) {
                    String received = sWIFIArray[1];
                    String transmitted = sWIFIArray[9];
                    float receivedMB = 0.0F;
                    float transmittedMB = 0.0F;
                    try {
                        // Counters are turned into MB of 1048576 bytes: 3145728 received is 3.0
                        // and 1048576 sent is 1.0, so mUsedQuota becomes 4. A counter that fails
                        // to parse counts as 0, and a read error or a missing interface gives 0.
                        receivedMB = (float) Long.parseLong(received) / 1048576;
                    } catch (Exception e) {
                    }
                    try {
                        transmittedMB = (float) Long.parseLong(transmitted) / 1048576;
                    } catch (Exception e) {
                    }
                    mUsedQuota = (int) (transmittedMB + receivedMB);
                } else {
                    mUsedQuota = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * While connecting without an error, the status shows a secure connection in progress. With an
     * error, the first outcome is kept if one exists; otherwise "failed" with -20 is recorded, and
     * the connection is terminated in both cases.
     */
    private void handleStateConnecting(ErrorCode error) {
        if(error == ErrorCode.NO_ERROR) {
            mPreferenceData.setWifiStatus(WifiStatus.CONNECTING_SECURE);
        } else {
            if(mLastState.status == null) {
                mLastState.status = "failed";
                mLastState.extra = Integer.toString(-20);
            }
            AnalyticsTracker.trackEventWithDetail(170, error.toString());
            mVpnServiceHandler.terminate();
        }
    }

    /**
     * A successful connect shows the notification (auto-protected text for trigger 3), marks the
     * status as secured, re-arms the one-time server reconnect, stamps the start time and restarts
     * the stats handler with message 1.
     */
    private void handleStateConnected(ErrorCode error) {
        if(error == ErrorCode.NO_ERROR) {
            AnalyticsTracker.trackEvent(35, 161);
            if (mTriggerMethod == 3) {
                mNotificationBuilder.showNotification("started", "vpn_auto_protected");
            } else {
                mNotificationBuilder.showNotification("started", "connected");
            }
            mPreferenceData.setWifiStatus(WifiStatus.SECURED);
            mIsDisabledByServer.set(false);
            mSecondsUsedTime = SystemClock.elapsedRealtime();
            SessionHandler statsHandler = mAppStatsUpdateHandler;
            // The stopped flag is cleared and the first message sent under the handler's own
            // monitor, the same lock onStartCommand uses for message 2.
            synchronized (statsHandler) {
                statsHandler.stopped.set(false);
                statsHandler.sendEmptyMessage(1);
            }

            WifiNetworkCallback.unregisterCallback(getApplicationContext(), "CharonVpnService:CONNECTED");
            mWifiSessionsHandler.onVpnStateChanged(mTriggerMethod, true);
        } else if(error == ErrorCode.UNREACHABLE) {
            Logger.i("CharonVpnService: DPD exchange failure");

            if(mLastState.status == null) {
                mLastState.status = "terminated";
                mLastState.extra = Integer.toString(-24);
            }
            mVpnServiceHandler.terminate();
        } else if(error == ErrorCode.GENERIC_ERROR) {
            if(mLastState.status == null) {
                mLastState.status = "terminated";
                mLastState.extra = Integer.toString(-20);
            }
            mVpnServiceHandler.terminate();
        }
    }

    /**
     * Runs when the tunnel is fully down; the Wi-Fi status follows the active network, and on an
     * unlocked bootloader the method returns here, skipping the quota, reconnect and stopSelf
     * steps.
     */
    private void handleStateDisable(ErrorCode error, final Context context, WifiStatus preVpnStatus) {
        mPreferenceData.setWifiStatus(NetworkUtils.isActiveNetworkWifi(context) ?
            WifiStatus.CONNECTED : WifiStatus.DISCONNECTED);
        mWifiSessionsHandler.onVpnStateChanged(mTriggerMethod, false);

        if (SystemUtils.isBootloaderUnlocked()) {
            Logger.i("CharonVpnService: DISABLED due to custom detected");
            return;
        }

        // Only a session that reached CONNECTED has a start stamp. It is turned into seconds, for
        // example from 100000 to 160000 ms elapsed gives 60, and added with mUsedQuota to the
        // cached quota for the current plan index, then reset so it is not counted twice.
        if (mSecondsUsedTime > 0) {
            mSecondsUsedTime = (SystemClock.elapsedRealtime() - mSecondsUsedTime) / 1_000L;
            CachedValue trafficQuotaCache = ValroVoUtils.getQuota(context,
                Integer.toString(mPreferenceData.getPurchasedPlanIndex()));
            ValroVoUtils.saveQuota(context,
                new CachedValue((String) trafficQuotaCache.value,
                    trafficQuotaCache.count + mUsedQuota,
                    trafficQuotaCache.timestamp + mSecondsUsedTime));
            mSecondsUsedTime = 0;
        }

        if (error != ErrorCode.NO_ERROR) {
            Logger.d("CharonVpnService: VPN terminated due to server"
                + " : Error - " + error);

            // An error while no teardown is in progress marks one now and deinitializes the native
            // daemon at most once.
            if (!mIsDisconnecting) {
                mIsDisconnecting = true;

                if (mIsInitialize) {
                    deinitializeCharon();
                    mIsInitialize = false;
                }
            }

            mPreferenceData.setProfileTimestamp(0L);

            // The first error drop with internet available reconnects instead of stopping: the
            // outcome and error are cleared, CONNECTING is posted and a start is requested, and
            // the return keeps the service running.
            if (!mIsDisabledByServer.get() && NetworkUtils.hasInternetCapability(this)) {
                // reconnect once after the server disabled the tunnel
                mIsDisabledByServer.set(true);
                mIsDisconnecting = false;
                mLastState.status = null;
                mLastState.extra = null;
                mNotificationBuilder.showNotification("started", "vpn_reconnection_required");
                setError(ErrorCode.NO_ERROR, false);
                setState(VpnState.CONNECTING);
                mVpnServiceHandler.requestStart();
                return;
            } else if (preVpnStatus != WifiStatus.SECURED) {
                Logger.i("CharonVpnService: DISABLED - "
                    + "Connect VPN failed, show toast and notification");
                if (mPreferenceData.getOngoingNotificationType() != 1) {
                    new Handler(Looper.getMainLooper()).post(new androidx.activity.k_2(12, context));
                }
                if (mLastState.status == null) {
                    mLastState.status = "failed";
                    mLastState.extra = Integer.toString(-20);
                }
            }
        }

        String extra = mLastState.extra;
        // An outcome of -24 while Wi-Fi has no internet cancels the notifications and leaves
        // foreground mode, and the return keeps the service alive. With Wi-Fi internet it becomes
        // a "failed" outcome and the service stops.
        if (extra != null && extra.equals(Integer.toString(-24))) {
            if (!NetworkUtils.isWifiInternetConnected(getApplicationContext())) {
                // Close all notifications, keep service alive.
                Logger.e("CharonVpnService: DISABLED - RESULT_VPN_DEAD_BY_DPD_FAILED: " +
                    "close all notifications, keep service alive");
                stopForeground(true);
                mNotificationBuilder.cancelAll();
                mServiceData.setStatus(mLastState.status, mLastState.extra);
                return;
            } else {
                mLastState.status = "failed";
            }
        } else if (extra != null && extra.equals(Integer.toString(-20))) {
            // A "terminated" outcome with -20 is reported as "failed" before the service stops;
            // onDestroy then shows whatever mLastState holds.
            String status = mLastState.status;
            if (status != null && status.equals("terminated")) {
                mLastState.status = "failed";
            }
        }
        stopSelf();
    }

    // VpnProfileListener

    @Override
    public void onProfileUpdated() {
        // A finished profile update starts a new connection on the caller's thread, tearing down
        // any session that is still active.
        initiateNewConnection();
    }

    @Override
    public void onProfileUpdateError(int op, int error) {
        Logger.e("VpnService: Profile error  operation = " + op + ", error = " + error);

        // Only the first outcome is kept. Code -3 records "canceled" and returns right after its
        // own terminate; code -9 also marks the stored profile invalid; unlisted codes post a
        // main-thread action as well. Every path except -3 reaches the terminate below, even when
        // an outcome already existed.
        if(mLastState.status == null) {
            switch (error) {
                case -34:
                    Logger.d("CharonVpnService: RESULT_TOS_OR_PP_MAJOR_UPDATE_NEEDED");
                    mLastState.status = "failed";
                    mLastState.extra = Integer.toString(-34);
                    break;
                case -3:
                    mLastState.status = "canceled";
                    mLastState.extra = "valrovo_major_app_update_required";
                    mVpnServiceHandler.terminate();
                    return;
                case -33:
                case -28:
                case -9:
                case -6:
                case -14:
                case -13:
                    mLastState.status = "failed";
                    mLastState.extra = Integer.toString(error);

                    if(error == -9) {
                        mPreferenceData.setProfileInvalid(true);
                    }
                    break;
                default:
                    new Handler(Looper.getMainLooper()).post(new androidx.activity.k_2(13, this));
                    mLastState.status = "failed";
                    mLastState.extra = Integer.toString(error);
                    break;
            }
        }
        mVpnServiceHandler.terminate();
    }

    // VpnSessionCallback
    public void updateStatus(int status) {
        // Does nothing until the state service is bound, because every branch needs its current
        // state.
        if (mService == null) {
            Logger.e("VpnService: updateStatus mService is null");
            return;
        }
        VpnState currentState = mService.state;
        Logger.d("CharonVpnService:updateStatus: status = " + status + ", state = " + currentState);

        switch (status) {
            case STATE_CHILD_SA_UP:
                setState(VpnState.CONNECTED);
                break;
            case STATE_CHILD_SA_DOWN:
                // A child SA going down counts as a generic error only while connected or
                // connecting and not during a deliberate disconnect; all other error codes go
                // through setErrorDisconnect, which also suppresses reports during a disconnect.
                if (!mIsDisconnecting
                    && (currentState == VpnState.CONNECTED || currentState == VpnState.CONNECTING)) {
                    setErrorDisconnect(ErrorCode.GENERIC_ERROR);
                }
                break;
            case STATE_AUTH_ERROR:
                setErrorDisconnect(ErrorCode.AUTH_FAILED);
                break;
            case STATE_PEER_AUTH_ERROR:
                setErrorDisconnect(ErrorCode.PEER_AUTH_FAILED);
                break;
            case STATE_LOOKUP_ERROR:
                setErrorDisconnect(ErrorCode.LOOKUP_FAILED);
                break;
            case STATE_UNREACHABLE_ERROR:
                setErrorDisconnect(ErrorCode.UNREACHABLE);
                break;
            case STATE_CERTIFICATE_UNAVAILABLE:
                setErrorDisconnect(ErrorCode.CERTIFICATE_UNAVAILABLE);
                break;
            case STATE_GENERIC_ERROR:
                setErrorDisconnect(ErrorCode.GENERIC_ERROR);
                break;
            default:
                Logger.e("VpnService: Unknown status code received");
                break;
        }
    }

    /**
     * update traffic plan details
     */
    public void updateTraffic(int event, long freeTrafficLimit, long trafficLimit) {
        VpnProfile vpnProfile = VpnProfile.load(mPreferenceData);

        switch (event) {
            // On exceeding the free limit: quota state 1, outcome "failed" with -6 if none exists,
            // DISCONNECTING, the profile's used free quota set to 1024 and saved, and then
            // terminate.
            case TRAFFIC_LIMIT_EXCEED: // Traffic limit exceeds for Free Quota
                Logger.i("CharonVpnService: received TRAFFIC_LIMIT_EXCEED");
                mPreferenceData.setQuotaState(1);
                if (mLastState.status == null) {
                    mLastState.status = "failed";
                    mLastState.extra = Integer.toString(-6);
                }
                setState(VpnState.DISCONNECTING);
                vpnProfile.usedFreeTrafficQuota = (int) 1024;
                mPreferenceData.setVpnProfile(vpnProfile.toString());
                mVpnServiceHandler.terminate();
                ValroVoSettings prefsController = mPreferenceData;
                // The stored quota JSON is rewritten as exhausted, with total and used both 1024
                // and active 1, keeping the plan id and timestamps; if no quota is stored, this
                // step is skipped.
                VpnQuota vpnQuota = VpnQuota.parse(prefsController.queryValue("vpn_quota"));
                if (vpnQuota == null) {
                    break;
                }

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("plan_id", vpnQuota.planId);
                    obj.put("total_traffic_quota", 1024);
                    obj.put("used_traffic_quota", 1024);
                    obj.put("active_timestamp", vpnQuota.activeTimestamp);
                    obj.put("expire_timestamp", vpnQuota.expireTimestamp);
                    obj.put("is_active", 1);
                    prefsController.setVpnQuota(obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case FREE_QUOTA_RESET_BY_SERVER:
                Logger.i("CharonVpnService: received FREE_QUOTA_RESET_BY_SERVER"
                    + " new_plan=" + freeTrafficLimit + ", quota=" + trafficLimit);
                // A server reset turns Enhance Your Privacy off when the new plan value is 1,
                // clears the profile timestamp, and reconnects the same way the reconnect action
                // does.
                if (freeTrafficLimit == 1 && mPreferenceData.isEnhanceYourPrivacy()) {
                    mPreferenceData.setEnhanceYourPrivacy(false);
                }
                mPreferenceData.setProfileTimestamp(0L);
                mNotificationBuilder.showNotification("started", "vpn_reconnection_required");
                setState(VpnState.CONNECTING);
                mVpnServiceHandler.requestStart();
                break;
            default:
                break;
        }
    }

    /**
     * Cache for data needed to build a new VPN tunnel, so the same addresses
     * and routes can be applied to several builders.
     */
    public static class BuilderCache {

        /**
         * Split tunneling of IPv4/v6
         */
        private final int mSplitTunneling;
        /**
         * List of entries added as addresses to builder
         */
        private final List<ErrorInfo> mAddresses = new ArrayList<>();
        /**
         * List of IPv4 entries added as routes to builder
         */
        private final List<ErrorInfo> mRoutesIPv4 = new ArrayList<>();
        /**
         * List of IPv6 routes added to builder
         */
        private final List<ErrorInfo> mRoutesIPv6 = new ArrayList<>();
        /**
         * Default routes used when traffic of a family is split
         */
        private final String DEFAULT_ADDRESS_IPv4 = "0.0.0.0";
        /**
         * Together with the IPv4 default above, this is added as a /0 route when a family's split
         * bit is set and that family was seen.
         */
        private final String DEFAULT_ADDRESS_IPv6 = "::";
        /**
         * MTU of established connection
         */
        private int mMtu;
        /**
         * Flag used to cache information about adding IPv4 records to builder
         */
        private boolean mIPv4Seen;
        /**
         * Flag used to cache information about adding IPv6 records to builder
         */
        private boolean mIPv6Seen;

        /**
         * Initialize cache.
         *
         * @param splitTunneling Split tunneling bitmap
         */
        public BuilderCache(Integer splitTunneling) {
            // A null bitmap becomes 0, which means no family is split.
            mSplitTunneling = splitTunneling != null ? splitTunneling : 0;
        }

        /**
         * Check if given IP address is IPv6 address
         *
         * @param address IP address in string format
         * @return true if given address is an IPv6 address
         * @throws UnknownHostException
         */
        private boolean isIPv6(String address) throws UnknownHostException {
            // For an address literal, getByName only parses it and does no DNS lookup; an
            // unparsable string throws UnknownHostException, which the callers catch.
            InetAddress inetAddress = InetAddress.getByName(address);

            if(inetAddress instanceof Inet4Address) {
                return false;
            } else if(inetAddress instanceof Inet6Address) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Save parameters used to add address
         *
         * @param address IP address of added address
         * @param prefixLength Length of netmask prefix
         */
        public void addAddress(String address, int prefixLength) {
            // The address is stored even if its family can't be determined; in that case no family
            // flag is set.
            mAddresses.add(new ErrorInfo(prefixLength, address));
            recordAddressFamily(address);
        }

        /**
         * Save parameters used to add route
         *
         * @param address IP address of added route
         * @param prefixLength Length of netmask prefix
         */
        public void addRoute(String address, int prefixLength) {
            // A route whose address can't be parsed is dropped, and only the stack trace is
            // printed.
            try {
                if(isIPv6(address)) {
                    mRoutesIPv6.add(new ErrorInfo(prefixLength, address));
                } else {
                    mRoutesIPv4.add(new ErrorInfo(prefixLength, address));
                }
            } catch (UnknownHostException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Apply saved data to new instance of Builder class
         *
         * @param builder Empty builder
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void applyData(Builder builder) {
            // Cached addresses are added every time. For each family, bit 0 of the bitmap covers
            // IPv4 and bit 1 covers IPv6.
            for(ErrorInfo info : mAddresses) {
                builder.addAddress(info.text, info.code);
            }

            if ((mSplitTunneling & 1) == 0) {
                // traffic for IPv4 should go through tunnel
                if(mIPv4Seen) {
                    for(ErrorInfo info : mRoutesIPv4) {
                        builder.addRoute(info.text, info.code);
                    }
                } else {
                    builder.allowFamily(OsConstants.AF_INET);
                }
            } else {
                if(mIPv4Seen) {
                    builder.addRoute(DEFAULT_ADDRESS_IPv4, 0);
                }
            }

            // IPv6 follows the same rule except that an unseen IPv6 family gets no allowFamily
            // call.
            if ((mSplitTunneling & 2) == 0) {
                // traffic for IPv6 should go through tunnel
                if (mIPv6Seen) {
                    for (ErrorInfo info : mRoutesIPv6) {
                        builder.addRoute(info.text, info.code);
                    }
                }
            } else {
                if (mIPv6Seen) {
                    builder.addRoute(DEFAULT_ADDRESS_IPv6, 0);
                }
            }
            // The MTU is applied last and is 0 if setMtu was never called; establish catches
            // anything applyData throws and returns -1.
            builder.setMtu(mMtu);
        }

        /**
         * Detect if added address/route is IPv4 or IPv6 type
         *
         * @param address IP address saved in string format to check address family
         */
        public void recordAddressFamily(String address) {
            try {
                // A single IPv6 or IPv4 address, whether from an address, a route-free DNS entry
                // or anything else, is enough to set the family flag.
                if(isIPv6(address)) {
                    mIPv6Seen = true;
                } else {
                    mIPv4Seen = true;
                }
            } catch (UnknownHostException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Set MTU to cache
         *
         * @param mtu MTU to set
         */
        public void setMtu(int mtu) {
            mMtu = mtu;
        }
    }

    public static SessionHandler getAppStatsUpdateHandler(
        CharonVpnService charonVpnService) {
        // Static accessors give helper classes such as the handlers, the receiver and the service
        // connection access to private state; setService is the only place mService is assigned.
        return charonVpnService.mAppStatsUpdateHandler;
    }

    public static LastState getLastState(
        CharonVpnService charonVpnService) {
        return charonVpnService.mLastState;
    }

    public static AppListStore getPerAppManager(
        CharonVpnService charonVpnService) {
        return charonVpnService.mPerAppManager;
    }

    public static ValroVoSettings getPreferenceData(
        CharonVpnService charonVpnService) {
        return charonVpnService.mPreferenceData;
    }

    public static VpnStateService getService(
        CharonVpnService charonVpnService) {
        return charonVpnService.mService;
    }

    public static Object getServiceLock(
        CharonVpnService charonVpnService) {
        return charonVpnService.mServiceLock;
    }

    public static VpnServiceControlHandler getVpnServiceHandler(CharonVpnService charonVpnService) {
        return charonVpnService.mVpnServiceHandler;
    }

    public static void setPreferenceData(
        CharonVpnService charonVpnService, ValroVoSettings _data) {
        charonVpnService.mPreferenceData = _data;
    }

    public static void setService(
        CharonVpnService charonVpnService, VpnStateService _svc) {
        charonVpnService.mService = _svc;
    }

    private void registerDefaultNetworkCallback() {
        Logger.d("CharonVpnService: registerDefaultNetworkCallback");
        ConnectivityManager cm = (ConnectivityManager)
            getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Follows the system default network; the callback was built in a field initializer with
        // this service.
        cm.registerDefaultNetworkCallback(mVpnDefaultNetworkCallback);
    }

    private void unregisterNetworkCallback() {
        if (mVpnDefaultNetworkCallback != null) {
            Logger.d("CharonVpnService: unregisterNetworkCallback");
            ConnectivityManager cm = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // The field is set to null after unregistering, so a second call does nothing.
            cm.unregisterNetworkCallback(mVpnDefaultNetworkCallback);
            mVpnDefaultNetworkCallback = null;
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter broadCastFilters = new IntentFilter();
        broadCastFilters.addAction("com.samsung.account.SAMSUNGACCOUNT_SIGNOUT_COMPLETED");
        broadCastFilters.addAction("com.samsung.android.mptcp.MPTCP_STATE");
        broadCastFilters.addAction("android.net.conn.TETHER_STATE_CHANGED");

        // From Android 14 on, a receiver registered at runtime for broadcasts that don't come from
        // the system must state whether it is exported; these actions come from other packages, so
        // it is registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mBroadcastReceiver, broadCastFilters, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, broadCastFilters);
        }
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void registerAppOpsListener() {
        if (mAppOpsManager != null) {
            // Watches changes to the usage-stats app-op for this package, the permission that the
            // traffic statistics depend on.
            mAppOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                getPackageName(), onOpChangedListener);
        }
    }

    private void unregisterAppOpsListener() {
        if (mAppOpsManager != null) {
            mAppOpsManager.stopWatchingMode(onOpChangedListener);
        }
    }

    /**
     * Native entry points: initializeCharon reports success, initiate takes the serialized
     * settings, and updateQuotaClient receives MB values.
     */
    public native boolean initializeCharon(BuilderAdapter builder, String logfile, String appdir, boolean byod, boolean logToSyslog);

    public native void deinitializeCharon();

    public native void initiate(String settings);

    public native void sendDPD();

    public native void updateQuotaClient(long usedFreeTraffic);

    @Override
    public void onShutdownRequested(boolean disconnect) {
        // The disconnect flag is only logged. When no service is bound or the state is already
        // DISABLED the service stops directly; otherwise the connection is torn down and DISABLED
        // is posted, which runs handleStateDisable.
        Logger.d("CharonVpnService: onShutdownRequested. disconnectVpn = " + disconnect);
        if(mService == null || mService.state == VpnState.DISABLED) {
            stopSelf();
        } else {
            stopCurrentConnection();
            setState(VpnState.DISABLED);
        }
    }

    private void stopCurrentConnection() {
        synchronized (this) {
            // Returns at once if a teardown is already in progress, so this runs its work once per
            // connection.
            if(mIsDisconnecting) {
                return;
            }

            if(mService != null && mService.state != VpnState.DISCONNECTING) {
                setState(VpnState.DISCONNECTING);
            }

            mIsDisconnecting = true;

            // The stats session is finalized before deinitializeCharon and before mIsInitialize is
            // cleared, because finalize checks mIsInitialize to decide whether to push the final
            // quota to the native side.
            if(mIsInitialize) {
                mAppStatsUpdateHandler.stop();
                onFinalizeSessionRequested();
                deinitializeCharon();
                mIsInitialize = false;
            }

            Logger.d("CharonVpnService: stopCurrentConnection");
        }
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // Writes the handler's message queue, then each command record; records that are null are
        // skipped and do not use up an index.
        VpnServiceControlHandler handler = mVpnServiceHandler;
        handler.dump(new PrintWriterPrinter(writer), "");

        Locale locale = Locale.ENGLISH;
        final Format format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSSZ", locale);
        final Iterator<?> it = handler.messageHistory.iterator();
        int idx = 0;
        writer.println("Command histories:");
        while (it.hasNext()) {
            MessageRecord record = (MessageRecord) it.next();
            if (record == null) continue;

            int command = record.what;
            long ts = record.timestamp;
            long elapsed = record.elapsed;
            int result = record.retries;
            int arg1 = record.arg1;
            int arg2 = record.arg2;
            // A positive elapsed field marks a finished command, and its duration is elapsed minus
            // the start time: started 1000, elapsed 1250 prints 250. The field named retries is
            // printed as the result, and the English locale keeps the output format fixed.
            if (elapsed > 0) {
                writer.format(locale, "#%d, command = %d, arg1 = %d, arg2 = %d, " +
                        "started = %s, result = %d, elapsed = %d%n",
                    idx, command, arg1, arg2, format.format(ts), result, elapsed - ts);
            } else {
                writer.format(locale, "#%d, command = %d, arg1 = %d, arg2 = %d, " +
                    "started = %s (now processing)%n", idx, command, arg1, arg2, format.format(ts));
            }

            idx++;
        }
    }

    @Override
    public void onInitializeSessionRequested() {
        // Binds the traffic counter to this package, reloads the uids and opens a stats session at
        // the current time.
        String packageName = mAppStatsHandler.context.getPackageName();
        mAppStatsHandler.trafficCounter.setPackageName(packageName);
        mAppStatsHandler.loadUids();
        long currentTime = System.currentTimeMillis();
        mCreatedTime = currentTime;
        mSessionId = mSessionLogManager.startSession(currentTime);

        // If app stats are unavailable, the start time and session id become 0, and later updates
        // open a session lazily.
        if (!AppStatsHandler.isAvailable(this)) {
            Logger.w("CharonVpnService: onInitializeSessionRequested: not auto time or ata usage not permitted");
            mCreatedTime = 0;
            mSessionId = 0;
        }

        mLastUpdateWidgetTime = mCreatedTime;
        Long baseTraffic = mAppStatsHandler.getTraffic( true, mSessionId, mCreatedTime, mCreatedTime);
        // Traffic already counted at session start is stored as the base, and used bytes are reset
        // to 0, so later readings count only this session.
        if (baseTraffic > 0) {
            Logger.d("AppStatsHandler: base traffic bytes="  + baseTraffic);
            AbstractSettings prefs = mAppStatsHandler.prefs;
            prefs.putValue("base_traffic_bytes", Long.toString(baseTraffic));
            prefs.putValue("used_traffic_bytes", Long.toString(0L));
        }
        mUsedQuotaForAppWidget = 0;

        VpnProfile vpnProfile = VpnProfile.load(getPreferenceData(this));
        // The stored used free quota is copied into usedFreeTraffic as this session's starting
        // value; onFinalizeSessionRequested adds the session usage to it.
        vpnProfile.usedFreeTraffic = (int) (long) vpnProfile.usedFreeTrafficQuota;
        Logger.i("CharonVpnService: onInitializeSessionRequested: "
            + "sessionId=" + mSessionId + ", baseFreeQuota=" + vpnProfile.usedFreeTrafficQuota);
        updateQuotaClient(0L);
    }

    @Override
    public boolean onUpdateStatsRequested(boolean forcePut) {
        // Returns false only when the tunnel is disabled or disconnecting; when the service check
        // fails it still returns true without updating anything.
        if (mService != null &&
            (mService.state == VpnState.DISABLED || mService.state == VpnState.DISCONNECTING)) {
            Logger.d("CharonVpnService: onUpdateStatsRequested: canceled!");
            return false;
        }

        if (!ValroVoUtils2.isServiceEnabled(this)) {
            Logger.w("CharonVpnService: onUpdateStatsRequested: not auto time or data usage not permitted");
            return true;
        }

        long usedTraffic;
        long currentTime = System.currentTimeMillis();
        if (mSessionId <= 0) {
            mSessionId = mSessionLogManager.startSession(currentTime);
            Logger.d("CharonVpnService: onUpdateStatsRequested: sessionId=" + mSessionId);
        }

        // Days are compared as MM/dd/yyyy strings; on a new day the period restarts at the current
        // time, and the update is flagged as a new period.
        if (!DateFormatter.format("MM/dd/yyyy", mCreatedTime)
            .equals(DateFormatter.format("MM/dd/yyyy", currentTime))) {
            Logger.d("CharonVpnService: onUpdateStatsRequested: date changed!");
            mCreatedTime = currentTime;
            usedTraffic = mAppStatsHandler
                .updateUsedTraffic(true, mSessionId, currentTime, currentTime);
        } else {
            usedTraffic = mAppStatsHandler
                .updateUsedTraffic(false, mSessionId, mCreatedTime, currentTime);
        }

        if (usedTraffic != 0) {
            long usedQuota;
            // Session bytes are turned into MB of 1,000,000 bytes, unlike the 1048576 used on
            // disconnect: 25,400,000 bytes gives 25.
            usedQuota = usedTraffic / 1000_000L;
            updateQuotaClient(usedQuota);

            // usedQuota is the session total, so only the growth since the previous update is
            // added: with 20 already counted, 25 now and 100 stored, the stored value becomes 105.
            if (mPreferenceData.getPurchasedPlanIndex() == 2) {
                mPreferenceData.putValue("vpn_traffic_usage",
                    Long.toString(mPreferenceData.getVpnTrafficUsage() + usedQuota - mUsedQuotaForAppWidget));
            }

            // A dead-peer-detection probe is sent after every update that saw traffic.
            sendDPD();

            VpnQuota vpnTraffic = VpnQuota.parse(mPreferenceData.queryValue("vpn_quota"));
            if (vpnTraffic != null) {
                int usedTrafficQuota = vpnTraffic.usedTrafficQuota;
                try {
                    vpnTraffic.usedTrafficQuota = Long.valueOf(usedQuota).intValue()
                        - mUsedQuotaForAppWidget + usedTrafficQuota;
                    mPreferenceData.setVpnQuota(vpnTraffic.toString());
                } catch (IllegalArgumentException e) {
                    Logger.e("CharonVpnService: onUpdateStatsRequested: illegal error: " + e);
                    Logger.d("CharonVpnService: onUpdateStatsRequested: usedTrafficQuota="
                        + usedTrafficQuota
                        + " usedQuotaMB=" + usedQuota
                        + " usedQuotaForAppWidget=" + mUsedQuotaForAppWidget);
                    // If the adjusted update throws IllegalArgumentException, the full session
                    // value is added without subtracting what was already counted.
                    vpnTraffic.usedTrafficQuota =
                        Long.valueOf(usedQuota).intValue() + usedTrafficQuota;
                    mPreferenceData.setVpnQuota(vpnTraffic.toString());
                }
            }
            mUsedQuotaForAppWidget = Long.valueOf(usedQuota).intValue();
            mLastUpdateWidgetTime = currentTime;
        } else {
            // With no new traffic and a plan index other than 1, only the last-update time moves
            // forward, at most once an hour.
            if (mPreferenceData.getPurchasedPlanIndex() != 1 &&
                currentTime - mLastUpdateWidgetTime >= TimeUnit.HOURS.toMillis(1)) {
                mLastUpdateWidgetTime = currentTime;
            }
        }

        return true;
    }

    @Override
    public void onFinalizeSessionRequested() {
        Logger.d("CharonVpnService: onFinalizeSessionRequested: sessionId=" + mSessionId);
        // A session is closed only when it exists and the service check passes; if stats are
        // unavailable it ends at its last_updated row, or -1 if no row is found.
        if (ValroVoUtils2.isServiceEnabled(this) && mSessionId > 0) {
            long endedTime = System.currentTimeMillis();
            if (!AppStatsHandler.isAvailable(this)) {
                Logger.w("CharonVpnService: onFinalizeSessionRequested: not "
                    + "auto time or ata usage not permitted");
                // end the session at the last recorded update time
                Context context = mAppStatsHandler.statsStore.context;
                Uri uri = ValroVoUtils2.isUserUnlocked(context)
                    ? ProviderUris.APP_STATS : ProviderUris.SHADOW_APP_STATS;
                long lastUpdated = -1L;
                try (Cursor cursor = context.getContentResolver().query(uri, null,
                    "session_id=? and created_time=?",
                    new String[] {String.valueOf(mSessionId), String.valueOf(mCreatedTime)}, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        lastUpdated = cursor.getLong(cursor.getColumnIndex("last_updated"));
                    }
                } catch (IllegalStateException e) {
                    Logger.e("getLastUpdatedTime: failed: " + e);
                    lastUpdated = -1L;
                }
                mSessionLogManager.endSession(mSessionId, lastUpdated);
            } else {
                mSessionLogManager.endSession(mSessionId, endedTime);
            }
            mAppStatsHandler.updateUsedTraffic(false, mSessionId, mCreatedTime, endedTime);
            mSessionId = 0;
        }

        // Update available quota for vpn profile
        long usedTraffic = mPreferenceData.getLong("used_traffic_bytes");
        if (usedTraffic != 0) {
            long freeQuota = (usedTraffic / 1000_000L);
            if (mIsInitialize) {
                updateQuotaClient(freeQuota);
                if (mPreferenceData.getPurchasedPlanIndex() == 2) {
                    mPreferenceData.putValue("vpn_traffic_usage",
                        Long.toString(mPreferenceData.getVpnTrafficUsage() + freeQuota - mUsedQuotaForAppWidget));
                }
            }

            VpnProfile vpnProfile = VpnProfile.load(getPreferenceData(this));
            // The total used free quota becomes the session's starting value plus this session:
            // 300 at start and 45 used gives 345, which is saved to the profile.
            vpnProfile.usedFreeTrafficQuota = (int) (vpnProfile.usedFreeTraffic + freeQuota);
            Logger.i("CharonVpnService: onFinalizeSessionRequested: "
                + "usedFreeQuota=" + freeQuota);

            mPreferenceData.setVpnProfile(vpnProfile.toString());
        }

        mAppStatsHandler.trafficCounter.setPackageName(null);
    }

    @Override
    public void onUserDataSuspended() {
        Logger.i("CharonVpnService: onUserDataSuspended");
        // Unlike most other paths, this overwrites any earlier outcome with "failed" and -21
        // before terminating; onSamsungAccountDeleted does the same with -36.
        mLastState.status = "failed";
        mLastState.extra = Integer.toString(-21);

        mVpnServiceHandler.terminate();
    }

    @Override
    public void onSamsungAccountDeleted() {
        Logger.i("CharonVpnService: onSamsungAccountDeleted");
        mLastState.status = "failed";
        mLastState.extra = Integer.toString(-36);

        mVpnServiceHandler.terminate();
    }

    @Override
    public void onRevoke() {
        Logger.i("CharonVpnService: onRevoke");
        // Called when the system revokes the VPN permission; the outcome is left unchanged, so
        // onDestroy reports whatever was recorded, or "completed".
        mVpnServiceHandler.terminate();
    }

    public String byteArrayToHex(byte[] byteArray) {
        // Each byte becomes two lowercase hex digits, with negative bytes printed as unsigned:
        // (byte) 0xF0 becomes "f0".
        StringBuilder hexadecimal = new StringBuilder();
        for (byte b : byteArray) {
            hexadecimal.append(String.format("%02x", b));
        }
        return hexadecimal.toString();
    }

    public void createNewAppStat(int uid) {
        // Uses the same guards, lazy session start and day-change rule as onUpdateStatsRequested,
        // but checks AppStatsHandler.isAvailable and only creates a stats row for the new uid.
        if (mService != null && (mService.state == VpnState.DISABLED || mService.state == VpnState.DISCONNECTING)) {
            Logger.d("CharonVpnService: createNewAppStat: canceled!");
            return;
        }

        if (!AppStatsHandler.isAvailable(this)) {
            Logger.w("CharonVpnService: createNewAppStat: not auto time or ata usage not permitted");
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (mSessionId <= 0) {
            mSessionId = mSessionLogManager.startSession(currentTime);
            Logger.d("CharonVpnService: createNewAppStat: sessionId=" + mSessionId);
        }
        if (!DateFormatter.format("MM/dd/yyyy", mCreatedTime)
            .equals(DateFormatter.format("MM/dd/yyyy", currentTime))) {
            Logger.d("CharonVpnService: createNewAppStat: date changed!");
            mCreatedTime = currentTime;
            mAppStatsHandler.createNewAppStat(uid, mSessionId, currentTime, currentTime);
        } else {
            mAppStatsHandler.createNewAppStat(uid, mSessionId, mCreatedTime, currentTime);
        }
    }

}

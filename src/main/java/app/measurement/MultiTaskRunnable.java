/*
 * On run, casts its three untyped slots, target, payload and extra, as its task id dictates and
 * does one deferred job: handling the referrer service response, passing events and user or
 * conditional properties to the measurement manager, updating the current identity, an HTTP fetch,
 * an app instance id lookup, finishing an upload job, a header fling step, a callable reply, or
 * request encoding. What each slot must hold depends on the task id, and a mismatch surfaces only
 * as a ClassCastException inside run. Several cases check that they run on the scheduler's worker
 * thread; the fetch checks the network thread and hands its outcome back to the worker.
 */
package app.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import behavior.ScrollingHeaderBehavior;
import checks.Arguments;
import com.google.android.gms.internal.measurement.b6_2;
import com.google.android.gms.internal.measurement.c6_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.v8_2;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzan;
import com.google.android.gms.measurement.internal.zzkq;
import com.google.android.gms.measurement.internal.zzm;
import com.google.android.gms.measurement.internal.zzv;
import com.google.android.material.appbar.AppBarLayout;
import app.host.ComponentHost;
import referrer.ReferrerClient;
import request.RequestHolder;
import request.ResponseCallback;
import rpc.RequestEncoder;
import stats.ServiceConnectionTracker;
import tasks.ReplyCallable;
import tasks.ReplyConsumer;
import viewsupport.ViewAnimations;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

/** Runs one of several deferred operations, chosen by {@link #taskId}. */
public final class MultiTaskRunnable implements Runnable {
    public final int taskId;
    /**
     * The slots are public and, unlike taskId, not final, which lets an instance from the
     * no-argument constructor be filled in after construction; run reads them as they are when it
     * executes.
     */
    public Object target;
    public Object payload;
    public Object extra;

    /**
     * Task 11 needs target to be a Handler, payload a ReplyCallable and extra a ReplyConsumer, all
     * assigned by the caller before run, because none is set here.
     */
    public MultiTaskRunnable() {
        this.taskId = 11;
    }

    /**
     * Arguments are stored in the order target, payload, extra; the next constructor takes the
     * same slots in a different order.
     */
    public MultiTaskRunnable(Object target, Object payload, Object extra, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The boolean is never stored; it only gives this overload a signature distinct from the one
     * above. Here the first argument becomes payload and the third becomes target.
     */
    public MultiTaskRunnable(Object payload, Object extra, Object target, int taskId, boolean marker) {
        this.taskId = taskId;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Fixes task 5 with the holder as target, payload choosing between the two identity update
     * rules in case 5 by being null or not, and extra as the id to store.
     */
    public MultiTaskRunnable(MeasurementServiceHolder holder, String payload, String extra, String source, long time) {
        this.taskId = 5;
        this.target = holder;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes task 6. The name is checked by Arguments.requireNotEmpty but not kept; url becomes
     * payload and componentHost becomes extra.
     */
    public MultiTaskRunnable(NetworkFetcher fetcher, String name, URL url, ComponentHost componentHost) {
        this.taskId = 6;
        this.target = fetcher;
        Arguments.requireNotEmpty(name);
        this.payload = url;
        this.extra = componentHost;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // Case 0: the core reached through target's client does all logging and checks.
                // Payload is used as the service proxy for the query, and extra is the connection
                // to unbind once done.
                ReferrerConnection connection = (ReferrerConnection) this.target;
                ReferrerClient client = connection.client;
                MeasurementCore core = (MeasurementCore) client.core;
                TaskScheduler scheduler = core.scheduler;
                // Both checks run before any service call, so this case must execute on the
                // scheduler's worker thread.
                MeasurementCore.ensureInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                com.google.android.gms.internal.measurement.l1_2 referrerService = (com.google.android.gms.internal.measurement.l1_2) this.payload;
                PlaceRepository placeRepository = core.placeRepository;
                Bundle query = new Bundle();
                query.putString("package_name", connection.packageName);
                Bundle response;
                // Any exception from the exchange is logged and turned into a null response.
                // Control therefore still reaches the unbind at the end instead of leaving the
                // connection bound.
                try {
                    com.google.android.gms.internal.measurement.i2_2 proxy = (com.google.android.gms.internal.measurement.i2_2) referrerService;
                    Parcel data = proxy.q();
                    com.google.android.gms.internal.measurement.g_2.c(data, query);
                    Parcel reply = proxy.s(data, 1);
                    response = (Bundle) com.google.android.gms.internal.measurement.g_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        MeasurementCore.ensureInitialized(placeRepository);
                        placeRepository.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementCore.ensureInitialized(placeRepository);
                    placeRepository.error.log(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    response = null;
                }
                // The core and its scheduler are read again from client, and the worker-thread
                // check repeats before the response is examined.
                MeasurementCore referrerCore = (MeasurementCore) client.core;
                TaskScheduler referrerScheduler = referrerCore.scheduler;
                MeasurementCore.ensureInitialized(referrerScheduler);
                referrerScheduler.checkOnWorkerThread();
                if (response != null) {
                    // The service reports seconds; multiplying by 1000 gives milliseconds, so 5
                    // becomes 5000. A missing key defaults to 0, which counts as no timestamp and
                    // ends processing with only a log entry.
                    long installBegin = response.getLong("install_begin_timestamp_seconds", 0L) * 1000L;
                    PlaceRepository repository = referrerCore.placeRepository;
                    if (installBegin == 0L) {
                        MeasurementCore.ensureInitialized(repository);
                        repository.error.log("Service response is missing Install Referrer install timestamp");
                    } else {
                        String referrer = response.getString("install_referrer");
                        if (referrer != null && !referrer.isEmpty()) {
                            MeasurementCore.ensureInitialized(repository);
                            repository.verbose.log(referrer, "InstallReferrer API result");
                            MeasurementUtils utils = referrerCore.utils;
                            MeasurementCore.ensurePresent(utils);
                            // Prefixing "?" makes the raw referrer parse as a URI query, so
                            // "a=1&b=2" becomes "?a=1&b=2" and parseCampaign can read it as query
                            // parameters.
                            Bundle campaign = utils.parseCampaign(Uri.parse(referrer.length() != 0 ? "?".concat(referrer) : new String("?")));
                            if (campaign == null) {
                                MeasurementCore.ensureInitialized(repository);
                                repository.error.log("No campaign params defined in Install Referrer result");
                            } else {
                                String medium = campaign.getString("medium");
                                // Only a medium that is present and neither "(not set)" nor
                                // "organic" (case-insensitive) is treated as an ad campaign
                                // needing a click timestamp. Any other medium goes straight to the
                                // duplicate check.
                                if (medium != null && !"(not set)".equalsIgnoreCase(medium) && !"organic".equalsIgnoreCase(medium)) {
                                    // Click time is converted the same way, seconds times 1000; a
                                    // zero drops the whole campaign.
                                    long clickTime = response.getLong("referrer_click_timestamp_seconds", 0L) * 1000L;
                                    if (clickTime == 0L) {
                                        MeasurementCore.ensureInitialized(repository);
                                        repository.error.log("Install Referrer is missing click timestamp for ad campaign");
                                        // This early return would skip the unbind at the end, so
                                        // the connection is unbound here as well.
                                        ReferrerConnection pendingConnection = (ReferrerConnection) this.extra;
                                        ServiceConnectionTracker.getInstance().getClass();
                                        referrerCore.context.unbindService(pendingConnection);
                                        return;
                                    }
                                    campaign.putLong("click_timestamp", clickTime);
                                }
                                PreferenceStore preferences = referrerCore.preferences;
                                MeasurementCore.ensurePresent(preferences);
                                // The stored referrerTimestamp holds the install-begin time of the
                                // last logged campaign. An equal value means this campaign was
                                // already sent, so it is not logged twice.
                                if (installBegin == preferences.referrerTimestamp.get()) {
                                    MeasurementCore.ensureInitialized(repository);
                                    repository.verbose.log("Install Referrer campaign has already been logged");
                                } else {
                                    ((b6_2) c6_2.d.a()).getClass();
                                    FeatureFlag consentCheck = BaseSettingsStore.referrerConsentCheck;
                                    // Logging proceeds when the referrerConsentCheck flag is off,
                                    // or when it is on and the core reports itself enabled.
                                    // Otherwise the campaign is neither logged nor recorded, so a
                                    // later run can still log it.
                                    if (!referrerCore.settings.isEnabled(null, consentCheck) || referrerCore.isEnabled()) {
                                        MeasurementCore.ensurePresent(preferences);
                                        // The timestamp is saved before the event is logged, so
                                        // the duplicate check above sees it on the next run. The
                                        // "_cis" value set below marks the source, which case 2
                                        // looks for.
                                        preferences.referrerTimestamp.set(installBegin);
                                        MeasurementCore.ensureInitialized(repository);
                                        repository.verbose.log("referrer API", "Logging Install Referrer campaign from sdk with ");
                                        campaign.putString("_cis", "referrer API");
                                        EventLogger eventLogger = referrerCore.eventLogger;
                                        MeasurementCore.ensureActive(eventLogger);
                                        eventLogger.logEvent("auto", "_cmp", campaign);
                                    }
                                }
                            }
                        } else {
                            MeasurementCore.ensureInitialized(repository);
                            repository.error.log("No referrer defined in Install Referrer response");
                        }
                    }
                }
                // Every path that does not return early ends here, unbinding the connection in
                // extra whether or not a campaign was logged.
                ReferrerConnection boundConnection = (ReferrerConnection) this.extra;
                ServiceConnectionTracker.getInstance().getClass();
                referrerCore.context.unbindService(boundConnection);
                return;
            }
            case 1: {
                MeasurementServiceHolder holder = (MeasurementServiceHolder) this.target;
                holder.manager.verifyInitialized();
                MeasurementManager manager = holder.manager;
                MeasurementStore store = manager.getStore();
                // Case 1: extra is the app id and payload the event. The event is delivered only
                // when stored app data exists and has a non-empty app version.
                String appId = (String) this.extra;
                AppPackageData appData = store.getAppData(appId);
                MeasurementCore core = manager.core;
                if (appData != null && !TextUtils.isEmpty(appData.getAppVersion())) {
                    Boolean versionMatches = manager.isAppVersionCurrent(appData);
                    zzan event = (zzan) this.payload;
                    // A null version check means the package could not be found. A warning is
                    // logged unless the event's c field is "_ui", and the event is still
                    // processed.
                    if (versionMatches == null) {
                        if (!"_ui".equals(event.c)) {
                            PlaceRepository repository = core.placeRepository;
                            MeasurementCore.ensureInitialized(repository);
                            repository.warning.log(PlaceRepository.safeId(appId), "Could not find package. appId");
                        }
                    } else if (!versionMatches) {
                        PlaceRepository repository = core.placeRepository;
                        MeasurementCore.ensureInitialized(repository);
                        repository.error.log(PlaceRepository.safeId(appId), "App version does not match; dropping event. appId");
                        return;
                    }
                    String gmpAppId = appData.getGmpAppId();
                    String appVersion = appData.getAppVersion();
                    long appVersionCode = appData.getAppVersionCode();
                    String appStore = appData.getAppStore();
                    long gmpVersion = appData.getGmpVersion();
                    long devCertHash = appData.getDevCertHash();
                    boolean measurementEnabled = appData.isMeasurementEnabled();
                    String adMobAppId = appData.getAdMobAppId();
                    long dynamiteVersion = appData.getDynamiteVersion();
                    boolean adIdCollectionEnabled = appData.isAdIdCollectionEnabled();
                    boolean adPersonalizationAllowed = appData.isAdPersonalizationAllowed();
                    String firebaseAppId = appData.getFirebaseAppId();
                    TaskScheduler scheduler = appData.core.scheduler;
                    MeasurementCore.ensureInitialized(scheduler);
                    scheduler.checkOnWorkerThread();
                    Boolean adsConsent = appData.adsConsent;
                    long sessionTimeout = appData.getSessionTimeout();
                    ArrayList safelistedEvents = appData.getSafelistedEvents();
                    h7_2.b();
                    // profileId is included only when the extendedAppData setting is enabled for
                    // this app id; otherwise null is passed.
                    String profileId = core.settings.isEnabled(appData.getAppId(), BaseSettingsStore.extendedAppData) ? appData.getProfileId() : null;
                    // The remaining zzm arguments are fixed here (null, false flags, 0L and 0), so
                    // only the values taken from the stored app data vary between calls.
                    manager.processEvent(event, new zzm(appId, gmpAppId, appVersion, appVersionCode, appStore, gmpVersion, devCertHash, null, measurementEnabled, false, adMobAppId, dynamiteVersion, 0L, 0, adIdCollectionEnabled, adPersonalizationAllowed, false, firebaseAppId, adsConsent, sessionTimeout, safelistedEvents, profileId));
                } else {
                    PlaceRepository repository = core.placeRepository;
                    MeasurementCore.ensureInitialized(repository);
                    repository.info.log(appId, "No app data available; dropping event");
                }
                return;
            }
            case 2: {
                MeasurementServiceHolder holder = (MeasurementServiceHolder) this.target;
                holder.getClass();
                zzan event = (zzan) this.payload;
                // Case 2 renames a "_cmp" event to "_cmpx" when the referrerCampaignFilter setting
                // is enabled, its params are non-empty and its "_cis" value is "referrer
                // broadcast" or "referrer API", the latter being what case 0 sets. The rename
                // keeps the params and other fields unchanged.
                boolean isCampaign = "_cmp".equals(event.c);
                zzm appInfo = (zzm) this.extra;
                if (isCampaign) {
                    zzam params = event.d;
                    if (params != null) {
                        BaseBundle values = params.c;
                        if (values.size() != 0) {
                            String source = values.getString("_cis");
                            if (!TextUtils.isEmpty(source) && ("referrer broadcast".equals(source) || "referrer API".equals(source))) {
                                MeasurementManager manager = holder.manager;
                                if (manager.core.settings.isEnabled(appInfo.c, BaseSettingsStore.referrerCampaignFilter)) {
                                    PlaceRepository repository = manager.getPlaceRepository();
                                    String description = event.toString();
                                    repository.debug.log(description, "Event has been filtered ");
                                    event = new zzan("_cmpx", event.d, event.e, event.f);
                                }
                            }
                        }
                    }
                }
                // Whether renamed or not, the event is always processed after the manager's
                // initialization check.
                holder.manager.verifyInitialized();
                holder.manager.processEvent(event, appInfo);
                return;
            }
            case 3: {
                MeasurementServiceHolder holder = (MeasurementServiceHolder) this.target;
                holder.manager.verifyInitialized();
                zzkq property = (zzkq) this.payload;
                // Case 3: a null value means removal. The property in payload is removed for the
                // app info in extra; any other value is set.
                Object value = property.M();
                MeasurementManager manager = holder.manager;
                zzm appInfo = (zzm) this.extra;
                if (value != null) {
                    manager.setUserProperty(property, appInfo);
                    return;
                } else {
                    manager.removeUserProperty(property, appInfo);
                    return;
                }
            }
            case 4: {
                MeasurementServiceHolder holder = (MeasurementServiceHolder) this.target;
                holder.manager.verifyInitialized();
                zzv conditional = (zzv) this.payload;
                // Case 4 applies the same null-means-remove rule to the conditional property in
                // payload.
                Object value = conditional.e.M();
                MeasurementManager manager = holder.manager;
                zzm appInfo = (zzm) this.extra;
                if (value != null) {
                    manager.setConditionalProperty(conditional, appInfo);
                    return;
                } else {
                    manager.removeConditionalProperty(conditional, appInfo);
                    return;
                }
            }
            case 5:
                // With a null payload, case 5 only fills in or confirms the id. It stores extra
                // when no id is set or the current id already equals it, so an existing different
                // id is kept: current "a" with value "b" leaves "a".
                if (((String) this.payload) == null) {
                    IdentityTracker tracker = ((MeasurementServiceHolder) this.target).manager.core.identityTracker;
                    MeasurementCore.ensureActive(tracker);
                    String value = (String) this.extra;
                    tracker.checkOnWorkerThread();
                    synchronized (tracker) {
                        String current = tracker.currentId;
                        if (current == null || current.equals(value)) {
                            tracker.currentId = value;
                        }
                    }
                    return;
                }
                // With a non-null payload, the id in extra always replaces the current one, under
                // the tracker's lock like the branch above.
                IdentityTracker tracker = ((MeasurementServiceHolder) this.target).manager.core.identityTracker;
                MeasurementCore.ensureActive(tracker);
                String value = (String) this.extra;
                tracker.checkOnWorkerThread();
                synchronized (tracker) {
                    String current = tracker.currentId;
                    if (current != null) {
                        current.equals(value);
                    }
                    tracker.currentId = value;
                }
                return;
            case 6: {
                NetworkFetcher fetcher = (NetworkFetcher) this.target;
                TaskScheduler scheduler = ((MeasurementCore) fetcher.core).scheduler;
                MeasurementCore.ensureInitialized(scheduler);
                // Case 6 must run on the network thread. Every outcome is handed to the worker
                // thread as a FetchResult built from this runnable.
                scheduler.checkOnNetworkThread();
                // responseCode stays 0 and headers stay null if the failure happens before they
                // are read.
                int responseCode = 0;
                HttpURLConnection connection = null;
                Map<String, List<String>> headers = null;
                byte[] body;
                try {
                    connection = fetcher.openConnection((URL) this.payload);
                    responseCode = connection.getResponseCode();
                    headers = connection.getHeaderFields();
                    body = NetworkFetcher.readResponse(connection);
                } catch (IOException e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    fetcher.getScheduler().runOnWorker(new FetchResult(this, responseCode, e, null, headers));
                    return;
                } catch (Throwable e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    fetcher.getScheduler().runOnWorker(new FetchResult(this, responseCode, null, null, headers));
                    throw e;
                }
                // On success the connection is closed only after readResponse has returned the
                // body.
                connection.disconnect();
                fetcher.getScheduler().runOnWorker(new FetchResult(this, responseCode, null, body, headers));
                return;
            }
            case 7: {
                AtomicReference result = (AtomicReference) this.payload;
                // Case 7 locks the AtomicReference in payload. A thread waiting on it is woken by
                // the notify in finally on every exit, including the early return and the
                // RemoteException path. The reference is left untouched when the service is
                // missing.
                synchronized (result) {
                    try {
                        AppContext appContext = (AppContext) this.target;
                        MeasurementService service = appContext.service;
                        if (service == null) {
                            appContext.getPlaceRepository().error.log("Failed to get app instance id");
                            return;
                        }
                        ((AtomicReference) this.payload).set(service.getAppInstanceId((zzm) this.extra));
                        String instanceId = (String) ((AtomicReference) this.payload).get();
                        // A non-null id is cached on the event logger and persisted in preferences
                        // before onServiceUpdated runs.
                        if (instanceId != null) {
                            ((AppContext) this.target).getEventLogger().cachedInstanceId.set(instanceId);
                            ((AppContext) this.target).getPreferences().appInstanceId.set(instanceId);
                        }
                        ((AppContext) this.target).onServiceUpdated();
                        return;
                    } catch (RemoteException e) {
                        ((AppContext) this.target).getPlaceRepository().error.log(e, "Failed to get app instance id");
                        return;
                    } finally {
                        ((AtomicReference) this.payload).notify();
                    }
                }
            }
            case 8: {
                // Case 8 does the same lookup without a lock. Here extra is the receiver for the
                // result and payload is the app info, whereas in case 7 extra holds the app info.
                v8_2 receiver = (v8_2) this.extra;
                AppContext appContext = (AppContext) this.target;
                String instanceId = null;
                try {
                    MeasurementService service = appContext.service;
                    if (service == null) {
                        appContext.getPlaceRepository().error.log("Failed to get app instance id");
                        return;
                    }
                    instanceId = service.getAppInstanceId((zzm) this.payload);
                    if (instanceId != null) {
                        appContext.getEventLogger().cachedInstanceId.set(instanceId);
                        appContext.getPreferences().appInstanceId.set(instanceId);
                    }
                    appContext.onServiceUpdated();
                } catch (RemoteException e) {
                    appContext.getPlaceRepository().error.log(e, "Failed to get app instance id");
                } finally {
                    // the receiver always gets an answer, null when no id was obtained
                    appContext.getUtils().sendString(instanceId, receiver);
                }
                return;
            }
            case 9: {
                // Case 9 logs, then calls finishJob on the MeasurementJobService taken from
                // payload, passing the JobParameters held in target.
                androidx.appcompat.app.v_2 jobHolder = (androidx.appcompat.app.v_2) this.payload;
                ((PlaceRepository) this.extra).verbose.log("AppMeasurementJobService processed last upload request.");
                ((MeasurementJobService) ((Service) jobHolder.d)).finishJob((JobParameters) this.target);
                return;
            }
            case 10: {
                // Case 10 advances one frame of a header scroll; a null header or a missing
                // scroller does nothing.
                View header = (View) this.extra;
                if (header != null) {
                    ScrollingHeaderBehavior headerBehavior = (AppBarLayout.BaseBehavior) this.target;
                    OverScroller scroller = headerBehavior.scroller;
                    if (scroller != null) {
                        // While the scroller still has offset to give, its current Y is applied as
                        // the header offset and this runnable reposts itself for the next
                        // animation frame. The loop ends only when computeScrollOffset returns
                        // false and the scroller is force-finished.
                        if (scroller.computeScrollOffset()) {
                            int currY = headerBehavior.scroller.getCurrY();
                            headerBehavior.setHeaderOffset((CoordinatorLayout) this.payload, header, currY);
                            WeakHashMap animators = ViewAnimations.animatorMap;
                            header.postOnAnimation(this);
                        } else {
                            AppBarLayout layout = (AppBarLayout) header;
                            OverScroller activeScroller = headerBehavior.scroller;
                            if (activeScroller != null) {
                                activeScroller.forceFinished(true);
                            }
                        }
                    }
                }
                return;
            }
            case 11: {
                Object result = null;
                try {
                    result = ((ReplyCallable) this.payload).call();
                } catch (Exception e) {
                    // a failed call is replied to with null
                }
                ReplyConsumer consumer = (ReplyConsumer) this.extra;
                // The reply, built from consumer and result, is posted to the Handler in target,
                // so it runs on that Handler's thread rather than on the one that ran the
                // callable.
                androidx.appcompat.widget.i_2 reply = new androidx.appcompat.widget.i_2(consumer, result, 16, false);
                ((Handler) this.target).post(reply);
                return;
            }
            default: {
                // Default: target's callback receives the encoding of the bundle in extra,
                // produced by the encoder held in payload's delegate.
                Bundle data = (Bundle) this.extra;
                ResponseCallback responseCallback = ((RequestHolder) this.target).callback;
                RequestEncoder requestEncoder = (RequestEncoder) this.payload;
                requestEncoder.getClass();
                // An IOException from encoding goes to fail instead of complete; other exceptions
                // are not caught here.
                try {
                    responseCallback.complete(((RequestEncoder) requestEncoder.delegate).encode(data));
                } catch (IOException e) {
                    responseCallback.fail(e);
                }
                return;
            }
        }
    }
}

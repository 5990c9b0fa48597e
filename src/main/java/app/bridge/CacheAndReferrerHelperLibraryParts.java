// Library parts of CacheAndReferrerHelper (lottie network cache, appcompat menu presenter,
// material swipe-dismiss, NestedScrollView, gms tasks awaiter, kotlin-reflect, measurement upload
// and install-referrer internals merged by R8), moved out of CacheAndReferrerHelper.java verbatim
// under the class line they were written in; no app code calls them. Left out of the build.
package app.bridge;

import db.f;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import androidx.appcompat.app.e0_2;
import androidx.appcompat.app.f0_2;
import androidx.core.widget.v_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.internal.g_2;
import app.measurement.b0_2;
import app.measurement.h0_2;
import app.measurement.k0_2;
import app.measurement.l0_2;
import app.measurement.o0_2;
import app.measurement.q2_2;
import app.measurement.u0_2;
import app.measurement.x0;
import fa.e_2;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import la.o_2;
import nb.p_2;
import p.i_2;
import p.t_2;
import app.bridge.b_2;
import q4.h_2;
import r0.j0;
import s0.n_2;
import sa.j_2;
import sa.s_2;
import sa.x_2;
import ub.w_2;
import wa.k_2;
import wa.l_2;

/**
 * Holds only the nested CacheAndReferrerHelper class and declares no members of its own.
 */
public final class CacheAndReferrerHelperLibraryParts {
/**
 * Every method below casts the one target field to the type it needs, so the constructor that
 * filled target decides which methods can run; calling a method whose cast does not match target
 * throws ClassCastException.
 */
public final class CacheAndReferrerHelper implements t_2, v_2, g_2, h0_2, dc.b_2, h4.b_2, h4.c, h4.d_2, n_2, Callback, h_2, k_2 {

    /**
     * Stores the uploader as target, which the upload response handler e needs.
     */
    public CacheAndReferrerHelper(q2_2 uploader, String appPackageName) {
        this.target = uploader;
    }

    /**
     * Wraps the view in a new a1.h_2 and keeps that wrapper as target.
     */
    public CacheAndReferrerHelper(TextView view) {
        this.target = new a1.h_2(view);
    }

    /**
     * Strips every run of non-word characters from the key, so "my-anim.v2" becomes "myanimv2"
     * and, with suffix s in type.c, the temp name is "lottie_cache_myanimv2.temp" followed by s.
     * Keys that differ only in non-word characters map to the same file name.
     */
    public static String buildCacheFileName(String cacheKey, b_2 type, boolean isTemp) {
        return "lottie_cache_" + cacheKey.replaceAll("\\W+", "") + (isTemp ? ".temp".concat(type.c) : type.c);
    }

    @Override
    public void a(i_2 menu, boolean allMenusAreClosing) {
        // When k() returns a different menu, the menu passed in is a submenu and the panel search
        // below uses its root instead.
        i_2 rootMenu = menu.k();
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }

        f0_2 delegate = (f0_2) this.target;
        // A null panel array is treated as empty, so no panel is found and nothing is closed.
        e0_2[] panels = delegate.O;
        int count = panels != null ? panels.length : 0;
        e0_2 panel = null;
        // Takes the first entry whose h field is the (root) menu; null entries are skipped.
        for (int index = 0; index < count; index++) {
            e0_2 candidate = panels[index];
            if (candidate != null && candidate.h == menu) {
                panel = candidate;
                break;
            }
        }

        if (panel != null) {
            // For a submenu, r is called with the panel's a field and the root menu before t
            // closes the panel with true; for a root menu, t gets the caller's allMenusAreClosing
            // flag as given.
            if (isSubMenu) {
                delegate.r(panel.a, panel, rootMenu);
                delegate.t(panel, true);
            } else {
                delegate.t(panel, allMenusAreClosing);
            }
        }
    }

    @Override
    public boolean b(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        // Acts only when behavior.t accepts the view; otherwise returns false and leaves the view
        // as it is.
        if (behavior.t(view)) {
            WeakHashMap viewCompatState = j0.a;
            // Layout direction 1 is right-to-left. Direction 0 in right-to-left layout, or
            // direction 1 in left-to-right layout, moves the view left by its width; every other
            // case moves it right by its width. For example, a 300 px wide view with direction 0
            // in left-to-right layout moves 300 px right.
            boolean rtl = view.getLayoutDirection() == 1;
            int direction = behavior.f;
            view.offsetLeftAndRight(direction == 0 && rtl || direction == 1 && !rtl ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    @Override
    public int c() {
        // Reports the height of the NestedScrollView held as target.
        return ((NestedScrollView) this.target).getHeight();
    }

    @Override
    public Iterable d(Object node) {
        // Walks the supertypes of the node's type constructor in order. Each supertype whose
        // classifier's a() is an e_2 is passed to owner.f, and non-null results are collected into
        // a new list; every other supertype is skipped.
        fa.g_2 descriptor = (e_2) node;
        ea.n_2 owner = (ea.n_2) this.target;
        r9.i_2.f(owner, "this$0");
        Collection collection = descriptor.K().c();
        r9.i_2.e(collection, "it.typeConstructor.supertypes");
        Iterable supertypes = (Iterable) collection;
        ArrayList result = new ArrayList<>();
        for (w_2 supertype : (Iterable<w_2>) supertypes) {
            fa.g_2 classifier = supertype.e0().b();
            j_2 mapped = null;
            fa.g_2 original = classifier != null ? classifier.a() : null;
            e_2 classDescriptor = original instanceof e_2 ? (e_2) original : null;
            if (classDescriptor != null) {
                mapped = owner.f(classDescriptor);
            }
            if (mapped != null) {
                result.add(mapped);
            }
        }
        return result;
    }

    @Override
    public void e(String appId, int status, IOException error, byte[] response, Map headers) {
        // G and C run before the response is read, and the finally block always resets t and calls
        // n(), even when an exception escapes.
        q2_2 uploader = (q2_2) this.target;
        uploader.G();
        uploader.C();
        try {
            // A null body becomes an empty array, so the length logged below is 0 rather than a
            // NullPointerException.
            if (response == null) {
                response = new byte[0];
            }
            // Takes the list of row ids that were sent and clears uploader.x, so a later upload
            // starts without it.
            ArrayList uploadedRowIds = uploader.x;
            uploader.x = null;
            x0 service = uploader.k;
            // HTTP 200 and 204 count as success, and only when no IOException came back; any other
            // status, or any error, takes the failure branch.
            if ((status == 200 || status == 204) && error == null) {
                try {
                    // On success, prefs.h gets the current time and prefs.i is reset to 0.
                    k0_2 prefs = service.j;
                    x0.b(prefs);
                    l0_2 lastUploadTime = prefs.h;
                    service.p.getClass();
                    lastUploadTime.b(System.currentTimeMillis());
                    k0_2 prefsAgain = service.j;
                    x0.b(prefsAgain);
                    prefsAgain.i.b(0L);
                    uploader.J();
                    b0_2 logger = service.k;
                    x0.h(logger);
                    logger.q.d("Successful upload. Got network response. code, size", status, response.length);
                    // P1 is paired with S1 in the finally block, and f1 runs only when the whole
                    // delete loop finishes, so an exception from a row skips f1 but still reaches
                    // S1.
                    uploader.y().P1();
                    try {
                        for (Long rowId : (ArrayList<Long>) uploadedRowIds) {
                            try {
                                e4.e_2 store = uploader.y();
                                long id = rowId;
                                store.W0();
                                store.a1();
                                SQLiteDatabase database = store.g1();
                                String[] args = {String.valueOf(id)};
                                try {
                                    // Each sent row id must delete exactly one queue row. Any
                                    // other count is raised as an SQLiteException, which is logged
                                    // and rethrown.
                                    if (database.delete("queue", "rowid=?", args) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException deleteError) {
                                    store.K0().i.b(deleteError, "Failed to delete a bundle in a queue table");
                                    throw deleteError;
                                }
                            } catch (SQLiteException rowError) {
                                // A failed delete is tolerated only for ids listed in uploader.y.
                                // Any other failure propagates to the database-error catch below,
                                // which skips the rest of this branch.
                                ArrayList retriedRowIds = uploader.y;
                                if (retriedRowIds == null || !retriedRowIds.contains(rowId)) {
                                    throw rowError;
                                }
                            }
                        }
                        uploader.y().f1();
                    } finally {
                        uploader.y().S1();
                    }
                    uploader.y = null;
                    e4.f0_2 network = uploader.d;
                    q2_2.u(network);
                    if (network.G1() && uploader.I()) {
                        uploader.D();
                    } else {
                        uploader.z = -1L;
                        uploader.J();
                    }
                    uploader.o = 0L;
                } catch (SQLiteException databaseError) {
                    b0_2 logger = service.k;
                    x0.h(logger);
                    logger.i.b(databaseError, "Database error while trying to delete uploaded bundles");
                    service.p.getClass();
                    // After a database error, o holds the elapsedRealtime of the failure; the
                    // success path sets o back to 0.
                    uploader.o = SystemClock.elapsedRealtime();
                    b0_2 timeLogger = service.k;
                    x0.h(timeLogger);
                    timeLogger.q.b(uploader.o, "Disable upload, time");
                }
            } else {
                b0_2 logger = service.k;
                k0_2 prefs = service.j;
                x0.h(logger);
                // A failed upload stores its time in prefs.i. For 503 (service unavailable) and
                // 429 (too many requests), prefs.j gets the same time as well. The sent row ids
                // are then handed to y1 before J runs.
                logger.q.d("Network upload failed. Will retry later. code, error", status, error);
                x0.b(prefs);
                l0_2 failureTime = prefs.i;
                v3.a_2 clock = service.p;
                clock.getClass();
                failureTime.b(System.currentTimeMillis());
                if (status == 503 || status == 429) {
                    l0_2 backoffTime = prefs.j;
                    clock.getClass();
                    backoffTime.b(System.currentTimeMillis());
                }
                uploader.y().y1(uploadedRowIds);
                uploader.J();
            }
        } finally {
            uploader.t = false;
            uploader.n();
        }
    }

    /**
     * f, g and h each count the target latch down by one, so a success, a failure or a completion
     * each releases one waiting count.
     */
    @Override
    public void f() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void g(Exception e) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public Context getContext() {
        // Returns the mContext field of the NestedScrollView held as target.
        return ((NestedScrollView) this.target).mContext;
    }

    @Override
    public void h(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Forwards the action and delay unchanged to the NestedScrollView held as target.
     */
    public void postDelayed(androidx.core.widget.t_2 action, long delayMillis) {
        ((NestedScrollView) this.target).postDelayed(action, delayMillis);
    }

    /**
     * A nested class is resolved by first resolving its declaring class recursively, then looking
     * up its simple name in that descriptor's V() scope. For Outer$Inner, Outer is resolved first
     * and "Inner" is then looked up in Outer's scope. A lookup result that is not an e_2 gives
     * null.
     */
    public e_2 resolveClass(o_2 javaClass) {
        r9.i_2.f(javaClass, "javaClass");
        db.c fqName = javaClass.c();
        Class jClass = javaClass.a;
        Class declaringClass = jClass.getDeclaringClass();
        e_2 result = null;
        o_2 outerClass = declaringClass != null ? new o_2(declaringClass) : null;
        if (outerClass != null) {
            e_2 outerDescriptor = resolveClass(outerClass);
            p_2 scope = outerDescriptor != null ? outerDescriptor.V() : null;
            fa.g_2 classifier = scope != null
                    ? scope.g(f.e(jClass.getSimpleName()), na.b_2.FROM_JAVA_LOADER)
                    : null;
            return classifier instanceof e_2 ? (e_2) classifier : result;
        }
        // A top-level class is looked up by simple name in the package fragment that S0 picks from
        // target.b for the parent package; when S0 yields null, the result stays null.
        db.c parent = fqName.e();
        r9.i_2.e(parent, "fqName.parent()");
        s_2 packageFragment = (s_2) f9.k_2.S0(((ra.d_2) this.target).b(parent));
        if (packageFragment != null) {
            x_2 packageScope = packageFragment.m.d;
            packageScope.getClass();
            result = packageScope.v(f.e(jClass.getSimpleName()), javaClass);
        }
        return result;
    }

    @Override
    public void n() {
    }

    @Override
    public void o(f name, ib.f value) {
    }

    /**
     * p returns null for every argument.
     */
    @Override
    public k_2 p(db.b_2 classId, f name) {
        return null;
    }

    @Override
    public void q(f name, db.b_2 enumClassId, f enumEntryName) {
    }

    @Override
    public l_2 r(f name) {
        // Only keys "d1" and "d2" get an xa.b_2 visitor, with index 0 and 1 respectively; every
        // other key gets null.
        String key = name.b();
        if ("d1".equals(key)) {
            return new xa.b_2(this, 0);
        }

        if ("d2".equals(key)) {
            return new xa.b_2(this, 1);
        }

        return null;
    }

    @Override
    public void s(f name, Object value) {
        // Fills the header according to the key, and skips any value of the wrong type. For key
        // "k", an Integer is looked up in xa.a_2.d and ids that are not in it become UNKNOWN. For
        // "mv", an int array is stored in a. For "xs", a non-empty string is stored in b. For
        // "xi", an Integer is stored in c.
        String key = name.b();
        boolean isKind = "k".equals(key);
        xa.d_2 header = (xa.d_2) this.target;
        if (isKind) {
            if (value instanceof Integer) {
                Integer id = (Integer) value;
                xa.a_2 kind = (xa.a_2) xa.a_2.d.get(id);
                header.g = kind == null ? xa.a_2.UNKNOWN : kind;
            }
        } else if ("mv".equals(key)) {
            if (value instanceof int[]) {
                header.a = (int[]) value;
            }
        } else if ("xs".equals(key)) {
            if (value instanceof String) {
                String text = (String) value;
                if (!text.isEmpty()) {
                    header.b = text;
                }
            }
        } else if ("xi".equals(key)) {
            if (value instanceof Integer) {
                header.c = (Integer) value;
            }
        } else if ("pn".equals(key) && value instanceof String && !((String) value).isEmpty()) {
            header.getClass();
        }
    }

    @Override
    public boolean t(i_2 menu) {
        // Acts only for the root menu, and only when delegate.I is set, a window callback exists
        // and delegate.T is false; it returns true in every case.
        if (menu == menu.k()) {
            f0_2 delegate = (f0_2) this.target;
            if (delegate.I) {
                Window.Callback callback = delegate.n.getCallback();
                if (callback != null && !delegate.T) {
                    callback.onMenuOpened(108, menu);
                }
            }
        }
        return true;
    }

    public File saveToCache(String cacheKey, InputStream is, b_2 type) throws IOException {
        // Copies the stream in 1024-byte chunks into the temp-named file in the network cache
        // directory and returns that temp file; the caller renames it. The input stream is closed
        // even when the copy fails.
        String filename = buildCacheFileName(cacheKey, type, true);
        File temporaryFile = new File(getNetworkCacheDir(), filename);
        try (FileOutputStream fos = new FileOutputStream(temporaryFile)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            fos.flush();
        } finally {
            is.close();
        }
        return temporaryFile;
    }

    public void connectInstallReferrer(String appPackageName) {
        x0 service = (x0) this.target;
        // A null or empty package name only logs an error and returns.
        if (appPackageName != null && !appPackageName.isEmpty()) {
            u0_2 scheduler = service.l;
            x0.h(scheduler);
            scheduler.W0();
            // When isPlayStoreCompatible returns false, the method logs that the reporter is
            // unavailable and returns before building any intent.
            boolean compatible = isPlayStoreCompatible();
            b0_2 logger = service.k;
            if (!compatible) {
                x0.h(logger);
                logger.o.c("Install Referrer Reporter is not available");
                return;
            }
            o0_2 connection = new o0_2(this, appPackageName);
            u0_2 bindScheduler = service.l;
            x0.h(bindScheduler);
            bindScheduler.W0();
            // Targets one explicit service component, so the query below returns only that service
            // or nothing.
            Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
            intent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
            Context context = service.c_2;
            PackageManager packageManager = context.getPackageManager();
            // A null PackageManager is logged and ends the attempt.
            if (packageManager == null) {
                x0.h(logger);
                logger.m.c("Failed to obtain Package Manager to verify binding conditions for Install Referrer");
                return;
            }
            List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                // Only the first resolved service is checked. A null serviceInfo returns with no
                // log. Binding is tried only when the service has a name, belongs to
                // com.android.vending and the compatibility check passes again.
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String servicePackageName = serviceInfo.packageName;
                    if (serviceInfo.name != null && "com.android.vending".equals(servicePackageName) && isPlayStoreCompatible()) {
                        Intent bindIntent = new Intent(intent);
                        try {
                            u3.a_2.a().getClass();
                            context.getClass();
                            // Whether bind succeeded or not, the outcome is only logged; an
                            // exception thrown while binding is logged with its message.
                            boolean bound = u3.a_2.b(context, bindIntent, connection, 1);
                            x0.h(logger);
                            logger.q.b(bound ? "available" : "not available", "Install Referrer Service is");
                            return;
                        } catch (Exception e) {
                            x0.h(logger);
                            String message = e.getMessage();
                            logger.i.b(message, "Exception occurred while binding to Install Referrer Service");
                            return;
                        }
                    }
                    x0.h(logger);
                    // Reached when the first service fails the name, package or compatibility
                    // check.
                    logger.l.c("Play Store version 8.3.73 or higher required for Install Referrer");
                }
                return;
            }
            x0.h(logger);
            logger.o.c("Play Service for fetching Install Referrer is unavailable on device");
            return;
        }
        b0_2 logger = service.k;
        x0.h(logger);
        logger.m.c("Install Referrer Reporter was called with invalid app package name");
    }

    public boolean isPlayStoreCompatible() {
        x0 service = (x0) this.target;
        int versionCode;
        try {
            // A null package manager, or any exception while reading the version, makes the check
            // return false.
            k3.g_2 packageManager = x3.b_2.a(service.c_2);
            if (packageManager == null) {
                b0_2 logger = service.k;
                x0.h(logger);
                logger.q.c("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            versionCode = packageManager.d(128, "com.android.vending").versionCode;
        } catch (Exception e) {
            b0_2 logger = service.k;
            x0.h(logger);
            logger.q.b(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        // Returns true when the versionCode read with flags 128 is at least 80837300.
        return versionCode >= 80837300;
    }
}
}

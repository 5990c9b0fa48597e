package com.samsung.android.fast.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SemWifiServiceFetcher;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import backend.BackendServer;

import valrovo.SamsungAccountToken;

import com.msc.sa.service.RequestService;
import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.vpn.logic.VpnStateService;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the device around the app gives, for the tests and the start: the backend stand-in on this
 * machine, the account app's service, an account, and time for the app's background work.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Starts the backend stand-in (once) and, as the system would, answers bindService for the
     * account app's service and for the app's own VpnStateService, serves the vendor's Wi-Fi
     * manager as the system service "sem_wifi" and holds the platform's location permission group.
     * The VM names itself as a device's does, so libraries that look (Retrofit's callbacks on the
     * main thread) take their Android ways.
     */
    public static Application start() throws IOException {
        System.setProperty("java.vm.name", "Dalvik");
        BackendServer.start();
        DeviceKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        // What a fresh process starts without: the factory keeps the first test's Application,
        // the token cache the first test's account.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        SamsungAccountToken.instance = null;
        Intent account = new Intent("com.msc.action.samsungaccount.REQUEST_SERVICE")
                .setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(account, account.getComponent(), RequestService.newBinder(app));
        Intent state = new Intent(app, VpnStateService.class);
        VpnStateService service = Robolectric.setupService(VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(state, state.getComponent(), service.onBind(state));
        SemWifiServiceFetcher.register();
        Resources system = Resources.getSystem();
        PermissionGroupInfo location = new PermissionGroupInfo();
        location.name = "android.permission-group.LOCATION";
        location.packageName = "android";
        location.labelRes = system.getIdentifier("permgrouplab_location", "string", "android");
        location.nonLocalizedLabel = system.getText(location.labelRes);
        location.icon = system.getIdentifier("perm_group_location", "drawable", "android");
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(location);
        return app;
    }

    /** Adds an account of the account app's type. */
    public static void addAccount(Application app, String loginId) {
        RequestService.addAccount(app, loginId, "user-" + loginId.hashCode(), "US", "19900101");
    }

    /**
     * The first run as the app stores it: MainActivity starts welcome, whose OK it stores; the
     * screen is then closed.
     */
    public static void finishFirstRun() {
        ActivityController<MainActivity> main = openMain();
        settle(1000);
        main.pause().stop().destroy();
    }

    /** Opens MainActivity and answers the welcome screen that it starts with OK. */
    public static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle(300);
        Intent welcome = shadowOf(main.get()).getNextStartedActivity();
        if (welcome == null) {
            throw new AssertionError("the main screen started no welcome screen");
        }
        shadowOf(main.get()).receiveResult(welcome, Activity.RESULT_OK, null);
        return main;
    }

    /** Runs the main looper until the app's background work has settled, for at most the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a blocking call of the app on a thread of its own, as the app does, while the main looper runs. */
    public static int offMainThread(IntSupplier call) {
        AtomicInteger result = new AtomicInteger(1);
        Thread thread = new Thread(() -> result.set(call.getAsInt()));
        thread.start();
        while (thread.isAlive()) {
            settle(50);
        }
        return result.get();
    }

    /** Runs the main looper's tasks, one at a time, that are due by the given uptime. */
    private static void runUntil(long uptimeMillis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long next = looper.getNextScheduledTaskTime().toMillis();
        while (next != 0 && next <= uptimeMillis) {
            looper.runOneTask();
            next = looper.getNextScheduledTaskTime().toMillis();
        }
    }

    /** A tap with a finger on the middle of the view as it shows. */
    public static void tap(View shown) {
        touch(shown, 50);
    }

    /**
     * A finger on the middle of the view as it shows, held for the given time: the screen scrolls
     * it into sight, and the window hands the touch to whatever is under the finger there.
     */
    public static void touch(View shown, long holdMillis) {
        if (!shown.isShown() || shown.getWidth() == 0 || shown.getHeight() == 0) {
            throw new AssertionError("not on the screen: " + shown);
        }
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f;
        float y = at[1] + shown.getHeight() / 2f;
        View window = shown.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        runUntil(down + holdMillis);
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, down + holdMillis - SystemClock.uptimeMillis())));
        long up = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        runUntil(up);
    }
}

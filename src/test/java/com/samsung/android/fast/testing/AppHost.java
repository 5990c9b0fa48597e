package com.samsung.android.fast.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import backend.BackendServer;

import com.msc.sa.service.RequestService;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/**
 * What the device around the app gives, for the tests and the start: the backend stand-in on this
 * machine, the account app's service, an account, and time for the app's background work.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the backend stand-in (once) and binds the account app's service. */
    public static Application start() throws IOException {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.osp.app.signin", "com.msc.sa.service.RequestService"), RequestService.newBinder(app));
        return app;
    }

    /** Adds an account of the account app's type. */
    public static void addAccount(Application app, String loginId) {
        RequestService.addAccount(app, loginId, "user-" + loginId.hashCode(), "US", "19900101");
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
}

package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.fastapi.ProfileSyncWorker;
import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.ChangeEmailActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeEmailTest {

    static void serviceToken(Application app) {
        assertEquals(0, fetchServiceToken(app));
    }

    static int fetchServiceToken(Application app) {
        AtomicInteger result = new AtomicInteger(1);
        Thread thread = new Thread(() -> result.set(new ProfileSyncWorker(app).updateServiceToken()));
        thread.start();
        while (thread.isAlive()) {
            AppHost.settle(50);
        }
        return result.get();
    }

    /** A touch at the middle of the view as it shows on the screen, as a person presses it. */
    static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle(50);
    }

    @Test
    public void invalidAddressIsRefusedAndValidOneIsSent() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        serviceToken(app);
        ChangeEmailActivity activity = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        String saId = "user-" + "user@example.com".hashCode();

        activity.<android.widget.EditText>findViewById(R.id.change_email_edit_text).setText("not-an-address");
        tap(activity.findViewById(R.id.change_email_request_button_text));
        AppHost.settle(300);
        assertEquals(app.getString(R.string.change_email_invalid_format), ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.get().getEmail(saId));

        activity.<android.widget.EditText>findViewById(R.id.change_email_edit_text).setText("billing@example.com");
        tap(activity.findViewById(R.id.change_email_request_button_text));
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            AppHost.settle(100);
        }
        assertEquals("billing@example.com", BackendServer.get().getEmail(saId));
        assertTrue(activity.isFinishing());
    }
}

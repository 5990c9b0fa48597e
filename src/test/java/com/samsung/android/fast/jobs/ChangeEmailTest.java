/*
 * Checks that the change email screen refuses a malformed address without contacting the backend,
 * and that it sends a valid one and then finishes. The class also holds the service token helpers
 * that the other tests call before any step that needs a token.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.fastapi.ProfileSyncWorker;
import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.ChangeEmailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeEmailTest {

    /**
     * Fails the calling test unless updateServiceToken returns 0.
     */
    static void serviceToken(Application app) {
        assertEquals(0, fetchServiceToken(app));
    }

    /**
     * Runs updateServiceToken through AppHost.offMainThread and returns its result code. The erase
     * test expects a nonzero code once the data is erased.
     */
    static int fetchServiceToken(Application app) {
        return AppHost.offMainThread(() -> new ProfileSyncWorker(app).updateServiceToken());
    }

    @Test
    public void invalidAddressIsRefusedAndValidOneIsSent() throws Exception {
        Application app = AppHost.start();
        AppHost.addAccount(app, "user@example.com");
        serviceToken(app);
        ChangeEmailActivity activity = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        // The backend keys the stored email by "user-" plus the address's hashCode.
        String saId = "user-" + "user@example.com".hashCode();

        activity.<android.widget.EditText>findViewById(R.id.change_email_edit_text).setText("not-an-address");
        AppHost.tap(activity.findViewById(R.id.change_email_request_button_text));
        AppHost.settle(300);
        assertEquals(app.getString(R.string.change_email_invalid_format), ShadowToast.getTextOfLatestToast());
        // The malformed address shows the format toast and never reaches the backend, whose email
        // stays null.
        assertNull(BackendServer.get().getEmail(saId));

        activity.<android.widget.EditText>findViewById(R.id.change_email_edit_text).setText("billing@example.com");
        AppHost.tap(activity.findViewById(R.id.change_email_request_button_text));
        // Polls up to 50 × 100 ms for the screen to finish after the backend call.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            AppHost.settle(100);
        }
        assertEquals("billing@example.com", BackendServer.get().getEmail(saId));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Calls the routine action provider through ContentResolver.call and checks its answers before and
 * after first-run setup. Without an account, is_available answers 0 and on_act with 1 answers
 * -100. After an account is added and MainActivity's welcome screen returns RESULT_OK,
 * is_available gives 1, on_act with 1 gives -200, the current param is "0" and on_act with 0 gives
 * 0.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.fast.bixby.RoutineActionProvider;
import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoutineActionTest {

    /**
     * The authority matches the one RoutineActionProvider is registered under in setUp, so calls
     * on this URI reach it.
     */
    private static final Uri ROUTINE = Uri.parse("content://com.samsung.android.fast.bixby.RoutineActionProvider");

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
        Robolectric.setupContentProvider(RoutineActionProvider.class, "com.samsung.android.fast.bixby.RoutineActionProvider");
        resolver = app.getContentResolver();
    }

    /**
     * Wraps every call: the value goes in the "param" extra, the arg is always "Secure Wi-Fi", the
     * method name selects the action, and the returned Bundle holds "result".
     */
    private Bundle call(String method, String value) {
        Bundle extras = new Bundle();
        extras.putString("param", value);
        return resolver.call(ROUTINE, method, "Secure Wi-Fi", extras);
    }

    @Test
    public void protectOnAnswersWhyItCannotRunUntilSetUp() {
        assertEquals(0, call("is_available", null).getInt("result"));
        assertEquals(-100, call("on_act", "1").getInt("result"));

        AppHost.addAccount(app, "user@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(300);
        // The welcome intent is answered with RESULT_OK as a finished welcome screen would answer
        // it; the later answers depend on this step.
        Intent welcome = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(welcome, Activity.RESULT_OK, null);
        AppHost.settle(1000);

        assertEquals(1, call("is_available", null).getInt("result"));
        assertEquals(-200, call("on_act", "1").getInt("result"));
        assertEquals("0", call("get_current_param", null).getString("result"));
        assertEquals(0, call("on_act", "0").getInt("result"));
    }
}

/*
 * Exercises the first-run flow. MainActivity launches the welcome screen for a result; the welcome
 * button opens either account sign-in or the permission list; agreeing there ends with RESULT_OK.
 * setUp clears the cached account token and gives the active network internet and validated
 * capabilities. startWelcome builds WelcomeActivity from the intent MainActivity started.
 * continueAndAgree presses continue, builds the permission screen from its intent, clicks consent
 * and hands that screen's result back by hand. The last two tests require a consent first, then
 * check that agreeing clears it or that a failed request brings the continue button back.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.fastapi.ApiFactory;
import app.valrovo.SamsungAccountHelper;

import com.msc.sa.service.RequestService;
import com.samsung.android.fast.R;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.MainActivity;
import com.samsung.android.fast.ui.WelcomeActivity;
import com.samsung.android.fast.ui.WelcomePermissionActivity;

import valrovo.SamsungAccountToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.ServerSocket;

/** Welcome, sign-in, consent, the permission list, and the OK back to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // A fresh process: no account token cached by an earlier test.
        SamsungAccountToken.instance = null;
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The welcome screen as MainActivity starts it. */
    private WelcomeActivity startWelcome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The welcome screen is built from the exact intent MainActivity passed for a result, so
        // its extras match the real launch.
        Intent welcomeIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        // Each 1.5 s settle gives the screen's background work simulated time to finish before
        // views are inspected.
        AppHost.settle(1500);
        return welcome;
    }

    private static View button(WelcomeActivity welcome) {
        // The button sits in the fragment's view and is reached through the activity's fragment
        // field.
        return welcome.fragment.getView().findViewById(R.id.welcome_page_button_layout);
    }

    /** Presses continue; the permission list it opens is agreed to, and its OK reaches the welcome screen. */
    private static void continueAndAgree(WelcomeActivity welcome) {
        AppHost.tap(button(welcome));
        AppHost.settle(1500);
        ShadowActivity.IntentForResult permissions = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(WelcomePermissionActivity.class.getName(), permissions.intent.getComponent().getClassName());
        WelcomePermissionActivity permission = Robolectric.buildActivity(WelcomePermissionActivity.class, permissions.intent).setup().get();
        // The first entry of the required-permission list must read Location.
        assertEquals("Location", permission.<ListView>findViewById(R.id.welcome_required_permission_lv).getAdapter().getItem(0));
        permission.findViewById(R.id.welcome_permission_consent_btn_tv).performClick();
        assertTrue(permission.isFinishing());
        // Separately built activities do not pass results to each other, so the permission
        // screen's result code and data are handed to the welcome screen explicitly.
        shadowOf(welcome).receiveResult(permissions.intent, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        assertTrue(welcome.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
    }

    @Test
    public void signInThenContinueAndAgreeReturnsOk() throws Exception {
        WelcomeActivity welcome = startWelcome();
        // With no account yet, the first tap must open the sign-in popup action with request code
        // 1200.
        AppHost.tap(button(welcome));
        ShadowActivity.IntentForResult signIn = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals("com.msc.action.samsungaccount.SIGNIN_POPUP", signIn.intent.getAction());
        assertEquals(1200, signIn.requestCode);

        // The account exists before the OK result is delivered, so the welcome screen finds it
        // when handling the result.
        AppHost.addAccount(app, "user@example.com");
        shadowOf(welcome).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        AppHost.settle(1500);
        continueAndAgree(welcome);
    }

    @Test
    public void requiredConsentIsAgreedOnContinue() throws Exception {
        AppHost.addAccount(app, "user@example.com");
        RequestService.requireConsent(app, "pn-consent-2", "2.0", true);
        WelcomeActivity welcome = startWelcome();
        TextView terms = welcome.findViewById(R.id.welcome_page_tnc_consent_tv);
        // With a consent required, the terms text must carry exactly one clickable span.
        assertEquals(1, ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class).length);
        continueAndAgree(welcome);
        // The consent the gateway recorded is no longer required: the main screen doesn't ask again.
        assertEquals(0, AppHost.offMainThread(() -> SamsungAccountHelper.checkConsent(app)));
    }

    @Test
    public void consentRequestThatFailsOnTheNetworkBringsContinueBack() throws Exception {
        AppHost.addAccount(app, "user@example.com");
        RequestService.requireConsent(app, "pn-consent-2", "2.0", true);
        // The welcome screen finds no server: its address is a closed port on this machine.
        String url = System.getProperty("fast.server.url");
        // Binding to port 0 takes a free port. Closing the socket at the end of the block leaves
        // that port with no listener, while url keeps the previous property value.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("fast.server.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        WelcomeActivity welcome = startWelcome();
        // The real address is restored as soon as the screen has started, and ApiFactory.api is
        // set to null before the tap.
        System.setProperty("fast.server.url", url);
        ApiFactory.api = null;
        AppHost.tap(button(welcome));
        AppHost.settle(1500);
        // After the failed request the continue label must be visible again and the progress bar
        // gone.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_page_button_continue_tv).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.welcome_page_tnc_pp_consent_btn_pb).getVisibility());
    }
}

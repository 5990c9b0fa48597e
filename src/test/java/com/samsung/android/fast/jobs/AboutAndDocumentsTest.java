/*
 * Drives the About screen, and the document screens it links to, under Robolectric against the
 * test backend. The test marks the network validated, publishes a newer app version, opens the
 * screen and lets background work settle. It then checks the version text and the update status,
 * checks that retry stays hidden, and follows the licences and terms links.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.AboutActivity;
import com.samsung.android.fast.ui.OpenSourceLicensesActivity;
import com.samsung.android.fast.ui.TermsAndConditionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class AboutAndDocumentsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        // Registers the main and shadow content providers under their authorities so the
        // activities' queries resolve during the test.
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
    }

    @Test
    public void aboutShowsTheVersionAndTheStoresUpdateAndOpensTheLicences() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Marks the active network as validated before the screen opens, so a connectivity check
        // on it passes.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Publishes version 2, named "1.1", before the screen is built, so the update check sees a
        // newer version.
        BackendServer.get().publishApp(app.getPackageName(), 2, "1.1");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AppHost.settle(1000);
        // This is published after settle(1000), and the status below still reads "new version".
        // The screen therefore keeps its earlier answer and does not query again.
        BackendServer.get().publishApp(app.getPackageName(), 1, "1.0");
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_app_version_text)).getText().toString());
        assertEquals(app.getString(R.string.new_version), ((TextView) about.findViewById(R.id.about_update_status_text)).getText().toString());
        // The retry button stays hidden because the update check did not fail.
        assertFalse(about.findViewById(R.id.try_again_button).isShown());

        about.findViewById(R.id.about_open_source_licenses_link).performClick();
        // The click only records the intent, so the licences activity is built from it by hand.
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(OpenSourceLicensesActivity.class.getName(), next.getComponent().getClassName());
        OpenSourceLicensesActivity licences = Robolectric.buildActivity(OpenSourceLicensesActivity.class, next).setup().get();
        String text = ((TextView) licences.findViewById(R.id.text_content_view)).getText().toString();
        // Passing the text as the assertion message prints the whole content if the check fails.
        assertTrue(text, text.contains("RxJava and RxAndroid"));

        about.findViewById(R.id.about_tos_link_layout).performClick();
        next = shadowOf(about).getNextStartedActivity();
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, next).setup().get();
        // The terms text is filled in after the activity is set up, so work is settled before it
        // is read.
        AppHost.settle(500);
        String termsText = ((TextView) terms.findViewById(R.id.text_content_view)).getText().toString();
        assertTrue(termsText, termsText.startsWith("Terms and conditions"));
    }
}

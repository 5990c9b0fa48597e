/*
 * Drives the notices flow end to end under Robolectric. A connected, validated Wi-Fi network is
 * faked, one notice is added to the in-process backend, and NoticesActivity is started. The test
 * reads the notices provider to check that the fetched list was cached, lays out the list, taps
 * the first row and follows the started intent into NoticeDetailsActivity. Finally a load error
 * for an image on the page is fed to the details WebViewClient, and the screen is expected to stay
 * open.
 */
package com.samsung.android.fast.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.common.ShadowValroVoProvider;
import com.samsung.android.fast.common.ValroVoProvider;
import com.samsung.android.fast.testing.AppHost;
import com.samsung.android.fast.ui.NoticeDetailsActivity;
import com.samsung.android.fast.ui.NoticesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.Map;

import valrovo.ProviderUris;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    private Application app;

    /**
     * Registers both providers under their authorities so resolver calls, including the query on
     * ProviderUris.NOTICES below, are served in-process; without this the query would have no
     * provider to reach.
     */
    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        Robolectric.setupContentProvider(ValroVoProvider.class, "com.samsung.android.fast.securewifiprovider");
        Robolectric.setupContentProvider(ShadowValroVoProvider.class, "com.samsung.android.fast.shadowsecurewifiprovider");
    }

    @Test
    public void listIsFetchedAndCachedAndAnItemOpensItsPage() {
        // Fakes an active Wi-Fi network whose capabilities include INTERNET and VALIDATED, so code
        // that checks connectivity before fetching sees a usable connection.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        // The notice is added before the activity is built, so it already exists when the screen
        // starts; the provider is then expected to hold exactly this one row.
        BackendServer.get().addNotice("Maintenance tonight", "<p>Service pauses at 2am.</p>");
        NoticesActivity activity = Robolectric.buildActivity(NoticesActivity.class).setup().get();
        AppHost.settle(1500);

        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor cursor = app.getContentResolver().query(ProviderUris.NOTICES, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Maintenance tonight", cursor.getString(cursor.getColumnIndex("subject")));
        }
        RecyclerView list = activity.findViewById(R.id.notice_list_view);
        // RecyclerView creates view holders only in a layout pass; without measure and layout,
        // findViewHolderForAdapterPosition(0) would return null and the tap would throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        AppHost.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notice_item_title_tv));
        // The detail intent must carry the subject and a URL ending in /notice/1, the first
        // notice's page; the same intent then builds the details screen directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Maintenance tonight", next.getStringExtra("notice_subject"));
        assertTrue(next.getStringExtra("notice_url").endsWith("/notice/1"));
        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, next).setup().get();
        AppHost.settle(1500);
        // mNoticeContent is also the assertion message, so a failure prints what the page actually
        // held.
        assertTrue(details.mNoticeContent, details.mNoticeContent.contains("<p>Service pauses at 2am.</p>"));

        // One of the page's images fails to load: the page itself stays open.
        WebViewClient client = shadowOf(details.mWebView).getWebViewClient();
        // The request is not for the main frame and the error argument is null; the test expects
        // neither this call nor the later onPageFinished to finish the activity.
        client.onReceivedError(details.mWebView, new ImageRequest(), null);
        client.onPageFinished(details.mWebView, next.getStringExtra("notice_url"));
        assertFalse(details.isFinishing());
    }

    /** A request for an image of the page, not for the page itself. */
    private static final class ImageRequest implements WebResourceRequest {
        /**
         * Only isForMainFrame separates this from a page request; the other methods return fixed
         * values for a plain GET with no headers.
         */
        @Override public Uri getUrl() { return Uri.parse("https://example.com/notice.png"); }
        @Override public boolean isForMainFrame() { return false; }
        @Override public boolean isRedirect() { return false; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }
}

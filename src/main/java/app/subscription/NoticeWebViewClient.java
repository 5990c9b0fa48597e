/*
 * Shows a notice page in a WebView and tracks its load state across callbacks. onPageStarted
 * resets the state, onReceivedError marks main-frame failures, and onPageFinished reads the state.
 * On failure it closes the screen with a toast; otherwise it restyles the page, reveals it and
 * marks the notice as read. Links the user taps are never loaded in the WebView itself; they are
 * handed to other apps through a view intent.
 */
package app.subscription;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import logging.Logger;
import valrovo.ProviderUris;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.NoticeDetailsActivity;

/**
 * The WebViewClient class for the notice web view. It tracks the load state so that a failed load closes the
 * screen, while a finished load recolors the page, shows it and marks the notice as read.
 */
public final class NoticeWebViewClient extends WebViewClient {
    private static final int PAGE_STARTED = 1;
    private static final int WEBPAGE_LOADED = 2;
    private static final int ON_ERROR = 3;
    public final Context context;
    public final NoticeDetailsActivity activity;
    /**
     * Written from the WebView callbacks and read in onPageFinished. An error state lasts only
     * until the next onPageStarted, so each new load starts clean.
     */
    public volatile int loadState;

    public NoticeWebViewClient(NoticeDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadState = PAGE_STARTED;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        Logger.debug("PrivacyPolicyActivity: shouldOverrideUrlLoading is called. uri: " + uri);
        // valrovo://externalweb links carry the address to open in their "url" parameter
        if (uri != null && uri.getScheme() != null && uri.getScheme().startsWith("valrovo")) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host) && host.equals("externalweb")) {
                uri = Uri.parse(uri.getQueryParameter("url"));
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.debug("PrivacyPolicyActivity: no activity found to open uri: " + uri);
        }
        // Returning true stops the WebView from navigating, so the page stays put whether or not
        // an app could take the link.
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        // Only a main-frame error sets this state, so a failed image or script inside the page
        // still lets the page be shown.
        if (loadState == ON_ERROR) {
            Toast.makeText(activity.context, activity.context.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT)
                    .show();
            activity.mActivity.finish();
        } else {
            // Masking with 0xffffff drops the alpha byte, so the format below always gives six hex
            // digits. For example, 0xFF1A2B3C becomes 0x1A2B3C and then #1a2b3c.
            int fontColor = context.getColor(R.color.winset_webview_description_text_color)& 0xffffff;
            int toColor = context.getColor(R.color.webview_hyperlink_color)& 0xffffff;
            String fontColorStr = String.format("#%06x", fontColor);
            String toColorStr = String.format("#%06x", toColor);

            // Applies the text color, clears the focus and sets the color of all links
            webView.loadUrl("javascript:document.body.style.setProperty("
                    + "'color', '" + fontColorStr + "');"
                    + "javascript:document.activeElement.blur();"
                    + "javascript:function setLinkColor(hex){    " +
                    "var links = document.getElementsByTagName('a');    " +
                    "for (var i = 0; i < links.length; i++)    " +
                    "{        links[i].style.color = hex;    " +
                    "}}"
                    + "javascript:setLinkColor('" + toColorStr + "');");
            loadState = WEBPAGE_LOADED;
            // The load has finished, so the menu item is hidden and the content container is made
            // visible.
            if (activity.mMenuItem != null) activity.mMenuItem.setVisible(false);
            activity.mRoundedLayout.setVisibility(View.VISIBLE);
            // Marks the notice as read
            ContentValues values = new ContentValues();
            values.put("is_read", Integer.valueOf(1));
            ContentResolver contentResolver = activity.helper2.context.getContentResolver();
            // Sets is_read to 1 on the notice row whose _id matches this screen's notice id.
            contentResolver.update(ProviderUris.NOTICES, values, "_id=?", new String[]{String.valueOf(activity.mNoticeId)});
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            loadState = ON_ERROR;
        }
    }

}

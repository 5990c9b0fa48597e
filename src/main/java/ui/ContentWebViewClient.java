package ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.PrivacyPolicyActivity;

/**
 * Web view client of a document screen: once the page is loaded the progress view goes away; a
 * failed load shows a toast and closes the screen. The id selects the screen.
 */
public final class ContentWebViewClient extends WebViewClient {
    public final Activity activity;
    public final Context context;
    public final int id;
    public boolean failed;

    public ContentWebViewClient(Activity activity, Context context, int id) {
        this.activity = activity;
        this.context = context;
        this.id = id;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            this.failed = true;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.failed) {
            Toast.makeText(this.context, R.string.there_was_a_problem_connecting_to_the_server, Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        switch (this.id) {
            default: // the privacy notice
                ((PrivacyPolicyActivity) this.activity).progressView.setVisibility(View.GONE);
                return;
        }
    }
}

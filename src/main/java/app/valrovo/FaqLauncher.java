package app.valrovo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.fast.R;

import logging.Logger;

/**
 * Opens help for the user: the FAQ and contact pages of the support app (package
 * com.samsung.android.voc) when it is installed, else the FAQ web pages.
 */
public final class FaqLauncher {
    public static final String SUPPORT_APP_PACKAGE = "com.samsung.android.voc";
    public static final String SUPPORT_WEB_URL = "https://support.example";

    public final Activity activity;

    public FaqLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * The intent that opens this app's FAQ in the support app. It resolves only when the support
     * app is installed.
     */
    public final Intent getSupportIntent(Context context) {
        return createIntent(context, "voc://view/faq", null);
    }

    public final void openSupportFaq(String accountName) {
        start(createIntent(activity, "voc://view/faq", accountName));
    }

    public final void openContactUs(String accountName) {
        start(createIntent(activity, "voc://view/contactUs", accountName));
    }

    /**
     * Opens the support web site page at that path, e.g. "/faq/searchFaq.do".
     */
    public final void openWebFaq(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SUPPORT_WEB_URL + path));
        start(intent);
    }

    private Intent createIntent(Context context, String uri, String accountName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(SUPPORT_APP_PACKAGE);
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("appName", context.getString(R.string.app_name));
        if (accountName != null) {
            intent.putExtra("accountName", accountName);
        }
        return intent;
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("FaqLauncher: no activity for " + intent.getData());
        }
    }
}

/*
 * Displays the bundled open source license text. loadLicenses reads the licenses/NOTICE.xml asset
 * as UTF-8, passes it through HtmlFormatter, turns the HTML into a spanned string with web links
 * added, and shows it in a TextView. It runs in onCreate and again on each configuration change,
 * resetting the content view each time.
 */
package com.samsung.android.fast.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

import com.samsung.android.fast.R;

import app.activity.UiHelper;
import device.HtmlFormatter;
import logging.Logger;
import app.subscription.BaseScrollActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class OpenSourceLicensesActivity extends BaseScrollActivity {

    public TextView licenseView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLicenses();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("OpenSourceLicensesActivity:onConfigurationChanged");

        loadLicenses();
    }

    @Override
    public final void onBackPressed() {
        // The caller receives RESULT_OK with an empty Intent as data rather than null.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    public final void loadLicenses() {
        setContentView(R.layout.text_content_webview_activity);

        UiHelper.setActionBarTitle(this, R.string.open_source_licenses);

        licenseView = findViewById(R.id.text_content_view);

        StringBuilder builder = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getAssets().open("licenses/NOTICE.xml"), StandardCharsets.UTF_8))) {
            String str;
            while ((str = in.readLine()) != null) {
                builder.append(str);
                // readLine strips line endings, so one newline is appended per line.
                builder.append('\n');
            }
        } catch (IOException e) {
            // On a read failure the trace is printed, and whatever text was read so far, possibly
            // none, is still shown.
            e.printStackTrace();
        }

        String html = HtmlFormatter.prepareHtml(builder.toString());
        SpannableString span = new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        Linkify.addLinks(span, Linkify.WEB_URLS);
        licenseView.setText(span);
    }

}

/*
 * Shows a consent dialog titled with the app name, with an Agree button and one of two layouts
 * chosen by gdpr. With gdpr, two body texts go in separate descriptions with one link each;
 * otherwise one description carries both links. Agreeing logs an analytics event and stores false
 * under tnc_user_consent_required. It also copies the required version into the
 * terms-and-conditions version and sets option to false.
 */
package app.consent;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.view.View;

import com.samsung.android.fast.R;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.dialog.BaseConsentDialog;
import app.valrovo.HandlerRegistry;
import app.subscription.LinkClickSpan;

public final class PoliciesConsentDialog extends BaseConsentDialog {

    /**
     * Read by buildContent to pick the layout and texts, so it must be set before the content is
     * built. The constructor leaves it at the Java default of false.
     */
    public boolean gdpr;

    public PoliciesConsentDialog(
            final Activity activity
    ) {
        super(activity);
    }

    @Override
    public final void initTexts() {

        texts = new HandlerRegistry(
                String.format(
                        activity.getResources().getString(
                                R.string.pn_user_consent_required_dialog_title
                        ),
                        activity.getResources().getString(R.string.app_name)
                ),
                activity.getResources().getString(
                        R.string.agree
                ),
                "", false
        );

    }

    @Override
    public final void buildContent() {

        builder = createBuilder();

        final View view = activity.getLayoutInflater().inflate(
                gdpr
                        ? R.layout.policies_consent_dialog_with_gdpr
                        : R.layout.consent_dialog_basic,
                null
        );

        if (gdpr) {

            // Each body resource has two placeholders that wrap its link text in an anchor with an
            // empty href. The link's action comes from the LinkClickSpan passed to
            // replaceUrlSpans: 3 for this text and 4 for the next.
            Spannable spannable = (Spannable) Html.fromHtml(
                    String.format(
                            activity.getResources().getString(R.string.pn_user_consent_required_dialog_body_gdpr),
                            "<a href=\"\">", "</a>"
                    ),
                    Html.FROM_HTML_MODE_LEGACY
            );

            UiHelper.replaceUrlSpans(spannable, new LinkClickSpan(3, this));
            setDescription(view, R.id.policies_consent_pn_description, spannable);

            spannable = (Spannable) Html.fromHtml(
                    String.format(
                            activity.getResources().getString(R.string.tac_user_consent_required_dialog_body),
                            "<a href=\"\">", "</a>"
                    ),
                    Html.FROM_HTML_MODE_LEGACY
            );

            UiHelper.replaceUrlSpans(spannable, new LinkClickSpan(4, this));
            setDescription(view, R.id.policies_consent_tac_description, spannable);

        } else {

            // This body has four placeholders for two anchors, and two LinkClickSpans, 4 then 3,
            // are passed for them.
            final Spannable spannable = (Spannable) Html.fromHtml(
                    String.format(
                            activity.getResources().getString(R.string.policies_user_consent_required_dialog_body),
                            "<a href=\"\">", "</a>", "<a href=\"\">", "</a>"
                    ),
                    Html.FROM_HTML_MODE_LEGACY
            );

            UiHelper.replaceUrlSpans(spannable, new LinkClickSpan(4, this), new LinkClickSpan(3, this));
            setDescription(view, R.id.consent_dialog_basic_description, spannable);

        }

        // Attaches option to the inflated view in both layouts; onPositive later sets it to false.
        bindOption(view, option);

        builder.setView(view);

    }

    @Override
    public final void onPositive(final DialogInterface dialogInterface) {

        AnalyticsTracker.trackEvent(
                2,
                9
        );

        // The flag is stored as a string. The version copy then makes the terms-and-conditions
        // version match the required one.
        settings.putValue("tnc_user_consent_required", Boolean.toString(false));

        settings.setTermsAndConditionsVersion(
                settings.getTncUserConsentRequiredVersion()
        );

        option.set(false);

        dialogInterface.dismiss();

    }

}

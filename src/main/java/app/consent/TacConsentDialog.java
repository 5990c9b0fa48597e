/*
 * Shows a consent dialog, titled with the app name, whose single description carries a link tied
 * to LinkClickSpan code 4. Its Agree button is set in buildContent from texts, so initTexts must
 * have run before the content is built. Agreeing logs an analytics event and stores false under
 * tnc_user_consent_required. It then copies the required version into the terms-and-conditions
 * version and sets option to false.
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
import app.subscription.DialogClickListener;
import app.subscription.LinkClickSpan;

public final class TacConsentDialog extends BaseConsentDialog {

    public TacConsentDialog(
            final Activity activity
    ) {
        super(activity);
    }

    @Override
    public final void initTexts() {

        texts = new HandlerRegistry(
                String.format(
                        activity.getResources().getString(
                                R.string.tac_user_consent_required_dialog_title
                        ),
                        activity.getResources().getString(
                                R.string.app_name
                        )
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

        final View view = activity.getLayoutInflater()
                .inflate(R.layout.consent_dialog_basic, null);

        // The two placeholders wrap the link text in an anchor with an empty href, and the click
        // action comes from the span passed to replaceUrlSpans. The cast relies on fromHtml
        // returning a Spannable.
        final Spannable spannable = (Spannable) Html.fromHtml(
                String.format(
                        activity.getResources().getString(
                                R.string.tac_user_consent_required_dialog_body
                        ),
                        "<a href=\"\">", "</a>"
                ),
                Html.FROM_HTML_MODE_LEGACY
        );

        UiHelper.replaceUrlSpans(spannable, new LinkClickSpan(4, this));
        setDescription(view, R.id.consent_dialog_basic_description, spannable);
        // This replaces any positive button createBuilder set and binds it to DialogClickListener
        // code 5.
        builder.setPositiveButton((String) texts.positiveText, new DialogClickListener(5, this));
        builder.setView(view);

    }

    @Override
    public final void onPositive(final DialogInterface dialogInterface) {

        AnalyticsTracker.trackEvent(
                2,
                9
        );

        // The flag is stored as a string, and the version is copied afterwards so both values
        // match.
        settings.putValue("tnc_user_consent_required", Boolean.toString(false));

        settings.setTermsAndConditionsVersion(
                settings.getTncUserConsentRequiredVersion()
        );

        option.set(false);

        dialogInterface.dismiss();

    }

}

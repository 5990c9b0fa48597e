/*
 * Shows one of two dialogs, chosen by which constructor ran. The two-argument constructor, variant
 * 0, shows a legal-info message picked by minor. Its OK button dismisses the dialog and finishes
 * the activity with the others in its affinity. The one-argument constructor, variant 1, shows a
 * consent text with an Agree button that stores false under tnc_user_consent_required. Each hook
 * switches on variant, and only the two-argument constructor calls init.
 */
package app.consent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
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

public final class UserConsentDialog extends BaseConsentDialog {

    /**
     * 0 for the legal-info message, 1 for consent; each constructor sets it once.
     */
    public final int variant;

    /**
     * Plurals resource for the variant 0 message; only the two-argument constructor assigns it.
     */
    public int titleRes;

    public UserConsentDialog(
            final Activity activity
    ) {
        super(activity);
        variant = 1;
    }

    public UserConsentDialog(
            final Activity activity,
            final boolean minor
    ) {
        super(activity);
        variant = 0;
        // minor picks the minor-user plural; otherwise the no-birth-date plural is used.
        titleRes = minor
                ? R.plurals.legal_info_minor_user
                : R.plurals.legal_info_no_birth_date_user;
        init();
    }

    @Override
    public final void initTexts() {



        // default is listed first but still matches only values other than 1, because the order of
        // cases in a switch doesn't affect matching.
        switch (variant) {

            default: {
                // String.format with no arguments returns the resource text, but any format
                // specifiers in it are still processed.
                texts = new HandlerRegistry(
                        String.format(
                                activity.getResources().getString(
                                        R.string.not_registered
                                )
                        ),
                        activity.getResources().getString(
                                R.string.ok
                        ),
                        "", false
                );
            }
            break;

            case 1: {
                texts = new HandlerRegistry(
                        String.format(
                                activity.getResources().getString(
                                        R.string.pn_user_consent_required_dialog_title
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
            break;

        }

    }

    @Override
    public final void buildContent() {



        switch (variant) {

            default: {

                builder = createBuilder();

                final Resources r = activity.getResources();

                int mailCount = 14;

                // getQuantityString picks the plural form for quantity 14 under the locale's rules
                // and passes 14 and the app name as the text's format arguments.
                final String localizedResult = r.getQuantityString(
                        titleRes, mailCount,
                        mailCount, activity.getResources().getString(
                                R.string.app_name
                        )
                );

                // The OK button reports through DialogClickListener code 3.
                builder.setPositiveButton(
                        (String) texts.positiveText,
                        new DialogClickListener(
                                3,
                                this
                        )
                );

                builder.setMessage(localizedResult);

            }
            break;

            case 1: {

                builder = createBuilder();

                final View view = activity.getLayoutInflater().inflate(
                        R.layout.consent_dialog_basic, null
                );

                // Same anchor pattern as the other consent dialogs: placeholders wrap the link
                // text, and the click action comes from LinkClickSpan code 3.
                final Spannable spannable = (Spannable) Html.fromHtml(
                        String.format(
                                activity.getResources().getString(
                                        titleRes
                                ),
                                "<a href=\"\">", "</a>"
                        ),
                        Html.FROM_HTML_MODE_LEGACY
                );

                UiHelper.replaceUrlSpans(
                        spannable,
                        new LinkClickSpan(
                                3,
                                this
                        )
                );

                setDescription(
                        view,
                        R.id.consent_dialog_basic_description,
                        spannable
                );

                // Attaches option to the view; onPositive later sets it to false.
                bindOption(
                        view,
                        option
                );

                builder.setView(view);

            }
            break;

        }

    }

    @Override
    public final void onPositive(
            final DialogInterface dialogInterface
    ) {



        switch (variant) {

            default: {

                dialogInterface.dismiss();
                // finishAffinity finishes this activity and those below it in the task that share
                // its affinity.
                activity.finishAffinity();

            }
            break;

            case 1: {

                // Same acceptance steps as the other consent dialogs: an analytics event, the flag
                // stored as "false", the required version copied into the terms-and-conditions
                // version, option set to false, then dismiss.
                AnalyticsTracker.trackEvent(
                        2,
                        9
                );

                settings.putValue("tnc_user_consent_required", Boolean.toString(false));

                settings.setTermsAndConditionsVersion(
                        settings.getTncUserConsentRequiredVersion()
                );

                option.set(false);

                dialogInterface.dismiss();

            }
            break;

        }

    }

}

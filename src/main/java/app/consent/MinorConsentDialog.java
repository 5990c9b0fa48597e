/*
 * Runs one of two dialogs selected by variant, and each lifecycle hook branches on it. Variant 0
 * records the user's answer in analytics, with value 1 for show and 0 for don't show, and applies
 * it through ValroVoUtils2. The other branch shows a body text with a link, and cancelling it or
 * its positive path writes false under the tnc_minor_consent_required key. The constructor calls
 * init only for variants other than 1; those variants also get the base createBuilder.
 */
package app.consent;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.view.View;

import com.samsung.android.fast.R;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.dialog.BaseDialog;
import app.valrovo.HandlerRegistry;
import app.valrovo.ValroVoUtils2;
import app.subscription.CancelListener;
import app.subscription.DialogClickListener;
import app.subscription.LinkClickSpan;
import app.prefs.PreferenceHelper;

/** Variant 0 asks whether to show the app on the apps screen,
 * variant 1 asks a minor user to accept the terms and conditions. **/
public final class MinorConsentDialog extends BaseDialog {

    /**
     * 0 picks the apps-screen question. buildContent and onPositive treat any other value like 1,
     * while onCancel and createBuilder special-case exactly 1.
     */
    public final int variant;

    public MinorConsentDialog(Activity activity, int variant) {
        super(activity);
        this.variant = variant;

        if (variant != 1) {
            init();
        }
    }

    private void onDialogDismissed(final DialogInterface dialogInterface) {
    }

    private void reset() {
    }

    @Override
    public final void buildContent() {



        switch (variant) {

            case 0: {

                // Variant 0 is a plain message on the base class's builder.
                builder = createBuilder();

                builder.setMessage(activity.getResources().getString(
                        R.string.show_secure_wi_fi_on_apps_screen_dialog_content
                ));

            }
            break;

            default: {

                // For variant 1 this is the overridden createBuilder below, which also stores the
                // builder in the field.
                builder = createBuilder();

                final View view = activity.getLayoutInflater().inflate(
                        R.layout.consent_dialog_basic, null
                );

                // The resource's two placeholders receive an opening and a closing anchor, so
                // fromHtml turns the wrapped words into a link span. The empty href carries no
                // target; the click action comes from the LinkClickSpan passed to replaceUrlSpans.
                // The cast relies on fromHtml returning a Spannable.
                final Spannable spannable = (Spannable) Html.fromHtml(
                        String.format(
                                activity.getResources().getString(
                                        R.string.tac_user_minor_consent_required_dialog_body
                                ),
                                "<a href=\"\">", "</a>"
                        ),
                        Html.FROM_HTML_MODE_LEGACY
                );

                UiHelper.replaceUrlSpans(spannable, new LinkClickSpan(4, this));

                setDescription(
                        view,
                        R.id.consent_dialog_basic_description,
                        spannable
                );

                builder.setView(view);

            }

        }

    }

    @Override
    public final void initTexts() {



        switch (variant) {

            case 0: {

                // Only variant 0 sets texts here. Variant 1 gets its title and button from
                // createBuilder.
                texts = new HandlerRegistry(
                        activity.getResources().getString(
                                R.string.show_secure_wi_fi_on_apps_screen_dialog_title
                        ),
                        activity.getResources().getString(
                                R.string.show
                        ),
                        activity.getResources().getString(
                                R.string.dont_show
                        ),
                        false
                );

            }
            break;

            default:
                break;

        }

    }

    @Override
    public final void onNegative(final DialogInterface dialogInterface) {



        switch (variant) {

            case 0: {

                // Analytics value 0 records the don't-show answer; onPositive sends 1 for show
                // under the same event codes.
                AnalyticsTracker.trackEventWithValue(
                        9,
                        25,
                        0
                );

                ValroVoUtils2.setIconOnAppsScreen(activity, false);

                dialogInterface.dismiss();

            }
            break;

            default:
                break;

        }

    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {



        switch (variant) {

            case 1: {
                // The flag is stored as the string "false" under the key that onPositive also
                // writes through PreferenceHelper. Variants other than 1 keep the base cancel
                // handling.
                settings.putValue("tnc_minor_consent_required", Boolean.toString(false));
                dialogInterface.dismiss();
            }
            break;

            default: {
                super.onCancel(dialogInterface);
            }

        }

    }

    @Override
    public final void onPositive(final DialogInterface dialogInterface) {

        switch (variant) {

            case 0: {

                AnalyticsTracker.trackEventWithValue(
                        9,
                        25,
                        1
                );

                ValroVoUtils2.setIconOnAppsScreen(activity, true);

                dialogInterface.dismiss();

            }
            break;

            default: {

                // Writes false to the same key that onCancel sets for variant 1.
                PreferenceHelper.putBoolean(
                        settings,
                        false,
                        "tnc_minor_consent_required"
                );

            }

        }

    }

    @Override
    public AlertDialog.Builder createBuilder() {



        switch (variant) {

            case 1: {

                // Variant 1 builds its own builder: a title formatted with the app name, a cancel
                // listener and one Continue button, the last two both tied back to this dialog.
                final Context context = activity;

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                final String title = String.format(
                        context.getResources().getString(
                                R.string.tac_user_consent_required_dialog_title
                        ),
                        context.getResources().getString(
                                R.string.app_name
                        )
                );

                builder.setTitle(title);

                builder.setOnCancelListener(new CancelListener(
                        1,
                        this
                ));

                builder.setPositiveButton(
                        context.getResources().getString(
                                R.string.word_continue
                        ),
                        new DialogClickListener(
                                4,
                                this
                        )
                );

                // The builder is stored in the field as well as returned, so code reading either
                // sees the same builder.
                this.builder = builder;

                return builder;

            }

            default:
                return super.createBuilder();

        }

    }

}

/*
 * Shows one of two consent prompts, chosen by the final mode field. Mode 0 offers a premium
 * purchase for more privacy, and mode 1 asks to share location, with an inline link in its
 * message. initTexts supplies the title and button labels, buildContent builds the message,
 * createDialog shows the dialog, and onPositive, onNegative and onCancel handle the user's answer.
 * Every answer dismisses the dialog. Mode 1 also logs an analytics value and always reports the
 * choice to listener. Mode 0 reports only when a listener was assigned, and a purchase made while
 * online opens a plan screen instead.
 */
package app.consent;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.widget.DialogTitle;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.PurchasePremiumPlansActivity;
import com.samsung.android.fast.ui.UpgradePlanActivity;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;
import app.dialog.BaseDialog;
import app.valrovo.AbstractSettings;
import app.valrovo.ValroVoSettings;
import app.valrovo.HandlerRegistry;
import app.subscription.LinkClickSpan;
import app.util.Strings;

/**
 * Mode 0 is the privacy purchase prompt, where listener may be null or a ChoiceListener. Mode 1 is
 * location sharing, where listener must be a non-null ChoiceListener.
 */
public final class ConsentDialog extends BaseDialog {
    /**
     * Only the constructors set this, so it is always 0 or 1. Most switches send any value other
     * than 0 down the mode 1 path, but createDialog tests for 1 explicitly.
     */
    public final int mode;

    /**
     * Stored as Object and cast to ChoiceListener each time it is used. Mode 1 casts without a
     * null check, so a null listener throws NullPointerException when the user answers.
     */
    public Object listener;

    public ConsentDialog(Activity activity, ChoiceListener listener) {
        super(activity);
        mode = 1;
        this.listener = listener;
        // init() is called only after mode and listener are assigned.
        init();
    }

    /**
     * Mode 0 leaves listener null and does not call init(). Because the field is public, a caller
     * can assign listener afterwards.
     */
    public ConsentDialog(Activity activity) {
        super(activity);
        mode = 0;
    }

    @Override
    public final void buildContent() {
        Context context = activity;

        switch (mode) {
            case 0:
                builder = createBuilder();
                String enhancePrivacyText = context.getResources().getString(R.string.enhance_your_privacy_popup_description);
                builder.setMessage(enhancePrivacyText);
                break;
            default:
                builder = createBuilder();
                String title;
                if (SystemUtils.isTablet()) {
                    title = context.getResources().getString(R.string.share_location_information_tablet);
                } else {
                    title = context.getResources().getString(R.string.share_location_information_phone);
                }
                String description = context.getResources().getString(R.string.share_location_information_description_check_notice);
                String positiveAction = context.getResources().getString(R.string.agree_share_location_information);

                // Newlines become <br> because HTML parsing collapses plain line breaks. The two
                // format placeholders receive an empty-href anchor, so the phrase between them
                // becomes a URL span. replaceUrlSpans then exchanges that span for a LinkClickSpan
                // of type 2 bound to this dialog.
                Spannable spannableDesc = (Spannable) Html.fromHtml(String.format(description.replace("\n", "<br>"), "<a href=\"\">", "</a>"), Html.FROM_HTML_MODE_LEGACY);
                UiHelper.replaceUrlSpans(spannableDesc, new LinkClickSpan(2, this));

                // The combined message is built from plain strings, so it loses every span. The
                // span-copy loop below restores them.
                String completeDesc = Strings.builder(title, "\n\n")
                        .append(spannableDesc.toString())
                        .append("\n\n")
                        .append(positiveAction)
                        .toString();

                SpannableString spannable1 = new SpannableString(completeDesc);

                // Copy the description's spans into the combined text, shifted past the title and blank line.
                Object[] spans = spannableDesc.getSpans(0, spannableDesc.length(), Object.class);
                // The 2 counts the two newline characters after the title. For example, with a
                // 10-character title, a description span covering 5 to 9 lands at 17 to 21 in the
                // combined text.
                int offset = title.length() + 2;

                for (Object span : spans) {
                    int start = spannableDesc.getSpanStart(span) + offset;
                    int end = spannableDesc.getSpanEnd(span) + offset;
                    int flag = spannableDesc.getSpanFlags(span);
                    // BackgroundColorSpans are left out. Every other span is copied with its
                    // original flags.
                    if (!(span instanceof BackgroundColorSpan)) {
                        spannable1.setSpan(span, start, end, flag);
                    }
                }
                builder.setMessage(spannable1);
                break;
        }
    }

    @Override
    public final void onPositive(DialogInterface dialog) {
        switch (mode) {
            case 0:
                // The purchase tap is logged before the connectivity check, so it is recorded even
                // when the device is offline.
                AnalyticsTracker.trackEvent(9, 111);

                Activity activity = this.activity;
                // This shows its own toast when the device is offline. In that case the listener
                // gets true and no plan screen opens.
                boolean isConnected = NetworkUtils.checkConnectivityWithToast(activity);

                if (isConnected) {
                    Bundle bundle = new Bundle();

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // SINGLE_TOP together with REORDER_TO_FRONT brings an already running plan
                    // screen forward instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    AbstractSettings properties = new ValroVoSettings(activity);
                    bundle.putBoolean("purchase_request_by_enhance_your_privacy", true);
                    intent.putExtra("extra_data", bundle);

                    boolean isPromotionAvailable = properties.getBoolean("promotion_available");

                    // The stored promotion_available flag picks the target screen. True opens
                    // PurchasePremiumPlansActivity, and false or unset opens UpgradePlanActivity.
                    if (isPromotionAvailable) {
                        intent.setClass(activity, PurchasePremiumPlansActivity.class);

                    } else {
                        intent.setClass(activity, UpgradePlanActivity.class);
                    }
                    activity.startActivity(intent);
                } else {
                    ChoiceListener callback = (ChoiceListener) this.listener;

                    if (callback != null) {
                        callback.onChoice(true);
                    }
                }
                dialog.dismiss();
                break;
            default:
                // The last argument records the answer: 1 for allow, 0 for deny or cancel. The
                // dialog is dismissed before the listener is called.
                AnalyticsTracker.trackEventWithValue(2, 24, 1);
                dialog.dismiss();
                ((ChoiceListener) this.listener).onChoice(true);
                break;
        }
    }

    @Override
    public final void onNegative(DialogInterface dialog) {
        switch (mode) {
            case 0:
                ChoiceListener callback = (ChoiceListener) this.listener;
                if (callback != null) {
                    callback.onChoice(false);
                }
                dialog.dismiss();
                break;
            default:
                AnalyticsTracker.trackEventWithValue(2, 24, 0);
                dialog.dismiss();
                ((ChoiceListener) this.listener).onChoice(false);
                break;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0:
                ChoiceListener callback = (ChoiceListener) this.listener;
                if (callback != null) {
                    callback.onChoice(false);
                }
                dialog.dismiss();
                break;
            default:
                AnalyticsTracker.trackEventWithValue(2, 24, 0);
                dialog.dismiss();
                ((ChoiceListener) this.listener).onChoice(false);
                break;
        }
    }

    @Override
    public final void initTexts() {
        Context context = activity;

        switch (mode) {
            case 0:
                String title = context.getResources().getString(R.string.enhance_your_privacy_popup_title);
                String positiveText = context.getResources().getString(R.string.purchase);
                String negaitveText = context.getResources().getString(R.string.cancel);

                // The same constructor shape is used in both modes, with false as the last
                // argument.
                texts = new HandlerRegistry(title, positiveText, negaitveText, false);
                break;
            default:
                String title1 = (SystemUtils.isTablet())
                        ? context.getResources().getString(R.string.share_location_information_title_tablet)
                        : context.getResources().getString(R.string.share_location_information_title_phone);
                String positiveText1 = context.getResources().getString(R.string.allow);
                String negativeText1 = context.getResources().getString(R.string.deny);

                texts = new HandlerRegistry(title1, positiveText1, negativeText1, false);
                break;
        }
    }

    @Override
    public AlertDialog createDialog() {
        switch (mode) {
            case 1:
                // A new dialog is shown only when none exists or the current one is hidden.
                // Otherwise the visible dialog is returned unchanged.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = builder.show();
                    DialogTitle dialogTitle = dialog.findViewById(R.id.alertTitle);
                    if (dialogTitle != null) {
                        // Lets a long location title wrap instead of being cut to one line.
                        dialogTitle.setSingleLine(false);
                    }
                    TextView messageView = dialog.findViewById(android.R.id.message);
                    if (messageView != null) {
                        // LinkMovementMethod is what makes the ClickableSpans in the message react
                        // to taps.
                        messageView.setMovementMethod(LinkMovementMethod.getInstance());
                        messageView.setLinkTextColor(activity.getResources().getColor(R.color.dialog_hyperlink_color, null));
                        CharSequence text = messageView.getText();
                        if (text instanceof Spannable) {
                            Spannable spannable = (Spannable) text;
                            ClickableSpan[] spans =
                                    spannable.getSpans(0, spannable.length(), ClickableSpan.class);
                            // The touch listener is attached only when the message holds at least
                            // one clickable span. It replaces any touch listener already set on
                            // the message view.
                            if (spans.length != 0) {
                                int press = activity.getResources().getColor(R.color.weblink_color_press, null);
                                // A one-slot array starting at null, used as a mutable holder
                                // shared with the touch listener.
                                BackgroundColorSpan[] pressedSpan = new BackgroundColorSpan[]{null};
                                messageView.setOnTouchListener(new ClickableSpanTouchListener(
                                        messageView, spannable, spans, pressedSpan, press));
                            }
                        }
                    }
                }
                return dialog;
            default:
                return super.createDialog();
        }

    }
}

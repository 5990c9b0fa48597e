/*
 * Asks the user to confirm continuing a plan. A custom layout shows the plan name, its price, the
 * payment start date and the refund terms, plus two tappable links. The constructor formats the
 * start date before calling init(). createBuilder sets the title and wires the agree and
 * unsubscribe buttons to their own listeners, which is why onPositive, onNegative and initTexts
 * are empty. buildContent fills the layout's text views and attaches a LinkSpan of type 0 or type
 * 1 to each linked phrase.
 */
package app.consent;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import com.samsung.android.fast.R;

import app.activity.UiHelper;
import app.device2.DateFormatter;
import app.dialog.BaseDialog;
import util.ViewModelUtils;
import app.subscription.DialogClickListener;
import app.subscription.DialogDismissListener;
import app.viewmodel.PlansViewModel;

public final class ContinuePlanDialog extends BaseDialog {
    public final String planName;

    public final String price;

    public final String startDate;

    public View view;

    public final PlansViewModel session;

    public ContinuePlanDialog(Activity activity, String planName, String price, String startDate) {
        super(activity);
        // The activity is cast to ViewModelStoreOwner, so passing any other kind of activity
        // throws ClassCastException.
        session = (PlansViewModel) ViewModelUtils.getViewModel((ViewModelStoreOwner) activity, activity.getApplication(), PlansViewModel.class);

        this.planName = planName;
        this.price = price;

        this.startDate = DateFormatter.format(startDate, Boolean.TRUE);

        // init() runs only after planName, price and startDate are set. buildContent reads all
        // three of them.
        init();
    }

    @Override
    public final void onPositive(DialogInterface dialog) {

    }

    @Override
    public final void onNegative(DialogInterface dialog) {

    }

    @Override
    public final void initTexts() {

    }

    @Override
    public final AlertDialog.Builder createBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String flash_title = activity.getResources().getString(R.string.continue_this_plan);
        builder.setTitle(flash_title);
        builder.setCancelable(true);
        // The negative button closes through DialogDismissListener with code 17. The positive
        // button goes to DialogClickListener with code 2 and this dialog.
        builder.setNegativeButton(activity.getResources().getString(R.string.unsubscribe), new DialogDismissListener(17));
        builder.setPositiveButton(activity.getResources().getString(R.string.agree), new DialogClickListener(2, this));

        // The builder is stored as well as returned, and buildContent assigns it again.
        this.builder = builder;
        return builder;
    }

    @Override
    public final void buildContent() {
        builder = createBuilder();
        // The layout is inflated with no parent, so its root layout parameters are not applied
        // until setView attaches it.
        view = activity.getLayoutInflater().inflate(R.layout.continue_plan_dialog, null);
        TextView planNameText = view.findViewById(R.id.plan_name_text);
        TextView chargeUpdate = view.findViewById(R.id.charge_update_text);

        TextView selected_plan_name = view.findViewById(R.id.selected_plan_name);

        TextView totalCostText = view.findViewById(R.id.end_free_trial_cost_text);
        TextView startDateText = view.findViewById(R.id.end_free_trial_date_text);

        TextView paymentInfo = view.findViewById(R.id.refunds_and_cancellation_month_plan_description_kor_3_text);

        // The charge text combines the localized "free" string with price. It is reused for both
        // the charge line and the total-cost line.
        String planPriceText = String.format(activity.getResources().getString(R.string.charge_update), activity.getResources().getString(R.string.free), price);

        Object[] args1 = new Object[1];
        Object[] args3 = new Object[1];
        args1[0] = planName;
        args3[0] = planPriceText;

        planNameText.setText(planName);
        selected_plan_name.setText(String.format(activity.getResources().getString(R.string.selected_plan_v2), args1));
        chargeUpdate.setText(planPriceText);
        totalCostText.setText(String.format(activity.getResources().getString(R.string.total_cost), args3));

        startDateText.setText(String.format(activity.getResources().getString(R.string.payment_start_date), startDate));

        paymentInfo.setText(String.format(activity.getResources().getString(R.string.refunds_and_cancellation_month_plan_description_kor_3), 7));

        TextView registerEmails = view.findViewById(R.id.continue_plan_dialog_register_email_text);

        // The empty-href anchor tags turn the wrapped phrase into a URL span. That span is then
        // replaced by a LinkSpan of type 0.
        String regitText = String.format(activity.getResources().getString(R.string.email_register_monthly_charge), "<a href=\"\">", "</a>");
        Spannable spanText = (Spannable) Html.fromHtml(regitText, Html.FROM_HTML_MODE_LEGACY);

        UiHelper.replaceUrlSpans(spanText, new LinkSpan(this, 0));
        UiHelper.setupLinkTextView(activity, registerEmails, spanText);

        TextView noteText = view.findViewById(R.id.continue_plan_dialog_note_text);
        // The first two format arguments are empty strings. Only the last pair wraps a phrase in
        // an anchor, which later receives a LinkSpan of type 1.
        String noteTxt = String.format(activity.getResources().getString(R.string.note_description3), "", "", "<a href=\"\">", "</a>");
        Spannable spanNoteText = (Spannable) Html.fromHtml(noteTxt, Html.FROM_HTML_MODE_LEGACY);

        UiHelper.replaceUrlSpans(spanNoteText, new LinkSpan(this, 1));
        UiHelper.setupLinkTextView(activity, noteText, spanNoteText);

        builder.setView(view);
    }
}

/*
 * Shows the subscription held by this device and the list of other subscribed devices, and opens
 * the purchase or cancel screens. onAttach keeps the Activity, onCreate builds the settings and
 * the RefundStateViewModel and observes three of its LiveData through PlanStatusObserver, and
 * onCreateView inflates the layout through bindViews and attaches a SubscriptionAdapter. onResume
 * starts a subscription-info request through the view model, and updateUi renders whatever
 * subscriptionInfo holds. Each dialog field keeps the last dialog of its kind, so a request is
 * skipped while that dialog is still showing. migrationDialog aliases the last confirm or error
 * dialog so onDestroyView can close it.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.subscription.CurrentDevice;
import com.samsung.android.fast.model.response.subscription.OtherDevice;
import com.samsung.android.fast.model.response.subscription.SubscriptionInfo;
import com.samsung.android.fast.network.request.CommonAuthRequest;
import com.samsung.android.fast.ui.PurchaseProtectionPlanActivity;
import com.samsung.android.fast.ui.RequestCancelSubscriptionActivity;

import app.activity.UiHelper;
import app.analytics.AnalyticsTracker;
import app.device2.CountryLocales;
import app.device2.DateFormatter;
import app.device2.SystemUtils;
import app.valrovo.ValroVoSettings;
import app.ui.LoadingDialog;
import app.viewmodel.RefundStateViewModel;
import app.viewmodel.ResultObserver;
import network.error.NetworkErrorHandler;
import valrovo.SamsungAccountToken;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Objects;

public class SubscriptionsFragment extends androidx.fragment.app.Fragment implements View.OnClickListener
{
    /**
     * Shared with the PlanStatusObserver instances registered in onCreate, and used by onResume to
     * start the info request.
     */
    public RefundStateViewModel viewModel;
    public ListView listView;
    public TextView currentSubsDescriptionTv;
    public TextView currentSubsTitleTv;
    public TextView otherDevicesDescriptionTv;
    public LinearLayout subsButtonLayout;
    public LinearLayout unsubsButtonLayout;
    public LinearLayout currentDeviceLayout;
    public LinearLayout otherDevicesLayout;
    public Activity activity;
    /**
     * Created in onCreateView; onResume and onConfigurationChanged use its being null to tell that
     * the views are not built yet.
     */
    public SubscriptionAdapter adapter;
    public View rootView;
    public LoadingDialog progressDialog;
    public AlertDialog errorDialog;
    public AlertDialog confirmDialog;
    public AlertDialog countryNotSupportedDialog;
    public AlertDialog extraDialog;
    /**
     * Holds the same dialog as confirmDialog or errorDialog, whichever was shown last, and is the
     * only one onDestroyView dismisses.
     */
    public AlertDialog migrationDialog;
    public SubscriptionInfo subscriptionInfo;
    public ValroVoSettings settings;
    
    /**
     * Requires subscriptionInfo to be non-null and the views from bindViews to be bound. It fills
     * the current-device section, styles its title as a rounded outlined label, and shows or hides
     * the other-devices list.
     */
    public final void updateUi() {
        final CurrentDevice currentDevice = this.subscriptionInfo.getCurrentDevice();
        this.settings.setOtherDevicesOrderCheckState(0);
        this.currentDeviceLayout.setVisibility(View.VISIBLE);
        // The purchase button is hidden whenever any subscription exists, whether on this device
        // or on another one.
        if (currentDevice != null || this.subscriptionInfo.getOtherDeviceList().size() > 0) {
            this.subsButtonLayout.setVisibility(View.GONE);
        }
        else {
            this.subsButtonLayout.setVisibility(View.VISIBLE);
        }
        String string = null;
        if (currentDevice == null) {
            // With no subscription on this device, a stored plan index of 3 is lowered to 1 before
            // anything is rendered.
            if (this.settings.getPurchasedPlanIndex() == 3) {
                this.settings.setPurchasedPlanIndex(1);
            }
            string = this.getResources().getString(R.string.no_subscription);
            this.currentSubsDescriptionTv.setText(this.getResources().getString(R.string.no_subscription_free_description));
            this.unsubsButtonLayout.setVisibility(View.GONE);
        }
        else {
            final String s3 = this.getResources().getString(R.string.using_unlimited_service);
            final String string2 = String.format(this.getResources().getString(R.string.purchased_date), new Object[] { DateFormatter.format("MM/dd/yyyy", currentDevice.getPurchaseDate()) });
            // The third line of the description depends on order_status; see getBillingDateText.
            final String billingDateText = this.getBillingDateText(this.settings.getInt("order_status"), currentDevice.getNextBillingDate());
            final String string3 = this.getResources().getString(R.string.monthly_rate_ps);
            final String countryCode = SamsungAccountToken.getInstance(this.settings).getCountryCode();
            final Locale locale = (Locale)CountryLocales.LOCALES.get(countryCode);
            // The account's country code picks the locale, and an unknown code falls back to the
            // device default. The currency itself comes from the device record, so a US locale
            // with "USD" and an amount of "9.99" formats as "$9.99". A non-numeric amount or an
            // unknown currency code throws.
            final NumberFormat currencyInstance = NumberFormat.getCurrencyInstance((locale != null) ? locale : Locale.getDefault());
            currencyInstance.setCurrency(Currency.getInstance(currentDevice.getCurrency()));
            string = String.format(string3, new Object[] { currencyInstance.format(Double.parseDouble(currentDevice.getPaymentAmount())) });
            this.currentSubsDescriptionTv.setText(new StringBuilder().append(string2).append("\n").append(billingDateText).append("\n").append(string).toString());
            this.unsubsButtonLayout.setVisibility(View.VISIBLE);
            // string held the monthly-rate line for the description; the title shows the
            // unlimited-service text instead.
            string = s3;
        }
        final Context activity = this.activity;
        final TextView currentSubsTitleTv = this.currentSubsTitleTv;
        final GradientDrawable background = new GradientDrawable();
        // 0 is GradientDrawable.RECTANGLE; together with the corner radius and stroke it draws a
        // rounded outline behind the title.
        background.setShape(0);
        final float n = activity.getResources().getDimension(R.dimen.winset_round_border_text_corner_radius);
        background.setCornerRadius(n);
        final int stroke_width = (int)activity.getResources().getDimension(R.dimen.winset_round_border_text_border);
        background.setStroke(stroke_width, activity.getResources().getColor(R.color.subscription_item_current_1st_line_text_color, null));
        final int color = activity.getResources().getColor(R.color.winset_list_background_color, null);
        background.setColor(color);
        final int color2 = activity.getResources().getColor(R.color.subscription_item_current_1st_line_text_color, null);
        currentSubsTitleTv.setTextColor(color2);
        currentSubsTitleTv.setText(string);
        currentSubsTitleTv.setBackground(background);
        final int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.winset_round_border_text_padding_horizontal);
        final int dimensionPixelSize2 = activity.getResources().getDimensionPixelSize(R.dimen.winset_round_border_text_padding_vertical);
        currentSubsTitleTv.setPadding(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
        if (this.subscriptionInfo.getOtherDeviceList().size() <= 0) {
            this.otherDevicesLayout.setVisibility(View.GONE);
            // With no other devices the description is drawn at weight 700 (bold); otherwise it
            // uses weight 400.
            currentSubsDescriptionTv.setTypeface(Typeface.create(Typeface.create("sec", 1), 700, false));
        }
        else {
            // The adapter's list is replaced by the one from subscriptionInfo and redrawn.
            this.adapter.devices = this.subscriptionInfo.getOtherDeviceList();
            this.adapter.notifyDataSetChanged();
            currentSubsDescriptionTv.setTypeface(Typeface.create(Typeface.create("sec", 0), 400, false));
            this.otherDevicesLayout.setVisibility(View.VISIBLE);
            // Plan index 3 hides the description. Otherwise tablets get the tablet text, and
            // phones keep the text from the layout.
            if (this.settings.getPurchasedPlanIndex() == 3) {
                this.otherDevicesDescriptionTv.setVisibility(View.GONE);
            }
            else {
                if (SystemUtils.isTablet()) {
                    this.otherDevicesDescriptionTv.setText(this.getResources().getString(R.string.subscriptions_activity_description_tablet));
                }
                this.otherDevicesDescriptionTv.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        // The subscribe button opens the purchase screen. SINGLE_TOP with REORDER_TO_FRONT brings
        // an existing instance forward instead of stacking a new one, and the fragment's arguments
        // are passed along as "extra_data".
        if (id == R.id.subscriptions_subs_button_layout) {
            AnalyticsTracker.trackEvent(23, 61);
            final Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClass(this.getContext(), PurchaseProtectionPlanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            final Bundle h = this.getArguments();
            if (h != null) {
                intent.putExtra("extra_data", h);
            }
            this.activity.startActivity(intent);
            return;
        }
        if (id == R.id.subscriptions_unsubs_button_layout) {
            final int int1 = this.settings.getInt("order_status");
            // Order statuses 4 and 5 are the ones getBillingDateText shows with an end date; for
            // them a toast is shown instead of opening the cancel screen.
            if (int1 != 4 && int1 != 5) {
                final Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setClass(this.getContext(), RequestCancelSubscriptionActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.activity.startActivity(intent2);
                return;
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.already_cancelled_subscrption_toast_message), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // activity is set only for an Activity context, and every later method dereferences it, so
        // the fragment must be attached to an Activity.
        if (context instanceof Activity) {
            this.activity = (Activity)context;
        }
    }
    
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        final MenuItem item = UiHelper.inflateMainMenu(this.activity, inflater, menu);
        final androidx.lifecycle.MutableLiveData refundStatusLive = this.viewModel.refunding;
        // Throws NullPointerException when the menu inflation returns no item, before an observer
        // is registered.
        Objects.requireNonNull(item);
        // The observer is tied to this fragment's lifecycle and stops receiving values once the
        // fragment is destroyed.
        refundStatusLive.observe(this, new androidx.core.widget.e_2(5, item));
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The given inflater and container are not used. bindViews(false) inflates against the
        // activity's container without attaching, and the framework attaches the returned root.
        // The adapter is built afterwards because listView is assigned inside bindViews.
        this.bindViews(false);
        this.adapter = new SubscriptionAdapter(this, this.activity);
        this.listView.setAdapter(this.adapter);
        return this.rootView;
    }
    
    @Override
    public final void onDestroyView() {
        // Open dialogs are closed before the view goes away; migrationDialog covers the last
        // confirm or error dialog.
        this.dismissProgressDialog();
        final Dialog migrationDialog = this.migrationDialog;
        if (migrationDialog != null && migrationDialog.isShowing()) {
            this.migrationDialog.dismiss();
        }
        super.onDestroyView();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreenView(23);
        // Skips the refresh when the views are not built yet.
        if (this.adapter != null) {
            final RefundStateViewModel viewModel = this.viewModel;
            viewModel.getClass();
            try {
                // MediatorLiveData.addSource throws IllegalArgumentException when the source is
                // already added with a different observer. Each resume creates a new
                // ResultObserver, so on a later resume this is logged and the request still goes
                // out.
                viewModel.refundEvents.addSource(NetworkErrorHandler.eventLog, new ResultObserver(viewModel, 0));
            }
            catch (IllegalArgumentException ex) {
                logging.Logger.error("SubscriptionsInfoViewModel: initSubscriptionInfoResultStatus illegal error" + ex);
            }
            // refunding is set to true before the request, so its observers see the loading state
            // first.
            viewModel.refunding.postValue(Boolean.TRUE);
            final CommonAuthRequest commonAuthRequestBody = new CommonAuthRequest();
            commonAuthRequestBody.setCommonAuth(viewModel.serviceToken);
            viewModel.apiService.getSubscriptionInfo(commonAuthRequestBody).enqueue(new androidx.appcompat.app.v_2(17, viewModel));
        }
    }
    
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        logging.Logger.debug("SubscriptionsFragment:onConfigurationChanged");
        // Re-inflates the layout into the container for the new configuration, rebinds the list to
        // the existing adapter, and re-renders only when data has already arrived.
        this.bindViews(true);
        if (this.adapter != null) {
            this.listView.setAdapter(this.adapter);
            if (this.subscriptionInfo != null) {
                this.updateUi();
            }
        }
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        // Relies on activity having been set in onAttach.
        this.settings = new ValroVoSettings(this.activity);
        (this.viewModel = (RefundStateViewModel)util.ViewModelUtils.getViewModel(this, this.activity.getApplication(), RefundStateViewModel.class)).refunding.observe(this, new PlanStatusObserver(this, 0));
        this.viewModel.refundResult.observe(this, new PlanStatusObserver(this, 1));
        this.viewModel.refundEvents.observe(this, new PlanStatusObserver(this, 2));
    }
    
    /**
     * b is passed to inflate as attachToRoot. With true, inflate returns the container itself, so
     * rootView becomes the container and findViewById still reaches the new children inside it.
     */
    public final void bindViews(final boolean b) {
        final LayoutInflater from = LayoutInflater.from(this.activity);
        final ViewGroup viewGroup = (ViewGroup)this.activity.findViewById(R.id.subscriptions_fragment_container);
        if (viewGroup != null) {
            // Old views are cleared first so that a re-inflation on configuration change does not
            // leave two layouts in the container.
            viewGroup.removeAllViewsInLayout();
        }
        this.rootView = from.inflate(R.layout.subscriptions_fragment, viewGroup, b);
        this.currentDeviceLayout = (LinearLayout)this.rootView.findViewById(R.id.subscriptions_current_device_layout);
        this.otherDevicesLayout = (LinearLayout)this.rootView.findViewById(R.id.subscriptions_other_devices_layout);
        this.currentSubsTitleTv = (TextView)this.rootView.findViewById(R.id.subscriptions_current_subs_title_tv);
        this.currentSubsDescriptionTv = (TextView)this.rootView.findViewById(R.id.subscriptions_current_subs_description_tv);
        this.subsButtonLayout = (LinearLayout)this.rootView.findViewById(R.id.subscriptions_subs_button_layout);
        this.otherDevicesDescriptionTv = (TextView)this.rootView.findViewById(R.id.subscriptions_other_devices_description_tv);
        this.unsubsButtonLayout = (LinearLayout)this.rootView.findViewById(R.id.subscriptions_unsubs_button_layout);
        this.subsButtonLayout.setOnClickListener(this);
        this.unsubsButtonLayout.setOnClickListener(this);
        // Every section starts hidden until updateUi decides what to show.
        this.currentDeviceLayout.setVisibility(View.GONE);
        this.subsButtonLayout.setVisibility(View.GONE);
        this.otherDevicesLayout.setVisibility(View.GONE);
        this.unsubsButtonLayout.setVisibility(View.GONE);
        this.listView = (ListView)this.rootView.findViewById(R.id.subscriptions_list_view);
    }
    
    public final void dismissProgressDialog() {
        final LoadingDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing.
        this.progressDialog = null;
    }
    
    /**
     * Asks the user to confirm moving the plan from another device. It does nothing while a
     * confirm dialog is still showing.
     */
    public static void showMigrationDialog(final SubscriptionsFragment subscriptionsFragment, final OtherDevice otherDevice) {
        final Dialog confirmDialog = subscriptionsFragment.confirmDialog;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        String msg;
        if (SystemUtils.isTablet()) {
            msg = subscriptionsFragment.activity.getString(R.string.get_the_plan_tablet);
        }
        else {
            msg = subscriptionsFragment.activity.getString(R.string.get_the_plan);
        }
        String msg2;
        // Plan index 2 selects the one-day migration description; every other index gets the
        // general text.
        if (subscriptionsFragment.settings.getPurchasedPlanIndex() == 2) {
            msg2 = subscriptionsFragment.activity.getString(R.string.subscriptions_1day_migration_description);
        }
        else {
            msg2 = subscriptionsFragment.activity.getString(R.string.subscriptions_confirm_migration_description);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(subscriptionsFragment.activity);
        builder.setTitle(msg);
        builder.setMessage(msg2);
        builder.setCancelable(true);
        builder.setNegativeButton(subscriptionsFragment.activity.getString(R.string.cancel), new DialogDismissListener(14));
        // Confirming hands the chosen device to ActionDialogListener with code 2.
        builder.setPositiveButton(subscriptionsFragment.activity.getString(R.string.confirm), new ActionDialogListener(subscriptionsFragment, 2, otherDevice));
        subscriptionsFragment.migrationDialog = (subscriptionsFragment.confirmDialog = builder.show());
    }
    
    /**
     * n is an order status and n2 a time value formatted as "MM/dd/yyyy". For statuses 4 and 5 the
     * end-date label and the date are joined with a space. Any other status uses the next-payment
     * string as a format pattern with the date as its argument.
     */
    public final String getBillingDateText(final int n, final long n2) {
        final String line;
        String s;
        if (n != 4 && n != 5) {
            s = this.getResources().getString(R.string.next_payment_date);
            line = DateFormatter.format("MM/dd/yyyy", n2);
        }
        else {
            line = DateFormatter.format("MM/dd/yyyy", n2);
            s = this.activity.getString(R.string.end_date);
            return s + " " + line;
        }
        return String.format(s, new Object[] { line });
    }
    
    /**
     * The dialog cannot be cancelled by back or outside taps, so only OK closes it. It is stored
     * in errorDialog and migrationDialog so onDestroyView can close it.
     */
    public final void showCouldNotBringPlanDialog() {
        final Dialog errorDialog = this.errorDialog;
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        String msg;
        if (SystemUtils.isTablet()) {
            msg = this.activity.getString(R.string.could_not_bring_the_plan_tablet);
        }
        else {
            msg = this.activity.getString(R.string.could_not_bring_the_plan_phone);
        }
        final String string = this.activity.getString(R.string.there_was_a_problem_connecting_to_the_server);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(msg);
        builder.setMessage(string);
        builder.setCancelable(false);
        builder.setPositiveButton(this.activity.getString(R.string.ok), new DialogDismissListener(15));
        this.migrationDialog = (this.errorDialog = builder.show());
    }
    
    public final void showCountryNotSupportedDialog() {
        final Dialog countryNotSupportedDialog = this.countryNotSupportedDialog;
        if (countryNotSupportedDialog != null && countryNotSupportedDialog.isShowing()) {
            return;
        }
        // Returns with only a warning when getActivity() yields null. The builder uses getActivity(), while the
        // strings come from activity.
        if (this.getActivity() == null) {
            logging.Logger.warn("SubscriptionsFragment: fail to get Activity");
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        final String string = this.activity.getString(R.string.account_country_not_supported_dialog_message);
        final Object[] args = new Object[1];
        args[0] = this.activity.getString(R.string.purchase_plan);
        // The message resource is a format pattern; the purchase-plan label is inserted as its
        // single argument.
        final String s = String.format(string, args);
        builder.setMessage(s);
        // The dialog is not cancellable, so only OK, handled by DialogClickListener with code 0,
        // closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(this.activity.getString(R.string.ok), new DialogClickListener(0, this));
        this.countryNotSupportedDialog = builder.show();
    }
}

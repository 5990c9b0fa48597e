/*
 * Turns purchase-history results into rows for PurchaseHistoryActivity's list, or closes the
 * screen on errors. Type 0 observes a PaymentHistory and any other type observes an integer error
 * code. Each item becomes a HashMap holding the plan id, a name-and-cost label, dates, a purchase
 * type and usually a refundable flag. The rows are collected in order and handed to the adapter at
 * the end. A VpnQuota read from the preference store can move one monthly purchase to the top as
 * the refundable row. The empty layout is shown for an empty history and hidden once rows are set.
 */
package app.subscription;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.PurchaseHistoryActivity;
import logging.Logger;
import app.activity.UiHelper;
import app.device2.CountryLocales;
import valrovo.PaymentHistory;
import valrovo.PaymentHistoryItem;
import valrovo.SamsungAccountToken;
import valrovo.VpnQuota;

import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class PurchaseHistoryObserver implements Observer {
    public final int type;
    public final PurchaseHistoryActivity activity;

    public PurchaseHistoryObserver(PurchaseHistoryActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        PurchaseHistoryActivity activity = this.activity;
        switch (type) {
            case 0: {
                PaymentHistory paymentHistory = (PaymentHistory) value;
                int defaultValue = PurchaseHistoryActivity.DEFAULT_VALUE;
                // A null history counts as a server failure: the screen shows a toast and
                // finishes.
                if (paymentHistory == null) {
                    Toast.makeText(activity, activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                ArrayList historyList = new ArrayList();
                ArrayList items = paymentHistory.items;
                // An empty item list shows the empty layout and leaves the adapter's existing
                // items untouched.
                if (items.size() == 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // orderStatus here holds the purchased plan index, which is compared with each
                // item's plan id below.
                activity.orderStatus = activity.preferenceStore.getPurchasedPlanIndex();
                VpnQuota vpnQuota = VpnQuota.parse(activity.preferenceStore.queryValue("vpn_quota"));
                int activePlanFound = 0;
                for (int index = 0; index < items.size(); index++) {
                    PaymentHistoryItem paymentHistoryItem = (PaymentHistoryItem) paymentHistory.items.get(index);
                    HashMap entry = new HashMap();
                    // The locale follows the account's country code through CountryLocales and
                    // falls back to the device default; it is looked up again for every item.
                    String countryCode = SamsungAccountToken.getInstance(activity.preferenceStore).getCountryCode();
                    Locale locale = (Locale) CountryLocales.LOCALES.get(countryCode);
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale);
                    currencyFormat.setCurrency(Currency.getInstance(paymentHistoryItem.currency));
                    // totalAmount is a decimal string, formatted in the item's ISO currency with
                    // the locale's conventions, so 4.99 in USD with a US locale gives $4.99. A
                    // non-numeric amount or an unknown currency code throws.
                    String cost = currencyFormat.format(Double.parseDouble(paymentHistoryItem.totalAmount));
                    int parseInt = Integer.parseInt(paymentHistoryItem.planId);
                    entry.put("plan_id", Integer.valueOf(parseInt));
                    // Plan ids are 1-based indexes into purchase_premium_plans_name, so plan id 2
                    // picks the second name; an id outside the array throws.
                    entry.put("plan_name_cost", activity.getResources().getStringArray(R.array.purchase_premium_plans_name)[Integer.parseInt(paymentHistoryItem.planId) - 1] + " / " + cost);
                    entry.put("plan_cost", cost);
                    entry.put("purchase_date", paymentHistoryItem.purchaseDate);
                    // An item with no refund date borrows the previous item's refund date; the
                    // first item falls back to an empty string.
                    entry.put("refund_date", !TextUtils.isEmpty(paymentHistoryItem.refundDate) ? paymentHistoryItem.refundDate : index > 0 ? ((PaymentHistoryItem) paymentHistory.items.get(index - 1)).refundDate : "");
                    int purchaseType;
                    if (TextUtils.isEmpty(paymentHistoryItem.refundDate)) {
                        // An item without a refund date is a purchase (type 1). It is refundable
                        // only when it is the first item, matches the purchased plan index and has
                        // a positive amount. Refunded items (type 2) get no refundable key at all.
                        entry.put("refundable", Boolean.valueOf(index == 0 && parseInt == activity.orderStatus && Double.parseDouble(paymentHistoryItem.totalAmount) > 0.0d));
                        purchaseType = 1;
                    } else {
                        purchaseType = 2;
                    }
                    entry.put("purchase_type", Integer.valueOf(purchaseType));
                    // The purchase made within 30 minutes of the active quota's start becomes the refundable entry at the top
                    if (vpnQuota != null && activePlanFound == 0 && activity.orderStatus == 3 && parseInt == 3 && purchaseType == 1) {
                        long activeTimestamp = vpnQuota.activeTimestamp;
                        // The bounds are exclusive: a purchase exactly at activeTimestamp minus
                        // 1,800,000 ms does not match. The purchase must also come before
                        // expireTimestamp.
                        Timestamp windowStart = new Timestamp(activeTimestamp - 1800000L);
                        Timestamp windowEnd = new Timestamp(activeTimestamp + 1800000L);
                        Timestamp expireTime = new Timestamp(vpnQuota.expireTimestamp);
                        String purchaseDate = paymentHistoryItem.purchaseDate;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Purchase dates are parsed as GMT in the yyyy-MM-dd HH:mm:ss form.
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        Timestamp purchaseTime = null;
                        try {
                            purchaseTime = new Timestamp(simpleDateFormat.parse(purchaseDate).getTime());
                        } catch (ParseException e) {
                            Logger.error("PurchaseHistoryActivity: convertDatetoTime parse error");
                        }
                        // An unparseable date drops this entry from the list entirely, because
                        // continue skips the add below.
                        if (purchaseTime == null) {
                            continue;
                        }
                        if (purchaseTime.after(windowStart) && purchaseTime.before(windowEnd) && purchaseTime.before(expireTime)) {
                            // If rows already exist, the current top row loses its refundable flag
                            // and this entry is inserted at index 0, marked refundable.
                            if (historyList.size() != 0) {
                                ((HashMap) historyList.get(0)).put("refundable", Boolean.FALSE);
                                entry.put("refundable", Boolean.TRUE);
                                historyList.add(0, entry);
                                activePlanFound = 1;
                                continue;
                            }
                            // As the first row it is simply appended below with its earlier flag;
                            // activePlanFound stops any later item from matching.
                            activePlanFound = 1;
                        }
                    }
                    historyList.add(entry);
                }
                // The adapter's list is replaced rather than merged, so each emission redraws the
                // whole history.
                PurchaseHistoryAdapter adapter = activity.historyAdapter;
                adapter.items = historyList;
                adapter.notifyDataSetChanged();
                activity.emptyLayout.setVisibility(View.GONE);
                return;
            }
            default: {
                Integer result = (Integer) value;
                int defaultValue = PurchaseHistoryActivity.DEFAULT_VALUE;
                // Code -28 shows the service-unavailable dialog once and keeps the screen open.
                if (result.equals(-28)) {
                    Dialog dialog = activity.serviceUnavailableDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        activity.serviceUnavailableDialog = UiHelper.showServiceUnavailableDialog(activity);
                        return;
                    }
                    return;
                } else if (result.equals(-11) || result.equals(-13) || result.equals(-10) || result.equals(-9)) {
                    activity.finish();
                    return;
                } else {
                    Toast.makeText(activity, activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
            }
        }
    }
}

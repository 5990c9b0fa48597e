/*
 * Watches PurchasePremiumPlansFragment's LiveData, and kind selects the handler. Kind 0 rebuilds
 * fragment.plans from string resources and the stored VPN quota. It then merges prices and product
 * ids from the ProductList, binds the user's current plan and shows the plans layout. Kind 1 turns
 * server result codes into dialogs, account actions, toasts or a back press. Kinds 2 and 3 forward
 * to handleResultCode. Kinds 4 and 5 open MainActivity on code 0. Kind 6 toggles the menu, and 7
 * and any higher kind toggle loading. The handlers share fragment state: plans, planType,
 * isPromotion and the dialog fields.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.products.ProductItem;
import com.samsung.android.fast.model.response.products.ProductList;
import com.samsung.android.fast.ui.MainActivity;

import app.activity.UiHelper;
import app.device2.CountryLocales;
import app.device2.DateFormatter;
import logging.Logger;
import app.prefs.PreferenceHelper;
import valrovo.VpnQuota;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;
import app.valrovo.ValroVoUtils2;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class PurchasePlansObserver implements Observer {
    public final int kind;
    public final PurchasePremiumPlansFragment owner;

    public PurchasePlansObserver(PurchasePremiumPlansFragment purchasePremiumPlansFragment, int i) {
        this.kind = i;
        this.owner = purchasePremiumPlansFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                ProductList productList = (ProductList) obj;
                PurchasePremiumPlansFragment fragment = this.owner;
                fragment.getClass();
                fragment.plans = new ArrayList<>();
                // planType is matched against the 1-based plan_id below. For example, 1 selects
                // the first entry and 4 the fourth, and a value that matches no id binds nothing
                // in the loop.
                fragment.planType = fragment.orderStatusStore.getPurchasedPlanIndex();
                String[] planNames = fragment.activity.getResources().getStringArray(R.array.purchase_premium_plans_name);
                String[] planDates = fragment.activity.getResources().getStringArray(R.array.purchase_premium_plans_date);
                // quota can be null, and each use below checks for that.
                VpnQuota quota = VpnQuota.parse(fragment.orderStatusStore.queryValue("vpn_quota"));
                boolean isTrial = quota != null && quota.isTrial;
                String planName = "";
                String planSummary = "";
                String startEndDate = "";
                String nextDate = "";
                int i = 0;
                int planLeft = 1;
                int planTotal = 1;
                // summary, dates and counters are not reset between plans
                while (i < planNames.length) {
                    HashMap hashMap = new HashMap();
                    if (i == 0) {
                        // The first entry starts at 1024 of 1024. Only when planType is 1 and a
                        // quota exists does it come from the quota.
                        planLeft = 1024;
                        if (fragment.planType == 1) {
                            fragment.orderStatusStore.setOrderStatus(1);
                            if (quota != null) {
                                planTotal = quota.totalTrafficQuota;
                                // A total of zero or less shows as 1024 of 1024. Otherwise the
                                // amount left is never negative: total 1024 with 300 used gives
                                // 724, and with 1500 used gives 0.
                                if (planTotal <= 0) {
                                    planTotal = 1024;
                                    planLeft = 1024;
                                } else {
                                    planLeft = Math.max(planTotal - quota.usedTrafficQuota, 0);
                                }
                                // Only this branch sets startEndDate, so later entries repeat
                                // whatever value it set.
                                startEndDate = DateFormatter.format("MMMM dd", quota.activeTimestamp) + " - "
                                        + DateFormatter.format("MMMM dd", quota.expireTimestamp);
                            } else {
                                planTotal = 1024;
                            }
                            planSummary = String.format(fragment.activity.getString(R.string.mb_left), Integer.valueOf(planLeft), Integer.valueOf(planTotal));
                        } else {
                            planTotal = 1024;
                        }
                        planName = fragment.getString(R.string.plan_basic_free);
                    } else if (i == 1) {
                        if (fragment.planType == 2) {
                            fragment.orderStatusStore.setOrderStatus(1);
                            // From its use here and below, [0] of the result is the amount left,
                            // and [1] == 0 marks the hour-based case.
                            int[] quotaRemaining = ValroVoUtils2.getRemainingPlanPeriod(fragment.activity);
                            if (quotaRemaining != null && quotaRemaining[1] == 0) {
                                // At least 1 hour is shown, so 0 becomes 1. A null result or a
                                // non-zero [1] shows the full 24.
                                planLeft = Math.max(quotaRemaining[0], 1);
                            } else {
                                planLeft = 24;
                            }
                            planSummary = String.format(fragment.activity.getString(R.string.hr_left_progress), Integer.valueOf(planLeft), Integer.valueOf(24));
                            if (quota != null) {
                                // This entry's date label comes from planDates[3], not
                                // planDates[1].
                                nextDate = planDates[3] + " " + DateFormatter.format("MMMM dd, HH:mm", quota.expireTimestamp);
                            }
                            planTotal = 24;
                        }
                        planName = planNames[1];
                    } else if (i == 2) {
                        if (fragment.planType == 3) {
                            if (quota != null) {
                                // The plan length in whole days, truncated, so 30.5 days gives 30.
                                // The hour-based case below changes it to 24.
                                planTotal = (int) TimeUnit.MILLISECONDS.toDays(quota.expireTimestamp - quota.activeTimestamp);
                            } else {
                                planTotal = 30;
                            }
                            int[] quotaRemaining = ValroVoUtils2.getRemainingPlanPeriod(fragment.activity);
                            if (quotaRemaining != null) {
                                planLeft = Math.max(quotaRemaining[0], 1);
                                if (quotaRemaining[1] == 0) {
                                    planSummary = String.format(fragment.activity.getString(R.string.hr_left_progress), Integer.valueOf(planLeft), Integer.valueOf(24));
                                    planTotal = 24;
                                } else {
                                    planSummary = String.format(fragment.activity.getString(R.string.day_left_progress), Integer.valueOf(planLeft), Integer.valueOf(planTotal));
                                }
                            } else {
                                // With no remaining-period data, the plan shows 0 left of its
                                // total in days.
                                planSummary = String.format(fragment.activity.getString(R.string.day_left_progress), Integer.valueOf(0), Integer.valueOf(planTotal));
                                planLeft = 0;
                            }
                            if (quota != null) {
                                int orderStatus = fragment.orderStatusStore.getInt("order_status");
                                // Order status 4 or 5 labels the date as the end date. Any other
                                // status uses this plan's entry in planDates.
                                String dateLabel = orderStatus != 4 && orderStatus != 5 ? planDates[i] : fragment.activity.getString(R.string.end_date);
                                nextDate = dateLabel + " " + DateFormatter.format("MMMM dd", quota.expireTimestamp);
                            }
                        }
                        planName = planNames[2];
                    } else if (i == 3) {
                        if (fragment.planType == 4) {
                            Activity activity = fragment.activity;
                            // Reads the quota through a new ValroVoSettings, not through
                            // orderStatusStore.
                            VpnQuota storedQuota = VpnQuota.parse(new ValroVoSettings(activity).queryValue("vpn_quota"));
                            long duration;
                            // period[0]: hours beyond whole days, period[1]: whole days
                            int[] period;
                            if (storedQuota != null && (duration = storedQuota.expireTimestamp - storedQuota.activeTimestamp) > 0L) {
                                period = new int[2];
                                // Duration is in milliseconds. For example, 2 days 5 hours is
                                // 190800000 ms, which gives period {5, 2}. Math.toIntExact throws
                                // if a value exceeds the int range.
                                int days = Math.toIntExact(duration / 86400000L);
                                period[0] = Math.toIntExact(duration / 3600000L % 24L);
                                period[1] = days;
                            } else {
                                period = null;
                            }
                            int[] quotaRemaining = ValroVoUtils2.getRemainingPlanPeriod(fragment.activity);
                            if (quotaRemaining != null && period != null) {
                                planLeft = Math.max(quotaRemaining[0], 1);
                                if (quotaRemaining[1] == 0) {
                                    // In the hour-based case the total is only the hours beyond
                                    // whole days, so a 2-day-5-hour plan shows 5 as its total.
                                    planTotal = period[0];
                                    planSummary = String.format(fragment.activity.getString(R.string.hr_left_progress), Integer.valueOf(planLeft), Integer.valueOf(planTotal));
                                } else {
                                    planTotal = period[1];
                                    planSummary = String.format(fragment.activity.getString(R.string.day_left_progress), Integer.valueOf(planLeft), Integer.valueOf(planTotal));
                                }
                            } else {
                                // When either source of period data is missing, the plan shows 0
                                // left of 180 days.
                                planSummary = String.format(fragment.activity.getString(R.string.day_left_progress), Integer.valueOf(0), Integer.valueOf(180));
                                planTotal = 180;
                                planLeft = 0;
                            }
                            if (quota != null) {
                                nextDate = fragment.activity.getString(R.string.end_date) + " " + DateFormatter.format("MMMM dd", quota.expireTimestamp);
                            }
                        }
                        planName = planNames[3];
                    }
                    // i is incremented before plan_id is stored, which makes plan_id 1-based. The
                    // planType comparison below uses the same numbering.
                    i++;
                    hashMap.put("plan_id", Integer.valueOf(i));
                    hashMap.put("plan_name", planName);
                    hashMap.put("plan_cost", fragment.activity.getResources().getString(R.string.free));
                    hashMap.put("plan_left", Integer.valueOf(planLeft));
                    hashMap.put("plan_total", Integer.valueOf(planTotal));
                    hashMap.put("plan_start_end_date", startEndDate);
                    hashMap.put("plan_next_date", nextDate);
                    hashMap.put("plan_summary", planSummary);
                    // -1 marks an entry that no product has matched yet. The product loop replaces
                    // it.
                    hashMap.put("product_id", -1);
                    hashMap.put("free_trial_available", Boolean.FALSE);
                    hashMap.put("is_free_trial", Boolean.valueOf(isTrial));
                    if (fragment.planType == i) {
                        // The current plan is bound once here with its free defaults. It may be
                        // bound again after the product prices are merged.
                        fragment.bindPlan(hashMap);
                    }
                    fragment.plans.add(hashMap);
                }
                for (int itemIndex = 0; itemIndex < productList.getItemCount(); itemIndex++) {
                    ProductItem item = productList.getItem(itemIndex);
                    int planId = item.getPlanId();
                    String countryCode = item.getCountryCode();
                    Locale locale = (Locale) CountryLocales.LOCALES.get(countryCode);
                    // A country code missing from LOCALES falls back to the device locale for
                    // formatting. Only the currency comes from the product.
                    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale != null ? locale : Locale.getDefault());
                    // Currency.getInstance throws IllegalArgumentException for a code that is not
                    // a valid ISO 4217 code.
                    currencyFormat.setCurrency(Currency.getInstance(item.getCurrency()));
                    StringBuilder costBuilder = new StringBuilder(currencyFormat.format(item.getAmount()));
                    // The free-trial price is zero formatted in the product's main currency.
                    String freeTrialCost = currencyFormat.format(0L);
                    List<ProductItem.MultipleCurrency> multipleCurrency = item.getMultipleCurrency();
                    if (multipleCurrency != null) {
                        // Each extra currency is appended after " / ". For example, an item priced
                        // in two currencies yields "A / B", each formatted with the same locale.
                        for (ProductItem.MultipleCurrency otherCurrency : multipleCurrency) {
                            NumberFormat otherCurrencyFormat = NumberFormat.getCurrencyInstance(locale != null ? locale : Locale.getDefault());
                            otherCurrencyFormat.setCurrency(Currency.getInstance(otherCurrency.getCurrency()));
                            costBuilder.append(" / ");
                            costBuilder.append(otherCurrencyFormat.format(otherCurrency.getAmount()));
                        }
                    }
                    // planId is 1-based. An id outside 1 to plans.size throws
                    // IndexOutOfBoundsException.
                    HashMap planMap = (HashMap) fragment.plans.get(planId - 1);
                    planMap.put("plan_cost", costBuilder.toString());
                    planMap.put("product_id", Integer.valueOf(item.getProductId()));
                    planMap.put("free_trial_available", Boolean.valueOf(productList.isFreeTrialProductAvailable(planId)));
                    planMap.put("free_trial_plan_cost", freeTrialCost);
                    // A product for plan 4 marks a promotion as available, both on the fragment
                    // and in the stored preferences.
                    if (planId == 4) {
                        fragment.isPromotion = true;
                        PreferenceHelper.putBoolean(fragment.orderStatusStore, true, "promotion_available");
                    }
                }
                int planType = fragment.planType;
                // The plan is rebound so its merged price and product id show. Plan 1 is rebound
                // only when a promotion exists, and planType below 1 is never bound here.
                if (planType > 1 || (planType == 1 && fragment.isPromotion)) {
                    fragment.bindPlan((HashMap) fragment.plans.get(planType - 1));
                }
                // The layout is shown only after every entry is built and merged.
                fragment.plansLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                Integer resultCode = (Integer) obj;
                PurchasePremiumPlansFragment fragment = this.owner;
                fragment.getClass();
                int code = resultCode;
                // Each dialog branch opens a dialog only when its own dialog is not already
                // showing. currentDialog is set to whichever dialog was opened last.
                if (code == -28) {
                    Dialog dialog = fragment.subscriptionErrorDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        AlertDialog showServiceUnavailableDialog = UiHelper.showServiceUnavailableDialog(fragment.activity);
                        fragment.subscriptionErrorDialog = showServiceUnavailableDialog;
                        fragment.currentDialog = showServiceUnavailableDialog;
                    }
                } else if (code == -18) {
                    Dialog dialog = fragment.pendingDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                        String message = String.format(fragment.activity.getString(R.string.account_country_not_supported_dialog_message),
                                fragment.activity.getString(R.string.purchase_plan));
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        // The OK button uses PlansDialogClickListener kind 2, which presses back
                        // on the host activity. Because the dialog cannot be cancelled, OK is the
                        // only way out.
                        builder.setPositiveButton(fragment.activity.getString(R.string.ok), new PlansDialogClickListener(fragment, 2));
                        AlertDialog shownDialog = builder.show();
                        fragment.pendingDialog = shownDialog;
                        fragment.currentDialog = shownDialog;
                    }
                } else {
                    // These four codes go to SamsungAccountHelper while the activity is alive, and
                    // each except -10 also shows a toast. If the activity is null or destroyed,
                    // the code falls through to the branches below and ends in the generic
                    // back-press path.
                    if (code == -11 || code == -13 || code == -10 || code == -9) {
                        Activity activity = fragment.activity;
                        if (activity != null && !activity.isDestroyed()) {
                            SamsungAccountHelper.performClientAction(fragment.activity, code);
                            if (code != -10) {
                                Toast.makeText(fragment.activity, fragment.activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                    }
                    if (code == -35) {
                        Logger.log("PurchasePremiumPlansFragment: handleGetProductListLoader: RESULT_USED_SERVICE_TOKEN_ERASED");
                        Dialog dialog = fragment.spareDialog;
                        if (dialog == null || !dialog.isShowing()) {
                            AlertDialog showEraseDataUnavailableDialog = UiHelper.showEraseDataUnavailableDialog(fragment.activity);
                            fragment.spareDialog = showEraseDataUnavailableDialog;
                            fragment.currentDialog = showEraseDataUnavailableDialog;
                        }
                    } else {
                        // Any other code shows a server-error toast, if the activity is alive, and
                        // then leaves through the host's back press.
                        Activity activity = fragment.activity;
                        if (activity != null && !activity.isDestroyed()) {
                            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.there_was_a_problem_connecting_to_the_server), Toast.LENGTH_SHORT).show();
                        }
                        AppCompatActivity hostActivity = (AppCompatActivity) fragment.getActivity();
                        if (hostActivity != null && !hostActivity.isDestroyed()) {
                            hostActivity.onBackPressed();
                        }
                    }
                }
                return;
            }
            case 2:
                // The LiveData value is ignored, and 0 is always passed.
                this.owner.handleResultCode(0);
                return;
            case 3: {
                Integer result = (Integer) obj;
                PurchasePremiumPlansFragment fragment = this.owner;
                fragment.getClass();
                fragment.handleResultCode(result);
                return;
            }
            case 4: {
                Integer result = (Integer) obj;
                PurchasePremiumPlansFragment fragment = this.owner;
                fragment.getClass();
                // Code 0 opens MainActivity with CLEAR_TOP, so an existing instance comes back
                // with the activities above it removed. Any other code only shows a toast. Kind 5
                // behaves the same way.
                if (result.intValue() == 0) {
                    Intent intent = new Intent(fragment.activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(fragment.activity, R.string.there_was_a_problem_connecting_to_the_server, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 5: {
                Integer result = (Integer) obj;
                PurchasePremiumPlansFragment fragment = this.owner;
                fragment.getClass();
                if (result.intValue() == 0) {
                    Intent intent = new Intent(fragment.activity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(fragment.activity, R.string.there_was_a_problem_connecting_to_the_server, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 6:
                // A null value throws when it is unboxed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                this.owner.updateMenuVisibility(booleanValue);
                return;
            case 7: {
                Boolean bool = (Boolean) obj;
                PurchasePremiumPlansFragment fragment = this.owner;
                fragment.getClass();
                // Kind 7 and any higher kind both forward the Boolean to setLoading.
                fragment.setLoading(bool);
                return;
            }
            default: {
                Boolean bool = (Boolean) obj;
                PurchasePremiumPlansFragment fragment = this.owner;
                fragment.getClass();
                fragment.setLoading(bool);
                return;
            }
        }
    }
}

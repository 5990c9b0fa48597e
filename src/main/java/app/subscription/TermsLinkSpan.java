/*
 * Clickable text span for the purchase protection plan screen. Type 0 opens the terms and
 * conditions screen, and any other type records an event and starts a password confirmation.
 */
package app.subscription;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.samsung.android.fast.ui.TermsAndConditionsActivity;

import app.analytics.AnalyticsTracker;
import app.valrovo.SamsungAccountHelper;
import app.bridge.CacheAndReferrerHelper;

public final class TermsLinkSpan extends ClickableSpan {
    public final int type;
    public final PurchaseProtectionPlanFragment fragment;

    public TermsLinkSpan(PurchaseProtectionPlanFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClass(this.fragment.activity, TermsAndConditionsActivity.class);
                // These two flags bring an existing terms screen forward instead of stacking a new
                // copy on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.fragment.startActivity(intent);
                return;
            default:
                AnalyticsTracker.trackEvent(11, 38);
                // The flag is set before the confirmation starts, so further taps do nothing while
                // it stays true.
                if(!this.fragment.hasPendingPurchase) {
                    this.fragment.hasPendingPurchase = true;
                    SamsungAccountHelper.confirmPassword(this.fragment.activity, this.fragment.getContext(), new CacheAndReferrerHelper(this));
                }
        }
    }
}

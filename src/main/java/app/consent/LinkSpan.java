/*
 * Handles taps on the two links of a ContinuePlanDialog. Type 0 logs an event and starts password
 * confirmation, and any other type opens the terms screen.
 */
package app.consent;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.samsung.android.fast.common.FastApplication;
import com.samsung.android.fast.ui.TermsAndConditionsActivity;

import app.analytics.AnalyticsTracker;
import app.valrovo.SamsungAccountHelper;

public final class LinkSpan extends ClickableSpan {
    public final int type;
    public final ContinuePlanDialog dialog;

    public LinkSpan(ContinuePlanDialog dialog, int type) {
        super();
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                AnalyticsTracker.trackEvent(11, 38);
                // Reads the dialog's activity at click time. The third argument is null.
                SamsungAccountHelper.confirmPassword(dialog.activity, FastApplication.appContext, null);
                break;
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(dialog.activity, TermsAndConditionsActivity.class);
                // These flags reuse a terms screen that is already open instead of stacking
                // another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                dialog.activity.startActivity(intent);
                break;
        }
    }
}

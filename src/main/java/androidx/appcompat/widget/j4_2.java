package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.samsung.android.fast.ui.PurchaseDetailsActivity;
import com.samsung.android.fast.ui.RefundDetailsActivity;

import java.util.HashMap;

import app.device2.SystemUtils;
import app.notice.AccessPointAdapter;
import app.subscription.PurchaseHistoryAdapter;
import session.DnsSession;
import valrovo.TrustedDevice;

/**
 * One click listener for several list rows. The id selects the action and fixes the types of
 * target and arg. Any id not listed takes the default branch.
 */
public final class j4_2 implements View.OnClickListener {
    public final Object target;
    public final int id;
    public final Object arg;

    public j4_2(Object target, int id, Object arg) {
        this.target = target;
        this.id = id;
        this.arg = arg;
    }

    /** A Wi-Fi history row: its location opens in a map app. */
    public j4_2(Context context, DnsSession session) {
        this(context, 0, session);
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: // the place a public Wi-Fi session was protected at
                SystemUtils.openLocationInMaps((Context) this.target, ((DnsSession) this.arg).geoLocation);
                return;
            case 1: { // a purchase or refund row opens its details
                PurchaseHistoryAdapter adapter = (PurchaseHistoryAdapter) this.target;
                HashMap entry = (HashMap) this.arg;
                Intent intent = new Intent();
                if (((Integer) entry.get("purchase_type")).intValue() == 1) {
                    intent.setClass(adapter.activity, PurchaseDetailsActivity.class);
                    intent.putExtra("refundable", Boolean.TRUE.equals(entry.get("refundable")));
                } else {
                    intent.setClass(adapter.activity, RefundDetailsActivity.class);
                    intent.putExtra("refund_date", (String) entry.get("refund_date"));
                }
                intent.putExtra("plan_id", ((Integer) entry.get("plan_id")).intValue());
                intent.putExtra("plan_cost", (String) entry.get("plan_cost"));
                intent.putExtra("purchase_date", (String) entry.get("purchase_date"));
                adapter.activity.startActivity(intent);
                return;
            }
            default: // the place a trusted Wi-Fi was saved at
                SystemUtils.openLocationInMaps(((AccessPointAdapter) this.target).activity, ((TrustedDevice) this.arg).location);
                return;
        }
    }
}

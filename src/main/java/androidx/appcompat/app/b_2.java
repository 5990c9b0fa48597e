package androidx.appcompat.app;

import android.content.Intent;
import android.view.View;

import com.samsung.android.fast.ui.PurchaseDetailsActivity;
import com.samsung.android.fast.ui.RequestRefundActivity;

/**
 * One click listener for several screens. The id selects the action and fixes the type of target.
 * Any id not listed takes the default branch.
 */
public final class b_2 implements View.OnClickListener {
    public final int id;
    public final Object target;

    public b_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: { // request a refund of this purchase; the result comes back as request 5
                PurchaseDetailsActivity activity = (PurchaseDetailsActivity) this.target;
                Intent intent = new Intent(activity, RequestRefundActivity.class);
                intent.putExtras(activity.getIntent());
                activity.startActivityForResult(intent, 5);
                return;
            }
        }
    }
}

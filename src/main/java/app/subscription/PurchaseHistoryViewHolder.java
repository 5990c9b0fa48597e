/*
 * Holds the three views of one purchase-history row. They are looked up by id once, when the
 * holder is created, so binding code can set the type/date and plan/cost texts directly.
 */
package app.subscription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.fast.R;

public final class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout itemLayout;
    public final TextView typeDateText;
    public final TextView planCostText;

    public PurchaseHistoryViewHolder(View view) {
        super(view);
        this.itemLayout = (LinearLayout) view.findViewById(R.id.purchase_history_item_layout);
        this.typeDateText = (TextView) view.findViewById(R.id.purchase_history_item_type_date_tv);
        this.planCostText = (TextView) view.findViewById(R.id.purchase_history_item_plan_name_cost_tv);
    }
}

/*
 * Holds the five views of one subscription_item row, looked up once when the row is inflated.
 * SubscriptionAdapter stores it in the row's tag and rebinds recycled rows through it without
 * repeated findViewById calls. Any field is null if the inflated layout lacks its id.
 */
package app.subscription;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.fast.R;

public final class SubscriptionItemHolder
{
    public final LinearLayout layout;
    public final TextView plan1MonthText;
    public final TextView planSummaryText;
    public final TextView modelNameText;
    public final TextView importText;

    public SubscriptionItemHolder(final View view) {
        this.layout = view.findViewById(R.id.subscription_item_layout);
        this.plan1MonthText = view.findViewById(R.id.subscription_item_plan_1month_tv);
        this.planSummaryText = view.findViewById(R.id.subscription_item_plan_summary_tv);
        this.modelNameText = view.findViewById(R.id.subscription_item_model_name_tv);
        this.importText = view.findViewById(R.id.subscription_item_import_tv);
    }
}

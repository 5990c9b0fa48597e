/*
 * Adapts a list of purchase-history records to RecyclerView rows, where each record is a HashMap
 * keyed by plan_name_cost, purchase_type, purchase_date and refund_date. The owning activity
 * supplies the inflater context and the string resources, and `items` is assigned from outside;
 * `getItemCount` and `onBindViewHolder` read it directly. Each bound row gets a click listener
 * built from this adapter and that row's map.
 */
package app.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.j4_2;
import androidx.recyclerview.widget.RecyclerView;

import app.device2.DateFormatter;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.PurchaseHistoryActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class PurchaseHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of HashMap records; null is treated as empty.
     */
    public ArrayList items;
    public final PurchaseHistoryActivity activity;

    public PurchaseHistoryAdapter(PurchaseHistoryActivity purchaseHistoryActivity) {
        this.activity = purchaseHistoryActivity;
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        PurchaseHistoryViewHolder purchaseHistoryViewHolder = (PurchaseHistoryViewHolder) holder;
        ArrayList arrayList = this.items;
        // Guards against a null list or a stale position; out-of-range rows are left with whatever
        // text they last showed.
        if (arrayList != null && i < arrayList.size()) {
            HashMap hashMap = (HashMap) this.items.get(i);
            // A missing key makes `toString` throw NullPointerException, so every record needs
            // plan_name_cost.
            purchaseHistoryViewHolder.planCostText.setText(hashMap.get("plan_name_cost").toString());
            purchaseHistoryViewHolder.planCostText.setEnabled(true);
            AppCompatActivity appCompatActivity = this.activity;
            purchaseHistoryViewHolder.typeDateText.setText(appCompatActivity.getResources().getString(R.string.refund));
            // Type 1 shows the purchase date; any other type shows the refund date, so refund_date
            // must be present for those records. A null purchase_type fails on unboxing.
            if (((Integer) hashMap.get("purchase_type")).intValue() == 1) {
                purchaseHistoryViewHolder.typeDateText.setText(appCompatActivity.getResources().getString(R.string.purchase_date) + ": " + DateFormatter.format(hashMap.get("purchase_date").toString(), Boolean.TRUE));
            } else {
                purchaseHistoryViewHolder.typeDateText.setText(appCompatActivity.getResources().getString(R.string.refund_date) + ": " + DateFormatter.format(hashMap.get("refund_date").toString(), Boolean.TRUE));
            }
            purchaseHistoryViewHolder.itemLayout.setOnClickListener(new j4_2(this, 1, hashMap));
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.purchase_history_item, viewGroup, false);
        return new PurchaseHistoryViewHolder(inflate);
    }
}

/*
 * Wraps the product array Gson reads from the "payload" key and gives indexed access, element-wise
 * equality and a scan for products offering a free trial.
 */
package com.samsung.android.fast.model.response.products;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductList implements Serializable {
    @SerializedName("payload")
    private ArrayList<ProductItem> mPayLoadList;

    /**
     * Equal when both lists have the same size and each pair of items at the same index is equal
     * by ProductItem.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProductList))
            return false;

        ProductList list = (ProductList) obj;

        if (this.getItemCount() != list.getItemCount())
            return false;

        for (int i = 0; i < list.getItemCount(); ++i) {
            if (!this.getItem(i).equals(list.getItem(i)))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return mPayLoadList.hashCode();
    }

    public ProductItem getItem(int position) {
        return mPayLoadList.get(position);
    }

    public int getItemCount() {
        return mPayLoadList.size();
    }

    public ArrayList<ProductItem> getPayLoadList() {
        return mPayLoadList;
    }

    /**
     * Trial Period Type: Day, Month
     */
    public boolean isFreeTrialProductAvailable(int planId) {
        ProductItem product;

        for (int i = 0; i < getItemCount(); ++i) {
            product = getItem(i);

            // A planId of -1 matches every product; otherwise only products whose parsed plan id
            // equals it are checked, so getPlanId runs only in that case.
            if (planId != -1) {
                if (planId != product.getPlanId())
                    continue;
            }

            Object trialPeriodType = product.getTrialPeriodType();
            if(trialPeriodType != null) {
                // For example trial_period_type "Month" with trial_period_count 1 returns true at
                // once, while "Day" with count 0 moves on to the next product.
                if ((trialPeriodType.equals("Day") || trialPeriodType.equals("Month")) && product.getTrialPeriodCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}

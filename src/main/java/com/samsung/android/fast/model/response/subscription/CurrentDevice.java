/*
 * Gson model of the subscription as seen from the current device: currency, payment amount as
 * text, purchase and next billing times, and a tax flag.
 */
package com.samsung.android.fast.model.response.subscription;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentDevice implements Serializable {
    @SerializedName("currency")
    private String mCurrency;

    /**
     * Primitive long, so 0 when the key is absent.
     */
    @SerializedName("next_billing_date")
    private long mNextBillingDate;

    @SerializedName("payment_amount")
    private String mPaymentAmount;

    @SerializedName("purchase_date")
    private long mPurchaseDate;

    /**
     * An Integer here, where ProductItem reads tax_included as a Boolean; null when absent.
     */
    @SerializedName("tax_included")
    private Integer mTaxIncluded;

    public String getCurrency() {
        return mCurrency;
    }

    public long getNextBillingDate() {
        return mNextBillingDate;
    }

    public String getPaymentAmount() {
        return mPaymentAmount;
    }

    public long getPurchaseDate() {
        return mPurchaseDate;
    }

    public Integer getTaxIncluded() {
        return mTaxIncluded;
    }
}

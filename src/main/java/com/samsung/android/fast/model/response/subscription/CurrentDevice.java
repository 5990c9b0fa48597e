package com.samsung.android.fast.model.response.subscription;

import b6.b_2;

import java.io.Serializable;

public class CurrentDevice implements Serializable {
    @b_2("currency")
    private String mCurrency;

    /**
     * The dates are primitive longs, so they read zero until assigned.
     */
    @b_2("next_billing_date")
    private long mNextBillingDate;

    /**
     * The amount is kept as text and never parsed in this class.
     */
    @b_2("payment_amount")
    private String mPaymentAmount;

    @b_2("purchase_date")
    private long mPurchaseDate;

    /**
     * An Integer here, while ProductItem holds tax_included as a Boolean.
     */
    @b_2("tax_included")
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

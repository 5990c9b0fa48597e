package com.samsung.android.fast.model.response.products;

import a6.k_2;

import b6.b_2;

import java.io.Serializable;
import java.util.List;

/**
 * Product record. Every boxed field may be null, so unboxing getters such as getTrialPeriodCount()
 * need a null check before use.
 */
public class ProductItem implements Serializable {
    @b_2("amount")
    private Double mAmount;

    @b_2("amount_string")
    private String mAmountString;

    @b_2("billing_cycles")
    private Integer mBillingCycles;

    @b_2("card_required")
    private Boolean mCardRequired;

    @b_2("country_code")
    private String mCountryCode;

    /**
     * Primitive, so it is 0 until assigned, unlike the boxed fields around it.
     */
    @b_2("created_time")
    private long mCreatedTime;

    @b_2("currency")
    private String mCurrency;

    @b_2("custom_fields")
    private String mCustomFields;

    @b_2("description")
    private String mDescription;

    @b_2("hold_period_count")
    private Integer mHoldPeriodCount;

    /**
     * The period types are declared as Object; ProductList compares the trial type with String
     * values through equals.
     */
    @b_2("hold_period_type")
    private Object mHoldPeriodType;

    @b_2("interval_count")
    private Integer mIntervalCount;

    @b_2("interval_type")
    private Object mIntervalType;

    @b_2("is_recurring")
    private Boolean mIsRecurring;

    @b_2("multiple_currency")
    private List<MultipleCurrency> mMultipleCurrency;

    @b_2("name")
    private String mName;

    @b_2("product_id")
    private Integer mProductId;

    @b_2("statement_descriptor")
    private String mStatementDescriptor;

    @b_2("subscribed_only_once")
    private Boolean mSubscribedOnlyOnce;

    @b_2("tax_included")
    private Boolean mTaxIncluded;

    @b_2("trial_period_count")
    private Integer mTrialPeriodCount;

    @b_2("trial_period_type")
    private Object mTrialPeriodType;

    /**
     * Cache for getPlanId(); -1 marks it as not yet parsed.
     */
    private int mPlanid = -1;

    public Double getAmount() {
        return mAmount;
    }

    public String getAmountString() {
        return mAmountString;
    }

    public Integer getBillingCycles() {
        return mBillingCycles;
    }

    public Boolean getCardRequired() {
        return mCardRequired;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public long getCreatedTime() {
        return mCreatedTime;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getCustomFields() {
        return mCustomFields;
    }

    public String getDescription() {
        return mDescription;
    }

    public Integer getHoldPeriodCount() {
        return mHoldPeriodCount;
    }

    public Object getHoldPeriodType() {
        return mHoldPeriodType;
    }

    public Integer getIntervalCount() {
        return mIntervalCount;
    }

    public Object getIntervalType() {
        return mIntervalType;
    }

    /**
     * Returns the stored list itself, not a copy, or null when none is stored.
     */
    public List<MultipleCurrency> getMultipleCurrency() {
        if (mMultipleCurrency == null) {
            return null;
        }

        return mMultipleCurrency;
    }

    public String getName() {
        return mName;
    }

    /**
     * Parses lazily and caches the result, and only the first array element's planId is used. A
     * parsed plan id of -1 looks the same as the unset marker, so it would be parsed again on
     * every call.
     */
    public int getPlanId() {
        if(mPlanid == -1) {
            // The plan id is carried as JSON inside the custom_fields string
            k_2 mapper = new k_2();
            CustomField[] customFields = (CustomField[]) mapper.b(CustomField[].class, mCustomFields);
            // Integer.parseInt throws NumberFormatException on non-numeric text, and the cache
            // then stays at -1.
            mPlanid = Integer.parseInt(customFields[0].planId);
        }

        return mPlanid;
    }

    public Integer getProductId() {
        return mProductId;
    }

    public Boolean getRecurring() {
        return mIsRecurring;
    }

    public String getStatementDescriptor() {
        return mStatementDescriptor;
    }

    public Boolean getSubscribedOnlyOnce() {
        return mSubscribedOnlyOnce;
    }

    public Boolean getTaxIncluded() {
        return mTaxIncluded;
    }

    public Integer getTrialPeriodCount() {
        return mTrialPeriodCount;
    }

    public Object getTrialPeriodType() {
        return mTrialPeriodType;
    }

    /**
     * Returns the same field as getTaxIncluded(); both names exist for callers.
     */
    public Boolean isTaxIncluded() {
        return mTaxIncluded;
    }

    /**
     * Price of this product in one further currency.
     */
    public static class MultipleCurrency implements Serializable {

        @b_2("amount")
        private Double amount;
        @b_2("currency")
        private String currency;

        public MultipleCurrency() {
        }

        public Double getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

    }
}

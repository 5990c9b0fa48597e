/*
 * Gson model of one product entry: price, currency, billing, trial and hold settings, each read
 * from its snake_case JSON key. Boxed fields stay null when a key is missing, while the primitive
 * created_time stays 0. The plan id has no JSON key of its own; getPlanId parses it on first use
 * from the JSON text in custom_fields and caches it in mPlanid. Nested MultipleCurrency entries
 * give the price in other currencies.
 */
package com.samsung.android.fast.model.response.products;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductItem implements Serializable {
    @SerializedName("amount")
    private Double mAmount;

    @SerializedName("amount_string")
    private String mAmountString;

    @SerializedName("billing_cycles")
    private Integer mBillingCycles;

    @SerializedName("card_required")
    private Boolean mCardRequired;

    @SerializedName("country_code")
    private String mCountryCode;

    @SerializedName("created_time")
    private long mCreatedTime;

    @SerializedName("currency")
    private String mCurrency;

    /**
     * Raw JSON text, not an object; getPlanId expects an array such as [{"planId":"7"}].
     */
    @SerializedName("custom_fields")
    private String mCustomFields;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("hold_period_count")
    private Integer mHoldPeriodCount;

    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds, such as a String for a
     * quoted value or a Double for a number; interval_type and trial_period_type work the same
     * way.
     */
    @SerializedName("hold_period_type")
    private Object mHoldPeriodType;

    @SerializedName("interval_count")
    private Integer mIntervalCount;

    @SerializedName("interval_type")
    private Object mIntervalType;

    @SerializedName("is_recurring")
    private Boolean mIsRecurring;

    @SerializedName("multiple_currency")
    private List<MultipleCurrency> mMultipleCurrency;

    @SerializedName("name")
    private String mName;

    @SerializedName("product_id")
    private Integer mProductId;

    @SerializedName("statement_descriptor")
    private String mStatementDescriptor;

    @SerializedName("subscribed_only_once")
    private Boolean mSubscribedOnlyOnce;

    @SerializedName("tax_included")
    private Boolean mTaxIncluded;

    @SerializedName("trial_period_count")
    private Integer mTrialPeriodCount;

    @SerializedName("trial_period_type")
    private Object mTrialPeriodType;

    /**
     * Cache for getPlanId, where -1 means not yet parsed.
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

    public List<MultipleCurrency> getMultipleCurrency() {
        // Returns the field either way, so callers must handle null when multiple_currency was
        // absent.
        if (mMultipleCurrency == null) {
            return null;
        }

        return mMultipleCurrency;
    }

    public String getName() {
        return mName;
    }

    /**
     * On the first call Gson reads custom_fields into a CustomField array and the planId string of
     * element 0 goes through Integer.parseInt; for example [{"planId":"7"},{"planId":"9"}] yields
     * 7 and later elements are ignored. The result is cached, but a parsed value of -1 equals the
     * sentinel and is parsed again on the next call. A non-numeric planId makes parseInt throw
     * NumberFormatException, and an empty array makes the index step throw.
     */
    public int getPlanId() {
        if(mPlanid == -1) {
            // The plan id is carried as JSON inside the custom_fields string
            Gson mapper = new Gson();
            CustomField[] customFields = mapper.fromJson(mCustomFields, CustomField[].class);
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
     * Returns the same field as getTaxIncluded.
     */
    public Boolean isTaxIncluded() {
        return mTaxIncluded;
    }

    /**
     * One alternative price: an amount with its currency code, filled by Gson.
     */
    public static class MultipleCurrency implements Serializable {

        @SerializedName("amount")
        private Double amount;
        @SerializedName("currency")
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

/*
 * Gson model of the client config nested in a detailed product: URLs, a base string, a signature
 * and a timestamp, held in public fields.
 */
package com.samsung.android.fast.model.response.products;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpClientConfig implements Serializable {
    @SerializedName("base_string")
    public String mBaseString;
    @SerializedName("notification_url")
    public String mNotificationUrl;
    /**
     * Its JSON key is camelCase, unlike the other keys here.
     */
    @SerializedName("paymentType")
    public String mPaymentType;
    @SerializedName("request_order_url")
    public String mRequestOrderUrl;
    @SerializedName("retrieve_coupon_url")
    public String mRetrieveCouponUrl;
    @SerializedName("signature")
    public String mSignature;
    /**
     * Stays 0 if time_stamp is absent.
     */
    @SerializedName("time_stamp")
    public long mTimeStamp;

    public String getPaymentType() {
        return mPaymentType;
    }
}

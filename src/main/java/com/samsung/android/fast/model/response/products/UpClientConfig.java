package com.samsung.android.fast.model.response.products;

import b6.b_2;

import java.io.Serializable;

/**
 * Payment client settings with public fields; only paymentType has a getter. The timestamp is a
 * primitive long, zero until set.
 */
public class UpClientConfig implements Serializable {
    @b_2("base_string")
    public String mBaseString;
    @b_2("notification_url")
    public String mNotificationUrl;
    @b_2("paymentType")
    public String mPaymentType;
    @b_2("request_order_url")
    public String mRequestOrderUrl;
    @b_2("retrieve_coupon_url")
    public String mRetrieveCouponUrl;
    @b_2("signature")
    public String mSignature;
    @b_2("time_stamp")
    public long mTimeStamp;

    public String getPaymentType() {
        return mPaymentType;
    }
}

/*
 * One element of the JSON array that ProductItem.getPlanId parses out of the custom_fields text.
 */
package com.samsung.android.fast.model.response.products;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomField implements Serializable {
    @SerializedName("planId")
    public String planId;
}

/*
 * Extends the product model with a category type and a client config object read from
 * up_client_config.
 */
package com.samsung.android.fast.model.response.products;

import com.google.gson.annotations.SerializedName;

public class DetailProductItem extends ProductItem {
    @SerializedName("category_type")
    private String mCategoryType;

    @SerializedName("up_client_config")
    private UpClientConfig mUpClientConfig;

    /**
     * Returns the up_client_config object, or null when that key is absent.
     */
    public UpClientConfig getBspUpClientConfig() {
        return mUpClientConfig;
    }

    public String getCategoryType() {
        return mCategoryType;
    }
}

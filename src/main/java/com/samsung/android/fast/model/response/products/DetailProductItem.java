package com.samsung.android.fast.model.response.products;

import b6.b_2;

public class DetailProductItem extends ProductItem {
    @b_2("category_type")
    private String mCategoryType;

    @b_2("up_client_config")
    private UpClientConfig mUpClientConfig;

    /**
     * The getter name differs from the field, but it returns mUpClientConfig as is.
     */
    public UpClientConfig getBspUpClientConfig() {
        return mUpClientConfig;
    }

    public String getCategoryType() {
        return mCategoryType;
    }
}

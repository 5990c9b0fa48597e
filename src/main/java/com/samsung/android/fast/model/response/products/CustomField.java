package com.samsung.android.fast.model.response.products;

import b6.b_2;

import java.io.Serializable;

/**
 * Element of the array parsed from custom_fields; planId is text and is parsed to an int later.
 */
public class CustomField implements Serializable {
    @b_2("planId")
    public String planId;
}

/*
 * Gson model for one privacy policy entry with many fields. Only the app key, uri and version have
 * getters; the other fields are filled by Gson but have no accessors here.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

public class PrivacyPolicy {
    @SerializedName("uri")
    private String uri = "";
    /**
     * The boxed types let an absent field stay null instead of defaulting to false or 0.
     */
    @SerializedName("defaultLanguage")
    private Boolean defaultLanguage;
    @SerializedName("publish")
    private Integer publish;
    @SerializedName("updated")
    private Integer updated;
    @SerializedName("status")
    private String status;
    @SerializedName("complete")
    private Integer complete;
    @SerializedName("appKey")
    private String appKey;
    @SerializedName("region")
    private String region;
    @SerializedName("language")
    private String language;
    @SerializedName("version")
    private String version;
    @SerializedName("priority")
    private Integer priority;
    @SerializedName("mandatory")
    private Boolean mandatory;
    @SerializedName("type")
    private String type;
    @SerializedName("reconsent")
    private Boolean reconsent;
    @SerializedName("root")
    private Boolean root;
    @SerializedName("id")
    private Integer id;
    @SerializedName("passed")
    private Boolean passed;
    @SerializedName("created")
    private Integer created;
    @SerializedName("title")
    private String title;

    public String getAppKey() {
        return appKey;
    }

    public String getUri() {
        return uri;
    }

    public String getVersion() {
        return version;
    }
}

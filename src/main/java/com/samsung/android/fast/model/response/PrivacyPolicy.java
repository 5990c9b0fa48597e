package com.samsung.android.fast.model.response;

import b6.b_2;

/**
 * Only appKey, uri and version have getters; the other fields are never read within this class.
 */
public class PrivacyPolicy {
    @b_2("uri")
    private String uri = "";
    @b_2("defaultLanguage")
    private Boolean defaultLanguage;
    @b_2("publish")
    private Integer publish;
    @b_2("updated")
    private Integer updated;
    @b_2("status")
    private String status;
    @b_2("complete")
    private Integer complete;
    @b_2("appKey")
    private String appKey;
    @b_2("region")
    private String region;
    @b_2("language")
    private String language;
    @b_2("version")
    private String version;
    @b_2("priority")
    private Integer priority;
    @b_2("mandatory")
    private Boolean mandatory;
    @b_2("type")
    private String type;
    @b_2("reconsent")
    private Boolean reconsent;
    @b_2("root")
    private Boolean root;
    @b_2("id")
    private Integer id;
    @b_2("passed")
    private Boolean passed;
    @b_2("created")
    private Integer created;
    @b_2("title")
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

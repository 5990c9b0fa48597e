/*
 * Gson model for a VPN profile response. It holds the server address and VPN id, the IKE settings
 * and pre-shared key, a trial flag, free and premium time stamps and traffic counters, public SSID
 * and block lists with their versions, a private DNS url, and the latest terms and privacy policy
 * versions. Every field is set only by parsing, and each getter returns its field as is, including
 * the list objects themselves.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Profile {

    @SerializedName("server_ip")
    private String vpnServerIp;

    @SerializedName("vpn_id")
    private String vpnId;

    @SerializedName("plan_id")
    private String planId;

    /**
     * Primitive fields cannot hold null, so absent numeric keys read as 0 and absent booleans as
     * false.
     */
    @SerializedName("free_expire_time")
    private long freeExpireTime;

    @SerializedName("profile_expire_time")
    private long profileExpireTime;

    @SerializedName("service_token_request_period")
    private long serviceTokenRequestPeriod;

    /**
     * The JSON key ike_algorithm fills ike_proposal, and vendor_id fills ike_vendor; the getters
     * follow the field names, not the keys.
     */
    @SerializedName("ike_algorithm")
    private String ike_proposal;

    @SerializedName("psk")
    private String psk;

    /**
     * Both this port and ikePort are ints that default to 0 when their keys are absent.
     */
    @SerializedName("natt_port")
    private int nattPort;

    @SerializedName("ike_auth")
    private String ike_auth;

    @SerializedName("vendor_id")
    private String ike_vendor;

    @SerializedName("is_trial")
    private boolean is_trial;

    /**
     * Free quota is given as total and used counters, and premium only as used; no remaining
     * amount is computed here.
     */
    @SerializedName("total_free_traffic_quota")
    private long totalFreeTrafficQuota;

    @SerializedName("used_free_traffic_quota")
    private long usedFreeTrafficQuota;

    @SerializedName("used_premium_traffic_quota")
    private long usedPremiumTrafficQuota;

    @SerializedName("public_ssid_version")
    private String publicSsidVersion;

    /**
     * Each list is null when its key is absent, and the getter hands out the parsed list object
     * itself.
     */
    @SerializedName("public_ssid")
    private List<String> publicSsidList;

    @SerializedName("block_list_version")
    private String blockListVersion;

    @SerializedName("block_list_ip")
    private List<String> blockListIpList;

    @SerializedName("block_list_apk")
    private List<String> blockListApkList;

    @SerializedName("premium_active_time")
    private long premiumActiveTime;

    @SerializedName("free_active_time")
    private long freeActiveTime;

    @SerializedName("premium_expire_time")
    private long premiumExpireTime;

    @SerializedName("profile_version")
    private String profileVersion;

    @SerializedName("private_dns_url")
    private String privateDnsUrl;

    /**
     * The keys latest_tos and latest_pp map to these fields, and the getters are named after the
     * fields.
     */
    @SerializedName("latest_tos")
    private String latest_tos_version;

    @SerializedName("latest_pp")
    private String latest_pp_versoin;

    @SerializedName("ike_port")
    private int ikePort;

    public String getVpnServerIp() {
        return vpnServerIp;
    }

    public String getVpnId() {
        return vpnId;
    }

    public String getPlanId() {
        return planId;
    }

    public long getFreeExpireTime() {
        return freeExpireTime;
    }

    public long getProfileExpireTime() {
        return profileExpireTime;
    }

    public long getServiceTokenRequestPeriod() {
        return serviceTokenRequestPeriod;
    }

    public String getIkeProposal() {
        return ike_proposal;
    }

    public String getIkeAuth() {
        return ike_auth;
    }

    public String getIkeVendor() {
        return ike_vendor;
    }

    public String getPsk() {
        return psk;
    }

    public int getNattPort() {
        return nattPort;
    }


    public boolean getIsTrial() {
        return is_trial;
    }

    public long getTotalFreeTrafficQuota() {
        return totalFreeTrafficQuota;
    }

    public long getUsedFreeTrafficQuota() {
        return usedFreeTrafficQuota;
    }

    public long getUsedPremiumTrafficQuota() {
        return usedPremiumTrafficQuota;
    }

    public String getPublicSsidVersion() {
        return publicSsidVersion;
    }

    public List<String> getPublicSsidList() {
        return publicSsidList;
    }

    public String getBlockListVersion() {
        return blockListVersion;
    }

    public List<String> getBlockListIpList() {
        return blockListIpList;
    }

    public List<String> getBlockListApkList() {
        return blockListApkList;
    }

    public long getPremiumActiveTime() {
        return premiumActiveTime;
    }

    public long getFreeActiveTime() {
        return freeActiveTime;
    }

    public long getPremiumExpireTime() {
        return premiumExpireTime;
    }

    public String getProfileVersion() {
        return profileVersion;
    }

    public String getPrivateDnsUrl() {
        return privateDnsUrl;
    }

    public String getLatest_tos_version() {
        return latest_tos_version;
    }

    public String getLatest_pp_versoin() {
        return latest_pp_versoin;
    }

    public int getIkePort() {
        return ikePort;
    }
}

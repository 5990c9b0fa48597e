/*
 * Mutable holder for the profile values that VpnProfile.fromJson fills key by key from parsed JSON
 * before VpnProfile.setFrom copies them into a profile; the no-argument VpnProfile constructor
 * also passes a fresh one to setFrom to get the defaults. The constructor sets the values that
 * stay when a key is optional or absent: ports 35620 and 35621, zero versions, empty non-null
 * lists, the IKE algorithm string and a false trial flag. Plan id, vpn id, psk and server ip start
 * null, and several quota and time fields start at -1.
 */
package valrovo;

import java.util.ArrayList;

public final class ProfileDraft {
  // profile
  public String     profileVersion;
  public long       profileExpireTime;
  public String     vpnId;
  public String     psk;
  public int        ikePort;
  public int        nattPort;
  public String     serverIp;

  // quota
  public int        usedFreeTrafficQuota;
  public int        usedPremiumTrafficQuota;
  public int        totalFreeTrafficQuota;
  public long       freeActiveTime;
  public long       freeExpireTime;
  public long       premiumActiveTime;
  public long       premiumExpireTime;
  public String     planId;
  public boolean    isTrial;

  // block list
  public Version    blockListVersion;
  public ArrayList  blockListApk;
  public ArrayList  blockListIp;

  // public ssid
  public Version    publicSsidVersion;
  public ArrayList  publicSsid;

  // service token, pp, tos
  public long       serviceTokenRequestPeriod;
  public Version    latestTos;
  public Version    latestPp;

  // private dns
  public String     privateDnsUrl;

  // ike for ipsec setting
  public String     vendorId;
  public String     ikeAuth;
  public String     ikeAlgorithm;

  // app version the profile requires
  public Version    requiredAppVersion;

  public ProfileDraft() {
    // profile
    profileVersion       = null;
    profileExpireTime    = -1;
    vpnId                = null;
    psk                  = null;
    serverIp             = null;
    // These match the defaults fromJson passes to optInt for ike_port and natt_port.
    ikePort              = 35620;
    nattPort             = 35621;

    // quota
    usedFreeTrafficQuota    = -1;
    totalFreeTrafficQuota   = -1;
    planId                  = null;

    // block list
    blockListVersion = Version.ZERO;
    // The lists start empty and non-null. fromJson either adds entries to them or replaces them
    // with the saved instance's lists.
    blockListApk = new ArrayList<String>();
    blockListIp = new ArrayList<String>();

    // public ssid
    publicSsidVersion = VpnProfile.ZERO_VERSION;
    publicSsid = new ArrayList<String>();

    // ike for ipsec setting
    ikeAlgorithm = "aes256-sha256-ecp384";
    isTrial = false;

    requiredAppVersion = VpnProfile.ZERO_VERSION;
  }
}

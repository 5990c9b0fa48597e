/*
 * Holds the VPN connection profile as one process-wide instance, kept in a volatile static and
 * guarded by the class lock. JSON text goes through parse and fromJson, which validate each key
 * into a ProfileDraft; setFrom then fills the fields and derives a VpnQuota. load creates the
 * instance once from the account cache. applyJson and clear overwrite it in place through
 * copyFrom, so any holder of the reference sees the new values. fromJson reads the current
 * instance to decide whether lists are rebuilt or reused, so parsing must come before copying the
 * result in.
 */
package valrovo;

import java.util.ArrayList;

import app.storage.AccountCache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class VpnProfile {
  /**
   * Null until load runs. clear and applyJson dereference it, so load must come first. It is
   * written only inside load, under the VpnProfile.class lock.
   */
  public static volatile VpnProfile instance;
  /**
   * fromJson compares profile_version against these two bounds.
   */
  public static final Version MAX_VERSION = new Version("0.3");
  public static final Version MIN_VERSION = new Version("0.2");

  /**
   * Default for public_ssid_version and required_app_version. A public_ssid_version equal to it
   * makes fromJson skip the SSID list.
   */
  public static final Version ZERO_VERSION = new Version("0.0");
  public static final String  DEFAULT_DNS_HOST = "dns.google";

  public  volatile String vendorId;
  public volatile String ikeAlgorithm;
  public volatile boolean isTrial;

  // profile
  public volatile Version profileVersion;
  public volatile long profileExpireTime;
  public volatile String vpnId;
  public volatile String psk;
  public volatile int ikePort;
  public volatile int nattPort;
  public volatile String serverIp;

  public volatile String planId;
  public volatile int totalFreeTrafficQuota;
  public volatile int usedPremiumTrafficQuota;
  public volatile int usedFreeTrafficQuota;
  /**
   * setFrom fills this from the same draft value as usedFreeTrafficQuota, and copyFrom carries it
   * over.
   */
  public volatile int usedFreeTraffic;
  public volatile long freeActiveTime;
  public volatile long freeExpireTime;
  public volatile long premiumActiveTime;
  public volatile long premiumExpireTime;

  public volatile Version latestTos;
  public volatile Version latestPp;

  public volatile Version blockListVersion;
  public volatile Version publicSsidVersion;

  /**
   * These lists may be the very objects the previous instance held, because fromJson reuses saved
   * lists instead of copying them.
   */
  public volatile ArrayList blockListApk;
  public volatile ArrayList blockListIp;
  public volatile ArrayList publicSsid;

  public volatile long serviceTokenRequestPeriod;
  /**
   * setFrom derives this from planId and either the free or the premium fields, and sets it to
   * null when planId is null. copyFrom shares the object rather than rebuilding it.
   */
  public volatile VpnQuota quota;

  public volatile String privateDnsUrl;
  public volatile String ikeAuth;
  public volatile Version requiredAppVersion;

  /**
   * Builds the default profile from a fresh ProfileDraft. planId is null there, so quota ends up
   * null.
   */
  public VpnProfile() {
    setFrom(new ProfileDraft());
  }

  // Creates an empty profile that is filled afterwards by setFrom.
  public VpnProfile(int unused) {}

  /**
   * Never returns null: null, empty or invalid text all yield the default profile. A
   * NumberFormatException from parsing planId in setFrom is an IllegalArgumentException, so it is
   * caught as well. Runtime exceptions of any other type propagate to the caller.
   */
  public static VpnProfile parse(String json) {
    VpnProfile profile = null;

    if (json != null && !json.isEmpty()) {
      try {
        JSONObject jsonObject = new JSONObject(json);
        profile = fromJson(jsonObject);
      } catch (JSONException | NullPointerException | IllegalArgumentException e) {
        logging.Logger.error("VpnProfile2: invalid json data." + e.getMessage());
      }
    }

    return profile != null ? profile : new VpnProfile();
  }

  public static VpnProfile fromJson(JSONObject jsonObject) throws JSONException {
    // profile
    ProfileDraft draft = new ProfileDraft();

    // getString and the other get calls throw JSONException when a key is missing, and parse
    // catches it. The opt calls below fall back to defaults instead.
    Version version = new Version(jsonObject.getString("profile_version"));
    // Failing either comparison throws IllegalArgumentException, which parse turns into the
    // default profile.
    if (version.compareVersion(MIN_VERSION) < 0 || MAX_VERSION.compareVersion(version) > 0) {
      throw new IllegalArgumentException("Incompatible profile version :" + version.version);
    }

    // Kept as the raw string here; setFrom wraps it in a Version.
    draft.profileVersion    = jsonObject.getString("profile_version");
    draft.profileExpireTime = jsonObject.getLong("profile_expire_time");
    draft.vpnId             = jsonObject.getString("vpn_id");
    draft.psk               = jsonObject.getString("psk");

    // Ports default to 35620 and 35621 when absent. Values outside 0..65535 throw, for example
    // 70000 or -1.
    int port = jsonObject.optInt("ike_port", 35620);
    if (port < 0 || port > 65535) {
      throw new IllegalArgumentException();
    }
    draft.ikePort = port;
    port = jsonObject.optInt("natt_port", 35621);
    if (port < 0 || port > 65535) {
      throw new IllegalArgumentException();
    }
    draft.nattPort = port;

    draft.serverIp = jsonObject.getString("server_ip");

    // quota
    draft.planId = jsonObject.getString("plan_id");

    // Each quota must lie in 0..99999999, the same range QuotaBuilder enforces. setFrom's quota
    // setters therefore accept these values, and plan_id is the only plan field left to fail
    // there.
    int quota = jsonObject.getInt("used_free_traffic_quota");
    if (quota < 0 || quota > 99999999) {
      throw new IllegalArgumentException();
    }
    draft.usedFreeTrafficQuota = quota;

    quota = jsonObject.getInt("used_premium_traffic_quota");
    if (quota < 0 || quota > 99999999) {
      throw new IllegalArgumentException();
    }
    draft.usedPremiumTrafficQuota = quota;

    quota = jsonObject.getInt("total_free_traffic_quota");
    if (quota < 0 || quota > 99999999) {
      throw new IllegalArgumentException();
    }
    draft.totalFreeTrafficQuota = quota;

    // Timestamps and the token period only need to be non-negative. There is no upper bound and no
    // ordering check between active and expire times.
    long timestamp = jsonObject.getLong("free_active_time");
    if (timestamp < 0) {
      throw new IllegalArgumentException();
    }
    draft.freeActiveTime = timestamp;

    timestamp = jsonObject.getLong("free_expire_time");
    if (timestamp < 0) {
      throw new IllegalArgumentException();
    }
    draft.freeExpireTime = timestamp;

    timestamp = jsonObject.getLong("premium_active_time");
    if (timestamp < 0) {
      throw new IllegalArgumentException();
    }
    draft.premiumActiveTime = timestamp;

    timestamp = jsonObject.getLong("premium_expire_time");
    if (timestamp < 0) {
      throw new IllegalArgumentException();
    }
    draft.premiumExpireTime = timestamp;

    timestamp = jsonObject.getLong("service_token_request_period");
    if (timestamp < 0) {
      throw new IllegalArgumentException();
    }
    draft.serviceTokenRequestPeriod = timestamp;

    // Must give exactly two parts. Part 0 versions the APK list and part 1 versions the IP list,
    // and each part is compared on its own further down.
    String blockListVersionString = jsonObject.getString("block_list_version");
    if (blockListVersionString == null) {
      throw new NullPointerException("block_list_version");
    }
    Version versionString = new Version(blockListVersionString);
    int[] parts = versionString.parts;
    if ((parts == null ? 0 : parts.length) != 2) {
      throw new IllegalArgumentException("block_list_version");
    }
    draft.blockListVersion = versionString;

    // Optional. When the key is absent, the ZERO_VERSION string is parsed instead and must pass
    // the same two-part check.
    String publicSsidVersionString = jsonObject.optString("public_ssid_version", ZERO_VERSION.version);
    if (publicSsidVersionString == null) {
      throw new NullPointerException("public_ssid_version");
    }
    Version publicVersionString = new Version(publicSsidVersionString);
    int[] publicParts = publicVersionString.parts;
    if ((publicParts == null ? 0 : publicParts.length) != 2) {
      throw new IllegalArgumentException("public_ssid_version");
    }
    draft.publicSsidVersion = publicVersionString;

    String latest_pp = jsonObject.getString("latest_pp");
    if (latest_pp == null) {
      throw new NullPointerException("latest_pp");
    }
    // Unlike the list versions, latest_pp and latest_tos get no part-count check.
    draft.latestPp = new Version(latest_pp);

    String latest_tos = jsonObject.getString("latest_tos");
    if (latest_tos == null) {
      throw new NullPointerException("latest_tos");
    }
    draft.latestTos = new Version(latest_tos);

    // These four keys are required; a missing one throws JSONException.
    draft.privateDnsUrl = jsonObject.getString("private_dns_url");
    draft.vendorId = jsonObject.getString("vendor_id");
    draft.ikeAuth = jsonObject.getString("ike_auth");
    String algorithm = jsonObject.getString("ike_algorithm");
    if (algorithm == null) {
      throw new NullPointerException("ike_algorithm");
    }
    draft.ikeAlgorithm = algorithm;
    // Optional. When the key is absent, the draft's false default stays.
    if (jsonObject.has("is_trial")) {
      draft.isTrial = jsonObject.getBoolean("is_trial");
    }
    // Optional. When absent it keeps the draft default, ZERO_VERSION, which asks for no update.
    draft.requiredAppVersion = new Version(jsonObject.optString("required_app_version", ZERO_VERSION.version));

    // The APK list is rebuilt when there is no saved profile or when part 0 of block_list_version
    // changed. Otherwise the saved list is reused and block_list_apk in the JSON is ignored.
    // Example: saved parts (3, 7) and incoming (3, 8) keep the APK list and rebuild the IP list
    // below.
    if (instance == null || draft.blockListVersion.getPart(0) != instance.blockListVersion.getPart(0)) {
      // A missing or non-array key leaves the draft's empty list, so the APK list ends up empty.
      JSONArray jsonArray = jsonObject.optJSONArray("block_list_apk");
      if (jsonArray != null) {
        for (int i = 0; i < jsonArray.length(); i++) {
          String pkg = jsonArray.optString(i);
          // Empty entries are skipped and never reach the list.
          if (pkg == null || pkg.isEmpty()) {
            continue;
          }

          if (draft.blockListApk == null) {
            draft.blockListApk = new ArrayList<>();
          }

          draft.blockListApk.add(pkg);
        }
      }
    } else {
      Logger.info("block_list_apk is not updated, keep saved list");
      assert null != instance.blockListApk;
      // Shares the saved list object rather than copying it.
      draft.blockListApk = instance.blockListApk;
    }

    // Same rule for the IP list, keyed on part 1 of the version.
    if (instance == null || draft.blockListVersion.getPart(1) != instance.blockListVersion.getPart(1)) {
      JSONArray jsonArray = jsonObject.optJSONArray("block_list_ip");
      if (jsonArray != null) {
        for (int i = 0; i < jsonArray.length(); i++) {
          String pkg = jsonArray.optString(i);
          if (pkg == null || pkg.isEmpty()) {
            continue;
          }

          if (draft.blockListIp == null) {
            draft.blockListIp = new ArrayList<>();
          }

          draft.blockListIp.add(pkg);
        }
      }
    } else {
      Logger.info("block_list_ip is not updated, keep saved list");
      assert null != instance.blockListIp;
      draft.blockListIp = instance.blockListIp;
    }

    // A public_ssid_version equal to ZERO_VERSION leaves the draft's empty list without reading
    // public_ssid. Otherwise the list is rebuilt only when the whole version differs from the
    // saved one, unlike the per-part check used for the block lists.
    if (!draft.publicSsidVersion.equals(ZERO_VERSION)) {
      if (instance == null || !draft.publicSsidVersion.equals(instance.publicSsidVersion)) {
        JSONArray jsonArray = jsonObject.optJSONArray("public_ssid");
        if (jsonArray != null) {
          for (int i = 0; i < jsonArray.length(); i++) {
            String ssid = jsonArray.optString(i);
            if (ssid == null || ssid.isEmpty()) {
              continue;
            }

            if (draft.publicSsid == null) {
              draft.publicSsid = new ArrayList<>();
            }

            draft.publicSsid.add(ssid);
          }
        }
      } else {
        Logger.info("public_ssid is not updated, keep saved list");
        assert instance.publicSsid != null;

        draft.publicSsid = instance.publicSsid;
      }
    }

    // setFrom can still throw for a bad plan_id. "x" fails in parseInt, and "1234" parses above 1
    // but fails setPlanId's three-character limit; parse catches both.
    VpnProfile profile = new VpnProfile(0);
    profile.setFrom(draft);

    return profile;
  }

  /**
   * On the first call, creates the instance from the cached JSON. Later calls return the same
   * object without rereading the cache. The result is never null, because parse never returns
   * null.
   */
  public static VpnProfile load(AccountCache cache) {
    synchronized (VpnProfile.class) {
      if (instance == null) {
        instance = parse(cache.getVpnProfile());
      }
    }

    return instance;
  }

  /**
   * Resets the shared instance to defaults in place, keeping the same object so existing
   * references see the reset.
   */
  public static void clear() {
    synchronized (VpnProfile.class) {
      instance.copyFrom(new VpnProfile());
    }
  }

  /**
   * Parses before copying, so fromJson still compares list versions against the current instance.
   * Invalid JSON overwrites the instance with the default profile. Returns whether the resulting
   * profileVersion differs from Version.ZERO.
   */
  public static boolean applyJson(String json) {
    synchronized (VpnProfile.class) {
      VpnProfile profile = parse(json);
      instance.copyFrom(profile);

      return !instance.profileVersion.equals(Version.ZERO);
    }
  }

  /**
   * Copies each draft field and wraps profileVersion in a Version. The list fields take the
   * draft's own objects, not copies. The method then derives quota from the plan fields.
   */
  public void setFrom(ProfileDraft draft) {
    // profile
    profileVersion       = new Version(draft.profileVersion);
    profileExpireTime    = draft.profileExpireTime;
    vpnId                = draft.vpnId;
    psk                  = draft.psk;
    ikePort              = draft.ikePort;
    nattPort             = draft.nattPort;
    serverIp             = draft.serverIp;

    // quota
    planId                  = draft.planId;
    totalFreeTrafficQuota   = draft.totalFreeTrafficQuota;
    usedPremiumTrafficQuota = draft.usedPremiumTrafficQuota;
    usedFreeTrafficQuota    = draft.usedFreeTrafficQuota;
    freeActiveTime          = draft.freeActiveTime;
    freeExpireTime          = draft.freeExpireTime;
    premiumActiveTime       = draft.premiumActiveTime;
    premiumExpireTime       = draft.premiumExpireTime;

    // block list info
    blockListVersion   = draft.blockListVersion;
    blockListApk       = draft.blockListApk;
    blockListIp        = draft.blockListIp;

    publicSsidVersion = draft.publicSsidVersion;
    publicSsid        = draft.publicSsid;

    // service token, pp, tos
    serviceTokenRequestPeriod = draft.serviceTokenRequestPeriod;
    latestTos                 = draft.latestTos;
    latestPp                  = draft.latestPp;
    usedFreeTraffic           = draft.usedFreeTrafficQuota;

    privateDnsUrl = draft.privateDnsUrl;
    vendorId      = draft.vendorId;
    ikeAuth       = draft.ikeAuth;
    ikeAlgorithm  = draft.ikeAlgorithm;
    isTrial       = draft.isTrial;
    requiredAppVersion = draft.requiredAppVersion;

    // No plan id means no quota, as in the default profile.
    if (planId != null) {
      QuotaBuilder builder = new QuotaBuilder();

      // parseInt throws NumberFormatException for a non-numeric id. Ids above 1 use the premium
      // fields with total 0: "2" with usedPremiumTrafficQuota 500 gives used 500 of total 0. "1"
      // or "0" use the free fields, for example used 200 of totalFreeTrafficQuota 1000. Both
      // branches set isActive to 1.
      if (Integer.parseInt(planId) > 1) {
        builder.setPlanId(planId);
        builder.setActive(1);
        builder.isTrial = isTrial;
        builder.setTotalTrafficQuota(0);
        builder.setUsedTrafficQuota(usedPremiumTrafficQuota);
        builder.setActiveTimestamp(premiumActiveTime);
        builder.setExpireTimestamp(premiumExpireTime);
      } else {
        builder.setPlanId(planId);
        builder.setActive(1);
        builder.isTrial = isTrial;
        builder.setTotalTrafficQuota(totalFreeTrafficQuota);
        builder.setUsedTrafficQuota(usedFreeTrafficQuota);
        builder.setActiveTimestamp(freeActiveTime);
        builder.setExpireTimestamp(freeExpireTime);
      }
      quota = builder.build();
    } else {
      quota = null;
    }
  }

  /**
   * Overwrites every field with the given profile's values, including the derived quota, without
   * recomputing anything. Lists and quota become shared references between the two profiles.
   */
  public void copyFrom(VpnProfile profile) {
    // profile
    profileVersion    = profile.profileVersion;
    profileExpireTime = profile.profileExpireTime;
    vpnId             = profile.vpnId;
    psk               = profile.psk;
    ikePort           = profile.ikePort;
    nattPort          = profile.nattPort;
    serverIp          = profile.serverIp;

    // quota
    planId = profile.planId;
    isTrial = profile.isTrial;
    totalFreeTrafficQuota   = profile.totalFreeTrafficQuota;
    usedPremiumTrafficQuota = profile.usedPremiumTrafficQuota;
    usedFreeTrafficQuota    = profile.usedFreeTrafficQuota;
    usedFreeTraffic         = profile.usedFreeTraffic;
    freeActiveTime          = profile.freeActiveTime;
    freeExpireTime          = profile.freeExpireTime;
    premiumActiveTime       = profile.premiumActiveTime;
    premiumExpireTime       = profile.premiumExpireTime;

    // block list info
    blockListVersion   = profile.blockListVersion;
    blockListApk       = profile.blockListApk;
    blockListIp        = profile.blockListIp;

    publicSsidVersion = profile.publicSsidVersion;
    publicSsid        = profile.publicSsid;

    // service token, pp, tos
    serviceTokenRequestPeriod = profile.serviceTokenRequestPeriod;
    quota                     = profile.quota;
    latestTos                 = profile.latestTos;
    latestPp                  = profile.latestPp;

    privateDnsUrl = profile.privateDnsUrl;
    vendorId = profile.vendorId;
    ikeAuth = profile.ikeAuth;
    ikeAlgorithm  = profile.ikeAlgorithm;
    requiredAppVersion = profile.requiredAppVersion;
  }

  /**
   * Writes the same keys fromJson reads, with lists as JSON arrays. A null string field such as
   * vpnId is left out, because org.json's put removes the key for a null value. On JSONException
   * this returns "{}", which parse would turn back into the default profile.
   */
  @Override
  public String toString() {
    try {
      JSONObject json = new JSONObject();
      json.put("profile_version", profileVersion);
      json.put("profile_expire_time", profileExpireTime);
      json.put("vpn_id", vpnId);
      json.put("psk", psk);
      json.put("ike_port", ikePort);
      json.put("natt_port", nattPort);
      json.put("server_ip", serverIp);

      json.put("plan_id", planId);
      json.put("used_free_traffic_quota", usedFreeTrafficQuota);
      json.put("used_premium_traffic_quota", usedPremiumTrafficQuota);
      json.put("total_free_traffic_quota", totalFreeTrafficQuota);
      json.put("is_trial", isTrial);
      json.put("free_active_time", freeActiveTime);
      json.put("free_expire_time", freeExpireTime);
      json.put("premium_active_time", premiumActiveTime);
      json.put("premium_expire_time", premiumExpireTime);

      json.put("block_list_version", blockListVersion);
      JSONArray blockListApkArray = new JSONArray();
      if (blockListApk != null && blockListApk.size() > 0) {
        for (String apk : (ArrayList<String>) blockListApk) {
          blockListApkArray.put(apk);
        }
      }
      json.put("block_list_apk", blockListApkArray);

      JSONArray blockListIpArray = new JSONArray();
      if (blockListIp != null && blockListIp.size() > 0) {
        for (String ip : (ArrayList<String>) blockListIp) {
          blockListIpArray.put(ip);
        }
      }
      json.put("block_list_ip", blockListIpArray);

      json.put("public_ssid_version", publicSsidVersion);
      JSONArray publicSsidArray = new JSONArray();
      if (publicSsid != null && publicSsid.size() > 0) {
        for (String ssid : (ArrayList<String>) publicSsid) {
          publicSsidArray.put(ssid);
        }
      }
      json.put("public_ssid", publicSsidArray);

      json.put("service_token_request_period", serviceTokenRequestPeriod);
      json.put("private_dns_url", privateDnsUrl);
      json.put("latest_pp", latestPp);
      json.put("latest_tos", latestTos);
      json.put("vendor_id", vendorId);
      json.put("ike_auth", ikeAuth);
      json.put("ike_algorithm", ikeAlgorithm);
      json.put("required_app_version", requiredAppVersion);

      return json.toString();
    } catch (JSONException e) {
      return "{}";
    }
  }
}

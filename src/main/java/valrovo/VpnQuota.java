/*
 * Holds a traffic quota for one plan: plan id, active and trial flags, used and total traffic, and
 * an active-to-expire time window. It is built through QuotaBuilder, both by VpnProfile.setFrom
 * and by fromJson here. toString writes the same keys that fromJson reads. Equality and hashing
 * cover all seven fields.
 */
package valrovo;

import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class VpnQuota {
  /**
   * Arguments are planId, isActive, used, total, active, expire, trial. FREE_PLAN_QUOTA has used
   * 1024 of 1024 from time 1 to Long.MAX_VALUE. EMPTY_QUOTA has total 0, and its active time of
   * Long.MAX_VALUE lies after its expire time of 0.
   */
  public static final VpnQuota FREE_PLAN_QUOTA  = new VpnQuota("1", 0, 1024, 1024, 1L, Long.MAX_VALUE, false);
  public static final VpnQuota EMPTY_QUOTA      = new VpnQuota("1", 0, 1024, 0, Long.MAX_VALUE, 0L, false);

  public final String  planId;
  public final int     isActive;
  public final boolean isTrial;
  public final int     totalTrafficQuota;
  /**
   * The only non-final field, so it can change after construction.
   */
  public       int     usedTrafficQuota;
  public final long    activeTimestamp;
  public final long    expireTimestamp;

  public VpnQuota(String planId, int isActive, int used, int total, long activeTimestamp, long expireTimestamp, boolean isTrial) {
    this.planId            = planId;
    this.isActive          = isActive;
    this.isTrial           = isTrial;
    this.totalTrafficQuota = total;
    this.usedTrafficQuota  = used;
    this.activeTimestamp   = activeTimestamp;
    this.expireTimestamp   = expireTimestamp;
  }

  /**
   * Returns null for null input or for text that fails with JSONException.
   * IllegalArgumentException and NullPointerException thrown by the builder's checks are not
   * caught and reach the caller.
   */
  public static VpnQuota parse(String json) {
    VpnQuota quota = null;

    if (json != null) {
      try {
        JSONObject jsonObject = new JSONObject(json);
        quota = fromJson(jsonObject);
      } catch (JSONException e) {
        Logger.error("VpnQuota: invalid json data. " + e.getMessage());
      }
    }

    return quota;
  }

  public static VpnQuota fromJson(JSONObject jsonObject) throws JSONException {
    QuotaBuilder builder = new QuotaBuilder();
    builder.setPlanId(jsonObject.getString("plan_id"));
    builder.setUsedTrafficQuota(jsonObject.getInt("used_traffic_quota"));
    builder.setTotalTrafficQuota(jsonObject.getInt("total_traffic_quota"));
    builder.setActiveTimestamp(jsonObject.getLong("active_timestamp"));
    builder.setExpireTimestamp(jsonObject.getLong("expire_timestamp"));
    // is_active and is_trial are optional; when absent they stay at -1 and false. An is_active
    // value other than 0 or 1 throws.
    if (jsonObject.has("is_active")) {
      builder.setActive(jsonObject.getInt("is_active"));
    }
    if (jsonObject.has("is_trial")) {
      builder.isTrial = jsonObject.getBoolean("is_trial");
    }

    return builder.build();
  }

  @Override
  public boolean equals(Object object) {
    if (object == null || !(object instanceof VpnQuota)) {
      return false;
    }
    final VpnQuota quota = (VpnQuota) object;

    // planId is compared with equals; every other field is compared by value.
    return planId.equals(quota.planId)
      && isActive == quota.isActive
      && isTrial == quota.isTrial
      && totalTrafficQuota == quota.totalTrafficQuota
      && usedTrafficQuota == quota.usedTrafficQuota
      && activeTimestamp == quota.activeTimestamp
      && expireTimestamp == quota.expireTimestamp;
  }

  @Override
  public int hashCode() {
    return Objects.hash(planId, isActive, isTrial, totalTrafficQuota, usedTrafficQuota, activeTimestamp, expireTimestamp);
  }

  @Override
  public String toString() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("plan_id", planId);
      jsonObject.put("total_traffic_quota", totalTrafficQuota);
      jsonObject.put("used_traffic_quota", usedTrafficQuota);
      jsonObject.put("active_timestamp", activeTimestamp);
      jsonObject.put("expire_timestamp", expireTimestamp);
      jsonObject.put("is_active", isActive);
      jsonObject.put("is_trial", isTrial);
    } catch (JSONException e) {
      return "{}";
    }

    return jsonObject.toString();
  }
}

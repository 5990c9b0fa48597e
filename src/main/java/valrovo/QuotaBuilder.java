/*
 * Collects plan and traffic values for a VpnQuota, checking each one in its setter before build
 * passes them unchanged to the constructor. Out-of-range values throw IllegalArgumentException,
 * and a null plan id throws NullPointerException, so VpnProfile.setFrom and VpnQuota.fromJson fail
 * at once on bad input. isTrial has no setter and is assigned directly. build checks nothing
 * itself: a field that was never set reaches the quota as 0 or null, or as -1 for isActive.
 */
package valrovo;

public final class QuotaBuilder {
  public String planId;
  public boolean isTrial;
  public int     isActive;
  public int     usedTrafficQuota;
  public int     totalTrafficQuota;
  public long    activeTimestamp;
  public long    expireTimestamp;

  public QuotaBuilder() {
    // -1 stays if setActive is never called, for example when VpnQuota.fromJson gets no is_active
    // key.
    isActive = -1;
  }

  public void setPlanId(String planId) {
    if (planId == null) {
      throw new NullPointerException("plan_id");
    }
    // Accepts 1 to 3 characters: "12" passes, while "" and "1234" throw.
    if (planId.isEmpty() || planId.length() > 3) {
      throw new IllegalArgumentException("plan_id");
    }
    this.planId = planId;
  }

  public void setTotalTrafficQuota(int totalTrafficQuota) {
    // The range 0..99999999 is the same one VpnProfile.fromJson checks for its quota keys.
    if (totalTrafficQuota < 0 || totalTrafficQuota > 99999999) {
      throw new IllegalArgumentException("total_traffic_quota");
    }
    this.totalTrafficQuota = totalTrafficQuota;
  }

  public void setUsedTrafficQuota(int usedTrafficQuota) {
    if (usedTrafficQuota < 0 || usedTrafficQuota > 99999999) {
      throw new IllegalArgumentException("used_traffic_quota");
    }
    this.usedTrafficQuota = usedTrafficQuota;
  }

  public void setActive(int active) {
    if (active != 0 && active != 1) {
      throw new IllegalArgumentException("total_traffic_quota");
    }
    isActive = active;
  }

  public void setActiveTimestamp(long activeTimestamp) {
    if (activeTimestamp < 0) {
      throw new IllegalArgumentException("active_timestamp");
    }
    this.activeTimestamp = activeTimestamp;
  }

  public void setExpireTimestamp(long expireTimestamp) {
    if (expireTimestamp < 0) {
      throw new IllegalArgumentException("expire_timestamp");
    }
    this.expireTimestamp = expireTimestamp;
  }

  public VpnQuota build() {
    return new VpnQuota(planId, isActive, usedTrafficQuota,
                        totalTrafficQuota, activeTimestamp, expireTimestamp, isTrial);
  }
}

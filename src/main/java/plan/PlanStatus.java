package plan;

/**
 * Whether the plan lets the VPN run: VALID while its quota is usable, NOT_VALID when it has
 * expired, is used up or is missing.
 */
public enum PlanStatus {
    VALID,
    NOT_VALID
}

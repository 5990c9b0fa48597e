package status;

/**
 * The state of a service row of the service table: its status ("started", "failed",
 * "canceled", "terminated", ...) and the extra detail stored with it (a reason or an error code).
 */
public class StatusInfo {
    public final String status;
    public final String detail;

    public StatusInfo(String status, String detail) {
        this.status = status;
        this.detail = detail;
    }
}

/*
 * Holds one event's name, origin and timestamp as final fields, plus an enabled flag that starts
 * false and is the only mutable field.
 */
package app.measurement;

public final class EventRecord {

    public final String name;
    public final String origin;
    public final long timestamp;
    public boolean enabled;

    public EventRecord(String name, String origin, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.enabled = false;
    }
}

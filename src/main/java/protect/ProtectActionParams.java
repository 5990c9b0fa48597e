package protect;

/**
 * A parameter of a routine action: its value type (an int enum, 4 for a string) and its value,
 * e.g. "on" or "off" for the protect action.
 */
public class ProtectActionParams {
    public int type;
    public Object value;
}

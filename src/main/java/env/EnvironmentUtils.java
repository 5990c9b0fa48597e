package env;

/**
 * Helpers for enums kept as ints: constant n (1-based) has ordinal n - 1.
 */
public final class EnvironmentUtils {
    private EnvironmentUtils() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    /** The constants of an int enum with count entries: 1 to count. */
    public static int[] ordinals(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static boolean equal(int value, int other) {
        return value == other;
    }

    /** Result and state n map to the reported code n - 1, except 7, which is reported as 7. */
    public static int mapStatus(int status) {
        switch (status) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return status - 1;
            case 7:
                return 7;
            default:
                throw new IllegalArgumentException("status " + status);
        }
    }
}

package c4;

public final class BitUtil {
    private BitUtil() {
    }

    /** Whether bit number bit (0 is the lowest) is set in value. */
    public static boolean hasBit(int value, int bit) {
        return ((value >> bit) & 1) != 0;
    }
}

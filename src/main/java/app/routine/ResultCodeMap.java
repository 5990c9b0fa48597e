package app.routine;

import env.EnvironmentUtils;

public abstract class ResultCodeMap {
    /**
     * Needs at least 3 entries for indexes 1 and 2; entry 0 stays 0.
     */
    public static final int[] switchMap = new int[EnvironmentUtils.ordinals(3).length];

    // Each entry is filled on its own so a missing constant leaves the others intact.
    static {
        try {
            switchMap[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}

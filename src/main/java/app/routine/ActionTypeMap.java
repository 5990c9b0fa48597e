/*
 * Static lookup table in which entries 1 to 10 hold their own index, filled once when the class
 * loads.
 */
package app.routine;

import env.EnvironmentUtils;

public abstract class ActionTypeMap {
    /**
     * Its length is that of the array returned by EnvironmentUtils.ordinals(11), which needs at
     * least 11 slots because index 10 is written and only NoSuchFieldError is caught. Slot 0 stays
     * 0.
     */
    public static final int[] switchMap = new int[EnvironmentUtils.ordinals(11).length];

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
        try {
            switchMap[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[5] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[6] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[7] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[8] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[9] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[10] = 10;
        } catch (NoSuchFieldError ignored) {
        }
    }
}

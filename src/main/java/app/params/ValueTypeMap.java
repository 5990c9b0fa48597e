package app.params;

import env.EnvironmentUtils;

public abstract class ValueTypeMap {
    /**
     * Maps the ordinal of a parameter value type (1 UNKNOWN, 2 BOOLEAN, 3 NUMBER, 4 STRING,
     * 5 LIST{BOOLEAN}, 6 LIST{NUMBER}, 7 LIST{STRING}) to the case that writes its value: 1 and 2
     * as text, 3 a boolean list, 4 a number list, 5 the value as is, 6 a string list. UNKNOWN
     * stays 0.
     */
    public static final int[] SWITCH_MAP = new int[EnvironmentUtils.ordinals(7).length];

    static {
        SWITCH_MAP[1] = 1;
        SWITCH_MAP[2] = 2;
        SWITCH_MAP[3] = 5;
        SWITCH_MAP[4] = 3;
        SWITCH_MAP[5] = 4;
        SWITCH_MAP[6] = 6;
    }
}

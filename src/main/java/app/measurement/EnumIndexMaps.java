/*
 * Builds two static int lookup tables, each sized by the length of IntEnums.values for its
 * argument, where slot k holds k for slots 1 to 4 in indexMap5 and slots 1 to 6 in indexMap7.
 */
package app.measurement;

import util.IntEnums;

public abstract class EnumIndexMaps {

    public static final int[] indexMap5 = new int[IntEnums.values(5).length];
    public static final int[] indexMap7;

    static {
        try {
            indexMap5[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indexMap5[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indexMap5[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indexMap5[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        indexMap7 = new int[IntEnums.values(7).length];
        try {
            indexMap7[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indexMap7[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indexMap7[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indexMap7[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indexMap7[5] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indexMap7[6] = 6;
        } catch (NoSuchFieldError ignored) {

        }
    }
}

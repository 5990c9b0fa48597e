/*
 * One shared b1_2, created with 20 when the class loads.
 */
package app.routine;

import com.google.android.gms.internal.measurement.b1_2;

public abstract class LimiterHolder {
    public static final b1_2 limiter = new b1_2(20);
}

// Library parts of h_2 (R8 outlines of gms measurement and RecyclerView internals), moved out of
// h_2.java verbatim; no app code calls them. Left out of the build.
package androidx.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.b2_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v2_2;

public final class h_2LibraryParts {

    public static int h(int value, int first, int second, int third) {
        // The sum is plain int arithmetic, so a large total wraps around without any error.
        return b2_2.d0(value) + first + second + third;
    }

    public static String m(RecyclerView recyclerView, StringBuilder builder) {
        // Appends to the caller's builder, so the result holds whatever it already contained and
        // the builder stays changed afterwards.
        builder.append(recyclerView.F());
        return builder.toString();
    }

    // Throws when given any non-null value.
    public static void s(v2_2 value) {
        // The exception carries no message.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void t(u3_2 value) {
        // Same rule as s(v2_2) for u3_2 values. Only null passes.
        if (value != null) {
            throw new ClassCastException();
        }
    }
}

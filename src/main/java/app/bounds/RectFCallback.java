/*
 * A one-argument function object that accepts a RectF and returns Unit without doing anything
 * else. The shared INSTANCE acts as a do-nothing default listener.
 */
package app.bounds;

import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RectFCallback extends Lambda implements Function1 {
    public static final RectFCallback INSTANCE = new RectFCallback(1);

    public RectFCallback(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        RectF rectF = (RectF) obj;
        // A null argument throws here, so even the no-op rejects null.
        Intrinsics.checkNotNullParameter(rectF, "it");
        return Unit.INSTANCE;
    }
}

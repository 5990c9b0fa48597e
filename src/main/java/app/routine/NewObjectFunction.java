/*
 * Ignores its input and returns a new Object on every call.
 */
package app.routine;

import java.util.function.Function;

public final class NewObjectFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object input) {
        return new Object();
    }
}

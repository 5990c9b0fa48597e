package app.support;

import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;

/**
 * Combines zipped task results. The id selects the combination: 9 takes four results and is the
 * AND of the first three (the fourth, the subscription refresh, does not count); 11 takes three
 * and is the AND of the first two (the third, the subscription refresh, does not count).
 */
public final class ResultCombiner implements Function3, Function4 {
    public final int id;

    public ResultCombiner(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object first, Object second, Object third) {
        // Each result must be a non-null Boolean, or the cast or unboxing throws.
        Boolean thirdFlag = (Boolean) third;
        return Boolean.valueOf(((Boolean) first).booleanValue() && ((Boolean) second).booleanValue());
    }

    @Override
    public final Object apply(Object first, Object second, Object third, Object fourth) {
        Boolean fourthFlag = (Boolean) fourth;
        return Boolean.valueOf(((Boolean) first).booleanValue() && ((Boolean) second).booleanValue()
                && ((Boolean) third).booleanValue());
    }
}

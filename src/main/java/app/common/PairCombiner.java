package app.common;

import io.reactivex.functions.BiFunction;

/**
 * Combines two zipped task results. The id selects the combination. Any id not listed takes the
 * default branch.
 */
public final class PairCombiner implements BiFunction {
    public final int id;

    public PairCombiner(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (this.id) {
            default: // both steps of the main activation (attestation and consent) must succeed
                return Boolean.valueOf(((Boolean) first).booleanValue() && ((Boolean) second).booleanValue());
        }
    }
}

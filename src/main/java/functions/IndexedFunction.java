package functions;

import io.reactivex.functions.Function;

/**
 * One error mapper for several background checks: the error becomes a result code. The id
 * selects the code. Any id not listed takes the default branch.
 */
public final class IndexedFunction implements Function {
    public final int id;

    public IndexedFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object error) {
        switch (this.id) {
            default: // the store check failed: -1, which leaves the developer options off
                return Integer.valueOf(-1);
        }
    }
}

/*
 * Predicate that is true when needle contains the path of the tested object, which is read as an
 * ErrorCode for kind 0 and as a ServiceEndpoint for any other kind. With kind 0, a needle ending
 * in /profile/v2/api/subscription/refund matches REFUND_ERROR.
 */
package app.fastapi;

import java.util.function.Predicate;

public final class SubstringPredicate implements Predicate {
    public final int kind;
    public final String needle;

    public SubstringPredicate(int kind, String needle) {
        this.kind = kind;
        this.needle = needle;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return this.needle.contains(((ErrorCode) obj).path);
            default:
                return this.needle.contains(((ServiceEndpoint) obj).path);
        }
    }
}

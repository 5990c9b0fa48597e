/*
 * An immutable pair of flags, retry and signOut, that every handler method returns.
 */
package network.error;

public final class ErrorResult {
    public final boolean retry;
    public final boolean signOut;

    public ErrorResult(boolean retry, boolean signOut) {
        this.retry = retry;
        this.signOut = signOut;
    }
}

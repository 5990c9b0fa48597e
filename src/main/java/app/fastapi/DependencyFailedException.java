package app.fastapi;

/**
 * Thrown by fetchToken on HTTP 424.
 */
public final class DependencyFailedException extends Exception {
}

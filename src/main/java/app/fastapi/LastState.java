package app.fastapi;

/**
 * Thrown by fetchToken on HTTP 429.
 */
public final class LastState extends Exception {
}

package app.fastapi;

/**
 * Thrown by fetchToken on HTTP 403 with error_code 01.
 */
public final class UserSuspendedException extends Exception {
}

package app.fastapi;

/**
 * Thrown by getSamsungPlace, fetchToken and fetchProfile on HTTP 503.
 */
public final class ApiKeyException extends Exception {
}

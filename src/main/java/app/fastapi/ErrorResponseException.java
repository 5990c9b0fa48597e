package app.fastapi;

/**
 * Thrown by fetchNonce and fetchProfile on HTTP 406.
 */
public final class ErrorResponseException extends Exception {
}

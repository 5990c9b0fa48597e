package app.fastapi;

/**
 * Thrown by getSamsungPlace, fetchToken and fetchProfile on HTTP 401, and when the account data is missing.
 */
public final class ServerException extends Exception {
}

package app.fastapi;

/**
 * Thrown by searchSamsungPlaces on HTTP 401, and when the place credentials are missing.
 */
public final class PlaceParseException extends Exception {
}

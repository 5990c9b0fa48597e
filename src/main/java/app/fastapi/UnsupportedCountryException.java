/*
 * Checked exception that fetchToken throws on HTTP 451, after it flags the country as unsupported
 * and switches to manual mode.
 */
package app.fastapi;

public final class UnsupportedCountryException extends Exception {
}

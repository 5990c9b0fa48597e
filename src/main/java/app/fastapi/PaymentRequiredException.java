/*
 * Checked exception that fetchProfile throws when the profile request is answered with HTTP 402.
 */
package app.fastapi;

public final class PaymentRequiredException extends Exception {
}

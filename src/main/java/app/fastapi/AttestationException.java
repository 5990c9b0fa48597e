/*
 * Checked exception that fetchToken throws when attestation data cannot be added to its payload.
 */
package app.fastapi;

public final class AttestationException extends Exception {
}

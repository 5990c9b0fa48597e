/*
 * Checked exception that fetchProfile throws when the profile request is answered with HTTP 409.
 */
package app.fastapi;

public final class ConflictException extends Exception {
}

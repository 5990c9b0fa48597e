/*
 * Checked exception that fetchToken throws when a 403 reply carries error code "02".
 */
package app.fastapi;

public final class AccessDeniedException extends Exception {
}

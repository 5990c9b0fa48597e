/*
 * Declares a checked exception that carries only a message.
 */
package app.error;

public final class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}

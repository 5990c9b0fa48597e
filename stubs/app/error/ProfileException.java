// Stand-in for the mobile-service SDK's profile error: the profile service could not answer.
package app.error;

public class ProfileException extends Exception {
    public ProfileException(String message) {
        super(message);
    }
}

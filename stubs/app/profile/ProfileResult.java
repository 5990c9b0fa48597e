// Stand-in for the mobile-service SDK's profile service result type (what the profile service's
// request returns).
package app.profile;

public interface ProfileResult {
}

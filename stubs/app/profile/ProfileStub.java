// Stand-in for the mobile-service SDK's profile result that carries the profile.
package app.profile;

import com.samsung.android.sdk.mobileservice.profile.Profile;

public final class ProfileStub implements ProfileResult {
    private final Profile profile;

    public ProfileStub(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}

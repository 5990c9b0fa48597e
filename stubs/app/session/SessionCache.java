// Stand-in for the mobile-service SDK's per-app session cache and the profile service it reaches.
// The profile service answers from the account that the account app holds (type
// com.osp.app.signin, see com.msc.sa.service.RequestService): its given and family name and its
// birthday (digits yyyyMMdd).
package app.session;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.RemoteException;
import android.text.TextUtils;

import app.error.ProfileException;
import app.profile.ProfileResult;
import app.profile.ProfileStub;

import com.samsung.android.sdk.mobileservice.profile.Profile;

import java.util.HashMap;

public class SessionCache {
    public static final HashMap sessions = new HashMap();

    public final String appId;
    public final boolean profileSupported;
    public final boolean authSupported;
    public final boolean socialSupported;
    private final ProfileService service = new ProfileService();

    public SessionCache(String appId, boolean profileSupported, boolean authSupported, boolean socialSupported) {
        this.appId = appId;
        this.profileSupported = profileSupported;
        this.authSupported = authSupported;
        this.socialSupported = socialSupported;
    }

    public ProfileService getService() {
        return service;
    }

    public final class ProfileService {
        public ProfileResult request(Session session) throws RemoteException, ProfileException {
            if (!session.isReady()) {
                throw new RemoteException("session is not connected");
            }
            if (!session.profileEnabled) {
                throw new ProfileException("profile service is not supported");
            }
            AccountManager manager = AccountManager.get(session.context);
            Account[] accounts = manager.getAccountsByType("com.osp.app.signin");
            if (accounts.length == 0) {
                throw new ProfileException("no account");
            }
            String givenName = manager.getUserData(accounts[0], "given_name");
            String familyName = manager.getUserData(accounts[0], "family_name");
            String birthday = manager.getUserData(accounts[0], "birthday");
            birthday = birthday == null ? "" : birthday.replaceAll("[^0-9]", "");
            if (TextUtils.isEmpty(givenName) || TextUtils.isEmpty(familyName) || birthday.length() != 8) {
                throw new ProfileException("profile of the account is incomplete");
            }
            return new ProfileStub(new Profile(new Profile.Name(givenName, familyName),
                    new Profile.Birthday(birthday.substring(0, 4), birthday.substring(4, 6), birthday.substring(6, 8))));
        }
    }
}

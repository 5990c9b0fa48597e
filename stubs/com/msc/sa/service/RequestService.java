// Stand-in for the account app's request service (package com.osp.app.signin,
// com.msc.sa.service.RequestService, AIDL com.msc.sa.aidl.ISAService). It serves the accounts of
// type com.osp.app.signin held by AccountManager, which the start or a test adds with addAccount:
// it registers callbacks, issues an access token per account and refreshes it when the caller
// passes the current one as expired, and answers the required-consent check from the consents
// set with requireConsent, less those that the consent gateway (backend.BackendServer) recorded as
// agreed with the account's access token. The account's name (setProfileName) and birthday are also what the
// mobile-service profile stand-in (app.session.SessionCache) answers. Under Robolectric the start
// or a test hands newBinder(context) to bindService for this component.
package com.msc.sa.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import backend.BackendServer;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestService extends Service {
    public static final String ACCOUNT_TYPE = "com.osp.app.signin";

    public static Account addAccount(Context context, String loginId, String userId, String countryCode, String birthday) {
        Account account = new Account(loginId, ACCOUNT_TYPE);
        Bundle userData = new Bundle();
        userData.putString("user_id", userId);
        userData.putString("cc", countryCode);
        userData.putString("birthday", birthday);
        userData.putString("consent_list", "[]");
        AccountManager.get(context).addAccountExplicitly(account, null, userData);
        return account;
    }

    public static void setProfileName(Context context, String givenName, String familyName) {
        Account account = firstAccount(context);
        if (account == null) {
            throw new IllegalStateException("no account");
        }
        AccountManager manager = AccountManager.get(context);
        manager.setUserData(account, "given_name", givenName);
        manager.setUserData(account, "family_name", familyName);
    }

    public static void requireConsent(Context context, String id, String version, boolean mandatory) throws JSONException {
        Account account = firstAccount(context);
        if (account == null) {
            throw new IllegalStateException("no account");
        }
        AccountManager manager = AccountManager.get(context);
        String list = manager.getUserData(account, "consent_list");
        JSONArray consents = new JSONArray(TextUtils.isEmpty(list) ? "[]" : list);
        JSONObject consent = new JSONObject();
        consent.put("id", id);
        consent.put("type", "PN");
        consent.put("status", "A");
        consent.put("version", version);
        consent.put("mandatory", mandatory);
        consents.put(consent);
        manager.setUserData(account, "consent_list", consents.toString());
    }

    public static IBinder newBinder(Context context) {
        return new AccountBinder(context.getApplicationContext());
    }

    static Account firstAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return newBinder(this);
    }

    static final class AccountBinder extends ISAService.Stub {
        private final Context context;
        private final Map<String, ISACallback> callbacks = new ConcurrentHashMap<>();

        AccountBinder(Context context) {
            this.context = context;
        }

        @Override
        public String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) {
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(packageName) || callback == null) {
                return null;
            }
            String registrationCode = UUID.randomUUID().toString();
            callbacks.put(registrationCode, callback);
            return registrationCode;
        }

        @Override
        public boolean unregisterCallback(String registrationCode) {
            return registrationCode != null && callbacks.remove(registrationCode) != null;
        }

        @Override
        public boolean requestAccessToken(int requestCode, String registrationCode, Bundle data) throws RemoteException {
            ISACallback callback = registrationCode == null ? null : callbacks.get(registrationCode);
            if (callback == null) {
                return false;
            }
            Account account = firstAccount(context);
            if (account == null) {
                callback.onReceiveAccessToken(requestCode, false, error("SAC_0102", "no account"));
                return true;
            }
            AccountManager manager = AccountManager.get(context);
            String token = manager.getUserData(account, "access_token");
            String expired = data == null ? null : data.getString("expired_access_token");
            if (TextUtils.isEmpty(token) || (expired != null && expired.equals(token))) {
                requiredConsents(manager, account, token);
                token = UUID.randomUUID().toString().replace("-", "");
                manager.setUserData(account, "access_token", token);
            }
            Bundle result = new Bundle();
            result.putString("access_token", token);
            String[] additional = data == null ? null : data.getStringArray("additional");
            if (additional != null) {
                for (String field : additional) {
                    if ("login_id".equals(field)) {
                        result.putString(field, account.name);
                    } else if ("api_server_url".equals(field)) {
                        // The server URL is the fixed value localhost in this stub, whereas the
                        // real account service answers with the host name of its API server.
                        result.putString(field, "localhost");
                    } else {
                        result.putString(field, manager.getUserData(account, field));
                    }
                }
            }
            callback.onReceiveAccessToken(requestCode, true, result);
            return true;
        }

        @Override
        public boolean requestRequiredConsent(int requestCode, String registrationCode, Bundle data) throws RemoteException {
            ISACallback callback = registrationCode == null ? null : callbacks.get(registrationCode);
            if (callback == null) {
                return false;
            }
            Account account = firstAccount(context);
            if (account == null) {
                callback.onReceiveRequiredConsent(requestCode, false, error("SAC_0102", "no account"));
                return true;
            }
            AccountManager manager = AccountManager.get(context);
            String token = manager.getUserData(account, "access_token");
            String given = data == null ? null : data.getString("access_token");
            if (TextUtils.isEmpty(token) || !token.equals(given)) {
                callback.onReceiveRequiredConsent(requestCode, false, error("unauthorized", "access token is not valid"));
                return true;
            }
            Bundle result = new Bundle();
            result.putString("consent_list", requiredConsents(manager, account, token));
            callback.onReceiveRequiredConsent(requestCode, true, result);
            return true;
        }

        /** The account's consent list less what the gateway recorded as agreed with this token; kept. */
        private static String requiredConsents(AccountManager manager, Account account, String token) {
            String list = manager.getUserData(account, "consent_list");
            JSONArray required = new JSONArray();
            try {
                JSONArray consents = new JSONArray(TextUtils.isEmpty(list) ? "[]" : list);
                for (int i = 0; i < consents.length(); i++) {
                    JSONObject consent = consents.getJSONObject(i);
                    if (BackendServer.get() == null || !BackendServer.get().hasConsent(token, consent.getString("id"))) {
                        required.put(consent);
                    }
                }
            } catch (JSONException e) {
                return list;
            }
            manager.setUserData(account, "consent_list", required.toString());
            return required.toString();
        }

        private static Bundle error(String code, String message) {
            Bundle bundle = new Bundle();
            bundle.putString("error_code", code);
            bundle.putString("error_message", message);
            return bundle;
        }
    }
}

/*
 * Base for requests signed over a service token, a millisecond timestamp, a nonce from
 * SystemUtils.generateRandomHex and request-specific values. rebuildAuth and setCommonAuth fill
 * token, nonce and time, then call setAuth, which runs createAuth with a new HmacSigner and stores
 * the Base64 result in the auth field. Subclasses override createAuth to append their own values
 * through makeAuth.
 */
package com.samsung.android.fast.network.request;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.fast.model.response.ServiceToken;

import app.device2.SystemUtils;

import app.fastapi.HmacSigner;

import crypto.Signer;

public class CommonAuthRequest extends RequestObject {
    @SerializedName("service_token")
    private String mServiceToken;

    @SerializedName("nonce")
    private String mNonce;

    @SerializedName("current_time")
    private long mCurrentTime;

    @SerializedName("auth")
    private String mAuth;

    /**
     * Signs only the token, time and nonce, with no extra values.
     */
    public String createAuth(Signer signer, String serviceTokenSecret) {
        return makeAuth(signer, mServiceToken, serviceTokenSecret, mCurrentTime, mNonce);
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public String getNonce() { return mNonce; }

    public String getServiceToken() {
        return mServiceToken;
    }

    /**
     * Feeds the signer the token, the time as decimal text and the nonce, then the second element
     * of each pair in the order given; names are never signed, so reordering pairs changes the
     * result. A null pair or null value is skipped.
     */
    public String makeAuth(Signer signer, String serviceToken, String serviceTokenSecret,
                            long currentTime, String nonce, String[]... params) {
        try {
            signer.init(serviceTokenSecret);

            ((HmacSigner) signer).update(serviceToken);
            ((HmacSigner) signer).update(Long.toString(currentTime));
            ((HmacSigner) signer).update(nonce);

            if (params != null) {
                for (String[] param : params) {
                    if (param == null) {
                        continue;
                    }

                    if (param[1] == null) {
                        continue;
                    }

                    ((HmacSigner)signer).update(param[1]);
                }
            }
        } catch (Exception e) {
            // Any exception from init or update makes the auth value null.
            return null;
        }

        // NO_WRAP keeps the result on one line with no trailing newline.
        return Base64.encodeToString(((HmacSigner) signer).mac.doFinal(), Base64.NO_WRAP);
    }

    @Override
    public void rebuildAuth(ServiceToken serviceToken) {
        super.rebuildAuth(serviceToken);
        // Time, nonce and token must be set before setAuth, because createAuth reads them from
        // these fields.
        mCurrentTime = System.currentTimeMillis();
        mNonce = SystemUtils.generateRandomHex();
        mServiceToken = serviceToken.getServiceToken();
        setAuth(serviceToken.getServiceTokenSecret());
    }

    public void setAuth(String serviceTokenSecret) {
        mAuth = createAuth(new HmacSigner(), serviceTokenSecret);
    }

    public void setCommonAuth(ServiceToken serviceToken) {
        setServiceToken(serviceToken.getServiceToken());
        setNonce(SystemUtils.generateRandomHex());
        setCurrentTime(System.currentTimeMillis());
        setAuth(serviceToken.getServiceTokenSecret());
    }

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public void setNonce(String nonce) {
        mNonce = nonce;
    }

    public void setServiceToken(String serviceToken) {
        mServiceToken = serviceToken;
    }
}

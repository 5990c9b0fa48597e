/*
 * Signer backed by an HMAC-SHA256 Mac. init keys it with the UTF-8 bytes of a string and update
 * feeds the UTF-8 bytes of further strings into it, so init must run before update.
 */
package app.fastapi;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import crypto.Signer;
import logging.Logger;

public final class HmacSigner extends Signer {
    public Mac mac;

    @Override
    public final void init(String str) {
        // Key setup failures, including the IllegalArgumentException that SecretKeySpec raises for
        // an empty key, are logged and rethrown as IllegalStateException.
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            this.mac = mac;
            mac.init(secretKeySpec);
        } catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeyException e) {
            Logger.error("FastApiAuth initMac failed: " + e);
            throw new IllegalStateException("HMAC is not initialized");
        }
    }

    public final void update(String str) {
        this.mac.update(str.getBytes(StandardCharsets.UTF_8));
    }
}

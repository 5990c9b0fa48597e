/*
 * Encrypts and decrypts strings with AES-GCM under a key and IV that put derives from a secret,
 * carrying ciphertext as Base64 text. put must run before get or encrypt, because both read the
 * shared key and iv fields.
 */
package app.valrovo;

import android.util.Base64;

import app.storage.KeyValueStore;
import logging.Logger;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherHelper extends KeyValueStore {
   public byte[] key;
   public byte[] iv;

   /**
    * Runs PBKDF2-HMAC-SHA256 for 10000 iterations with the password's UTF-8 bytes as salt and a
    * 128-bit length, giving 16 bytes, so one password always yields the same bytes; on any failure
    * it logs and returns null.
    */
   public static byte[] deriveKey(String password) {
      PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), password.getBytes(StandardCharsets.UTF_8), 10000, 128);

      byte[] encoded;
      try {
         encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
      } catch (Exception e) {
         Logger.log(e.getMessage());
         encoded = null;
      }

      return encoded;
   }

   @Override
   public final String get(String data) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
         InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
      try {
         SecretKeySpec spec = new SecretKeySpec(this.key, "AES");
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // Mode 2 is Cipher.DECRYPT_MODE, and the 128-bit tag length must match encrypt; a tag
         // mismatch makes doFinal throw a BadPaddingException subtype.
         cipher.init(2, spec, new GCMParameterSpec(128, this.iv));
         Charset charset = StandardCharsets.UTF_8;
         return new String(cipher.doFinal(Base64.decode(data.getBytes(charset), 0)), charset);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void put(String secret) {
      this.key = deriveKey(secret);
      this.iv = deriveKey(secret);
      Logger.log("CipherHelper: init done");
   }

   public final String encrypt(String plainText) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
         InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
      try {
         SecretKeySpec spec = new SecretKeySpec(this.key, "AES");
         Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
         // Mode 1 is Cipher.ENCRYPT_MODE, and Base64 flag 0 is DEFAULT, which adds line breaks
         // that get's decode with the same flag accepts.
         cipher.init(1, spec, new GCMParameterSpec(128, this.iv));
         Charset charset = StandardCharsets.UTF_8;
         byte[] encoded = Base64.encode(cipher.doFinal(plainText.getBytes(charset)), 0);
         return new String(encoded, charset);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original exception propagates unchanged; the
      // RuntimeException return type only lets callers write throw and end the path.
      throw (T) thrown;
   }
}

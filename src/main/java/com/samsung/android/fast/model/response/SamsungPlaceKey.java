/*
 * Holds a process-wide client id and client secret, loaded once from JSON stored in the account
 * cache and replaceable by decrypting a new pair. Getters take a read lock. To replace the pair, a
 * caller takes the write lock with writeLock, calls updateApiKey, and releases the lock with
 * writeUnlock, all on the same thread. updateApiKey returns JSON in the same client_id and
 * client_secret shape that load parses.
 */
package com.samsung.android.fast.model.response;

import android.text.TextUtils;

import logging.Logger;

import app.storage.AccountCache;
import app.storage.KeyValueStore;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungPlaceKey {
	/**
	 * Both stay null until load or updateApiKey sets them, and the getters then return null.
	 */
	private volatile String mClientId = null;
	private volatile String mClientSecrets = null;

	private static final String CLIENT_ID = "client_id";
	private static final String CLIENT_SECRET = "client_secret";

	private static volatile SamsungPlaceKey sInstance;

	/**
	 * Guards the pair: the getters share the read lock, and updates require the write lock held by
	 * the calling thread.
	 */
	private ReentrantReadWriteLock mUpdateLock = new ReentrantReadWriteLock();

	private volatile Lock mReadLock = mUpdateLock.readLock();
	private volatile Lock mWriteLock = mUpdateLock.writeLock();
	/**
	 * Thread id of the current write-lock holder, or -1 when free; it is only read for the error
	 * log.
	 */
	private volatile int mTid = -1;
	private SamsungPlaceKey(AccountCache accountCache) {
		load(accountCache);
	}

	public static SamsungPlaceKey getInstance(AccountCache accountCache) {
		// Synchronized on the class, so only the first caller's cache is ever loaded and caches
		// passed later are ignored.
		synchronized (SamsungPlaceKey.class) {
			if(null == sInstance) {
				sInstance = new SamsungPlaceKey(accountCache);
			}
			return sInstance;
		}
	}

	private void load(AccountCache accountCache) {
		// A missing value, malformed JSON or a missing key leaves both fields null, because the
		// JSONException is caught and the fields are assigned only after both getString calls
		// succeed.
		String raw = accountCache.getSamsungPlaceClientApiKey();
		if (raw != null) {
			String clientId;
			String clientSecret;
			try {
				JSONObject jsonObject = new JSONObject(raw);
				clientId = jsonObject.getString(CLIENT_ID);
				clientSecret = jsonObject.getString(CLIENT_SECRET);
				mClientId = clientId;
				mClientSecrets = clientSecret;
			} catch (JSONException e) {}
		}
	}

	public String getClientId() {
		// Blocks while a writer holds the write lock, so a reader never sees the id from one pair
		// and the secret from another.
		mReadLock.lock();
		String res = mClientId;
		mReadLock.unlock();
		return res;
	}

	public String getClientSecret() {
		mReadLock.lock();
		String res = mClientSecrets;
		mReadLock.unlock();
		return res;
	}

	/**
	 * Parses the encrypted id and secret from the input, passes secret to the store, decrypts both
	 * and stores them as the current pair. Returns them as plain JSON, or null on a crypto error,
	 * an empty result or a failure building the result; an input missing either key throws
	 * JSONException.
	 */
	public synchronized String updateApiKey(final KeyValueStore crypto, String secret, String jsonObject)
			throws JSONException {
		// Checked before any work so that readers are held off while the fields change.
		if(!mUpdateLock.isWriteLockedByCurrentThread()) {
			throw new IllegalStateException("Can not call without write lock");
		}
		JSONObject object = new JSONObject(jsonObject);
		String clientIdKey = object.getString(CLIENT_ID);
		String clientSecretKey = object.getString(CLIENT_SECRET);

		String clientId;
		String clientSecret;
		try {
			// The fields are assigned only after both values decrypt and validate, so a null
			// return leaves the previous pair in place.
			crypto.put(secret);
			clientId = crypto.get(clientIdKey);
			clientSecret = crypto.get(clientSecretKey);
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException
				| BadPaddingException e) {
			Logger.log("api decrypt error" + e);
			return null;
		}
		if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret)) {
			Logger.log("FastApi: getSamsungPlaceApi: decryption error");
			return null;
		}
		mClientId = clientId;
		mClientSecrets = clientSecret;

		// The result has the same shape that load reads from the cache.
		JSONObject result = new JSONObject();
		try {
			result.put(CLIENT_ID, mClientId);
			result.put(CLIENT_SECRET, mClientSecrets);
		} catch (JSONException e) {
			return null;
		}
		return result.toString();
	}

	/**
	 * Returns false and logs the holder's tid when another thread holds the write lock; otherwise
	 * it records this thread's id and locks. The write lock is reentrant, so each successful call
	 * needs its own writeUnlock.
	 */
	public boolean writeLock() {
		synchronized (this) {
			if(mUpdateLock.isWriteLocked() && !mUpdateLock.isWriteLockedByCurrentThread()) {
				Logger.error("SamsungPlaceKey: lock is already acquired by tid = " + mTid);
				return false;
			}
			mTid = android.os.Process.myTid();
			mWriteLock.lock();
			return true;
		}
	}

	/**
	 * Throws unless this thread holds the write lock, so a thread cannot release another thread's
	 * lock.
	 */
	public synchronized void writeUnlock() {
		if(!mUpdateLock.isWriteLockedByCurrentThread()) {
			throw new IllegalStateException("No write lock");
		}
		mTid = -1;
		mWriteLock.unlock();
	}
}

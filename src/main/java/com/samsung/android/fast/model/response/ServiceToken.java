/*
 * Holds a process-wide service token and its secret, loaded once from JSON stored in the account
 * cache. Getters take a read lock. updateInstance and resetInstance need the write lock taken on
 * the same thread through writeLock and released with writeUnlock. The Gson annotations name the
 * keys service_token and service_token_secret, the same keys that load and updateInstance parse.
 */
package com.samsung.android.fast.model.response;

import logging.Logger;

import app.storage.AccountCache;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ServiceToken.
 */
public final class ServiceToken {

	/** The service token. */
	@SerializedName(ELEMENT_SERVICE_TOKEN)
	private volatile String mServiceToken = null;

	/** The service token secret. */
	@SerializedName(ELEMENT_SERVICE_TOKEN_SECRET)
	private volatile String mServiceTokenSecret = null;

	/** The service token secret element. */
	private static final String ELEMENT_SERVICE_TOKEN_SECRET = "service_token_secret";

	/** The service token element. */
	private static final String ELEMENT_SERVICE_TOKEN        = "service_token";

	/**
	 * Created by getInstance; the public no-argument constructor builds separate instances whose
	 * fields stay null until updated.
	 */
	private static volatile ServiceToken sInstance;

	/**
	 * Getters share the read lock; reset and update require the write lock held by the calling
	 * thread.
	 */
	private ReentrantReadWriteLock mUpdateLock = new ReentrantReadWriteLock();

	private volatile Lock mReadLock = mUpdateLock.readLock();

	private volatile Lock mWriteLock = mUpdateLock.writeLock();

	/**
	 * Thread id of the write-lock holder for the error log, or -1 while unlocked.
	 */
	private volatile int mTid = -1;

	public ServiceToken() {}

	private ServiceToken(AccountCache accountCache) {
		load(accountCache);
	}

	public static ServiceToken getInstance(AccountCache accountCache) {
		// Only the first call's cache is read; later arguments are ignored.
		synchronized (ServiceToken.class) {
			if(null == sInstance) {
				sInstance = new ServiceToken(accountCache);
			}
			return sInstance;
		}
	}

	private void load(AccountCache accountCache) {
		// Leaves both values null if nothing is stored or the JSON cannot be parsed or lacks
		// either key.
		String raw = accountCache.getServiceId();
		if (raw != null) {
			String serviceToken;
			String serviceTokenSecret;
			try {
				JSONObject jsonObject = new JSONObject(raw);
				serviceToken = jsonObject.getString(ELEMENT_SERVICE_TOKEN);
				serviceTokenSecret = jsonObject.getString(ELEMENT_SERVICE_TOKEN_SECRET);
				mServiceToken = serviceToken;
				mServiceTokenSecret = serviceTokenSecret;
			} catch (JSONException e) {}
		}
	}

	public String getServiceToken() {
		mReadLock.lock();
		String res = mServiceToken;
		mReadLock.unlock();
		return res;
	}

	public String getServiceTokenSecret() {
		mReadLock.lock();
		String res = mServiceTokenSecret;
		mReadLock.unlock();
		return res;
	}

	/**
	 * Clears both values, so the getters return null until updateInstance runs.
	 */
	public synchronized void resetInstance() {
		if(!mUpdateLock.isWriteLockedByCurrentThread()) {
			throw new IllegalStateException("Can not call without write lock");
		}
		mServiceToken = null;
		mServiceTokenSecret = null;
	}

	/**
	 * Returns true whenever it returns; parse failures and missing keys surface as JSONException
	 * instead.
	 */
	public boolean updateInstance(String jsonObject) throws JSONException {
		synchronized (this) {
			if(!mUpdateLock.isWriteLockedByCurrentThread()) {
				throw new IllegalStateException("Can not call without write lock");
			}
			JSONObject json = new JSONObject(jsonObject);
			mServiceToken = json.getString(ELEMENT_SERVICE_TOKEN);
			mServiceTokenSecret = json.getString(ELEMENT_SERVICE_TOKEN_SECRET);
			return true;

		}
	}

	/**
	 * Returns false and logs the holder's tid when another thread holds the write lock; otherwise
	 * it records this thread and locks. The lock is reentrant, so each successful call needs its
	 * own writeUnlock.
	 */
	public boolean writeLock() {
		synchronized (this) {
			if(mUpdateLock.isWriteLocked() && !mUpdateLock.isWriteLockedByCurrentThread()) {
				Logger.error("ServiceToken: lock is already acquired by tid = " + mTid);
				return false;
			}
			mTid = android.os.Process.myTid();
			mWriteLock.lock();
			return true;
		}
	}

	public synchronized void writeUnlock() {
		// Throws unless this thread holds the write lock, so one thread cannot release another's.
		if(!mUpdateLock.isWriteLockedByCurrentThread()) {
			throw new IllegalStateException("No write lock");
		}
		mTid = -1;
		mWriteLock.unlock();
	}
}

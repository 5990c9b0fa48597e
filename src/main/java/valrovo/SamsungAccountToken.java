/*
 * Holds an account's access token, server URL and profile fields behind a ReentrantReadWriteLock,
 * with one lazily created shared instance. getInstance reads stored JSON text from AccountCache
 * and passes it to fromString, which falls back to an empty token flagged for update. Readers use
 * getters that wait up to eight seconds for the read lock and return an empty string if they do
 * not get it. Writers call acquireLock, then clear, setUpdateNeeded or loadFromBundle, then
 * releaseLock; those mutators throw unless the calling thread holds the write lock. toString
 * writes the same keys that fromJson reads.
 */
package valrovo;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import app.storage.AccountCache;

public final class SamsungAccountToken {
	/**
	 * Null until loaded and after clear; the getters read these fields under the read lock.
	 */
	public volatile String accessToken;
	public volatile String userId;
	public volatile String userName;
	public volatile String userBirthday;
	public volatile String apiServerUrl;
	public volatile String loginId;
	public volatile String countryCode;
	/**
	 * Set when the fields are empty or must be refreshed; fromJson clears it, while loadFromBundle
	 * leaves it unchanged.
	 */
	public volatile boolean updateNeeded;
	public volatile ReentrantReadWriteLock lock;
	public volatile ReentrantReadWriteLock.ReadLock readLock;
	public volatile ReentrantReadWriteLock.WriteLock writeLock;
	/**
	 * Thread id of the last acquireLock caller, or -1 after release; it is used only in the
	 * refusal log message.
	 */
	public volatile int lockOwnerTid;
	
	/**
	 * Created once by getInstance; volatile so the read outside the synchronized block sees the
	 * published object.
	 */
	public static volatile SamsungAccountToken instance;
	
	/**
	 * Never returns null. Null or empty text, malformed JSON, or a missing or empty field all
	 * yield an empty token with updateNeeded set; e.g. the text {} makes fromJson throw
	 * JSONException, and the call ends here.
	 */
	public static SamsungAccountToken fromString(final String jsonString)
	{
		SamsungAccountToken satoken = null;
		
		if (jsonString != null && !jsonString.isEmpty()) {
			try {
				final JSONObject json = new JSONObject(jsonString);
				satoken = fromJson(json);
			} catch (final JSONException jsone) {
				satoken = null;
			} catch (final NullPointerException npe) {
				satoken = null;
			} catch (final IllegalArgumentException iae) {
				satoken = null;
			}
		}
		
		if (satoken == null) {
			satoken = new SamsungAccountToken();
			satoken.updateNeeded = true;
			satoken.accessToken = null;
			satoken.userId = null;
			satoken.userName = null;
			satoken.userBirthday = null;
			satoken.apiServerUrl = null;
			satoken.loginId = null;
			satoken.countryCode = null;
			satoken.lock = new ReentrantReadWriteLock();
			satoken.readLock = satoken.lock.readLock();
			satoken.writeLock = satoken.lock.writeLock();
			satoken.lockOwnerTid = -1;
		}		
		
		return satoken;
	}
	
	/**
	 * All seven keys must be present and nonempty. A missing key throws JSONException and an empty
	 * one IllegalArgumentException, and fromString catches both.
	 */
	public static SamsungAccountToken fromJson(final JSONObject json) throws JSONException
	{
		final String accessToken = json.getString("access_token");
		
		if (TextUtils.isEmpty(accessToken)) {
			throw new IllegalArgumentException();
		}
		
		final String userId = json.getString("user_id");
		
		if (TextUtils.isEmpty(userId)) {
			throw new IllegalArgumentException();
		}
		
		final String userName = json.getString("user_name");
		
		if (TextUtils.isEmpty(userName)) {
			throw new IllegalArgumentException();
		}
		
		final String birthday = json.getString("user_birthday");
		
		if (TextUtils.isEmpty(birthday)) {
			throw new IllegalArgumentException();
		}
		
		final String apiServerUrl = json.getString("api_server_url");
		
		if (TextUtils.isEmpty(apiServerUrl)) {
			throw new IllegalArgumentException();
		}
		
		final String loginId = json.getString("login_id");
		
		if (TextUtils.isEmpty(loginId)) {
			throw new IllegalArgumentException();
		}
		
		final String countryCode = json.getString("cc");
		
		if (TextUtils.isEmpty(countryCode)) {
			throw new IllegalArgumentException();
		}
			
		final SamsungAccountToken saToken = new SamsungAccountToken();
		saToken.accessToken = accessToken;
		saToken.userId = userId;
		saToken.userName = userName;
		saToken.userBirthday = birthday;
		saToken.apiServerUrl = apiServerUrl;
		saToken.loginId = loginId;
		saToken.countryCode = countryCode;
		saToken.lock = new ReentrantReadWriteLock();
		saToken.readLock = saToken.lock.readLock();
		saToken.writeLock = saToken.lock.writeLock();
		saToken.updateNeeded = false;
		saToken.lockOwnerTid = -1;
	
		return saToken;
	}
	
	/**
	 * The cache is read only on the first call; later calls return the same object and ignore
	 * their argument.
	 */
	public static SamsungAccountToken getInstance(final AccountCache cache)
	{
		synchronized (SamsungAccountToken.class) {
			if (instance == null) {			
				final String content = cache.getSaAccessToken();
				instance = fromString(content);				
			} 
		}
		
		return instance;
	}
	
	/**
	 * Waits up to eight seconds for the read lock. On interrupt it logs an error and on timeout it
	 * does not, but both return an empty string; with the lock held it returns the field, which
	 * may be null. The other getters follow the same pattern.
	 */
	public final String getAccessToken()
	{
		String accessToken = "";
		
		boolean lockAcquired = false;
		
		try {
			lockAcquired = this.readLock.tryLock(Durations.SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC, TimeUnit.SECONDS);
			
			if (lockAcquired) {
				accessToken = this.accessToken;
			}
		} catch (final InterruptedException ie) {
			Logger.error("SamsungAccount: getAccessToken interrupted while trying to acquire read lock.");
		} finally {
			if (lockAcquired) {
				this.readLock.unlock();
			}
		}
		
		return accessToken;
	}
	
	/**
	 * Returns apiServerUrl, the value stored under the api_server_url key.
	 */
	public final String getAuthServerUrl()
	{
		String authServerUrl = "";
		boolean lockAcquired = false;
		
		try {
			lockAcquired = this.readLock.tryLock(Durations.SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC, TimeUnit.SECONDS);
			
			if (lockAcquired) {
				authServerUrl = this.apiServerUrl;
			}
		} catch (final InterruptedException ie) {
			Logger.error("SamsungAccount: getAuthServerUrl interrupted while trying to acquire read lock.");
		} finally {
			if (lockAcquired) {
				this.readLock.unlock();
			}
		}
		
		return authServerUrl;
	}
	
	public final String getLoginId()
	{
		String loginId = "";
		boolean lockAcquired = false;
		
		try {
			lockAcquired = this.readLock.tryLock(Durations.SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC, TimeUnit.SECONDS);
			
			if (lockAcquired) {
				loginId = this.loginId;
			}
		} catch (final InterruptedException ie) {
			Logger.error("SamsungAccount: getLoginId interrupted while trying to acquire read lock.");
		} finally {
			if (lockAcquired) {
				this.readLock.unlock();
			}
		}
		
		return loginId;
	}
	
	public final String getCountryCode()
	{
		String countryCode = "";
		boolean lockAcquired = false;
		
		try {
			lockAcquired = this.readLock.tryLock(Durations.SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC, TimeUnit.SECONDS);
			
			if (lockAcquired) {
				countryCode = this.countryCode;
			}
		} catch (final InterruptedException ie) {
			Logger.error("SamsungAccount: getCountryCode interrupted while trying to acquire read lock.");
		} finally {
			if (lockAcquired) {
				this.readLock.unlock();
			}
		}
			
		return countryCode;
	}
		
	public final String getUserName()
	{
		String userName = "";
		boolean lockAcquired = false;
		
		try {
			lockAcquired = this.readLock.tryLock(Durations.SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC, TimeUnit.SECONDS);
			
			if (lockAcquired) {
				userName = this.userName;
			}
		} catch (final InterruptedException ie) {
			Logger.error("SamsungAccount: getUserName interrupted while trying to acquire read lock.");
		} finally {
			if (lockAcquired) {
				this.readLock.unlock();
			}
		}
		
		return userName;
	}
	
	public final String getUserId()
	{
		String userId = "";
		boolean lockAcquired = false;
		
		try {
			lockAcquired = this.readLock.tryLock(Durations.SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC, TimeUnit.SECONDS);
			
			if (lockAcquired) {
				userId = this.userId;
			}
		} catch (final InterruptedException ie) {
			Logger.error("SamsungAccount: getUserId interrupted while trying to acquire read lock.");
		} finally {
			if (lockAcquired) {
				this.readLock.unlock();
			}
		}
		
		return userId;
	}
	
	public final String getUserBirthday()
	{
		String userBirthday = "";
		boolean lockAcquired = false;

		
		try {
			lockAcquired = this.readLock.tryLock(Durations.SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC, TimeUnit.SECONDS);
			
			if (lockAcquired) {
				userBirthday = this.userBirthday;
			}
		} catch (final InterruptedException ie) {
			Logger.error("SamsungAccount: getUserBirthday interrupted while trying to acquire read lock.");
		} finally {
			if (lockAcquired) {
				this.readLock.unlock();
			}
		}

		return userBirthday;
	}
	
	/**
	 * Empties all seven fields and flags an update but keeps the lock objects, so the token stays
	 * usable. Throws IllegalStateException unless this thread holds the write lock.
	 */
	public final void clear()
	{
		if (this.lock.isWriteLockedByCurrentThread()) {
			this.accessToken = null;
			this.userId = null;
			this.userName = null;
			this.userBirthday = null;
			this.apiServerUrl = null;
			this.loginId = null;
			this.countryCode = null;
			this.updateNeeded = true;
		} else {
			throw new IllegalStateException("Can not call without write lock");
		}
	}
	
	/**
	 * True when the flag is set or userId is empty; a lock timeout or interrupt returns false, the
	 * same result as a complete token.
	 */
	public final boolean isSaUpdateNeeded()
	{
		boolean retval = false;
		boolean lockAcquired = false;
		
		try {	
			lockAcquired = this.readLock.tryLock(Durations.SAMSUNG_ACCOUNT_LOCK_TIMEOUT_SEC, TimeUnit.SECONDS);
			
			if (lockAcquired) {
				retval = this.updateNeeded || TextUtils.isEmpty(this.userId);
			}
		} catch (final InterruptedException ie) {
			Logger.error("SamsungAccount: isSaUpdateNeeded interrupted while trying to acquire read lock.");
		} finally {
			if (lockAcquired) {
				this.readLock.unlock();
			}
		}
	
		return retval;
	}
	
	/**
	 * Checks only user id, country code, access token and server URL. Each getter locks on its
	 * own, so the four reads happen separately, and a failed lock counts as missing because it
	 * yields an empty string.
	 */
	public final boolean hasMissingFields()
	{
		boolean retval = TextUtils.isEmpty(this.getUserId()) ||
						TextUtils.isEmpty(this.getCountryCode()) ||
						TextUtils.isEmpty(this.getAccessToken()) ||
						TextUtils.isEmpty(this.getAuthServerUrl());
		
		return retval;
	}
	
	public final void setUpdateNeeded(final boolean value)
	{
		if (this.lock.isWriteLockedByCurrentThread()) {
			this.updateNeeded = value;
		} else {
			throw new IllegalStateException("Can not call without write lock");
		}
	}
	
	/**
	 * Requires the write lock. The five keys access_token, user_id, api_server_url, login_id and
	 * cc must all be nonempty, or nothing changes and false is returned. Birthday is optional and
	 * is read from birthday, not user_birthday, so it may be stored as null; userName is not taken
	 * from the bundle.
	 */
	public final boolean loadFromBundle(final Bundle results)
	{
		if (!this.lock.isWriteLockedByCurrentThread()) {
			throw new IllegalStateException("Can not call without write lock");
		}
		
		boolean retval = false;

		final String accessToken = results.getString("access_token");
		final String userId = results.getString("user_id");
		final String apiServerUrl = results.getString("api_server_url");
		final String loginId = results.getString("login_id");
		final String countryCode = results.getString("cc");
		final String userBirthday = results.getString("birthday");
			

		if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(apiServerUrl) 
				&& !TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(countryCode)) 
		{
			this.accessToken = accessToken;
			this.userId = userId;
			this.apiServerUrl = apiServerUrl;			
			this.loginId = loginId;
			this.countryCode = countryCode;
			this.userBirthday= userBirthday;
			retval = true;
			
			instance.toString();
		} else {
			
			logging.Logger.warn("SamsungAccount: data is null");
			retval = false;
		}
		
		return retval;
	}
	
	/**
	 * Returns false at once, without waiting, when another thread holds the write lock. The
	 * holding thread may call it again, and each success needs its own releaseLock. A thread
	 * holding only the read lock must not call it, because ReentrantReadWriteLock cannot upgrade
	 * and lock() would wait forever. Outstanding readers also make it wait inside the synchronized
	 * block.
	 */
	public final boolean acquireLock()
	{
		synchronized (this) {
			if (!this.lock.isWriteLocked() || this.lock.isWriteLockedByCurrentThread()) {
				this.lockOwnerTid = android.os.Process.myTid();
				this.writeLock.lock();
				return true;
			} else {
				Logger.error("SaToken: lock is already acquired by tid = " + this.lockOwnerTid);
			}
			
			return false;
		}
	}
	
	/**
	 * Throws IllegalStateException when any thread other than the write-lock holder calls it.
	 */
	public final synchronized void releaseLock()
	{
		if (this.lock.isWriteLockedByCurrentThread()) {
			this.lockOwnerTid = -1;
			this.writeLock.unlock();			
		} else {
			throw new IllegalStateException("No write lock");
		}
	}
	
/**
 * Unlike the getters, it waits for the read lock with no timeout. An empty token gives {}, which
 * fromString turns back into an empty token flagged for update.
 */
@Override
	public final String toString()
	{
		final Lock readLock = this.lock.readLock();
		
		readLock.lock();
		
		try {
			JSONObject json = new JSONObject();
			
			if (this.accessToken != null) {
				json.put("access_token", this.accessToken);
				json.put("user_id", this.userId);
				json.put("user_name", this.userName);
				json.put("user_birthday", this.userBirthday);
				json.put("api_server_url", this.apiServerUrl);
				json.put("login_id", this.loginId);
				json.put("cc", this.countryCode);
			}
			
			return json.toString();
			
		} catch (JSONException e) {
			return "";
		} finally {
			readLock.unlock();
		}
	}
}

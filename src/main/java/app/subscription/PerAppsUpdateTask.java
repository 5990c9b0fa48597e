/*
 * Runs app-list work for the per-app network security screen off the UI thread. Mode 1 rebuilds
 * the local apps table from the launchable apps when the reload flag asks for it. It then reads
 * the user-0 rows and applies the session's pending toggles. Mode 2 writes those toggles into the
 * apps tables and reconnects a connected or connecting VPN. Both modes read and write the
 * fragment's fields directly, and onPreExecute and onPostExecute run on the UI thread around the
 * background step.
 */
package app.subscription;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.fast.R;
import com.samsung.android.fast.vpn.logic.VpnState;
import com.samsung.android.fast.vpn.logic.VpnStateService;

import app.activity.UiHelper;
import app.notice.AppListAdapter;
import logging.Logger;
import valrovo.ValroVoUtils;
import app.valrovo.ValroVoUtils2;
import valrovo.AppStatus;
import valrovo.ProviderUris;

import java.util.ArrayList;

public final class PerAppsUpdateTask extends AsyncTask<Void, Void, Object> {
	public final int mode; // 1: load app list, 2: save changed apps
	public final AppCompatActivity activity;
	public final PerAppNetworkSecurityFragment fragment;
	/**
	 * Filled only by mode 1 and returned from doInBackground; mode 2 never assigns it.
	 */
	public ArrayList appList;

	public PerAppsUpdateTask(PerAppNetworkSecurityFragment mainScreenFragment, AppCompatActivity mainActivity, int mode) {
		this.fragment = mainScreenFragment;
		this.activity = mainActivity;
		this.mode = mode;
	}

	@Override
	public final Object doInBackground(Void... args) {
		Logger.debug("PerApps: running update list");

		switch (mode) {
			case 1: // initial load
				String reload_app_list = fragment.preferences.queryValue("reload_app_list");
				// An absent or empty flag counts as true, so the table is rebuilt; the flag is set
				// to false before the rebuild begins.
				if (TextUtils.isEmpty(reload_app_list) || Boolean.parseBoolean(reload_app_list)) {
					Logger.log("PerApps: reload app list");

					// reset app list flag
					fragment.preferences.setReloadAppList(false);

					// collect launchable apps
					ArrayList appsList = ValroVoUtils2.getLaunchableApps(activity);

					// update local table
					fragment.subscriptionPrefs.deleteAppsForUser(0);
					// add uid to apps table
					fragment.subscriptionPrefs.insertApps(appsList);
				}

				// show data from local table
				appList = fragment.subscriptionPrefs.queryApps("user_id" + "=?", new String[]{Integer.toString(0)});
				// A failed query yields an empty list so the loops below and the adapter never see
				// null.
				if (appList == null) {
					appList = new ArrayList();
				}

				// Flip the status of apps changed in this session
				if (fragment.changedNormalUids.size() > 0) {
					// The comparison acts as XOR. An app whose uid is in changedNormalUids is
					// shown inverted, so stored enabled true displays as false, while other apps
					// keep their stored state. Unsaved toggles thus survive a reload.
					for (AppStatus appStatus : (ArrayList<AppStatus>) appList) {
						appStatus.enabled = fragment.changedNormalUids.contains(Integer.valueOf(appStatus.uid)) != appStatus.enabled;
					}
				}
				break;
			case 2: // save selection
				// Each changed uid has its current use_vpn read and written back inverted,
				// matching what mode 1's XOR displayed.
				for (final Integer uid : (ArrayList<Integer>) fragment.changedNormalUids) {
					// apply vpn by default when no stored row exists
					boolean use_vpn = true;

					// Reads from APPS when the user is unlocked and from SHADOW_APPS otherwise.
					Cursor cursor = fragment.subscriptionPrefs.context.getContentResolver().query(
							ValroVoUtils2.isUserUnlocked(fragment.subscriptionPrefs.context) ?
									ProviderUris.APPS : ProviderUris.SHADOW_APPS,
							null, "uid" + "=?", new String[]{Integer.toString(uid)}, null);

					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								use_vpn = (cursor.getInt(cursor.getColumnIndex("use_vpn")) == 1);
							}
						} finally {
							cursor.close();
						}
					}

					// A stored 1 becomes 0 and a stored 0 becomes 1; a missing row counts as 1, so
					// it is written as 0.
					final int newUseVpn = use_vpn ? 0 : 1;
					Context context = fragment.subscriptionPrefs.context;
					ContentValues values = new ContentValues();
					values.put("use_vpn", Integer.valueOf(newUseVpn));
					String[] selectionArgs = {Integer.toString(uid)};
					try {
						if (ValroVoUtils2.isUserUnlocked(context)) {
							ContentResolver contentResolver = context.getContentResolver();
							// An update that touches no rows falls back to an insert.
							if (contentResolver.update(ProviderUris.APPS, values, "uid=?", selectionArgs) <= 0) {
								context.getContentResolver().insert(ProviderUris.APPS, values);
							}
						}
					} catch (IllegalArgumentException e) {
						// ignored
					}
					// SHADOW_APPS is written only while storage is encrypted, in its own try, so
					// an IllegalArgumentException on APPS does not skip it.
					try {
						if (ValroVoUtils2.isStorageEncrypted(context)) {
							ContentResolver contentResolver = context.getContentResolver();
							if (contentResolver.update(ProviderUris.SHADOW_APPS, values, "uid=?", selectionArgs) <= 0) {
								context.getContentResolver().insert(ProviderUris.SHADOW_APPS, values);
							}
						}
					} catch (IllegalArgumentException e) {
						// ignored
					}
				}
				Logger.log("PerAppNetworkSecurity: applied changes");

				final VpnStateService vpnService = fragment.vpnService;
				if (vpnService != null) {
					final VpnState state = vpnService.state;
					// searchInitialized is set here as a flag telling onPostExecute to show the
					// reconnect toast.
					if (state == VpnState.CONNECTED || state == VpnState.CONNECTING) {
						Logger.log("PerAppNetworkSecurity: reconnecting vpn");
						fragment.searchInitialized = true;
						ValroVoUtils.reconnectVpn(activity);
					}
				}
				break;
		}

		return appList;
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		// Marks the list as loading and updates the menu before the background load starts.
		if (mode == 1) {
			fragment.searchActive = true;
			fragment.updateMenuItems(true);
		}
	}

	@Override
	public final void onPostExecute(Object o) {
		super.onPostExecute(o);
		Logger.log("PerApps: task finished = " + mode);
		switch (mode) {
			case 1:
                Activity mainActivity = fragment.getActivity();
                // The list is not touched once the activity is gone or destroyed, or when
                // the fragment is detached.
                if (mainActivity != null && !mainActivity.isDestroyed()
                        && !fragment.isDetached()) {
				    if (o instanceof ArrayList) {

					    // Adapter and recycler setup happen only when the list has no adapter;
					    // later loads reuse the existing one.
					    if(fragment.listView.getAdapter() == null) {
					        fragment.listAdapter = new PerAppsAdapter(fragment, activity);
                            UiHelper.setupRecyclerView(activity, fragment.listView, fragment.listAdapter, false);
                            fragment.listView.setNestedScrollingEnabled(false);
                        }
					    // Registering an observer that is already registered throws
					    // IllegalStateException, as happens when the adapter is reused; it is only
					    // logged.
					    try {
                            fragment.listAdapter.registerAdapterDataObserver(fragment.listDataObserver);
                        } catch (IllegalStateException e) {
                            Logger.log("PerAppNetworkSecurityFragment: Already registered mListDataChangeObserver");
                        }
						PerAppsAdapter adapter = fragment.listAdapter;
						// allItems and filteredItems are replaced under the shared lock, so readers
						// holding AppListAdapter.lock never see one list swapped without the other.
						synchronized (AppListAdapter.lock) {
							adapter.allItems = appList;
							adapter.filteredItems = appList;
							adapter.notifyDataSetChanged();
						}
						boolean searchActive = fragment.searchVisible;
						// A non-empty query typed before the load is reapplied. Posting to the
						// search view defers the filter until after the current UI-thread message,
						// once the new lists are in place.
						if (searchActive) {
                            final CharSequence query = fragment.searchQuery;
                            if (query != null && !query.toString().isEmpty()) {
                                fragment.searchView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.getFilter().filter(query.toString());
                                    }
                                });
                            }
                        }
						fragment.searchActive = false;
						fragment.updateMenuItems(false);
                    }
				}
				break;
			case 2:
				// Shows the reconnect toast once and clears the flag that doInBackground set.
				if (fragment.searchInitialized) {
					fragment.searchInitialized = false;
					Toast.makeText(activity, R.string.reconnecting_to_secure_wifi, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}

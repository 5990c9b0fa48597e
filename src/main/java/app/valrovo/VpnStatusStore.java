/*
 * Keeps the VPN service's status in one provider row named CharonVpnService. The row lives in the
 * primary service table after user unlock and in the shadow table before it. Readers fall back to
 * terminated when there is no row, and setStatus updates the row or inserts it when the update
 * changes nothing.
 */
package app.valrovo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import valrovo.ProviderUris;
import status.StatusInfo;

public final class VpnStatusStore {

	public final Context context;

	public VpnStatusStore(final Context context) {
		this.context = context;
	}

	/**
	 * Gets status of VPN service.
	 *
	 * @return VPN service status.
	 */
	public final String getStatus() {
		final Context context = this.context;

		final Uri uri = ValroVoUtils2.isUserUnlocked(context) ? ProviderUris.SERVICE : ProviderUris.SHADOW_SERVICE;

		// EXECUTE STATEMENT
		final Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(uri, "CharonVpnService"),
				null, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				final int column = cursor.getColumnIndex("status");
				// Reads the status column of the first matching row; a null cursor or empty result
				// falls through to terminated.
				return cursor.getString(column);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return "terminated";
	}

	public final void setStatus(final String status, final String extra) {
		// PREPARE STATEMENT
		final ContentValues values = new ContentValues();
		values.put("name", "CharonVpnService");
		values.put("status", status);
		values.put("extra", extra);

		final Context context = this.context;

		// EXECUTE STATEMENT
		final Uri uri = ValroVoUtils2.isUserUnlocked(context) ? ProviderUris.SERVICE : ProviderUris.SHADOW_SERVICE;

		// An IllegalArgumentException from the resolver is swallowed, so a failed write leaves the
		// stored status unchanged and reports nothing.
		try {
			// if no rows, use insert
			if (context.getContentResolver().update(uri, values, null, null) <= 0) {
				context.getContentResolver().insert(uri, values);
			}
		} catch (IllegalArgumentException e) {
			// ignored
		}
	}

	public final StatusInfo getStatusInfo() {
		final Context context = this.context;

		final Uri uri = ValroVoUtils2.isUserUnlocked(context) ? ProviderUris.SERVICE : ProviderUris.SHADOW_SERVICE;

		Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(uri, "CharonVpnService"), null, null, null, null);

		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					return new StatusInfo(
							cursor.getString(cursor.getColumnIndex("status")),
							cursor.getString(cursor.getColumnIndex("extra")));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// A missing row or null cursor gives status terminated with no extra, matching getStatus.
		return new StatusInfo("terminated", null);
	}
}

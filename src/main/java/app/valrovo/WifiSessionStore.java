/*
 * Reads and writes Wi-Fi session rows and trusted access point rows through a content provider.
 * Most methods use the regular URI while the user is unlocked and a shadow URI otherwise;
 * deleteSessions clears both tables and saveTrustedNetwork may write both. Sessions are keyed by
 * bssid, ssid and start time, and an open one has an end time of 0.
 */
package app.valrovo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import session.DnsSession;
import valrovo.GeoLocation;
import valrovo.ProviderUris;
import valrovo.TrustedDevice;

import java.util.ArrayList;

public final class WifiSessionStore {
   public final Context context;

   public WifiSessionStore(Context context) {
      this.context = context;
   }

   /**
    * Does nothing while the service is disabled; a missing geoLocation is replaced by an empty
    * GeoLocation so location_info always holds JSON.
    */
   public void saveSession(DnsSession session) {
      if (!ValroVoUtils2.isServiceEnabled(this.context)) {
         return;
      }

      ContentValues values = new ContentValues();
      values.put("bssid", session.bssid);
      values.put("ssid", session.getSsid());
      values.put("security_type", session.securityType);
      values.put("session_start_time", session.startTime);
      values.put("session_end_time", session.endTime);
      values.put("is_vpn_connected", session.vpnConnected);
      values.put("vpn_trigger_method", session.vpnTriggerMethod);
      values.put("is_private_dns_on", session.privateDnsOn);
      values.put("is_public_location", session.publicLocation);
      values.put("location_area", session.locationArea);
      GeoLocation location = session.geoLocation;
      if (location == null) {
         location = new GeoLocation();
      }

      values.put("location_info", location.toJsonString());
      Uri uri;
      if (ValroVoUtils2.isUserUnlocked(this.context)) {
         uri = ProviderUris.WIFI_SESSIONS;
      } else {
         uri = ProviderUris.SHADOW_WIFI_SESSIONS;
      }

      this.context.getContentResolver().insert(uri, values);
   }

   /**
    * Runs the same selection on both session tables whatever the lock state, so a row goes
    * whichever copy it was written to.
    */
   public void deleteSessions(String selection, String[] selectionArgs) {
      this.context.getContentResolver().delete(ProviderUris.WIFI_SESSIONS, selection, selectionArgs);
      this.context.getContentResolver().delete(ProviderUris.SHADOW_WIFI_SESSIONS, selection, selectionArgs);
   }

   /**
    * Returns null, not an empty list, when the cursor is null or no row matches, yet the list can
    * still be empty if every row fails to read; is_trusted counts only when stored as 1.
    */
   public ArrayList findTrustedNetworksBySsid(String ssid) {
      ArrayList networks = new ArrayList();
      Uri uri;
      if (ValroVoUtils2.isUserUnlocked(this.context)) {
         uri = ProviderUris.ACCESS_POINT;
      } else {
         uri = ProviderUris.SHADOW_ACCESS_POINT;
      }

      String[] selectionArgs = new String[]{ssid};
      try (Cursor cursor = this.context.getContentResolver().query(uri, null, "ssid=?", selectionArgs, null)) {
         if (cursor == null || !cursor.moveToFirst()) {
            return null;
         }

         do {
            // Rows that cannot be read are skipped
            try {
               GeoLocation location = GeoLocation.fromJson(cursor.getString(cursor.getColumnIndex("location_info")));
               networks.add(new TrustedDevice(
                  cursor.getString(cursor.getColumnIndex("ssid")),
                  cursor.getInt(cursor.getColumnIndex("is_trusted")) == 1,
                  location
               ));
            } catch (Exception ignored) {
            }
         } while (cursor.moveToNext());
      }

      return networks;
   }

   /**
    * Same shape as findTrustedNetworksBySsid, but filters on is_trusted = 1, so every entry is
    * built as trusted.
    */
   public ArrayList getTrustedNetworks() {
      Uri uri;
      if (ValroVoUtils2.isUserUnlocked(this.context)) {
         uri = ProviderUris.ACCESS_POINT;
      } else {
         uri = ProviderUris.SHADOW_ACCESS_POINT;
      }

      ArrayList networks = new ArrayList();
      String[] selectionArgs = new String[]{"1"};
      try (Cursor cursor = this.context.getContentResolver().query(uri, null, "is_trusted = ?", selectionArgs, null)) {
         if (cursor == null || !cursor.moveToFirst()) {
            return null;
         }

         do {
            // Rows that cannot be read are skipped
            try {
               GeoLocation location = GeoLocation.fromJson(cursor.getString(cursor.getColumnIndex("location_info")));
               networks.add(new TrustedDevice(cursor.getString(cursor.getColumnIndex("ssid")), true, location));
            } catch (Exception ignored) {
            }
         } while (cursor.moveToNext());
      }

      return networks;
   }

   /**
    * Only the first row of the descending start-time order is read; any exception while reading it
    * or building the session gives null, the same as having no open session.
    */
   public DnsSession getLastSession() {
      Uri uri;
      if (ValroVoUtils2.isUserUnlocked(this.context)) {
         uri = ProviderUris.WIFI_SESSIONS;
      } else {
         uri = ProviderUris.SHADOW_WIFI_SESSIONS;
      }

      String[] selectionArgs = new String[]{"0"};

      // A session without an end time is still open; the newest one is returned
      try (Cursor cursor = this.context.getContentResolver().query(
            uri, null, "session_end_time=?", selectionArgs, "session_start_time DESC"
      )) {
         if (cursor == null || !cursor.moveToFirst()) {
            return null;
         }

         String locationInfo = cursor.getString(cursor.getColumnIndex("location_info"));
         return new DnsSession(
            cursor.getString(cursor.getColumnIndex("bssid")),
            cursor.getString(cursor.getColumnIndex("ssid")),
            cursor.getInt(cursor.getColumnIndex("security_type")),
            cursor.getLong(cursor.getColumnIndex("session_start_time")),
            cursor.getLong(cursor.getColumnIndex("session_end_time")),
            cursor.getInt(cursor.getColumnIndex("is_vpn_connected")) == 1,
            cursor.getInt(cursor.getColumnIndex("vpn_trigger_method")),
            cursor.getInt(cursor.getColumnIndex("is_private_dns_on")) == 1,
            cursor.getInt(cursor.getColumnIndex("is_public_location")) == 1,
            cursor.getString(cursor.getColumnIndex("location_area")),
            GeoLocation.fromJson(locationInfo)
         );
      } catch (Exception ignored) {
      }

      return null;
   }

   /**
    * Matches the session key in both tables, with the start time as its decimal string, so 1000
    * becomes "1000".
    */
   public void deleteSession(DnsSession dnsSession) {
      deleteSessions(
         "bssid=? and ssid=? and session_start_time=?",
         new String[]{dnsSession.bssid, dnsSession.getSsid(), Long.toString(dnsSession.startTime)}
      );
   }

   /**
    * Upserts a trusted network: rows with equal location_info and ssid are updated, and a row is
    * inserted only when none were. The main table is written only when unlocked and the shadow
    * table only when storage is encrypted, so both, one or neither may be written; a failure in
    * one does not stop the other.
    */
   public void saveTrustedNetwork(TrustedDevice network) {
      ContentValues values = new ContentValues();
      values.put("ssid", network.ssid);
      values.put("is_trusted", network.trusted);
      String[] selectionArgs = new String[2];
      // The assignment also makes this JSON the first selection argument, so the update matches
      // only rows holding exactly this serialized location.
      values.put("location_info", selectionArgs[0] = network.location.toJsonString());
      selectionArgs[1] = network.ssid;
      Context context = this.context;

      if (ValroVoUtils2.isUserUnlocked(context)) {
         Uri uri = ProviderUris.ACCESS_POINT;
         try {
            if (context.getContentResolver().update(uri, values, "location_info=? and ssid=?", selectionArgs) <= 0) {
               context.getContentResolver().insert(uri, values);
            }
         } catch (Exception ignored) {
         }
      }

      if (ValroVoUtils2.isStorageEncrypted(context)) {
         Uri uri = ProviderUris.SHADOW_ACCESS_POINT;
         try {
            if (context.getContentResolver().update(uri, values, "location_info=? and ssid=?", selectionArgs) <= 0) {
               context.getContentResolver().insert(uri, values);
            }
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * selectionArgs must hold bssid, ssid and start time in that order; unlike deleteSessions, only
    * the table chosen by lock state is updated.
    */
   public void updateSession(ContentValues values, String[] selectionArgs) {
      Uri uri;
      if (ValroVoUtils2.isUserUnlocked(this.context)) {
         uri = ProviderUris.WIFI_SESSIONS;
      } else {
         uri = ProviderUris.SHADOW_WIFI_SESSIONS;
      }

      this.context.getContentResolver().update(uri, values, "bssid=? and ssid=? and session_start_time=?", selectionArgs);
   }

   /**
    * A session stored with start 1000 and end 0 is open; after endSession(session, 2000) its end
    * time is 2000, so getLastSession's end-time filter no longer returns it.
    */
   public void endSession(DnsSession session, long endTime) {
      String[] selectionArgs = new String[]{session.bssid, session.getSsid(), Long.toString(session.startTime)};
      ContentValues values = new ContentValues();
      values.put("session_end_time", endTime);
      this.updateSession(values, selectionArgs);
   }
}

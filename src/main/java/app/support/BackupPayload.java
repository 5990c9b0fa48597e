/*
 * Converts the trusted-network list to and from the backup JSON form: toJson writes
 * trustedNetworks into a JSONArray, and fromJson rebuilds TrustedDevice entries from that array.
 */
package app.support;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import valrovo.GeoLocation;
import valrovo.TrustedDevice;

/**
 * What a backup of the app holds: the trusted Wi-Fi networks, as JSON
 * {"trusted_networks": [{"ssid": ..., "is_trusted": ..., "location_info": {...}}, ...]}.
 */
public final class BackupPayload {
    public ArrayList<TrustedDevice> trustedNetworks = new ArrayList<>();

    /**
     * Null when a value cannot be written.
     */
    public final JSONObject toJson() {
        try {
            JSONArray networks = new JSONArray();
            // A null list writes an empty array rather than leaving out the key.
            if (trustedNetworks != null) {
                for (TrustedDevice network : trustedNetworks) {
                    JSONObject entry = new JSONObject();
                    entry.put("ssid", network.ssid);
                    entry.put("is_trusted", network.trusted);
                    if (network.location != null) {
                        // location_info is written as the string from toJsonString, not as a
                        // nested object, which is why fromJson reads it with optString; a null
                        // location leaves the key out.
                        entry.put("location_info", network.location.toJsonString());
                    }
                    networks.put(entry);
                }
            }
            return new JSONObject().put("trusted_networks", networks);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Entries without an ssid are skipped; text that is no JSON throws.
     */
    public static BackupPayload fromJson(String json) throws JSONException {
        BackupPayload payload = new BackupPayload();
        // A missing or non-array trusted_networks gives an empty payload instead of an error.
        JSONArray networks = new JSONObject(json).optJSONArray("trusted_networks");
        if (networks != null) {
            for (int i = 0; i < networks.length(); i++) {
                JSONObject entry = networks.optJSONObject(i);
                if (entry == null || !entry.has("ssid")) {
                    continue;
                }
                // A missing location_info passes null to GeoLocation.fromJson.
                GeoLocation location = GeoLocation.fromJson(entry.optString("location_info", null));
                // An entry without is_trusted is restored as trusted.
                payload.trustedNetworks.add(new TrustedDevice(entry.getString("ssid"),
                        entry.optBoolean("is_trusted", true), location));
            }
        }
        return payload;
    }
}

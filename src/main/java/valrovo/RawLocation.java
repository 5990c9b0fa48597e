/*
 * Mutable scratch fields that GeoLocation.fromJson fills before building a GeoLocation.
 */
package valrovo;

import android.location.Location;

public final class RawLocation {
	public Location location;
	public double latitude;
	public double longitude;
}

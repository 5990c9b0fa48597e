/*
 * Stores a latitude and longitude pair, optionally with a platform Location built from them, and
 * converts it to and from JSON under latitude and longitude keys. Parsing fills a RawLocation
 * scratch object and falls back to the 0,0 default on any failure, and isValid treats 0,0 as
 * unset. The Location is transient, so after Java deserialization readResolve rebuilds it from the
 * stored coordinates. Range checks measure distance in meters from that Location.
 */
package valrovo;

import android.location.Location;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

public final class GeoLocation implements Serializable {
	/**
	 * Null for the default 0,0 instance, and after deserialization until readResolve replaces the
	 * object.
	 */
	public final transient Location location;
    public final double latitude;
    public final double longitude;
    
    public GeoLocation() {
        this.location = null;
        this.latitude = 0.0;
        this.longitude = 0.0;
    }
    
    public GeoLocation(Location location) {
        this.location = location;
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }
    
    public GeoLocation(RawLocation raw) {
        this.location = raw.location;
        this.latitude = raw.latitude;
        this.longitude = raw.longitude;
    }
    
    /**
     * Malformed JSON and missing, null or unparsable coordinates all return the 0,0 default
     * instead of throwing; e.g. latitude 1.5 and longitude 2 yield a GeoLocation with a
     * gps-provider Location at those values.
     */
    public static GeoLocation fromJson(String json) {
    	RawLocation raw = new RawLocation();
    	
    	try {  
    		JSONObject obj = new JSONObject(json);  
    		
    		if (obj.isNull("latitude")) {
    			return new GeoLocation();
    		}  
    		
    		if (obj.isNull("longitude")) {
    			return new GeoLocation();
    		}
    		
    		raw.location = null;
            raw.latitude = 0.0;
            raw.longitude = 0.0;
            raw.latitude = obj.getDouble("latitude");
            raw.longitude = obj.getDouble("longitude");
             
            raw.location = new Location("gps");
            raw.location.setLongitude(raw.longitude);
            raw.location.setLatitude(raw.latitude);		
            
            return new GeoLocation(raw);
    		
        } catch(Exception e) {  
        	return new GeoLocation();
        }  	
    }
    
	public final Location getLocation() {
		return location;
	}

	/**
	 * Coordinates survive serialization but the transient Location does not; a nonzero pair gets a
	 * fresh gps-provider Location, while 0,0 keeps a null one.
	 */
	private Object readResolve() {
		if (latitude == 0.0 && longitude == 0.0) {
			return this;
		}
		Location restored = new Location("gps");
		restored.setLongitude(longitude);
		restored.setLatitude(latitude);
		return new GeoLocation(restored);
	}
    
    /**
     * The comparison is strict, so a point exactly rangeInMeters away is out of range; a null
     * input is never in range.
     */
    public final boolean isWithinRange(Location inputLocation, float rangeInMeters) {
        if(inputLocation == null) {
            return false;
        }
        return this.location.distanceTo(inputLocation) < rangeInMeters;
    }
    
    public final boolean isWithinDefaultRange(Location inputLocation) {
    	final float DEFAULTRANGEINMETERS = 1000;
    	return isWithinRange(inputLocation, DEFAULTRANGEINMETERS);
    }
    
    public final boolean isValid() {
        if (latitude > 90 || latitude < -90) {
        	Logger.info("invalid location");
        	return false;
        }
        
        if (longitude > 180 || longitude < -180) {
        	Logger.info("invalid location");
        	return false;
        }
        
        if ((latitude == 0) && (longitude == 0)) {
        	Logger.info("invalid location");
        	return false;
        }
        
        return true;
    }
    
	public final JSONObject toJson() {
		JSONObject obj = new JSONObject();
        try {
			obj.put("latitude", this.latitude).put("longitude", this.longitude);
			return obj;

		} catch (JSONException e) {
			e.printStackTrace();
			// Reached when put rejects a NaN or infinite coordinate; toJsonString turns this null
			// into an empty string.
			return null;
		}
	}

	public final String toJsonString() {
		JSONObject obj = this.toJson();
		if (obj == null)
			return "";
		return obj.toString();
	}
}

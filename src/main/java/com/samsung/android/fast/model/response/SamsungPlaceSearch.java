package com.samsung.android.fast.model.response;

import valrovo.GeoLocation;

public class SamsungPlaceSearch {
	private final int mResult;
	private final boolean mIsPublicLocation;
	private final String mLocationArea;
	private final GeoLocation mSemLocationData;

	public SamsungPlaceSearch(int result, boolean isPubWifi, String area, GeoLocation location) {
		mResult = result;
		mIsPublicLocation = isPubWifi;
		mLocationArea = area;
		mSemLocationData = location;
	}

	public String getLocationArea() {
		return mLocationArea;
	}

	public int getResult() {
		return mResult;
	}

	public GeoLocation getSemLocation() {
		return mSemLocationData;
	}

	public boolean isPublicLocation() {
		return mIsPublicLocation;
	}

	/**
	 * Calls toJsonString on the location, so a null location throws NullPointerException here.
	 */
	public String toString() {
		return "FoursquareSearch {result=" + mResult + ", publicLocation=" +
				mIsPublicLocation + ", locationArea='" + mLocationArea + '\'' +
				", semLocationData=" + mSemLocationData.toJsonString() + '}';
	}
}

/*
 * Holds a billing user's access token, app ID, email, ID and name, and moves them through a Parcel
 * as five strings.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

	public String accessToken;
	public String authAppID;
	public String userEmail;
	public String userID;
	public String userName;

	public int describeContents() {
		return 0;
	}

	/**
	 * readFromParcel takes the five strings back in this same order; a null string round-trips as
	 * null.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.accessToken);
		out.writeString(this.authAppID);
		out.writeString(this.userEmail);
		out.writeString(this.userID);
		out.writeString(this.userName);
	}

	public static final Creator CREATOR = new Creator() {
		public UserInfo createFromParcel(Parcel in) {
			return UserInfo.readFromParcel(in);
		}

		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};

	public static UserInfo readFromParcel(Parcel in) {
		UserInfo object = new UserInfo();
		object.accessToken = in.readString();
		object.authAppID = in.readString();
		object.userEmail = in.readString();
		object.userID = in.readString();
		object.userName = in.readString();
		return object;
	}
}

/*
 * Bundles request strings with nested DeviceInfo and UserInfo objects into one Parcelable.
 * writeToParcel emits eight strings, then the two nested objects, then platformCode, and
 * readFromParcel consumes them in exactly that sequence. Any reordering or removal shifts every
 * later read. Deprecated fields still hold their slots in this sequence.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCardData implements Parcelable {
   public String appServiceID;
   public String country;
   public DeviceInfo deviceInfo;
   public String extraData;
   public String language;
   @Deprecated
   public String libraryVersion;
   @Deprecated
   private String platformCode = "A";
   @Deprecated
   public String storeRequestID;
   @Deprecated
   public String timeOffset;
   public String upServerURL;
   public UserInfo userInfo;
   public static final Creator CREATOR = new Creator() {
      public CreditCardData createFromParcel(Parcel parcel) {
         return CreditCardData.readFromParcel(parcel);
      }

      public CreditCardData[] newArray(int size) {
         return new CreditCardData[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.appServiceID);
      parcel.writeString(this.country);
      parcel.writeString(this.extraData);
      parcel.writeString(this.language);
      parcel.writeString(this.libraryVersion);
      parcel.writeString(this.storeRequestID);
      parcel.writeString(this.timeOffset);
      parcel.writeString(this.upServerURL);
      // writeParcelable records the class name before the contents, or a null marker instead, so a
      // null deviceInfo or userInfo comes back as null. The flags value 0 is passed down to the
      // nested writeToParcel.
      parcel.writeParcelable(this.deviceInfo, 0);
      parcel.writeParcelable(this.userInfo, 0);
      parcel.writeString(this.platformCode);
   }

   public static CreditCardData readFromParcel(Parcel parcel) {
      CreditCardData data = new CreditCardData();
      data.appServiceID = parcel.readString();
      data.country = parcel.readString();
      data.extraData = parcel.readString();
      data.language = parcel.readString();
      data.libraryVersion = parcel.readString();
      data.storeRequestID = parcel.readString();
      data.timeOffset = parcel.readString();
      data.upServerURL = parcel.readString();
      data.deviceInfo = (DeviceInfo)parcel.readParcelable(DeviceInfo.class.getClassLoader());
      data.userInfo = (UserInfo)parcel.readParcelable(UserInfo.class.getClassLoader());
      data.platformCode = parcel.readString();
      return data;
   }
}

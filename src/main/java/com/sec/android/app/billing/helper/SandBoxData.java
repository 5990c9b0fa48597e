/*
 * Passes two test-mode strings through a Parcel. readFromParcel reads testMode and then
 * testUserAuthKey, matching the write order.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class SandBoxData implements Parcelable {
   public String testMode;
   public String testUserAuthKey;
   public static final Creator CREATOR = new Creator() {
      public SandBoxData createFromParcel(Parcel parcel) {
         return SandBoxData.readFromParcel(parcel);
      }

      public SandBoxData[] newArray(int size) {
         return new SandBoxData[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * Both values are written as plain strings, and a null field is read back as null rather than
    * as an empty string.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.testMode);
      parcel.writeString(this.testUserAuthKey);
   }

   public static SandBoxData readFromParcel(Parcel parcel) {
      SandBoxData data = new SandBoxData();
      data.testMode = parcel.readString();
      data.testUserAuthKey = parcel.readString();
      return data;
   }
}

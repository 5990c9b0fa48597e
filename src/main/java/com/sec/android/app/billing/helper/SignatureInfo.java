/*
 * Moves three strings, baseString, signature and timeStamp, through a Parcel in that fixed order.
 * Nothing here computes or checks the signature; the object only carries the values.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class SignatureInfo implements Parcelable {
   public String baseString;
   public String signature;
   public String timeStamp;
   public static final Creator CREATOR = new Creator() {
      public SignatureInfo createFromParcel(Parcel parcel) {
         return SignatureInfo.readFromParcel(parcel);
      }

      public SignatureInfo[] newArray(int size) {
         return new SignatureInfo[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.baseString);
      parcel.writeString(this.signature);
      parcel.writeString(this.timeStamp);
   }

   /**
    * Reads the strings back in the order writeToParcel wrote them. Because all three are strings,
    * swapping two reads would silently swap their values.
    */
   public static SignatureInfo readFromParcel(Parcel parcel) {
      SignatureInfo info = new SignatureInfo();
      info.baseString = parcel.readString();
      info.signature = parcel.readString();
      info.timeStamp = parcel.readString();
      return info;
   }
}

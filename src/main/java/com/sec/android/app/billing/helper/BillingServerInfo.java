/*
 * Wraps a single server URL string so it can pass through a Parcel. CREATOR delegates to
 * readFromParcel, which reads back the one string that writeToParcel wrote.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingServerInfo implements Parcelable {
   public String upServerURL;
   public static final Creator CREATOR = new Creator() {
      public BillingServerInfo createFromParcel(Parcel parcel) {
         return BillingServerInfo.readFromParcel(parcel);
      }

      public BillingServerInfo[] newArray(int size) {
         return new BillingServerInfo[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.upServerURL);
   }

   /**
    * A null upServerURL survives the round trip as null, since Parcel encodes null strings.
    */
   public static BillingServerInfo readFromParcel(Parcel parcel) {
      BillingServerInfo info = new BillingServerInfo();
      info.upServerURL = parcel.readString();
      return info;
   }
}

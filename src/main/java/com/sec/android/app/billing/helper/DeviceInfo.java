/*
 * Describes the device in fourteen strings that travel through a Parcel, nested inside
 * CreditCardData. writeToParcel and readFromParcel share one fixed order that is not the
 * declaration order; for example, csc is written ninth, right after mnc. Seven deprecated fields
 * still occupy their slots, so the sequence stays fourteen strings long.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
   @Deprecated
   public String channelID;
   public String csc;
   @Deprecated
   public String dateFormat;
   public String deviceID;
   public String deviceUID;
   public String displayType;
   public String language;
   public String mcc;
   public String mnc;
   @Deprecated
   public String msisdn;
   @Deprecated
   public String osVersion;
   @Deprecated
   public String shopID;
   @Deprecated
   public String userAgent;
   @Deprecated
   public String usimType;
   public static final Creator CREATOR = new Creator() {
      public DeviceInfo createFromParcel(Parcel parcel) {
         return DeviceInfo.readFromParcel(parcel);
      }

      public DeviceInfo[] newArray(int size) {
         return new DeviceInfo[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * Deprecated fields are interleaved with live ones; for example, channelID and dateFormat come
    * first. Dropping them from either method would shift deviceID and every string after it.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.channelID);
      parcel.writeString(this.dateFormat);
      parcel.writeString(this.deviceID);
      parcel.writeString(this.deviceUID);
      parcel.writeString(this.displayType);
      parcel.writeString(this.language);
      parcel.writeString(this.mcc);
      parcel.writeString(this.mnc);
      parcel.writeString(this.csc);
      parcel.writeString(this.msisdn);
      parcel.writeString(this.osVersion);
      parcel.writeString(this.shopID);
      parcel.writeString(this.userAgent);
      parcel.writeString(this.usimType);
   }

   /**
    * When reached through readParcelable in CreditCardData, this runs after the class name has
    * been consumed. It must read exactly the fourteen strings written above so that the outer
    * parcel resumes at userInfo.
    */
   public static DeviceInfo readFromParcel(Parcel parcel) {
      DeviceInfo info = new DeviceInfo();
      info.channelID = parcel.readString();
      info.dateFormat = parcel.readString();
      info.deviceID = parcel.readString();
      info.deviceUID = parcel.readString();
      info.displayType = parcel.readString();
      info.language = parcel.readString();
      info.mcc = parcel.readString();
      info.mnc = parcel.readString();
      info.csc = parcel.readString();
      info.msisdn = parcel.readString();
      info.osVersion = parcel.readString();
      info.shopID = parcel.readString();
      info.userAgent = parcel.readString();
      info.usimType = parcel.readString();
      return info;
   }
}

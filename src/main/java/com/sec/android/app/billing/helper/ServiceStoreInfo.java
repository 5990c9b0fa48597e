/*
 * Carries three strings and a nested BillingInterfaceURL through a Parcel. The strings are written
 * first and the nested object last, and readFromParcel follows the same order. The deprecated
 * serviceURL and telNoForCS still keep their slots.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceStoreInfo implements Parcelable {
   public BillingInterfaceURL billingInterfaceURL;
   public String country;
   @Deprecated
   public String serviceURL;
   @Deprecated
   public String telNoForCS;
   public static final Creator CREATOR = new Creator() {
      public ServiceStoreInfo createFromParcel(Parcel parcel) {
         return ServiceStoreInfo.readFromParcel(parcel);
      }

      public ServiceStoreInfo[] newArray(int size) {
         return new ServiceStoreInfo[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.country);
      parcel.writeString(this.serviceURL);
      parcel.writeString(this.telNoForCS);
      // The nested object is written with its class name, or a null marker, and read back with the
      // BillingInterfaceURL class loader, so a null billingInterfaceURL stays null.
      parcel.writeParcelable(this.billingInterfaceURL, 0);
   }

   public static ServiceStoreInfo readFromParcel(Parcel parcel) {
      ServiceStoreInfo info = new ServiceStoreInfo();
      info.country = parcel.readString();
      info.serviceURL = parcel.readString();
      info.telNoForCS = parcel.readString();
      info.billingInterfaceURL = (BillingInterfaceURL)parcel.readParcelable(BillingInterfaceURL.class.getClassLoader());
      return info;
   }
}

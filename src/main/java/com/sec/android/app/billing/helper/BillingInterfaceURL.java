/*
 * Carries five endpoint URL strings through a Parcel, for example nested inside ServiceStoreInfo.
 * writeToParcel and readFromParcel must visit the fields in the same order, because a Parcel
 * stores values by position and not by name. CREATOR delegates to readFromParcel.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingInterfaceURL implements Parcelable {
   public String addGiftCardnCouponURL;
   public String getGiftCardnCouponURL;
   public String getTaxInfoURL;
   public String notiPaymentResultURL;
   public String requestOrderURL;
   public static final Creator CREATOR = new Creator() {
      public BillingInterfaceURL createFromParcel(Parcel parcel) {
         return BillingInterfaceURL.readFromParcel(parcel);
      }

      public BillingInterfaceURL[] newArray(int size) {
         return new BillingInterfaceURL[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * This order is the wire format: add, get, tax, noti, then request. A null field is written as
    * a null string and comes back as null.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.addGiftCardnCouponURL);
      parcel.writeString(this.getGiftCardnCouponURL);
      parcel.writeString(this.getTaxInfoURL);
      parcel.writeString(this.notiPaymentResultURL);
      parcel.writeString(this.requestOrderURL);
   }

   public static BillingInterfaceURL readFromParcel(Parcel parcel) {
      BillingInterfaceURL url = new BillingInterfaceURL();
      url.addGiftCardnCouponURL = parcel.readString();
      url.getGiftCardnCouponURL = parcel.readString();
      url.getTaxInfoURL = parcel.readString();
      url.notiPaymentResultURL = parcel.readString();
      url.requestOrderURL = parcel.readString();
      return url;
   }
}

/*
 * Holds the pricing and descriptive strings for one product and moves them through a Parcel as
 * twelve strings. The parcel order differs from the field declaration order: tieredAmount follows
 * amount, and taxCategory and upOrDowngradeAmount come last. readFromParcel therefore mirrors
 * writeToParcel line by line rather than following the field list. Deprecated fields are still
 * written and read, which keeps every slot in place.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailProductInfos implements Parcelable {
   public String amount;
   public String optional1;
   @Deprecated
   public String pricingTypeCode;
   public String productID;
   public String productImageURL;
   public String productName;
   @Deprecated
   public String subscriptionDate;
   public String tax;
   public String taxCategory;
   public String tieredAmount;
   public String upOrDowngradeAmount;
   @Deprecated
   public String validityPeriod;
   public static final Creator CREATOR = new Creator() {
      public DetailProductInfos createFromParcel(Parcel parcel) {
         return DetailProductInfos.readFromParcel(parcel);
      }

      public DetailProductInfos[] newArray(int size) {
         return new DetailProductInfos[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   /**
    * To add a field, append a write here and a matching read at the same position in
    * readFromParcel. Inserting one in the middle would misassign every later string on the reading
    * side.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.amount);
      parcel.writeString(this.tieredAmount);
      parcel.writeString(this.optional1);
      parcel.writeString(this.pricingTypeCode);
      parcel.writeString(this.productID);
      parcel.writeString(this.productName);
      parcel.writeString(this.productImageURL);
      parcel.writeString(this.subscriptionDate);
      parcel.writeString(this.tax);
      parcel.writeString(this.validityPeriod);
      parcel.writeString(this.taxCategory);
      parcel.writeString(this.upOrDowngradeAmount);
   }

   /**
    * Each readString consumes the next slot and returns null wherever the writer had a null field.
    */
   public static DetailProductInfos readFromParcel(Parcel parcel) {
      DetailProductInfos infos = new DetailProductInfos();
      infos.amount = parcel.readString();
      infos.tieredAmount = parcel.readString();
      infos.optional1 = parcel.readString();
      infos.pricingTypeCode = parcel.readString();
      infos.productID = parcel.readString();
      infos.productName = parcel.readString();
      infos.productImageURL = parcel.readString();
      infos.subscriptionDate = parcel.readString();
      infos.tax = parcel.readString();
      infos.validityPeriod = parcel.readString();
      infos.taxCategory = parcel.readString();
      infos.upOrDowngradeAmount = parcel.readString();
      return infos;
   }
}

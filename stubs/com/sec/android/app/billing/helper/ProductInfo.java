// Stand-in for the billing helper library's ProductInfo (com.sec.android.app.billing.helper):
// the product part of a payment request: currency, amounts and the product lines.
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels the currency, then the product lines as a typed array, then the tax fields, and reads
 * them back in the same order; a null product array comes back as null.
 */
public class ProductInfo implements Parcelable {
   public String currency;
   public DetailProductInfos[] detailProductInfos;
   public String tax;
   public String taxIncluded;
   public String totalAmount;
   public static final Creator CREATOR = new Creator() {
      public ProductInfo createFromParcel(Parcel parcel) {
         return ProductInfo.readFromParcel(parcel);
      }

      public ProductInfo[] newArray(int size) {
         return new ProductInfo[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.currency);
      parcel.writeTypedArray(this.detailProductInfos, flags);
      parcel.writeString(this.tax);
      parcel.writeString(this.taxIncluded);
      parcel.writeString(this.totalAmount);
   }

   public static ProductInfo readFromParcel(Parcel parcel) {
      ProductInfo info = new ProductInfo();
      info.currency = parcel.readString();
      info.detailProductInfos = (DetailProductInfos[]) parcel.createTypedArray(DetailProductInfos.CREATOR);
      info.tax = parcel.readString();
      info.taxIncluded = parcel.readString();
      info.totalAmount = parcel.readString();
      return info;
   }
}

// Stand-in for the billing helper library's PaymentInfo (com.sec.android.app.billing.helper):
// the payment part of a payment request, with the fields the app fills.
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels its eight string fields in declaration order and rebuilds them in the same order;
 * writeToParcel and readFromParcel must stay in step, since a Parcel carries no field names.
 */
public class PaymentInfo implements Parcelable {
   public String confirmPasswordYN;
   public String freeTrialPeriod;
   public String freeTrialPeriodType;
   public String giftCardnCouponYN;
   public String paymentType;
   public String subscriptionPeriod;
   public String subscriptionPeriodType;
   public String subscriptionStartDate;
   public static final Creator CREATOR = new Creator() {
      public PaymentInfo createFromParcel(Parcel parcel) {
         return PaymentInfo.readFromParcel(parcel);
      }

      public PaymentInfo[] newArray(int size) {
         return new PaymentInfo[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.confirmPasswordYN);
      parcel.writeString(this.freeTrialPeriod);
      parcel.writeString(this.freeTrialPeriodType);
      parcel.writeString(this.giftCardnCouponYN);
      parcel.writeString(this.paymentType);
      parcel.writeString(this.subscriptionPeriod);
      parcel.writeString(this.subscriptionPeriodType);
      parcel.writeString(this.subscriptionStartDate);
   }

   public static PaymentInfo readFromParcel(Parcel parcel) {
      PaymentInfo info = new PaymentInfo();
      info.confirmPasswordYN = parcel.readString();
      info.freeTrialPeriod = parcel.readString();
      info.freeTrialPeriodType = parcel.readString();
      info.giftCardnCouponYN = parcel.readString();
      info.paymentType = parcel.readString();
      info.subscriptionPeriod = parcel.readString();
      info.subscriptionPeriodType = parcel.readString();
      info.subscriptionStartDate = parcel.readString();
      return info;
   }
}

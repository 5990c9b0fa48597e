// Stand-in for the billing helper library's UnifiedPaymentData (com.sec.android.app.billing.helper):
// every part of one signed-in payment request, as UPHelper turns it into the payment app's data.
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the two ids first and then each nested part with writeParcelable, which is not
 * declaration order; readFromParcel follows that same order and uses each part's class loader to
 * find its CREATOR, and a null part is read back as null.
 */
public class UnifiedPaymentData implements Parcelable {
   public String appServiceID;
   public BillingServerInfo billingServerInfo;
   public DeviceInfo deviceInfo;
   public PaymentInfo paymentInfo;
   public ProductInfo productInfo;
   public ServiceStoreInfo serviceStoreInfo;
   public SignatureInfo signatureInfo;
   public String storeRequestID;
   public UserInfo userInfo;
   public static final Creator CREATOR = new Creator() {
      public UnifiedPaymentData createFromParcel(Parcel parcel) {
         return UnifiedPaymentData.readFromParcel(parcel);
      }

      public UnifiedPaymentData[] newArray(int size) {
         return new UnifiedPaymentData[size];
      }
   };

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.appServiceID);
      parcel.writeString(this.storeRequestID);
      parcel.writeParcelable(this.billingServerInfo, 0);
      parcel.writeParcelable(this.deviceInfo, 0);
      parcel.writeParcelable(this.paymentInfo, 0);
      parcel.writeParcelable(this.productInfo, 0);
      parcel.writeParcelable(this.serviceStoreInfo, 0);
      parcel.writeParcelable(this.signatureInfo, 0);
      parcel.writeParcelable(this.userInfo, 0);
   }

   public static UnifiedPaymentData readFromParcel(Parcel parcel) {
      UnifiedPaymentData data = new UnifiedPaymentData();
      data.appServiceID = parcel.readString();
      data.storeRequestID = parcel.readString();
      data.billingServerInfo = (BillingServerInfo) parcel.readParcelable(BillingServerInfo.class.getClassLoader());
      data.deviceInfo = (DeviceInfo) parcel.readParcelable(DeviceInfo.class.getClassLoader());
      data.paymentInfo = (PaymentInfo) parcel.readParcelable(PaymentInfo.class.getClassLoader());
      data.productInfo = (ProductInfo) parcel.readParcelable(ProductInfo.class.getClassLoader());
      data.serviceStoreInfo = (ServiceStoreInfo) parcel.readParcelable(ServiceStoreInfo.class.getClassLoader());
      data.signatureInfo = (SignatureInfo) parcel.readParcelable(SignatureInfo.class.getClassLoader());
      data.userInfo = (UserInfo) parcel.readParcelable(UserInfo.class.getClassLoader());
      return data;
   }
}

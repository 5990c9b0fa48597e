/*
 * Carries the inputs of one payment request (service and request identifiers, free-form extra text
 * and seven nested info objects) across a Parcel. writeToParcel and readFromParcel share one fixed
 * field order, which differs from the order the fields are declared in, so any field that is added
 * or moved must change in both methods together.
 */
package com.sec.android.app.billing.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class UnifiedPaymentGuestData implements Parcelable {
	public String appServiceID;
	public String extraData;
	public BillingServerInfo billingServerInfo;
	public DeviceInfo deviceInfo;
	public PaymentInfo paymentInfo;
	public ProductInfo productInfo;
	public ServiceStoreInfo serviceStoreInfo;
	public SignatureInfo signatureInfo;
	public UserInfo userInfo;
	public String storeRequestID;

	public int describeContents() {
		return 0;
	}

	/**
	 * The three strings go out first, in the order appServiceID, extraData, storeRequestID, and
	 * then the seven nested objects; readFromParcel reads in exactly this sequence, so one
	 * mismatch shifts every later field.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.appServiceID);
		out.writeString(this.extraData);
		out.writeString(this.storeRequestID);
		// A null nested object is written as a null marker and comes back as null, so any info
		// field may be absent after a round trip.
		out.writeParcelable(this.billingServerInfo, 0);
		out.writeParcelable(this.deviceInfo, 0);
		out.writeParcelable(this.paymentInfo, 0);
		out.writeParcelable(this.productInfo, 0);
		out.writeParcelable(this.serviceStoreInfo, 0);
		out.writeParcelable(this.signatureInfo, 0);
		out.writeParcelable(this.userInfo, 0);
	}

	public static final Creator CREATOR = new Creator() {
		public UnifiedPaymentGuestData createFromParcel(Parcel in) {
			return UnifiedPaymentGuestData.readFromParcel(in);
		}

		public UnifiedPaymentGuestData[] newArray(int size) {
			return new UnifiedPaymentGuestData[size];
		}
	};

	public static UnifiedPaymentGuestData readFromParcel(Parcel in) {
		UnifiedPaymentGuestData object = new UnifiedPaymentGuestData();
		object.appServiceID = in.readString();
		object.extraData = in.readString();
		object.storeRequestID = in.readString();
		// Each nested read passes its own class's loader so the Parcel can find that type's
		// CREATOR.
		object.billingServerInfo = ((BillingServerInfo) in.readParcelable(BillingServerInfo.class.getClassLoader()));
		object.deviceInfo = ((DeviceInfo) in.readParcelable(DeviceInfo.class.getClassLoader()));
		object.paymentInfo = ((PaymentInfo) in.readParcelable(PaymentInfo.class.getClassLoader()));
		object.productInfo = ((ProductInfo) in.readParcelable(ProductInfo.class.getClassLoader()));
		object.serviceStoreInfo = ((ServiceStoreInfo)in.readParcelable(ServiceStoreInfo.class.getClassLoader()));
		object.signatureInfo = ((SignatureInfo) in.readParcelable(SignatureInfo.class.getClassLoader()));
		object.userInfo = ((UserInfo) in.readParcelable(UserInfo.class.getClassLoader()));
		return object;
	}
}

/*
 * Handles messages from the billing module for one purchase. Codes 2, 3 and 11 tell
 * BillingController that billing has finished. Code 10 starts a request: it informs the activity
 * if that activity is a BillingListener, then builds a UnifiedPaymentData from productInfo and the
 * stored account token and passes it to the helper held in billing.target. The fields activity,
 * productInfo and billing must all be set before a message arrives. The busy flag on billing is
 * shared with BillingController: it is set here before the request and cleared here only when
 * requestBilling throws.
 */
package app.valrovo;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;

import com.samsung.android.fast.R;
import com.samsung.android.fast.model.response.DetailProductInfo;
import com.samsung.android.fast.model.response.products.DetailProductItem;
import com.samsung.android.fast.model.response.products.UpClientConfig;
import com.sec.android.app.billing.helper.BillingInterfaceURL;
import com.sec.android.app.billing.helper.BillingServerInfo;
import com.sec.android.app.billing.helper.DetailProductInfos;
import com.sec.android.app.billing.helper.DeviceInfo;
import com.sec.android.app.billing.helper.PaymentInfo;
import com.sec.android.app.billing.helper.ProductInfo;
import com.sec.android.app.billing.helper.ServiceStoreInfo;
import com.sec.android.app.billing.helper.SignatureInfo;
import com.sec.android.app.billing.helper.UPHelper;
import com.sec.android.app.billing.helper.UnifiedPaymentData;
import com.sec.android.app.billing.helper.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import env.EnvironmentUtils;
import valrovo.SamsungAccountToken;
import app.device2.CountryLocales;
import app.device2.NetworkUtils;
import app.device2.SystemUtils;

public final class BillingHandler extends Handler {

    public Activity activity;
    public DetailProductInfo productInfo;
    public BillingController billing;

    @Override
    public void handleMessage(Message msg) {
        // A null message is logged and dropped, and BillingController is not told.
        if(msg == null) {
            Logger.error("Billing: Billing module sent null message");
            return;
        }
        // Once the activity is gone, the message is dropped without a finish notice, because every
        // later step needs a live activity.
        if(activity == null || activity.isDestroyed()) {
        	Logger.debug("Billing: Activity has destroyed so aborted billing transaction");
            return;
        }
        
        // With no data bundle, the log shows 0 and "No response data". When a bundle lacks the
        // keys, the defaults -1 and "No message" are used instead.
        int i1 = 0;
        String s1 = "No response data";

        BaseBundle bundle1 = msg.getData();
        if (bundle1 != null) {
            i1 = bundle1.getInt("RESPONSE_CODE", -1);
            s1 = bundle1.getString("RESPONSE_MESSAGE", "No message");
        }
        
        int msgWhat = msg.what;
        // Code 10 can repeat while the user is in the payment flow, so it is logged at debug
        // level. Every other code is logged at info level with its response code and message.
        if (msgWhat == 10) {
            Logger.debug("Billing: handler message : " + msg.what);
        } else {
            Logger.info("Billing: handler message: " + msgWhat + ", responseCode : " + i1 + ", responseMessage : " + s1 + " ");
        }
        
        switch(msgWhat) {
        // These three codes end the transaction the same way. This handler does not clear busy for
        // them.
        case 2:
        case 3:
        case 11:
            BillingController.notifyBillingFinished(activity, false, true);
            break;
        case 10: {
            Logger.debug("Billing: notifyStoreBillingRequested");
            // The isDestroyed check is repeated for the listener call. An exception from the
            // listener is logged and does not stop the request below.
            if (!activity.isDestroyed() && activity instanceof BillingListener) {
                try {
                    ((BillingListener) activity).onBillingRequested();
                    Logger.debug("Billing: onBillRequested: done");
                } catch (Exception e) {
                    Logger.warn("Billing: onBillRequested failed: " + e);
                }
            }
            // The busy flag stops a repeated code 10 from starting a second requestBilling while
            // one is in progress.
            if (billing.busy) {
                Logger.warn("Billing: handler message: already called requestBilling");
                break;
            }
            billing.busy = true;

            // The staging setting chooses type 2, and otherwise type 3 is used. The URL selections
            // below are keyed on this value.
            int serverType = NetworkUtils.isUsingStgServer(activity) ? 2 : 3;

            // A list with one element. Its size later sets detailProductInfos to length 1, and
            // index 0 of that array is filled.
            ArrayList list = new ArrayList<>();
            list.add(productInfo);
            DetailProductInfo info = (DetailProductInfo) list.get(0);
            DetailProductItem productItem = info.getProductItem();
            UpClientConfig upClientConfig = productItem.getBspUpClientConfig();
            ValroVoSettings settings = new ValroVoSettings(activity);
            SamsungAccountToken token = SamsungAccountToken.getInstance(settings);
            String serverUrl = null;
            UnifiedPaymentData paymentData;
            // Without an account token no payment data is built, and requestBilling below is still
            // called with null.
            if (token == null) {
                paymentData = null;
            } else {
                String bspUsername = info.getBspUsername();
                String email = token.getLoginId();
                // A login id that is not an email address is sent as an empty bsp_customer_email.
                // userEmail below still gets the raw login id.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    email = "";
                }
                String locale = Locale.getDefault().toString();
                String country = token.getCountryCode();
                String userId = token.getUserId();
                String accessToken = token.getAccessToken();
                paymentData = new UnifiedPaymentData();
                paymentData.appServiceID = "YOUR_APP_SERVICE_ID";

                // the transaction token is sent split into three parts
                String transactionToken = productInfo.getTransactionToken();
                int requestType = productInfo.getRequestType();
                // The token must have at least 42 characters. It is split into characters 0–14,
                // 15–29 and 30–41, which are 15, 15 and 12 characters; anything after index 41 is
                // not sent.
                String token1 = transactionToken.substring(0, 15);
                String token2 = transactionToken.substring(15, 30);
                String token3 = transactionToken.substring(30, 42);
                String storeRequestId = null;
                try {
                    // Each field goes into its own single-key object. The array keeps this order:
                    // token1, token2, token3, request_type, name, email, locale, country. The
                    // array's JSON text is then UTF-8 encoded and Base64 encoded with NO_WRAP,
                    // which gives one line with no newlines.
                    JSONArray array = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("token1", token1);
                    array.put(object);
                    object = new JSONObject();
                    object.put("token2", token2);
                    array.put(object);
                    object = new JSONObject();
                    object.put("token3", token3);
                    array.put(object);
                    object = new JSONObject();
                    object.put("request_type", Integer.toString(requestType));
                    array.put(object);
                    object = new JSONObject();
                    object.put("bsp_customer_name", bspUsername);
                    array.put(object);
                    object = new JSONObject();
                    object.put("bsp_customer_email", email);
                    array.put(object);
                    object = new JSONObject();
                    object.put("bsp_customer_locale", locale);
                    array.put(object);
                    object = new JSONObject();
                    object.put("bsp_customer_country", country);
                    array.put(object);
                    try {
                        storeRequestId = Base64.encodeToString(array.toString().getBytes("UTF-8"), Base64.NO_WRAP);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If JSON building or encoding failed, the id falls back to "valrovo" followed by
                // the current millisecond time, so storeRequestID is never null.
                if (storeRequestId != null) {
                    paymentData.storeRequestID = storeRequestId;
                } else {
                    paymentData.storeRequestID = "valrovo" + System.currentTimeMillis();
                }

                BillingServerInfo serverInfo = new BillingServerInfo();
                // When no type matches, upServerURL is left unset on serverInfo, and serverInfo is
                // still attached.
                if (EnvironmentUtils.equal(serverType, 1)) {
                    serverUrl = "https://up-stg1-api.payments.example";
                } else if (EnvironmentUtils.equal(serverType, 2)) {
                    serverUrl = "https://up-stg2-api.payments.example";
                } else if (EnvironmentUtils.equal(serverType, 3)) {
                    serverUrl = "https://mop.payments.example";
                }
                if (!TextUtils.isEmpty(serverUrl)) {
                    serverInfo.upServerURL = serverUrl;
                }
                paymentData.billingServerInfo = serverInfo;

                DeviceInfo deviceInfo = new DeviceInfo();
                // Spaces in the model name are percent-encoded, so "A B" becomes "A%20B". The
                // deviceUID is a new random UUID on every request.
                deviceInfo.deviceID = Build.MODEL.replaceAll(" ", "%20");
                deviceInfo.deviceUID = UUID.randomUUID().toString();
                // "T" is sent for a tablet and "M" for any other device.
                deviceInfo.displayType = SystemUtils.isTablet() ? "T" : "M";
                paymentData.deviceInfo = deviceInfo;

                PaymentInfo paymentInfo = new PaymentInfo();
                paymentInfo.confirmPasswordYN = "N";
                paymentInfo.paymentType = upClientConfig.getPaymentType();
                // Only a "Month" interval fills the subscription period, with type "3" and the
                // interval count. For example, an interval count of 3 gives subscriptionPeriod
                // "3". Other interval types leave both fields unset.
                if (productItem.getIntervalType() != null && productItem.getIntervalType().equals("Month")) {
                    paymentInfo.subscriptionPeriodType = "3";
                    paymentInfo.subscriptionPeriod = String.valueOf(productItem.getIntervalCount());
                }
                // The service timestamp must have at least 14 characters. Only its first 14 become
                // the start date, while the full value goes into signatureInfo below.
                paymentInfo.subscriptionStartDate = info.getServiceTimestamp().substring(0, 14);
                paymentInfo.giftCardnCouponYN = "N";
                // Trial fields are filled only for payment type "3". A trial type other than "Day"
                // (which gives "1") or "Month" (which gives "3") sets the period but leaves its
                // type unset.
                if (upClientConfig.getPaymentType().equals("3")) {
                    paymentInfo.freeTrialPeriod = String.valueOf(productItem.getTrialPeriodCount());
                    if (productItem.getTrialPeriodType().equals("Day")) {
                        paymentInfo.freeTrialPeriodType = "1";
                    } else if (productItem.getTrialPeriodType().equals("Month")) {
                        paymentInfo.freeTrialPeriodType = "3";
                    }
                }
                paymentData.paymentInfo = paymentInfo;

                ProductInfo product = new ProductInfo();
                product.currency = productItem.getCurrency();
                // Tax is always sent as "0". The total amount and the single detail amount both
                // come from getAmount, so they always match.
                product.tax = String.valueOf(0);
                product.taxIncluded = productItem.isTaxIncluded().booleanValue() ? "Y" : "N";
                product.totalAmount = String.valueOf(productItem.getAmount());
                product.detailProductInfos = new DetailProductInfos[list.size()];
                DetailProductInfos detail = new DetailProductInfos();
                detail.amount = String.valueOf(productItem.getAmount());
                detail.productID = String.valueOf(productItem.getProductId());
                // Plans 2 and 3 show localized string resources, and any other plan shows the name
                // from the server.
                if (productItem.getPlanId() == 2) {
                    detail.productName = activity.getString(R.string.plan_24_hour);
                } else if (productItem.getPlanId() == 3) {
                    detail.productName = activity.getString(R.string.plan_1_month);
                } else {
                    detail.productName = productItem.getName();
                }
                detail.tax = String.valueOf(0);
                product.detailProductInfos[0] = detail;
                paymentData.productInfo = product;

                ServiceStoreInfo storeInfo = new ServiceStoreInfo();
                storeInfo.country = productItem.getCountryCode();
                BillingInterfaceURL url = new BillingInterfaceURL();
                if (EnvironmentUtils.equal(serverType, 1)) {
                    url.requestOrderURL = "https://bsp-stg1.payments.example/bsp-api/v1/up/requestOrder";
                    url.addGiftCardnCouponURL = "https://bsp-stg1.payments.example/bsp-api/v1/up/retrieveGiftCardList";
                    url.getGiftCardnCouponURL = "https://bsp-stg1.payments.example/bsp-api/v1/up/retrieveGiftCardList";
                    // The tax lookup URL is set only for countries where
                    // CountryLocales.requiresTaxInfo is true. Each server type otherwise gets the
                    // same set of URLs.
                    if (CountryLocales.requiresTaxInfo(settings)) {
                        url.getTaxInfoURL = "https://bsp-stg1.payments.example/bsp-api/v1/up/retrieveTax";
                    }
                    url.notiPaymentResultURL = "https://bsp-stg1.payments.example/bsp-api/v1/up/paymentResultNotification";
                } else if (EnvironmentUtils.equal(serverType, 2)) {
                    url.requestOrderURL = "https://bsp-stg2.payments.example/bsp-api/v1/up/requestOrder";
                    url.addGiftCardnCouponURL = "https://bsp-stg2.payments.example/bsp-api/v1/up/retrieveGiftCardList";
                    url.getGiftCardnCouponURL = "https://bsp-stg2.payments.example/bsp-api/v1/up/retrieveGiftCardList";
                    if (CountryLocales.requiresTaxInfo(settings)) {
                        url.getTaxInfoURL = "https://bsp-stg2.payments.example/bsp-api/v1/up/retrieveTax";
                    }
                    url.notiPaymentResultURL = "https://bsp-stg2.payments.example/bsp-api/v1/up/paymentResultNotification";
                } else if (EnvironmentUtils.equal(serverType, 3)) {
                    url.requestOrderURL = "https://bsp.payments.example/bsp-api/v1/up/requestOrder";
                    url.addGiftCardnCouponURL = "https://bsp.payments.example/bsp-api/v1/up/retrieveGiftCardList";
                    url.getGiftCardnCouponURL = "https://bsp.payments.example/bsp-api/v1/up/retrieveGiftCardList";
                    if (CountryLocales.requiresTaxInfo(settings)) {
                        url.getTaxInfoURL = "https://bsp.payments.example/bsp-api/v1/up/retrieveTax";
                    }
                    url.notiPaymentResultURL = "https://bsp.payments.example/bsp-api/v1/up/paymentResultNotification";
                }
                storeInfo.billingInterfaceURL = url;
                paymentData.serviceStoreInfo = storeInfo;

                SignatureInfo signatureInfo = new SignatureInfo();
                // The timestamp, base string and signature are passed on as received from the
                // product info, not computed here.
                signatureInfo.timeStamp = info.getServiceTimestamp();
                signatureInfo.baseString = info.getServiceBaseString();
                signatureInfo.signature = info.getServiceSignature();
                paymentData.signatureInfo = signatureInfo;

                UserInfo userInfo = new UserInfo();
                userInfo.accessToken = accessToken;
                // This is the unfiltered login id, unlike the email in storeRequestID.
                userInfo.userEmail = token.getLoginId();
                userInfo.userID = userId;
                userInfo.authAppID = "YOUR_APP_SERVICE_ID";
                paymentData.userInfo = userInfo;
            }
            // Request code 1100 and the "PAYMENT" type go with this handler as the callback
            // target. If the call throws, the finish notice is sent and busy is cleared, so a
            // later code 10 can try again.
            try {
                ((UPHelper) billing.target).requestBilling(activity, 1100, "PAYMENT", paymentData, this);
            } catch (Exception e) {
                Logger.info("Billing: requestBilling failed. " + e.getMessage());
                BillingController.notifyBillingFinished(activity, false, true);
                billing.busy = false;
            }
            break;
        }
        }
    }
    
}

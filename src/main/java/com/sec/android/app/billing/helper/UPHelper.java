/*
 * Launches activities of the billing package named by PACKAGE_SAMSUNG_BILLING for payment and
 * credit-card flows, and checks that this package is installed, signed with the certificate in
 * mKey and enabled. Callers get the shared instance from getInstance, or construct one; either way
 * the constructor stores the application context in a static field that the check methods and
 * setBetaApplication read. A typical caller runs a check method, then startSamsungBilling, and
 * receives the outcome in its own onActivityResult under the request code it passed. Data objects
 * become JSON text through reflection over their declared fields before travelling as the
 * BILLING_DATA extra, and the deprecated requestBilling overloads drop their extra arguments and
 * forward to startSamsungBilling.
 */
package com.sec.android.app.billing.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UPHelper {
    public static final String TAG = "UPHelper";

    /**
     * Action values accepted by startSamsungBilling; each one selects a target activity, and
     * GUEST_PAYMENT and CREDIT_CARD_REGISTER are sent with the package name prefixed, as
     * PACKAGE_SAMSUNG_BILLING + ".GUEST_PAYMENT".
     */
    public static final String ACTION_PAYMENT = "PAYMENT";
    public static final String ACTION_CREDIT_CARD = "CREDIT_CARD";
    public static final String ACTION_CREDIT_CARD_REGISTER = "CREDIT_CARD_REGISTER";
    public static final String ACTION_GUEST_PAYMENT = "GUEST_PAYMENT";

    /**
     * Extra keys written into every launch intent; NEW_SDK is always true, and PRODUCT_ICON is set
     * only by the overloads that take a Bitmap.
     */
    private static final String NEW_SDK = "NEW_SDK";
    private static final String PACKAGE_NAME = "PACKAGE_NAME";
    private static final String BILLING_DATA = "BILLING_DATA";
    private static final String PRODUCT_ICON = "PRODUCT_ICON";
    public static final String PACKAGE_SAMSUNG_BILLING = "com.sec.android.app.billing";

    /**
     * BILLING_PACKAGE holds the same package name as PACKAGE_SAMSUNG_BILLING and is still the name
     * that both check methods query.
     */
    @Deprecated
    public static final String BILLING_PACKAGE = "com.sec.android.app.billing";
    @Deprecated
    public static final int API_VERSION = 3000;

    /**
     * VERSION is not read in this class; the log lines carry the same text as separate literals,
     * so changing one does not change the other.
     */
    public static final String VERSION = "3.0.12";

    @Deprecated
    public static final int CHECK_RESULT_OK = 1;
    @Deprecated
    public static final int CHECK_RESULT_UNINSTALLED = 2;
    @Deprecated
    public static final int CHECK_RESULT_INVALID = 3;
    @Deprecated
    public static final int CHECK_RESULT_DISABLED = 4;

    /**
     * Return codes of checkSamsungBillingAccount; they equal the CHECK_RESULT_* codes of
     * checkSamsungBilling (1 OK, 2 uninstalled, 3 invalid, 4 disabled), so results of either
     * method compare equal across the two sets.
     */
    public static final int SAMSUNG_BILLING_OK = 1;
    public static final int SAMSUNG_BILLING_UNINSTALLED = 2;
    public static final int SAMSUNG_BILLING_INVALID = 3;
    public static final int SAMSUNG_BILLING_DISABLED = 4;

    /**
     * These keys and codes share their values with the deprecated RESULT_* and
     * UP_CLIENT_ACTIVITY_RESULT_* aliases below, so code using either name reads the same extra or
     * matches the same code.
     */
    public static final String ERROR_ID = "ERROR_ID";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    public static final String RESULT_SIGNATURE = "SIGNATURE";
    public static final String RESULT_RECEIPT = "PAYMENT_RECEITE";
    public static final int RESULT_OK = 1;
    public static final int RESULT_CANCELED = 2;
    public static final int RESULT_FAILURE = 3;
    public static final int RESULT_PENDING = 4;

    @Deprecated
    public static final String RESULT_ID = "ERROR_ID";
    @Deprecated
    public static final String RESULT_MESSAGE = "ERROR_MESSAGE";
    @Deprecated
    public static final String RESULT_RECEITE = "PAYMENT_RECEITE";
    @Deprecated
    public static final String RESPONSE_MESSAGE = "RESPONSE_MESSAGE";
    /**
     * RESPONSE_CODE and RESPONSE_MESSAGE are the bundle keys that startSetup fills in the message
     * it sends.
     */
    @Deprecated
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    @Deprecated
    public static final int AIDL_RESULT_ERROR = 3;
    @Deprecated
    public static final int AIDL_RESULT_FAIL = 2;
    @Deprecated
    public static final int AIDL_RESULT_OK = 1;

    @Deprecated
    public static final int AIDL_SENDING_RESULT_ERROR = 3;
    @Deprecated
    public static final int AIDL_SENDING_RESULT_FAIL = 2;
    @Deprecated
    public static final int AIDL_SENDING_RESULT_OK = 1;
    @Deprecated
    public static final int UP_CLIENT_ACTIVITY_RESULT_CANCELD = 2;
    @Deprecated
    public static final String UP_CLIENT_ACTIVITY_RESULT_ERROR_ID = "ERROR_ID";
    @Deprecated
    public static final String UP_CLIENT_ACTIVITY_RESULT_ERROR_MESSAGE = "ERROR_MESSAGE";
    @Deprecated
    public static final int UP_CLIENT_ACTIVITY_RESULT_FAILURE = 3;
    @Deprecated
    public static final int UP_CLIENT_ACTIVITY_RESULT_OK = 1;
    @Deprecated
    public static final String UP_CLIENT_ACTIVITY_RESULT_PAYMENT_RECEITE = "PAYMENT_RECEITE";
    @Deprecated
    public static final int UP_CLIENT_ACTIVITY_RESULT_PENDING = 4;
    @Deprecated
    public static final String UP_CLIENT_ACTIVITY_RESULT_SIGNATURE = "SIGNATURE";
    /**
     * UP_CLIENT_OK (10) is both the what field and the RESPONSE_CODE value of the message posted
     * by startSetup.
     */
    @Deprecated
    public static final int UP_CLIENT_OK = 10;
    @Deprecated
    public static final int UP_CLIENT_FAIL = 11;
    @Deprecated
    public static final String UP_CLIENT_PACKAGE_NAME = "com.sec.android.app.billing";

    /**
     * Static, so every instance reads whichever application context the most recent constructor
     * call stored; mHelper is the single instance handed out by getInstance.
     */
    private static Context mContext;
    private static UPHelper mHelper;

    // Expected signing certificate of the Samsung Billing package
    private static String mKey = "308203863082026ea003020102020452ccda4d300d06092a864886f70d0101050500308184310b3009060355040613024b52311430120603550408130b4b79656f6e6767692d646f3111300f060355040713085375776f6e2d7369310c300a060355040a13034d534331243022060355040b131b5365727669636520506c6174666f726d204465762e2047726f7570311830160603550403130f53616d73756e672042696c6c696e67301e170d3134303130383034353534315a170d3434303130313034353534315a308184310b3009060355040613024b52311430120603550408130b4b79656f6e6767692d646f3111300f060355040713085375776f6e2d7369310c300a060355040a13034d534331243022060355040b131b5365727669636520506c6174666f726d204465762e2047726f7570311830160603550403130f53616d73756e672042696c6c696e6730820122300d06092a864886f70d01010105000382010f003082010a02820101009cb656d610ee3224f331bcbfb1dfbb6ac75470edf14bf91d29c7e580b733d8241e601ccf1aeb75174f5779283f98349adbcfd530c3f91e4a8e90ff884b73c45cb124318e42d236a4c9bb74079237df8c69629f89ec0b8ab0df668178a5fc765185f8f3d5ba38a1da17e231c4c30f774e5aadfedc0b243395af55bb082f22252706e57ab91eaf8a33b0d78817531c18100e5fc3b8f6a7bbab860e59189f0408d0be07d6938476e194b18245c45b01d6eaee7ede7736e49500004ce3fcf95e9e1e53a7b057b4ce8dc62303529b1447fff51087b44339601b2a440feb9cb23a4477644aa49f4243d7b7902d61512c03922d991e397ac5c38edc71fbb643741125150203010001300d06092a864886f70d0101050500038201010008770c18b3fbbf72fa240c2a9223eb2162e2138bdcdb58a83b4337c4616e5e20bb134331896b2bb8a16810636f89758d8b214a2c3e4ec12569c5e031ecc7d55550e96de6ebc9af5f923e5e3ab284a36de00452f0665ade5389f97f3ac04cb03ce01dd4ae90c734775768d3dcfdd3ebddf9f8b508ac42b679c743549dd661cd2816cc5946ae600458e1fe47c16a97c261a0cef21ef48699fde0ddb633cd9b578efead3522bd2b73e01ba72e6e52cb8730439279c0d7e3d07a09e50c22a762cdb91a309a1def9487b703b65dc3c0f6ae908bda8b4cc42aca67f5e84014b041075682fdba50c32bed93fb24c5f8769e308290bbf46ec3cad77231bb39782becdd78";

   /**
    * @deprecated use {@link #startSamsungBilling(Activity, int, String, String)}.
    */
    @Deprecated
    public void requestBilling(Activity activity, int requestCode, String action, String bData,
            Handler handler)
            throws Exception {
        // The Handler argument is never used; the result reaches the caller only through
        // onActivityResult, as with startSamsungBilling.
        Log.e(TAG,
                "3.0.12: call UPHelper.startSamsungBilling(this, requestCode, action, data) instead");
        startSamsungBilling(activity, requestCode, action, bData);
    }

    /**
     * @param activity REQUIRED
     * @param requestCode REQUIRED
     * @param action REQUIRED, one of the UPHelper.ACTION_* constants
     * @param bData REQUIRED
     */
    public void startSamsungBilling(Activity activity, int requestCode, String action, String bData) {
        Log.d(TAG, "3.0.12: startSamsungBilling");
        Log.d(TAG, "requestCode = " + requestCode + ", action = " + action);
        Intent intent = new Intent();
        intent.setAction(action);
        // PACKAGE_NAME tells the target which app is calling, and BILLING_DATA carries bData
        // unchanged, for example the JSON text from convertObjectToString.
        intent.putExtra(NEW_SDK, true);
        // A null activity throws NullPointerException here, before any intent is sent.
        intent.putExtra(PACKAGE_NAME, activity.getPackageName());
        intent.putExtra(BILLING_DATA, bData);
        // Every branch sets a component, so the intent is explicit and the platform resolves it by
        // component; the action and category are still delivered to the target activity as part of
        // the intent.
        if (ACTION_PAYMENT.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity");
            intent.setAction(action);
            intent.setComponent(componentname);
        } else if (ACTION_GUEST_PAYMENT.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.GuestCreditCardRegisterActivity");
            // The guest flow replaces the plain action with the package-qualified form and adds
            // the DEFAULT category; PAYMENT and CREDIT_CARD keep the plain action.
            intent.setAction(PACKAGE_SAMSUNG_BILLING + "." + action);
            intent.setComponent(componentname);
            intent.addCategory("android.intent.category.DEFAULT");
        } else if (ACTION_CREDIT_CARD.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRetrieveActivity");
            intent.setAction(action);
            intent.setComponent(componentname);
        } else if (ACTION_CREDIT_CARD_REGISTER.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRegisterActivity");
            intent.setAction(PACKAGE_SAMSUNG_BILLING + "." + action);
            intent.setComponent(componentname);
            intent.addCategory("android.intent.category.DEFAULT");
        } else {
            Log.e(TAG, "action is not supported");
        }
        // If the named activity is not installed, the platform throws ActivityNotFoundException,
        // which this method does not catch; checkSamsungBilling reports a missing package before a
        // launch is tried.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @deprecated use {@link #startSamsungBilling(Activity, int, String, String)}.
     **/
    @Deprecated
    public void requestBilling(Activity activity, int requestCode, String action, UnifiedPaymentData unifiedPaymentData,
            Handler handler)
            throws Exception {
        Log.e(TAG,
                "3.0.12: call UPHelper.startSamsungBilling(this, requestCode, UPHelper.ACTION_PAYMENT, unifiedPaymentData) instead");
        // convertObjectToString returns null when reflection fails, and in that case BILLING_DATA
        // is sent as null.
        startSamsungBilling(activity, requestCode, action, convertObjectToString(unifiedPaymentData));
    }

    /**
     * @deprecated use {@link #startSamsungBilling(Activity, int, String, String)}.
     **/
    @Deprecated
    public void requestBilling(Activity activity, int requestCode, String action, CreditCardData creditCardData,
            Handler handler)
            throws Exception {
        Log.e(TAG,
                "3.0.12: call UPHelper.startSamsungBilling(this, requestCode, UPHelper.ACTION_CREDIT_CARD, creditCardData) instead");
        startSamsungBilling(activity, requestCode, action, convertObjectToString(creditCardData));
    }

    /**
     * @deprecated use {@link #startSamsungBilling(Activity, int, String, String)}.
     */
    @Deprecated
    public void requestBilling(Activity activity, int dialogType, int requestcode, String action,
            String bData, String requestKey, Handler handler) throws Exception {
        // dialogType, requestKey and handler are ignored; only requestcode, action and bData reach
        // the launch.
        Log.e(TAG,
                "3.0.12: call UPHelper.startSamsungBilling(this, requestCode, action, data) instead");
        startSamsungBilling(activity, requestcode, action, bData);
    }

    /**
     * @deprecated use {@link #startSamsungBilling(Activity, int, String, String)}.
     **/
    @Deprecated
    public void requestBilling(Activity activity, int dialogType, int requestCode, String action, UnifiedPaymentData unifiedPaymentData,
            String customIDData, Handler handler)
            throws Exception {
        Log.e(TAG,
                "3.0.12: call UPHelper.startSamsungBilling(this, requestCode, UPHelper.ACTION_PAYMENT, unifiedPaymentData) instead");
        // customIDData and dialogType are dropped; only the converted payment object is forwarded.
        startSamsungBilling(activity, requestCode, action, convertObjectToString(unifiedPaymentData));
    }

    /**
     * @deprecated use {@link #startSamsungBilling(Activity, int, String, String)}.
     **/
    @Deprecated
    public void requestBilling(Activity activity, int dialogType, int requestCode, String action, CreditCardData creditCardData,
            String customIDData, Handler handler)
            throws Exception {
        Log.e(TAG,
                "3.0.12: call UPHelper.startSamsungBilling(this, requestCode, UPHelper.ACTION_CREDIT_CARD, creditCardData) instead");
        startSamsungBilling(activity, requestCode, action, convertObjectToString(creditCardData));
    }

    /**
     * @param requestCode REQUIRED
     * @param action REQUIRED, one of the UPHelper.ACTION_* constants
     * @param bData REQUIRED
     * @param icon Optional product icon passed to Samsung Billing
     */
    public void startSamsungBilling(Activity activity, int requestCode, String action, String bData,
                                    Bitmap icon) {
        Log.d(TAG, "3.0.12: startSamsungBilling");
        Log.d(TAG, "requestCode = " + requestCode + ", action = " + action);
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(NEW_SDK, true);
        intent.putExtra(PACKAGE_NAME, activity.getPackageName());
        intent.putExtra(BILLING_DATA, bData);
        // The icon travels as a Parcelable extra inside the intent, so a null icon is stored as a
        // null extra and a large bitmap enlarges the intent passed to the other process.
        intent.putExtra(PRODUCT_ICON, icon);
        if (ACTION_PAYMENT.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity");
            intent.setAction(action);
            intent.setComponent(componentname);
        } else if (ACTION_GUEST_PAYMENT.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.GuestCreditCardRegisterActivity");
            intent.setAction(PACKAGE_SAMSUNG_BILLING + "." + action);
            intent.setComponent(componentname);
            intent.addCategory("android.intent.category.DEFAULT");
        } else if (ACTION_CREDIT_CARD.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRetrieveActivity");
            intent.setAction(action);
            intent.setComponent(componentname);
        } else if (ACTION_CREDIT_CARD_REGISTER.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRegisterActivity");
            intent.setAction(PACKAGE_SAMSUNG_BILLING + "." + action);
            intent.setComponent(componentname);
            intent.addCategory("android.intent.category.DEFAULT");
        } else {
            Log.e(TAG, "action is not supported");
        }
        // The result goes to the activity's onActivityResult under requestCode, just as in the
        // variant without an icon.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant of {@link #startSamsungBilling(Activity, int, String, String)}.
     */
    public void startSamsungBilling(Fragment fragment, int requestCode, String action, String bData) {
        Log.d(TAG, "3.0.12 : startSamsungBilling");
        Log.d(TAG, "requestCode = " + requestCode + ", action = " + action);
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(NEW_SDK, true);
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // works only while the fragment is added to an activity.
        intent.putExtra(PACKAGE_NAME, fragment.requireContext().getPackageName());
        intent.putExtra(BILLING_DATA, bData);
        if (ACTION_PAYMENT.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity");
            intent.setAction(action);
            intent.setComponent(componentname);
        } else if (ACTION_GUEST_PAYMENT.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.GuestCreditCardRegisterActivity");
            intent.setAction(PACKAGE_SAMSUNG_BILLING + "." + action);
            intent.setComponent(componentname);
            intent.addCategory("android.intent.category.DEFAULT");
        } else if (ACTION_CREDIT_CARD.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRetrieveActivity");
            intent.setAction(action);
            intent.setComponent(componentname);
        } else if (ACTION_CREDIT_CARD_REGISTER.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRegisterActivity");
            intent.setAction(PACKAGE_SAMSUNG_BILLING + "." + action);
            intent.setComponent(componentname);
            intent.addCategory("android.intent.category.DEFAULT");
        } else {
            Log.e(TAG, "action is not supported");
        }
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult and not only to its host activity.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant of {@link #startSamsungBilling(Activity, int, String, String, Bitmap)}.
     */
    public void startSamsungBilling(Fragment fragment, int requestCode, String action, String bData,
                                    Bitmap icon) {
        Log.d(TAG, "3.0.12 : startSamsungBilling");
        Log.d(TAG, "requestCode = " + requestCode + ", action = " + action);
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(NEW_SDK, true);
        // Like the plain fragment variant, this needs an attached fragment because requireContext
        // throws otherwise.
        intent.putExtra(PACKAGE_NAME, fragment.requireContext().getPackageName());
        intent.putExtra(BILLING_DATA, bData);
        // Same icon handling as the activity overload: a null icon becomes a null PRODUCT_ICON
        // extra.
        intent.putExtra(PRODUCT_ICON, icon);
        if (ACTION_PAYMENT.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity");
            intent.setAction(action);
            intent.setComponent(componentname);
        } else if (ACTION_GUEST_PAYMENT.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.GuestCreditCardRegisterActivity");
            intent.setAction(PACKAGE_SAMSUNG_BILLING + "." + action);
            intent.setComponent(componentname);
            intent.addCategory("android.intent.category.DEFAULT");
        } else if (ACTION_CREDIT_CARD.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRetrieveActivity");
            intent.setAction(action);
            intent.setComponent(componentname);
        } else if (ACTION_CREDIT_CARD_REGISTER.equals(action)) {
            ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                    "com.sec.android.app.billing.unifiedpayment.activity.CreditCardRegisterActivity");
            intent.setAction(PACKAGE_SAMSUNG_BILLING + "." + action);
            intent.setComponent(componentname);
            intent.addCategory("android.intent.category.DEFAULT");
        } else {
            Log.e(TAG, "action is not supported");
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    public UPHelper(Context context) {
        // The application context is kept so the static field never holds an Activity; building a
        // new instance replaces mContext for every existing instance.
        mContext = context.getApplicationContext();
    }

    /**
     * Builds a JSON object from the fields declared on the object's own class, since
     * getDeclaredFields excludes inherited ones; for example name = "A" and items = {"x", null,
     * item with price = 5L} gives {"name":"A","items":["x",{"price":5}]}.
     */
    private JSONObject convertObjectToJSONObject(Object object)
            throws IllegalArgumentException, IllegalAccessException, JSONException {
        JSONObject jsonObject = new JSONObject();
        Class<? extends Object> objClass = object.getClass();
        for (Field field : objClass.getDeclaredFields()) {
            // setAccessible lets private fields be read; getDeclaredFields also returns static
            // fields, so any non-null static field other than CREATOR is written as well.
            field.setAccessible(true);
            String name = field.getName();
            Object value = field.get(object);
            // Parcelable CREATOR fields and null values are skipped
            if (!name.equals("CREATOR") && value != null) {
                // String and Long values are stored as they are, so a field price = 1500L becomes
                // "price":1500.
                if ((value instanceof String) || (value instanceof Long)) {
                    jsonObject.put(name, value);
                } else if (value instanceof Object[]) {
                    Object[] tempValue = (Object[]) field.get(object);
                    if (tempValue != null) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < tempValue.length; i++) {
                            Object itemValue = tempValue[i];
                            if (itemValue instanceof String) {
                                array.put(itemValue);
                            } else if (itemValue != null) {
                                array.put(convertObjectToJSONObject(itemValue));
                            }
                        }
                        jsonObject.put(name, array);
                    }
                } else {
                    // Any other value type, such as a nested data object, is converted recursively
                    // and stored as a nested JSON object under the field name.
                    jsonObject.put(name, convertObjectToJSONObject(value));
                }
            }
        }
        return jsonObject;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context argument
     * matters only on the first call, and later calls return the existing instance.
     */
    public static synchronized UPHelper getInstance(Context context) {
        if (mHelper == null) {
            mHelper = new UPHelper(context);
        }
        return mHelper;
    }

    public int checkSamsungBilling() {
        // Checks run in a fixed order: signature, then enabled state; a package whose certificate
        // differs is reported INVALID even when it is also disabled.
        Log.d(TAG, "3.0.12: checkSamsungBilling");
        int result = CHECK_RESULT_OK;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the catch
            // below maps that, and any other exception in this block, to CHECK_RESULT_UNINSTALLED.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(BILLING_PACKAGE,
                    PackageManager.GET_SIGNATURES);
            // toCharsString renders the first signing certificate as hex text, the same form as
            // mKey, so the equals call compares the whole certificate.
            String signkey = packageInfo.signatures[0].toCharsString();
            if (!mKey.equals(signkey)) {
                result = CHECK_RESULT_INVALID;
                Log.d(TAG, "Samsung Billing " + "invalid");
            } else if (mContext.getPackageManager()
                    .getApplicationEnabledSetting(BILLING_PACKAGE) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || mContext.getPackageManager().getApplicationEnabledSetting(
                    BILLING_PACKAGE) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                // Only COMPONENT_ENABLED_STATE_DISABLED and COMPONENT_ENABLED_STATE_DISABLED_USER
                // count as disabled; other states, such as COMPONENT_ENABLED_STATE_DEFAULT, fall
                // through to OK.
                result = CHECK_RESULT_DISABLED;
                Log.d(TAG, "Samsung Billing " + "disabled");
            } else {
                result = CHECK_RESULT_OK;
                Log.d(TAG, "Samsung Billing " + "OK");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = CHECK_RESULT_UNINSTALLED;
            Log.d(TAG, "Samsung Billing " + "uninstalled");
        }
        return result;
    }

    /**
     * @param isChina when true, billing is reported as disabled
     * @param mcc     Mobile Country Code
     * @return {@link #SAMSUNG_BILLING_DISABLED}, {@link #SAMSUNG_BILLING_INVALID},
     * {@link #SAMSUNG_BILLING_OK}, or {@link #SAMSUNG_BILLING_UNINSTALLED}
     */
    public int checkSamsungBillingAccount(boolean isChina, String mcc) {
        // Runs the same signature and enabled checks as checkSamsungBilling, then refuses by
        // country; for example isChina false with mcc "310" gives SAMSUNG_BILLING_OK, while mcc
        // "461" gives SAMSUNG_BILLING_DISABLED.
        Log.d(TAG, "3.0.12: checkSamsungBillingAccount");
        int result = SAMSUNG_BILLING_OK;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(BILLING_PACKAGE,
                    PackageManager.GET_SIGNATURES);
            String signkey = packageInfo.signatures[0].toCharsString();
            if (!mKey.equals(signkey)) {
                result = SAMSUNG_BILLING_INVALID;
                Log.d(TAG, "Samsung Billing " + "invalid");
            } else if (mContext.getPackageManager()
                    .getApplicationEnabledSetting(BILLING_PACKAGE) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || mContext.getPackageManager().getApplicationEnabledSetting(
                    BILLING_PACKAGE) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                result = SAMSUNG_BILLING_DISABLED;
                Log.d(TAG, "Samsung Billing " + "disabled");
            } else if (isChina || ("460".equalsIgnoreCase(mcc) || "461".equalsIgnoreCase(mcc))) {
                result = SAMSUNG_BILLING_DISABLED;
                Log.d(TAG, "Samsung Billing " + "disabled country CHN");
            } else if ("432".equalsIgnoreCase(mcc)) {
                result = SAMSUNG_BILLING_DISABLED;
                Log.d(TAG, "Samsung Billing " + "disabled country IRN");
            } else {
                result = SAMSUNG_BILLING_OK;
                Log.d(TAG, "Samsung Billing " + "OK");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As in checkSamsungBilling, any exception, not only a missing package, is reported as
            // uninstalled.
            result = SAMSUNG_BILLING_UNINSTALLED;
            Log.d(TAG, "Samsung Billing " + "uninstalled");
        }
        return result;
    }

    public String convertObjectToString(Object object) {
        // Returns the JSON text or null on any failure; a null object also gives null, because
        // getClass throws NullPointerException and the catch below handles it.
        Log.d(TAG, "3.0.12: convertObjectToString");
        try {
            return convertObjectToJSONObject(object).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception");
        }
        return null;
    }

    /**
     * @deprecated this is not needed anymore
     */
    @Deprecated
    public void dispose() {
        // Only logs; this class holds no connection or resource to release.
        Log.e(TAG, "3.0.12: no need dispose");
    }

    /**
     * this is for starting Beta Application of Samsung Billing
     *
     * @param activity     REQUIRE
     * @param packageName  REQUIRE
     */
    public void setBetaApplication(Activity activity, String packageName) {
        // Opens the billing package's beta screen for packageName when that package is installed
        // and new enough; otherwise it returns without telling the caller.
        Log.d(TAG, "3.0.12: setBetaApplication");
        Log.d(TAG, "packageName = " + packageName);
        try {
            PackageInfo pInfo;

            // A missing billing package throws NameNotFoundException here, which the catch at the
            // end turns into a log entry only.
            pInfo = activity.getApplicationContext().getPackageManager()
                    .getPackageInfo(PACKAGE_SAMSUNG_BILLING, 0);
            int versionCode = pInfo.versionCode;
            Log.d(TAG, "Billing version = " + versionCode);
            // BetaActivity is only started for billing versions above this code
            if (versionCode > 410200002) {
                ComponentName componentname = new ComponentName(PACKAGE_SAMSUNG_BILLING,
                        "com.sec.android.app.billing.iap.activity.BetaActivity");
                Intent intent = new Intent();
                intent.setComponent(componentname);
                // The "beta" extra carries the packageName argument to the target activity.
                intent.putExtra("beta", packageName);

                // resolveActivity returns null when nothing matches the component, so the launch
                // is skipped instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "NameNotFoundException");
        }
    }

    /**
     * @param handler handler
     * @deprecated no need anymore
     */
    @Deprecated
    public void startSetup(Handler handler) throws Exception {
        // There is no setup step; this posts a success message at once, and a null handler throws
        // NullPointerException at sendMessage.
        Log.e(TAG, "3.0.12: no need startSetup");
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, UP_CLIENT_OK);
        bundle.putString(RESPONSE_MESSAGE, "Samsung Billing connected");
        // Message.obtain reuses a pooled message; after sendMessage the message belongs to the
        // handler's queue and is delivered on the handler's looper thread.
        Message msg = Message.obtain();
        msg.what = UP_CLIENT_OK;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}

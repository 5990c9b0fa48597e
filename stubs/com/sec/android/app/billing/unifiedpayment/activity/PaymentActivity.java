// Stand-in for the billing app's payment screen (package com.sec.android.app.billing,
// com.sec.android.app.billing.unifiedpayment.activity.PaymentActivity). It reads the payment
// request from BILLING_DATA and answers unpaid (cancelled). Only a test's own call to
// payNextRequest() makes the next request report a payment; paid requests are kept by store
// request id so a backend stand-in can ask isPaid().
package com.sec.android.app.billing.unifiedpayment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    private static final int RESULT_PAID = 1;
    private static final int RESULT_UNPAID = 2;
    private static final int RESULT_FAILED = 3;
    private static final Set<String> paidRequests = Collections.synchronizedSet(new HashSet<>());
    private static boolean payNext;

    public static synchronized void payNextRequest() {
        payNext = true;
    }

    private static synchronized boolean takePayNext() {
        boolean pay = payNext;
        payNext = false;
        return pay;
    }

    public static boolean isPaid(String storeRequestId) {
        return storeRequestId != null && paidRequests.contains(storeRequestId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        String storeRequestId = null;
        String data = getIntent().getStringExtra("BILLING_DATA");
        if (data != null) {
            try {
                storeRequestId = new JSONObject(data).optString("storeRequestID", null);
            } catch (JSONException e) {
                storeRequestId = null;
            }
        }
        if (storeRequestId == null) {
            result.putExtra("ERROR_ID", "9001");
            result.putExtra("ERROR_MESSAGE", "invalid payment data");
            setResult(RESULT_FAILED, result);
        } else if (takePayNext()) {
            paidRequests.add(storeRequestId);
            JSONObject receipt = new JSONObject();
            try {
                receipt.put("storeRequestID", storeRequestId);
                receipt.put("paymentTime", System.currentTimeMillis());
            } catch (JSONException e) {
                // values are plain strings and numbers
            }
            result.putExtra("PAYMENT_RECEITE", receipt.toString());
            result.putExtra("SIGNATURE", Integer.toHexString(receipt.toString().hashCode()));
            setResult(RESULT_PAID, result);
        } else {
            result.putExtra("ERROR_ID", "9000");
            result.putExtra("ERROR_MESSAGE", "payment not completed");
            setResult(RESULT_UNPAID, result);
        }
        finish();
    }
}

package com.airbnb.lottie;

import com.samsung.android.fast.network.request.CommonAuthRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.viewmodel.PurchaseHistoryViewModel;
import app.viewmodel.SettingsViewModel;
import io.reactivex.Single;
import valrovo.PaymentHistory;
import viewmodel.PrivacyNoticeLoader;

/**
 * One Callable for several background loads, each giving the Single to subscribe to. The id
 * selects the load and fixes the type of target. Any id not listed takes the default branch.
 */
public final class l_2 implements Callable {
    public final int id;
    public final Object target;

    public l_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            case 3: { // the terms page shipped in the assets, as its HTML
                SettingsViewModel viewModel = (SettingsViewModel) this.target;
                try {
                    return PrivacyNoticeLoader.read(viewModel.application, "terms/terms_and_conditions.html");
                } catch (IOException e) {
                    return Single.error(e);
                }
            }
            default: { // the purchase history, or -1 when it can't be had
                PurchaseHistoryViewModel viewModel = (PurchaseHistoryViewModel) this.target;
                CommonAuthRequest request = new CommonAuthRequest();
                request.setCommonAuth(viewModel.serviceToken);
                try {
                    String body = viewModel.api.getPaymentHistory(request).execute().body();
                    if (body == null) {
                        return Single.just(-1);
                    }
                    return Single.just(PaymentHistory.fromJson(new JSONObject(body)));
                } catch (IOException | JSONException | RuntimeException e) {
                    return Single.just(-1);
                }
            }
        }
    }
}

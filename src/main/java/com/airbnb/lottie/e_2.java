package com.airbnb.lottie;

import com.samsung.android.fast.model.response.DetailProductInfo;
import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.network.request.DetailProductInfoRequest;

import java.io.IOException;
import java.util.concurrent.Callable;

import app.viewmodel.PlansViewModel;
import io.reactivex.Single;
import retrofit2.Response;

/**
 * One Callable for several plan requests with a product id, each giving the Single to subscribe
 * to. The id selects the request. Any id not listed takes the default branch.
 */
public final class e_2 implements Callable {
    public final int productId;
    public final int id;
    public final Object target;

    public e_2(int productId, int id, Object target) {
        this.productId = productId;
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object call() {
        switch (this.id) {
            default: { // the details of one product; without them an empty detail, reported as -1
                PlansViewModel viewModel = (PlansViewModel) this.target;
                DetailProductInfoRequest request = new DetailProductInfoRequest();
                request.setProductId(Integer.toString(this.productId));
                request.setSaId(viewModel.prefs.getUserId());
                request.setCommonAuth(ServiceToken.getInstance(viewModel.prefs));
                try {
                    Response<DetailProductInfo> response = viewModel.planRepository.getDetailProductInfo(request).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        return Single.just(response.body());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return Single.just(new DetailProductInfo());
            }
        }
    }
}

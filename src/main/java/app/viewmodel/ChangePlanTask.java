/*
 * Sends a plan-change request for the given plan id and transaction token through the plans view
 * model's API, authenticated with that view model's stored service token. The call blocks until
 * the response arrives, and the outcome is wrapped in a Single: true for a successful HTTP
 * response, false for any other status or an I/O error.
 */
package app.viewmodel;

import com.samsung.android.fast.network.request.ChangePlanRequest;

import io.reactivex.Single;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Call;

public final class ChangePlanTask implements Callable {
    public final PlansViewModel viewModel;
    public final int planId;
    public final String transactionToken;

    public ChangePlanTask(PlansViewModel plansViewModel, int planId, String transactionToken) {
        this.viewModel = plansViewModel;
        this.planId = planId;
        this.transactionToken = transactionToken;
    }

    @Override
    public final Object call() {
        PlansViewModel plansViewModel = this.viewModel;

        ChangePlanRequest changePlanRequest = new ChangePlanRequest();
        changePlanRequest.setPlanId(this.planId);
        changePlanRequest.setTransactionToken(this.transactionToken);
        changePlanRequest.setCommonAuth(plansViewModel.commonAuth);

        Call<Void> changePlan = plansViewModel.planRepository.changePlan(changePlanRequest);
        try {
            // execute runs the request synchronously on the calling thread; isSuccessful is true
            // only for 2xx codes, and every other status falls through to the false result below.
            if (changePlan.execute().isSuccessful()) {
                return Single.just(Boolean.TRUE);
            }
        } catch (IOException e5) {
            e5.printStackTrace();
        }
        return Single.just(Boolean.FALSE);
    }
}

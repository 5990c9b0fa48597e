package app.billing;

import app.viewmodel.PlansViewModel;
import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * Takes the outcome of the plan change sent after a purchase. Only a change the server accepted
 * stores planId as the purchased plan; loadingState then gets 0, and -1 otherwise.
 */
public final class PlanUpdateCallback implements Consumer {
    public final int planId;
    public final PlansViewModel viewModel;

    public PlanUpdateCallback(int planId, PlansViewModel viewModel) {
        this.planId = planId;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        Boolean isSuccess = (Boolean) obj;
        if (isSuccess) {
            this.viewModel.prefs.setPurchasedPlanIndex(this.planId);
            this.viewModel.loadingState.postValue(0);
        } else {
            this.viewModel.loadingState.postValue(-1);
        }
        Logger.log("PlansViewModel: changePlan done, plan " + this.planId + ", " + isSuccess);
    }
}

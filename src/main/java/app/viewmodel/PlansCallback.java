/*
 * Serves as both the Rx success consumer and the LiveData observer for PlansViewModel, with
 * behaviour chosen by taskType. As a consumer it turns task results into LiveData posts and
 * detaches the error logs attached for that request. As an observer it forwards any code other
 * than 1000 from a shared error log to the matching view-model LiveData. PlansViewModel passes 0
 * and 6 to subscriptions and 5, 7 and 8 to addSource, so those values must stay in step with the
 * branches here.
 */
package app.viewmodel;

import com.samsung.android.fast.model.response.DetailProductInfo;
import com.samsung.android.fast.model.response.products.ProductList;

import io.reactivex.functions.Consumer;
import logging.Logger;
import network.error.ForbiddenServiceTokenError;
import network.error.NetworkErrorHandler;
import network.error.NotAcceptableError;

public final class PlansCallback implements Consumer, androidx.lifecycle.Observer {
    /**
     * The same value selects different branches in accept and in onChanged; e.g. 5 is handled in
     * onChanged but falls to the default branch in accept.
     */
    public final int taskType;
    public final PlansViewModel viewModel;

    public PlansCallback(PlansViewModel plansViewModel, int taskType) {
        this.taskType = taskType;
        this.viewModel = plansViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.taskType) {
            case 0: {
                Boolean isSuccess = (Boolean) obj;
                PlansViewModel plansViewModel = this.viewModel;
                boolean booleanValue = isSuccess;
                androidx.lifecycle.MutableLiveData cancelResult = plansViewModel.cancelResultLiveData;

                // 0 reports a successful cancel, -1 a failed one.
                if (booleanValue)
                    cancelResult.postValue(0);
                else
                    cancelResult.postValue(-1);

                logging.Logger.log("PlansViewModel: cancelTermination done");
                androidx.lifecycle.MutableLiveData eventLog = NetworkErrorHandler.eventLog;
                // Detaches the network error log attached by cancelTermination, so later network
                // errors no longer reach terminationLiveData.
                plansViewModel.terminationLiveData.removeSource(eventLog);
                return;
            }
            case 1: {
                Integer resultCode = (Integer) obj;
                this.viewModel.planStatusLiveData.postValue(resultCode);
                return;
            }
            case 2: {
                DetailProductInfo detailProductInfo = (DetailProductInfo) obj;
                PlansViewModel plansViewModel2 = this.viewModel;
                // A response without a product item counts as a failure, and -1 goes to
                // detailStatusLiveData instead of the detail LiveData.
                if (detailProductInfo.getProductItem() != null) {
                    plansViewModel2.productDetailLiveData.postValue(detailProductInfo);
                } else {
                    Integer resultCode = -1;
                    plansViewModel2.detailStatusLiveData.postValue(resultCode);
                }
                androidx.lifecycle.MutableLiveData eventLog = NetworkErrorHandler.eventLog;
                androidx.lifecycle.MediatorLiveData detailStatus = plansViewModel2.detailStatusLiveData;
                // Both error logs are detached once a result arrives, so errors that come later do
                // not overwrite it.
                detailStatus.removeSource(eventLog);
                detailStatus.removeSource(NotAcceptableError.eventLog);
                logging.Logger.log("PlansViewModel: getDetailProductInfo done");
                return;
            }
            case 6: {
                ProductList productList = (ProductList) obj;
                PlansViewModel plansViewModel5 = this.viewModel;
                Integer resultCode;
                // A null list and a list with a null payload both post -1 to productListLiveData.
                if (productList != null) {
                    if (productList.getPayLoadList() != null) {
                        plansViewModel5.dataLiveData.postValue(productList);
                    } else {
                        resultCode = -1;
                        plansViewModel5.productListLiveData.postValue(resultCode);
                    }
                } else {
                    resultCode = -1;
                    plansViewModel5.productListLiveData.postValue(resultCode);
                }

                Logger.info("PlansViewModel: getProductList done");
                // Clears the in-progress flag that loadProductList set before starting the task.
                plansViewModel5.terminationStateLiveData.postValue(Boolean.FALSE);
                androidx.lifecycle.MutableLiveData eventLog = NetworkErrorHandler.eventLog;
                androidx.lifecycle.MediatorLiveData productListLiveData = plansViewModel5.productListLiveData;
                // Detaching after the result keeps later error codes from reaching
                // productListLiveData for this load.
                productListLiveData.removeSource(eventLog);
                productListLiveData.removeSource(ForbiddenServiceTokenError.eventLog);
                return;
            }
            default: {
                Boolean isSuccess = (Boolean) obj;
                PlansViewModel plansViewModel3 = this.viewModel;
                boolean booleanValue = isSuccess;
                androidx.lifecycle.MutableLiveData changePlan = plansViewModel3.changePlanLiveData;
                if (booleanValue) {
                    // A successful change records plan index 1 in settings before reporting 0.
                    plansViewModel3.prefs.setPurchasedPlanIndex(1);
                    changePlan.postValue(0);
                } else {
                    changePlan.postValue(-1);
                }
                // changingLiveData is cleared after both outcomes.
                plansViewModel3.changingLiveData.postValue(Boolean.FALSE);
                return;
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        int taskType = this.taskType;
        Integer num = (Integer) obj;
        PlansViewModel plansViewModel = this.viewModel;
        // 1000 means no error
        switch (taskType) {
            case 3:
                if (num.intValue() != 1000) {
                    plansViewModel.detailStatusLiveData.postValue(num);
                    NetworkErrorHandler.reportUnknownError();
                }
                return;
            case 4:
                if (num.intValue() != 1000) {
                    plansViewModel.detailStatusLiveData.postValue(num);
                    // Resets the log to 1000 after forwarding its code; the 1000 this observer
                    // then receives is ignored by the check above.
                    NotAcceptableError.eventLog.setValue(1000);
                }
                return;
            case 5:
                if (num.intValue() != 1000) {
                    plansViewModel.terminationLiveData.postValue(num);
                    NetworkErrorHandler.reportUnknownError();
                }
                return;
            case 7:
                if (num.intValue() != 1000) {
                    plansViewModel.productListLiveData.postValue(num);
                    // Same reset as branch 4, for the forbidden-token log attached by
                    // loadProductList.
                    ForbiddenServiceTokenError.eventLog.setValue(1000);
                }
                return;
            default:
                if (num.intValue() != 1000) {
                    // Reached for type 8, the network error log attached by loadProductList.
                    plansViewModel.productListLiveData.postValue(num);
                    NetworkErrorHandler.reportUnknownError();
                }
                return;
        }
    }
}

/*
 * Runs blocking work for PlansViewModel, chosen by taskType, and wraps the outcome in a Single so
 * it can be deferred onto a background thread. Types 0, 1, 3 and the default call plan endpoints
 * through the view model's API and report the outcome as a ProductList or Boolean. Type 2 checks
 * whether the billing app needs an update, returns an Integer code, and stores the time of the
 * next check in settings. Network errors are printed and turned into a failure value instead of
 * being thrown, so subscribers always receive an ordinary result.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import com.samsung.android.fast.model.response.ServiceToken;
import com.samsung.android.fast.model.response.products.ProductList;
import com.samsung.android.fast.network.request.CommonAuthRequest;
import com.samsung.android.fast.network.request.PromotionRequest;

import app.device2.SystemUtils;
import app.valrovo.AbstractSettings;
import app.valrovo.ValroVoSettings;
import app.valrovo.StubUpdateChecker;
import io.reactivex.Single;
import valrovo.Version;
import store.SharedPreferenceStore;

import java.io.IOException;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public final class PlansTask implements Callable {
    public final int taskType;
    public final PlansViewModel viewModel;

    public PlansTask(PlansViewModel plansViewModel, int taskType) {
        this.taskType = taskType;
        this.viewModel = plansViewModel;
    }

    @Override
    public final Object call() {
        switch (this.taskType) {
            case 0: {
                PlansViewModel plansViewModel = this.viewModel;
                CommonAuthRequest request = new CommonAuthRequest();
                // Types 0 and 1 build a fresh ServiceToken from settings on each call.
                request.setCommonAuth(ServiceToken.getInstance(plansViewModel.prefs));

                Call<ProductList> products = plansViewModel.planRepository.getProductList(request);
                try {
                    Response<ProductList> response = products.execute();
                    if (response.isSuccessful()) {
                        ProductList productList = response.body();
                        // The list is returned only if its payload is present and the sync
                        // worker's subscription fetch also returns true; otherwise the empty
                        // fallback below is returned.
                        if (productList.getPayLoadList() != null && plansViewModel.repository.fetchSubscriptionStatus()) {
                            return Single.just(productList);
                        }
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                // A new ProductList stands for failure here, so the subscriber's success callback
                // runs instead of the error handler.
                return Single.just(new ProductList());
            }
            case 1: {
                PlansViewModel plansViewModel2 = this.viewModel;
                CommonAuthRequest request = new CommonAuthRequest();
                ValroVoSettings prefs = plansViewModel2.prefs;
                request.setCommonAuth(ServiceToken.getInstance(prefs));

                Call<Void> call = plansViewModel2.planRepository.cancelTermination(request);
                try {
                    if (call.execute().isSuccessful()) {
                        // Order status 1 is saved before reporting success.
                        prefs.setOrderStatus(1);
                        return Single.just(Boolean.TRUE);
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                return Single.just(Boolean.FALSE);
            }
            case 2: {
                PlansViewModel plansViewModel3 = this.viewModel;
                Application application = plansViewModel3.application;
                // 0: billing app up to date, -3: update needed, -8: unknown check result
                int result = 0;
                // Result code "2" leads to the version comparison, "0" and "1" count as up to date
                // and push the next check a day ahead, and any other code gives -8 and leaves the
                // stored time unchanged.
                SharedPreferenceStore fetchStub = StubUpdateChecker.fetchStubCheck(application, "com.sec.android.app.billing", false);
                String resultCode = (String) fetchStub.resultCode;
                AbstractSettings _settings = new ValroVoSettings(application);

                if ("2".equals(resultCode)) {
                    String versionName = (String) fetchStub.versionName;
                    // With code "2" but no version name, the stored check time is reset to 0 and
                    // -3 is returned.
                    if (TextUtils.isEmpty(versionName)) {
                        _settings.putValue("last_billing_app_version_checked", Long.toString(0L));
                        result = -3;
                    } else {
                        Version version_stub = new Version(SystemUtils.getPackageVersionName(application, (String) fetchStub.appId));
                        Version version_updated = new Version(versionName);

                        // The installed version of the stub's app id is compared with the reported
                        // one; a reported Version.ZERO, or a compareVersion result of zero or
                        // less, counts as up to date.
                        if (version_updated.equals(Version.ZERO) || version_updated.compareVersion(version_stub) <= 0) {
                            // 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, so the stored value is the
                            // current time plus one day, written as a decimal string.
                            _settings.putValue("last_billing_app_version_checked", Long.toString(System.currentTimeMillis()
                                    + 1 * 24 * 60 * 60 * 1000L));
                        } else {
                            result = -3;
                        }
                    }
                } else if (!"1".equals(resultCode) && !"0".equals(resultCode)) {
                    result = -8;
                } else {
                    _settings.putValue("last_billing_app_version_checked", Long.toString(System.currentTimeMillis()
                            + 1 * 24 * 60 * 60 * 1000L));
                }

                return Single.just(result);
            }
            case 3: {
                PlansViewModel plansViewModel4 = this.viewModel;
                PromotionRequest promoPlan = new PromotionRequest();
                // Promotion requests reuse the commonAuth token captured when the view model was
                // built, unlike types 0 and 1.
                promoPlan.setCommonAuth(plansViewModel4.commonAuth);

                Call<Void> result = plansViewModel4.planRepository.postPromotion(promoPlan);
                try {
                    if (result.execute().isSuccessful()) {
                        return Single.just(Boolean.TRUE);
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                return Single.just(Boolean.FALSE);
            }
            // Same pattern as type 3, but it calls updatePromotion instead of postPromotion.
            default: {
                PlansViewModel plansViewModel5 = this.viewModel;
                PromotionRequest promoPlan = new PromotionRequest();
                promoPlan.setCommonAuth(plansViewModel5.commonAuth);

                Call<Void> result = plansViewModel5.planRepository.updatePromotion(promoPlan);
                try {
                    if (result.execute().isSuccessful()) {
                        return Single.just(Boolean.TRUE);
                    }
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
                return Single.just(Boolean.FALSE);
            }
        }
    }
}

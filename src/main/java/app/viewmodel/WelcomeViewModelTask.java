/*
 * Runs the welcome screen's account steps for Single.defer, with id choosing the step and each
 * step returning a Single. Id 0 sends the consent agreement and yields TRUE only on a 0 result. Id
 * 1 updates the account token and yields its code, and any other id yields a consent code. A code
 * of 0 is what WelcomeViewModelConverter.apply needs before it defers this class with id 2.
 */
package app.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import logging.Logger;
import app.valrovo.SamsungAccountHelper;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class WelcomeViewModelTask implements Callable {
    public final int id;
    public final AccountViewModel viewModel;

    public WelcomeViewModelTask(AccountViewModel accountViewModel, int i) {
        this.id = i;
        this.viewModel = accountViewModel;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        Single result;
        switch (this.id) {
            case 0:
                AccountViewModel accountViewModel = this.viewModel;
                accountViewModel.getClass();
                Logger.log("WelcomeViewModel:sendConsentAgreement");
                if (accountViewModel.profileSyncWorker.requestConsentAgreement() == 0) {
                    result = Single.just(Boolean.TRUE);
                } else {
                    result = Single.just(Boolean.FALSE);
                }
                return result;
            case 1:
                AccountViewModel accountViewModel2 = this.viewModel;
                accountViewModel2.accountHelper.getClass();
                SamsungAccountHelper accountHelper = SamsungAccountHelper.getInstance();
                Application application = accountViewModel2.application;
                accountHelper.getClass();
                // The refresh flag is always true here, while MainViewModelTask step 3 sets it
                // only when an update or a consent check is due.
                return Single.just(Integer.valueOf(SamsungAccountHelper.updateToken(application, true)));
            default:
                AccountViewModel accountViewModel3 = this.viewModel;
                // The consent check runs only when required_consent_id is null or empty; a stored
                // id yields 0 without asking.
                if (TextUtils.isEmpty(accountViewModel3.settings.getString("required_consent_id"))) {
                    Logger.log("WelcomeViewModel: checkconsent :");
                    accountViewModel3.accountHelper.getClass();
                    SamsungAccountHelper consentHelper = SamsungAccountHelper.getInstance();
                    Application application2 = accountViewModel3.application;
                    consentHelper.getClass();
                    result = Single.just(Integer.valueOf(SamsungAccountHelper.checkConsent(application2)));
                } else {
                    result = Single.just(0);
                }
                return result;
        }
    }
}

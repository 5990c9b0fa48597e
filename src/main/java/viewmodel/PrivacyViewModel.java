package viewmodel;

import android.app.Application;

import app.valrovo.ValroVoSettings;
import app.viewmodel.BaseViewModel;

/**
 * Privacy notice screen model: privacyNotice gets the notice loaded in the background.
 */
public class PrivacyViewModel extends BaseViewModel {

    public final Application application;
    public final ValroVoSettings settings;
    public final androidx.lifecycle.MutableLiveData privacyNotice = new androidx.lifecycle.MutableLiveData();

    public PrivacyViewModel(Application application) {
        super(application);
        this.application = application;
        this.settings = new ValroVoSettings(application);
    }
}

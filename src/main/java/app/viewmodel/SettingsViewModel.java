package app.viewmodel;

import android.app.Application;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;
import app.valrovo.ValroVoSettings;

/**
 * Terms and conditions screen model: statusLive gets the state of the terms loaded in the
 * background.
 */
public class SettingsViewModel extends BaseViewModel {

    public final Application application;
    public final ValroVoSettings settings;
    public final ProfileApi api;
    public final androidx.lifecycle.MutableLiveData statusLive = new androidx.lifecycle.MutableLiveData();

    public SettingsViewModel(Application application) {
        super(application);
        this.application = application;
        this.settings = new ValroVoSettings(application);
        this.api = ApiFactory.createApi(application);
    }
}

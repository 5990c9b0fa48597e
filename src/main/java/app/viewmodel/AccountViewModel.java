/*
 * Gathers what an account screen works with: a profile sync worker, the shared account helper, app
 * settings, and two LiveData channels for state and events. Everything is built once in the
 * constructor and exposed as final fields, and nothing here posts to the LiveData.
 */
package app.viewmodel;

import android.app.Application;

import app.fastapi.ProfileSyncWorker;
import app.valrovo.SamsungAccountHelper;
import app.valrovo.ValroVoSettings;

public class AccountViewModel extends BaseViewModel {

    public final Application application;
    public final ProfileSyncWorker profileSyncWorker;
    public final SamsungAccountHelper accountHelper;
    public final ValroVoSettings settings;
    public final androidx.lifecycle.MutableLiveData stateLiveData;
    public final androidx.lifecycle.MutableLiveData eventLiveData;

    public AccountViewModel(Application application) {
        super(application);
        this.application = getApplication();
        this.profileSyncWorker = new ProfileSyncWorker(this.application);
        // This is the shared default instance, not a new helper, so it is the same object that
        // MainViewModel and PlansViewModel read.
        this.accountHelper = SamsungAccountHelper.defaultInstance;
        this.settings = new ValroVoSettings(this.application);
        this.stateLiveData = new androidx.lifecycle.MutableLiveData();
        this.eventLiveData = new androidx.lifecycle.MutableLiveData();
    }
}

/*
 * Holds state and event LiveData and a profile API client created from the application; with no
 * methods, callers post to the LiveData and use the API directly.
 */
package app.viewmodel;

import android.app.Application;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;

public class InfoViewModel extends androidx.lifecycle.AndroidViewModel {

    public final androidx.lifecycle.MutableLiveData stateLiveData;
    public final androidx.lifecycle.MutableLiveData eventLiveData;
    public final ProfileApi api;

    public InfoViewModel(Application application) {
        super(application);
        this.stateLiveData = new androidx.lifecycle.MutableLiveData();
        this.eventLiveData = new androidx.lifecycle.MutableLiveData();
        this.api = ApiFactory.createApi(getApplication());
    }
}

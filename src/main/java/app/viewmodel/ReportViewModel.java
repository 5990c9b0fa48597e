/*
 * Exposes one data LiveData and a Wi-Fi sessions handler, both created when the view model is
 * built. Its field initialisers run after super(application), so getApplication already returns
 * the instance.
 */
package app.viewmodel;

import android.app.Application;

import app.stats.WifiSessionsHandler;

public class ReportViewModel extends androidx.lifecycle.AndroidViewModel {

    public final androidx.lifecycle.MutableLiveData dataLiveData = new androidx.lifecycle.MutableLiveData();
    public final WifiSessionsHandler cache = new WifiSessionsHandler(getApplication());

    public ReportViewModel(Application application) {
        super(application);
    }
}

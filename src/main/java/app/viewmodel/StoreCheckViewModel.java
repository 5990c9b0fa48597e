package app.viewmodel;

import android.app.Application;

import app.device2.NetworkUtils;
import app.valrovo.StubUpdateChecker;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * About screen model. checkStore asks the store whether a newer version exists: loading is true
 * while it runs, and progress gets the answer (0 up to date, -29 update, -3 major update, -8 no
 * answer, -1 offline). result gets 0 when the developer options check has passed.
 */
public class StoreCheckViewModel extends BaseViewModel {

    public final Application application;
    public final androidx.lifecycle.MutableLiveData loading = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
    public final androidx.lifecycle.MutableLiveData progress = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData result = new androidx.lifecycle.MutableLiveData();

    public StoreCheckViewModel(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * A check that is already running is not started again.
     */
    public final void checkStore() {
        if (Boolean.TRUE.equals(loading.getValue())) {
            return;
        }
        loading.setValue(Boolean.TRUE);
        disposables.add(Single.fromCallable(() -> checkUpdate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    loading.setValue(Boolean.FALSE);
                    progress.setValue(code);
                }, error -> {
                    loading.setValue(Boolean.FALSE);
                    progress.setValue(-8);
                }));
    }

    /**
     * Blocks; -1 when there is no connection.
     */
    public final int checkUpdate() {
        if (!NetworkUtils.isOnline(application)) {
            return -1;
        }
        return StubUpdateChecker.checkAppUpdate(application);
    }
}

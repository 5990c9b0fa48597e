package plancheck;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.valrovo.ValroVoUtils2;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Checks in the background whether the stored plan can still be used. result gets 0 when it can,
 * and -1 when it has expired or its quota is used up or missing.
 */
public final class PlanExpiryChecker {
    public final Context context;
    public final MutableLiveData<Integer> result = new MutableLiveData<>();
    public Disposable task;

    public PlanExpiryChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void start() {
        release();
        task = Single.fromCallable(() -> ValroVoUtils2.getQuotaStatus(context) == 4 ? 0 : -1)
                .subscribeOn(Schedulers.io())
                .subscribe(result::postValue, error -> result.postValue(-1));
    }

    /**
     * Stops a check that is still running; a result already posted stays.
     */
    public final void release() {
        if (task != null) {
            task.dispose();
            task = null;
        }
    }
}

package app.viewmodel;

import android.app.Application;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps the subscriptions a view model starts in disposables, and disposes them when the view
 * model is cleared.
 */
public class BaseViewModel extends androidx.lifecycle.AndroidViewModel {

    public final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}

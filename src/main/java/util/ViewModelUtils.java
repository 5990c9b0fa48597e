package util;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Looks up the owner's view model of a class, made by the application's AndroidViewModelFactory.
 */
public final class ViewModelUtils {
    private ViewModelUtils() {
    }

    public static <T extends ViewModel> T getViewModel(ViewModelStoreOwner owner, Application application, Class<T> modelClass) {
        return new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(modelClass);
    }
}

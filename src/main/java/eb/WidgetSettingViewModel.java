package eb;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.fast.appwidget.data.WidgetConfig;
import com.samsung.android.fast.appwidget.data.WidgetConfigRepository;

/**
 * The settings of one widget while they are edited: configLiveData starts from the saved ones,
 * and each change is kept as pending for the preview until the screen saves it.
 */
public final class WidgetSettingViewModel extends AndroidViewModel {
    public final int widgetId;
    public final WidgetConfigRepository repository;
    public final MutableLiveData<WidgetConfig> configLiveData = new MutableLiveData<>();

    public WidgetSettingViewModel(Application application, int widgetId) {
        super(application);
        this.widgetId = widgetId;
        this.repository = new WidgetConfigRepository(application, widgetId);
        configLiveData.setValue(repository.load());
    }

    private WidgetConfig copy() {
        WidgetConfig current = configLiveData.getValue();
        WidgetConfig config = new WidgetConfig();
        config.widgetId = widgetId;
        if (current != null) {
            config.bgColor = current.bgColor;
            config.bgOpacity = current.bgOpacity;
            config.bgShape = current.bgShape;
        }
        return config;
    }

    private void change(WidgetConfig config) {
        repository.setPending(config);
        configLiveData.setValue(config);
    }

    public void setBgColor(int bgColor) {
        WidgetConfig config = copy();
        config.bgColor = bgColor;
        change(config);
    }

    public void setBgOpacity(int bgOpacity) {
        WidgetConfig config = copy();
        config.bgOpacity = bgOpacity;
        change(config);
    }

    public void setBgShape(int bgShape) {
        WidgetConfig config = copy();
        config.bgShape = bgShape;
        change(config);
    }

    /** Makes the view model of one widget. */
    public static final class Factory implements ViewModelProvider.Factory {
        public final int widgetId;
        public final Application application;

        public Factory(int widgetId, Application application) {
            this.widgetId = widgetId;
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return modelClass.cast(new WidgetSettingViewModel(application, widgetId));
        }
    }
}

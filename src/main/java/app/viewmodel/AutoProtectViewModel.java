package app.viewmodel;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import app.protection.ProtectionMode;
import app.valrovo.ValroVoSettings;
import valrovo.ProviderUris;
import valrovo.ValroVoUtils;

/**
 * Auto protection state shared by the auto protect, trusted Wi-Fi and main screens. enabled is
 * true while the protection mode is auto; it follows the settings while the observer is
 * registered.
 */
public class AutoProtectViewModel extends BaseViewModel {

    public final Application application;
    public final ValroVoSettings settings;
    public final androidx.lifecycle.MutableLiveData enabled = new androidx.lifecycle.MutableLiveData();
    public ContentObserver settingsObserver;

    public AutoProtectViewModel(Application application) {
        super(application);
        this.application = application;
        this.settings = new ValroVoSettings(application);
        registerObserver();
        refresh();
    }

    public final void registerObserver() {
        if (settingsObserver == null) {
            settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    refresh();
                }
            };
            application.getContentResolver().registerContentObserver(ProviderUris.PREFERENCE, true, settingsObserver);
        }
    }

    public final void unregisterObserver() {
        if (settingsObserver != null) {
            application.getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    public final void refresh() {
        enabled.postValue(settings.getValroVoMode() == ProtectionMode.MODE_AUTO);
    }

    /**
     * Called after the protection mode, level or trusted list changed: updates enabled, and
     * reconnects an established VPN so that it runs with the new settings.
     */
    public final void changeLevel() {
        registerObserver();
        refresh();
        if (ValroVoUtils.isValroVoVpnEstablished(application)) {
            ValroVoUtils.reconnectVpn(application);
        }
    }

    @Override
    public void onCleared() {
        unregisterObserver();
        super.onCleared();
    }
}

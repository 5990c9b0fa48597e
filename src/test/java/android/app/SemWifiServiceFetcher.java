// Part of the test host (com.samsung.android.fast.testing.AppHost): the entry that a device's
// SystemServiceRegistry holds for the vendor's Wi-Fi manager, system service "sem_wifi", one
// SemWifiManager for the application. It sits in android.app because the fetcher types are
// package-private there.
package android.app;

import com.samsung.android.wifi.SemWifiManager;

import org.robolectric.RuntimeEnvironment;

public final class SemWifiServiceFetcher {
    private SemWifiServiceFetcher() {
    }

    /** Registers the service under its name, as the vendor's platform does at boot. */
    public static void register() {
        try {
            java.lang.reflect.Method register = SystemServiceRegistry.class.getDeclaredMethod("registerService",
                    String.class, Class.class, SystemServiceRegistry.ServiceFetcher.class);
            register.setAccessible(true);
            register.invoke(null, "sem_wifi", SemWifiManager.class, new SystemServiceRegistry.StaticServiceFetcher<SemWifiManager>() {
                @Override
                public SemWifiManager createService() {
                    return new SemWifiManager(RuntimeEnvironment.getApplication());
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

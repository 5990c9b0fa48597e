// Stands in for the window-manager library's lookup of the device's window extensions
// (androidx.window, not on this build's class path). Activity embedding needs the vendor's
// extensions in the system image; a plain Android image has none, so, as the library does when it
// finds none, no checker is made and no activity counts as embedded.
package support;

import android.content.Context;

import checker.ServiceChecker;

public final class CompatUtils {
    private CompatUtils() {
    }

    public static ServiceChecker createServiceChecker(Context context) {
        return null;
    }
}

// Stands in for the activity-embedding interface of the window-manager library (androidx.window,
// not on this build's class path): tells whether an activity is shown embedded beside another.
package checker;

import android.app.Activity;

public interface ServiceChecker {
    boolean isAvailable(Activity activity);
}

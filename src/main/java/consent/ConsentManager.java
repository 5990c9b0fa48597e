package consent;

import android.content.Context;

/**
 * The privacy screen's consent state, read from the application context.
 */
public final class ConsentManager {
    public final Context context;

    public ConsentManager(Context context) {
        this.context = context;
    }
}

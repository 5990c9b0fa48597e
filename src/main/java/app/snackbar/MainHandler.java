package app.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import app.animation.AnimationUtils;

public abstract class MainHandler {
    public static final int NONE = 0;

    // Loads the shared linear interpolator and creates the main-thread handler.
    static {
        LinearInterpolator linearInterpolator = AnimationUtils.LINEAR_INTERPOLATOR;
        // The handler is never stored, so nothing can post to it; it is created once, when the
        // class loads.
        new Handler(Looper.getMainLooper(), new HandlerCallback());
    }
}

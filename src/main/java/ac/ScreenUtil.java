package ac;

import android.app.Activity;
import android.content.res.Configuration;

import app.device2.SystemUtils;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** A phone in landscape, outside multi-window, shows the screen without the status bar. */
    public static boolean isFullScreen(Activity activity) {
        return !activity.isInMultiWindowMode() && !SystemUtils.isTablet()
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

package androidx.activity;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the content clear of the system bars. The status bar is left out in fullscreen, and on the
 * About screen, whose header draws behind it.
 */
public final class r_2 implements OnApplyWindowInsetsListener {
    public final Activity activity;
    public final boolean isAboutScreen;
    public final Window window;

    public r_2(Activity activity, boolean isAboutScreen, Window window) {
        this.activity = activity;
        this.isAboutScreen = isAboutScreen;
        this.window = window;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        boolean fullscreen = (this.window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        int top = fullscreen || this.isAboutScreen ? 0 : bars.top;
        view.setPadding(bars.left, top, bars.right, bars.bottom);
        return insets;
    }
}

package app.subscription;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import android.window.OnBackInvokedDispatcher;
import androidx.activity.r_2;
import androidx.activity.u_2;
import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.AboutActivity;

import app.analytics.AnalyticsTracker;
import app.activity.UiHelper;
import app.device2.SystemUtils;
import androidx.core.view.ViewCompat;

/**
 * Base activity that handles fullscreen mode, window insets and unsupported multi-window mode.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final int NO_FLAGS = 0;
    public androidx.core.widget.e_2 helper = null;

    /**
     * Returns whether the activity is not in portrait, not in multi-window mode,
     * has a small screen and is not running on a tablet.
     *
     * @param activity Activity instance.
     * @return boolean indicating whether the compact fullscreen layout applies.
     */
    public static boolean isCompactPortrait(Activity activity) {
        // True only when the orientation is not portrait, the activity is outside multi-window,
        // the smallest width is under 420dp and the device is not a tablet. If any one of these
        // fails, updateFullscreen clears the fullscreen flag.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                && !activity.isInMultiWindowMode()
                && activity.getResources().getConfiguration().smallestScreenWidthDp < 420
                && !SystemUtils.isTablet();
    }

    /**
     * Sets the window to fullscreen when {@link #isCompactPortrait(Activity)} applies,
     * otherwise clears the fullscreen flag.
     */
    public final void updateFullscreen() {
        if (isCompactPortrait(this)) {
            // The mask equals the flag, so only FLAG_FULLSCREEN changes and other window flags
            // keep their values.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // super runs first, so the resources read below already reflect newConfig.
        super.onConfigurationChanged(newConfig);
        // Also run in onResume, so the multi-window check happens both after a configuration
        // change and when the activity returns to the foreground.
        exitUnsupportedMultiWindow();
        // Fullscreen functionality
        updateFullscreen();
        Window window = getWindow();
        View nestedScrollingChild = findViewById(android.R.id.content);
        boolean isAboutScreen = isAboutScreen();

        // The listener is installed again on each change because it captures isAboutScreen and the
        // window at this moment. It is skipped when the content view is not found.
        if (nestedScrollingChild != null) {
            ViewCompat.setOnApplyWindowInsetsListener(nestedScrollingChild,
                    new r_2(this, isAboutScreen, window));
        }
        // The subclass hook runs last, after fullscreen and insets have been updated.
        onLayoutRefreshed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize analytics.
        AnalyticsTracker.initialize(getApplication());
        Window window = getWindow();
        // May be null this early. The check below then leaves the listener to setupNestedLayout or
        // onConfigurationChanged.
        View nestedScrollingChild = findViewById(android.R.id.content);
        boolean isAboutScreen = isAboutScreen();

        if (nestedScrollingChild != null) {
            ViewCompat.setOnApplyWindowInsetsListener(nestedScrollingChild,
                    new r_2(this, isAboutScreen, window));
        }
        updateFullscreen();

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new u_2(
                3,
                this));
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so the destroyed activity no longer holds helper.
        helper = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up button behaves like the back key instead of navigating to a parent.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        exitUnsupportedMultiWindow();
    }

    /**
     * Called at the end of {@link #onConfigurationChanged(Configuration)}.
     * Sub classes can override this for their own handling.
     */
    public void onLayoutRefreshed() {

    }

    /**
     * Shows a toast and leaves multi-window mode when it is not supported here.
     */
    public final void exitUnsupportedMultiWindow() {
        if (isInMultiWindowMode() && !UiHelper.isNotInMultiWindow()
                && (!UiHelper.isServiceAvailable(this) || UiHelper.isInMultiWindowSplit())) {
            // The message string takes app_name as its only format argument.
            Toast.makeText(this, String.format(
                    getApplicationContext().getResources()
                            .getString(R.string.is_not_supported_mesage_multi_window),
                    getApplicationContext().getResources().getString(R.string.app_name)),
                    Toast.LENGTH_SHORT).show();
            com.samsung.android.app.SemMultiWindowManager.setMode(0);
        }
    }

    /**
     * Returns whether this is About screen.
     */
    public boolean isAboutScreen() {
        return this instanceof AboutActivity;
    }

    /**
     * Sets the nested layout as the activity's content view.
     */
    public final void setupNestedLayout() {
        // Calls super.setContentView directly, so a setContentView override in a subclass is
        // bypassed.
        super.setContentView(R.layout.nested_app_compat_activity);
        Window window = getWindow();
        View nestedScrollingChild = findViewById(android.R.id.content);
        // Same test as isAboutScreen() but not routed through it, so a subclass override of
        // isAboutScreen() has no effect here.
        boolean isAboutScreen = this instanceof AboutActivity;
        if (nestedScrollingChild != null) {
            ViewCompat.setOnApplyWindowInsetsListener(nestedScrollingChild,
                    new r_2(this, isAboutScreen, window));
        }
        // Fullscreen functionality
        updateFullscreen();

    }
}

package app.insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * One window insets listener for several screens. The id selects which insets pad the view's
 * bottom. Any id not listed takes the default branch.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int id;

    public InsetsListener(int id) {
        this.id = id;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int bottom;
        switch (this.id) {
            case 6: // the e-mail form stays above the keyboard, or else above the navigation bar
                bottom = insets.getInsets(WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.navigationBars()).bottom;
                break;
            default: // the app list ends above the navigation bar
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                break;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        return insets;
    }
}

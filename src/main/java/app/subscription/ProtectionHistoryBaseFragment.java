package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.samsung.android.fast.R;

/**
 * Base for the protection history tabs. On a configuration change it calls inflateViews(true),
 * then reloadContent.
 */
public abstract class ProtectionHistoryBaseFragment extends androidx.fragment.app.x_2 {
    public Activity activity;
    public View rootView;
    public MenuItem menuProgressItem;
    public androidx.appcompat.app.j_2 infoDialog;
    /**
     * volatile so a write is seen by every thread that reads it.
     */
    public volatile boolean resumed = false;

    public abstract void inflateViews(boolean isConfigChange);

    public abstract void reloadContent();

    @Override
    public void z(Bundle savedInstanceState) {
        super.z(savedInstanceState);
        V();
    }

    @Override
    public final void B(Menu menu, MenuInflater inflater) {
        menuProgressItem = menu.findItem(R.id.menu_progress);
        // Posted on rootView with a 50 ms delay, so rootView must be set before the menu is
        // created.
        rootView.postDelayed(new androidx.activity.k_2(20, this), 50);
    }

    @Override
    public void E() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        H = true;
    }

    @Override
    public final boolean H(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_info) {
            // Opens at most one info dialog at a time.
            if (infoDialog == null || !infoDialog.isShowing()) {
                String message = p(R.string.history_protection_operator_warning);
                androidx.appcompat.app.i_2 builder = new androidx.appcompat.app.i_2(this.activity);
                androidx.appcompat.app.e_2 params = (androidx.appcompat.app.e_2) builder.d;
                params.d = params.a.getText(R.string.information);
                params.f = message;
                builder.e(new DialogDismissListener(8));
                infoDialog = builder.g();
            }
        }
        // Returns false for every item, menu_info included.
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        H = true;
        inflateViews(true);
        reloadContent();
    }

    @Override
    public final void y(Context context) {
        super.y(context);
        // activity stays null when the context is not an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}

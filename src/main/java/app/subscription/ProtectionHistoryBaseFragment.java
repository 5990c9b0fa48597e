/*
 * Base fragment for the protection history tabs, holding the attached activity, the root view, the
 * progress menu item and an info dialog. Subclasses supply inflateViews and reloadContent. A
 * configuration change calls inflateViews(true) and then reloadContent, so the new layout is
 * rebuilt in place and filled again.
 */
package app.subscription;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.samsung.android.fast.R;

public abstract class ProtectionHistoryBaseFragment extends androidx.fragment.app.Fragment {
    public Activity activity;
    public View rootView;
    public MenuItem menuProgressItem;
    public AlertDialog infoDialog;
    /**
     * The field is volatile, so a write on one thread is seen by other threads.
     */
    public volatile boolean resumed = false;

    public abstract void inflateViews(boolean isConfigChange);

    public abstract void reloadContent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menuProgressItem = menu.findItem(R.id.menu_progress);
        // This posts a runnable on rootView to run after 50 ms, so rootView must already be
        // inflated at this point.
        rootView.postDelayed(new androidx.activity.k_2(20, this), 50);
    }

    @Override
    public void onDestroyView() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_info) {
            // A dialog that is still showing is kept, rather than opening a second one.
            if (infoDialog == null || !infoDialog.isShowing()) {
                String message = getString(R.string.history_protection_operator_warning);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(builder.getContext().getText(R.string.information));
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ok, new DialogDismissListener(8));
                infoDialog = builder.show();
            }
        }
        // This always returns false, so the item is never reported as consumed here.
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        inflateViews(true);
        reloadContent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the context is not an Activity.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}

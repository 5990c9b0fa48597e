package androidx.fragment.app;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.samsung.android.fast.R;

import app.subscription.AutoProtectFragment;
import app.subscription.MainFragment;
import app.viewmodel.MainViewModel;

/**
 * One LiveData observer for several screens. The id selects the action and fixes the types of
 * target, arg and the value. Any id not listed takes the default branch.
 */
public final class r_2 implements Observer {
    public final Object target;
    public final int id;
    public final Object arg;

    public r_2(Object target, int id, Object arg) {
        this.target = target;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.id) {
            case 2: { // the auto mode is known: show it and drop the progress item
                ((AutoProtectFragment) this.target).updateSwitchState(Boolean.TRUE.equals(value));
                MenuItem item = (MenuItem) this.arg;
                if (item != null) {
                    item.setVisible(false);
                }
                return;
            }
            default: { // the consent agreement was sent: refresh, or tell the server failed
                MainFragment fragment = (MainFragment) this.target;
                MainViewModel viewModel = fragment.quotaTask;
                if (Boolean.TRUE.equals(value)) {
                    viewModel.fetchStatus();
                    viewModel.refreshActivation(true);
                } else {
                    Activity activity = (Activity) this.arg;
                    if (activity != null && !activity.isFinishing()) {
                        Toast.makeText(activity, R.string.there_was_a_problem_connecting_to_the_server, Toast.LENGTH_SHORT).show();
                    }
                }
                fragment.setConnectionEnabled(fragment.isActivationRunning());
                return;
            }
        }
    }
}

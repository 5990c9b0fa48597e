package ui;

import androidx.lifecycle.Observer;

import com.samsung.android.fast.ui.PrivacyPolicyActivity;

/**
 * Observer for a screen's loaded content. The id selects the screen and fixes the type of target.
 */
public final class ActivityObserver implements Observer {
    public final int id;
    public final Object target;

    public ActivityObserver(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.id) {
            default: { // the privacy notice: keep the text and show it
                PrivacyPolicyActivity activity = (PrivacyPolicyActivity) this.target;
                activity.contentText = (String) value;
                activity.loadContent();
                return;
            }
        }
    }
}

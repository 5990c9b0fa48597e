/*
 * Holds one fixed reference to a NoticesActivity and nothing else.
 */
package app.subscription;

import com.samsung.android.fast.ui.NoticesActivity;

public final class NoticesHolder {
    public final NoticesActivity activity;

    public NoticesHolder(NoticesActivity activity){
        this.activity = activity;
    }
}

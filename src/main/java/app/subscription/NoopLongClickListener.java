/*
 * Long-press handler that returns false for every long press, so none is consumed.
 */
package app.subscription;

import android.view.View;

public final class NoopLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}

/*
 * Shows a pressed highlight colour on a text view while it is touched, and clears it when the
 * touch ends.
 */
package app.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.fast.R;

public final class LinkHighlightTouchListener implements View.OnTouchListener {
    public final Activity activity;

    public LinkHighlightTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On press the view is made focusable and given focus before the highlight is set.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            if (v instanceof TextView) {
                ((TextView) v).setHighlightColor(activity.getResources().getColor(
                        R.color.weblink_color_press, null));
            }
        }
        if ((event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP) && v instanceof TextView) {
            ((TextView) v).setHighlightColor(0x000000);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // link clicks, still runs.
        return false;
    }
}

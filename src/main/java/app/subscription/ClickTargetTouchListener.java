/*
 * Touch listener whose behaviour is picked by the constructor's mode. Mode 0 makes the touched
 * view focusable and focused for the length of a press. Any other mode reports a touch as handled
 * unless it lands on a ViewGroup where no child lies under the point.
 */
package app.subscription;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class ClickTargetTouchListener implements View.OnTouchListener {
    public final int mode;

    public ClickTargetTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                // Action 0 is ACTION_DOWN, so focus is enabled and requested as the finger goes
                // down.
                if (event.getAction() == 0) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                }
                // ACTION_CANCEL (3) or ACTION_UP (1) turns focusability back off once the press
                // ends.
                if (event.getAction() == 3 || event.getAction() == 1) {
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(false);
                }
                // Returning false leaves the event to the view's own touch handling, so clicks
                // still fire.
                return false;
            default:
                if (v instanceof ViewGroup) {
                    float x = event.getX();
                    float y = event.getY();
                    ViewGroup viewGroup = (ViewGroup) v;
                    View touchableView = null;
                    // topmost child under the touch point, if any
                    for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                        View child = viewGroup.getChildAt(i);
                        float tX = child.getX();
                        float tY = child.getY();
                        float w = child.getWidth();
                        float h = child.getHeight();
                        // The hit test works in the parent's coordinates, where getX and getY
                        // include translation and the right and bottom edges are exclusive. For
                        // example, a child at x 10 with width 20 covers 10 up to but not including
                        // 30.
                        if (x >= tX && y >= tY && x < tX + w && y < tY + h) {
                            touchableView = child;
                            break;
                        }
                    }
                    // True consumes a touch over a child, and false over an empty area hands it to
                    // the ViewGroup's own onTouchEvent.
                    return touchableView != null ? true : false;
                }
                // Views that are not ViewGroups always have their touches consumed here.
                return true;
        }
    }
}

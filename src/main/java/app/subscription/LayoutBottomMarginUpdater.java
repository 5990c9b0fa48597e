/*
 * Sets a target view's bottom margin to the current height of an anchor view. Every kind applies
 * the same rule, and the height is read only when run() executes. A height of zero, as with a view
 * not yet laid out, leaves the margin as it was.
 */
package app.subscription;

import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.fast.ui.WelcomePermissionActivity;

public final class LayoutBottomMarginUpdater implements Runnable {
    public final int kind;
    public final View view;
    public final View parentView;

    public LayoutBottomMarginUpdater(View view, View parentView, int i) {
        this.kind = i;
        this.view = view;
        this.parentView = parentView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                View target = this.view;
                View anchor = this.parentView;
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                // Views whose params have no margins, such as plain ViewGroup.LayoutParams, are
                // left unchanged.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    int height = anchor.getHeight();
                    // A zero height leaves the margin as it was. For example, an anchor 120 px
                    // tall sets bottomMargin to 120.
                    if (height > 0) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = height;
                        // The params are reassigned rather than only mutated, because
                        // setLayoutParams is what requests a new layout. Without it the new margin
                        // would not take effect until some other relayout.
                        target.setLayoutParams(layoutParams);
                    }
                }
                return;
            }
            default: {
                View target = this.view;
                View anchor = this.parentView;
                int i = WelcomePermissionActivity.DEFAULT_FLAG;
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    int height = anchor.getHeight();
                    if (height > 0) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = height;
                        target.setLayoutParams(layoutParams);
                    }
                }
                return;
            }
        }
    }
}

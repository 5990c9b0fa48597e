package androidx.picker.widget;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.subscription.TrustedWifiFragment;

/**
 * One accessibility delegate for several views. The id selects what is announced and fixes the
 * type of target. Any id not listed takes the default branch.
 */
public final class z_2 extends View.AccessibilityDelegate {
    public final int id;
    public final Object target;

    public z_2(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        switch (this.id) {
            default: { // while editing, the trusted list is announced with its selection count
                TrustedWifiFragment fragment = (TrustedWifiFragment) this.target;
                if (fragment.editMode && fragment.selectedText != null) {
                    info.setStateDescription(fragment.selectedText.getText());
                }
                return;
            }
        }
    }
}

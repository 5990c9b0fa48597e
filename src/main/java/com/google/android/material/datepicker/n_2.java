package com.google.android.material.datepicker;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate for text views that act as buttons: they are announced as buttons. The
 * boolean form also says whether the view is announced as checkable.
 */
public final class n_2 extends AccessibilityDelegateCompat {
    public final int id;
    public final boolean checkable;

    public n_2(boolean checkable) {
        this.id = 0;
        this.checkable = checkable;
    }

    public n_2(int id) {
        this.id = id;
        this.checkable = false;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
        info.setCheckable(this.checkable);
    }
}

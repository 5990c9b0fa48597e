// Stand-in for the device vendor's forked material FloatingBottomLayout (not served by any
// registry): a plain FrameLayout that holds the bottom search bar.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatingBottomLayout extends FrameLayout {
    public FloatingBottomLayout(Context context) {
        super(context);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

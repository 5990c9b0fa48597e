// Stand-in for the device vendor's forked material AppBarLayout (not served by any registry), which
// the app's offset listeners were written against: the plain AppBarLayout, telling its offset
// listeners only when the offset moves, or once more after a listener is added. The plain one tells
// them again on every layout pass, so a listener that lays its header out again never lets the
// screen settle.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class SeslAppBarLayout extends AppBarLayout {
    private Integer toldOffset;

    public SeslAppBarLayout(Context context) {
        this(context, null);
    }

    public SeslAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addOnOffsetChangedListener(BaseOnOffsetChangedListener listener) {
        toldOffset = null;
        super.addOnOffsetChangedListener(listener);
    }

    @Override
    void onOffsetChanged(int offset) {
        if (toldOffset == null || toldOffset != offset) {
            toldOffset = offset;
            super.onOffsetChanged(offset);
        }
    }
}

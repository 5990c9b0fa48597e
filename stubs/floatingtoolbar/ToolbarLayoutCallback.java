// Stand-in for the device vendor's forked material floating toolbar callback (not served by any
// registry): tells the floating toolbar layout the padding to keep for its item order, and hears
// when the content under it collapses or expands.
package floatingtoolbar;

import android.graphics.Rect;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

public abstract class ToolbarLayoutCallback {
    protected final FloatingToolbarLayout layout;

    public ToolbarLayoutCallback(FloatingToolbarLayout layout) {
        this.layout = layout;
    }

    public abstract Rect getPadding(ItemOrder itemOrder);

    public abstract void onCollapsed();

    public abstract void onExpanded();
}

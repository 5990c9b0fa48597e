/*
 * Holds the views of the widget options area: the background colour and shape groups, each kept as
 * its own nested binding, inside a scroll view under a frame root.
 */
package t6;

import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import rb.BgColorLayoutBinding;
import rb.BgShapeLayoutBinding;

/**
 * The options part of the widget settings (options_layout).
 */
public final class WidgetSettingContentBinding {
    public final FrameLayout root;
    /**
     * The colour and shape groups are nested bindings, so their own views are reached through
     * these fields.
     */
    public final BgColorLayoutBinding bgColorLayout;
    public final BgShapeLayoutBinding bgShapeLayout;
    public final NestedScrollView nestedScrollView;

    public WidgetSettingContentBinding(FrameLayout root, BgColorLayoutBinding bgColorLayout,
            BgShapeLayoutBinding bgShapeLayout, NestedScrollView nestedScrollView) {
        this.root = root;
        this.bgColorLayout = bgColorLayout;
        this.bgShapeLayout = bgShapeLayout;
        this.nestedScrollView = nestedScrollView;
    }
}

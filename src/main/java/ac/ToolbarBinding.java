/*
 * Wraps one Toolbar, set once at construction and never replaced.
 */
package ac;

import androidx.appcompat.widget.Toolbar;

/**
 * The widget settings' toolbar.
 */
public final class ToolbarBinding {
    public final Toolbar toolbar;

    public ToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}

/*
 * Holds the view references of the widget settings screen, with the options area and the toolbar
 * kept as their own nested bindings. The constructor only stores what it is given and does no
 * lookups.
 */
package t6;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ac.ToolbarBinding;

/**
 * The views of layout/widget_setting_activity; the bottom navigation may be absent.
 */
public final class WidgetSettingActivityBinding {
    public final RelativeLayout root;
    /**
     * Null when the layout has no bottom navigation, so check it before attaching a listener.
     */
    public final BottomNavigationView bottomNav;
    public final View endMargin;
    public final WidgetSettingContentBinding content;
    public final View startMargin;
    public final ToolbarBinding toolbar;

    public WidgetSettingActivityBinding(RelativeLayout root, BottomNavigationView bottomNav, View endMargin,
            WidgetSettingContentBinding content, View startMargin, ToolbarBinding toolbar) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.endMargin = endMargin;
        this.content = content;
        this.startMargin = startMargin;
        this.toolbar = toolbar;
    }
}

/*
 * Base binding for a layout that has a content view and a floating bottom layout. Both are kept as
 * fields for subclasses. The binding has no binding component and observes zero local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;

public abstract class ContainerBottomBinding extends ViewDataBinding {

    public final View contentView;

    public final FloatingBottomLayout bottomLayout;

    public ContainerBottomBinding(View view, View view2, FloatingBottomLayout floatingBottomLayout) {
        super(null, view, 0);
        this.contentView = view2;
        this.bottomLayout = floatingBottomLayout;
    }
}

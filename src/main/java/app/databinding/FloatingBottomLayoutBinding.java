/*
 * Base binding whose root holds a floating bottom layout, kept as a field for subclasses. It
 * observes zero local fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;

public abstract class FloatingBottomLayoutBinding extends ViewDataBinding {

    public final FloatingBottomLayout layout;

    public FloatingBottomLayoutBinding(View view, FloatingBottomLayout floatingBottomLayout) {
        super(null, view, 0);
        this.layout = floatingBottomLayout;
    }
}

/*
 * Binds one shape item by finding its image and check mark children by id, and uses the passed
 * view as the root. bind fails fast with NullPointerException if either child is absent.
 * BgShapeLayoutBinding calls bind once for each of its five items.
 */
package rb;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.fast.R;

/**
 * One shape of layout/widget_settings_bg_shape_layout: its image and its check mark.
 */
public final class BgShapeItemBinding implements ViewBinding {
    public final View root;
    public final ImageView bgShape;
    public final ImageView selectedIndicator;

    public BgShapeItemBinding(View root, ImageView bgShape, ImageView selectedIndicator) {
        this.root = root;
        this.bgShape = bgShape;
        this.selectedIndicator = selectedIndicator;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Both lookups run before the check, so the error message names the item view's own resource
     * id, not which child was missing.
     */
    public static BgShapeItemBinding bind(View view) {
        ImageView bgShape = ViewBindings.findChildViewById(view, R.id.bg_shape);
        ImageView selectedIndicator = ViewBindings.findChildViewById(view, R.id.selected_indicator);
        if (bgShape == null || selectedIndicator == null) {
            throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(view.getId()));
        }
        return new BgShapeItemBinding(view, bgShape, selectedIndicator);
    }
}

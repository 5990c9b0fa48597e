/*
 * Binds the shape picker. bind looks up the five shape items under the container by id and binds
 * each one through BgShapeItemBinding.bind. A missing item, or a missing child inside an item,
 * throws NullPointerException, so no partial binding is ever returned. The passed container view
 * becomes the root.
 */
package rb;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.fast.R;

/**
 * The views of layout/widget_settings_bg_shape_layout: the container and its five shapes.
 */
public final class BgShapeLayoutBinding implements ViewBinding {
    public final View container;
    public final BgShapeItemBinding shapeDefault;
    public final BgShapeItemBinding rightLeaf;
    public final BgShapeItemBinding leftLeaf;
    public final BgShapeItemBinding rightSpeechBalloon;
    public final BgShapeItemBinding leftSpeechBalloon;

    public BgShapeLayoutBinding(View container, BgShapeItemBinding shapeDefault, BgShapeItemBinding rightLeaf,
            BgShapeItemBinding leftLeaf, BgShapeItemBinding rightSpeechBalloon, BgShapeItemBinding leftSpeechBalloon) {
        this.container = container;
        this.shapeDefault = shapeDefault;
        this.rightLeaf = rightLeaf;
        this.leftLeaf = leftLeaf;
        this.rightSpeechBalloon = rightSpeechBalloon;
        this.leftSpeechBalloon = leftSpeechBalloon;
    }

    @NonNull
    @Override
    public View getRoot() {
        return container;
    }

    /**
     * Unlike BgShapeItemBinding.bind, this message names the missing item's id, because the lookup
     * failed before there was an item view to name.
     */
    private static BgShapeItemBinding bindItem(View view, int id) {
        View item = ViewBindings.findChildViewById(view, id);
        if (item == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return BgShapeItemBinding.bind(item);
    }

    /**
     * Items are bound in constructor argument order, and the first missing one stops the rest.
     */
    public static BgShapeLayoutBinding bind(View view) {
        return new BgShapeLayoutBinding(view,
                bindItem(view, R.id.shape_default),
                bindItem(view, R.id.right_leaf),
                bindItem(view, R.id.left_leaf),
                bindItem(view, R.id.right_speech_balloon),
                bindItem(view, R.id.left_speech_balloon));
    }
}

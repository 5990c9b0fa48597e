/*
 * Binds the transparency bar section. bind finds the label and the SeslSeekBar among the children
 * of view and wraps them with view as the root. If either is missing, it throws
 * NullPointerException naming view's own id. BgColorLayoutBinding holds one of these.
 */
package rb;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.fast.R;

/**
 * The views of layout/widget_settings_seekbar_layout.
 */
public final class SeekbarLayoutBinding implements ViewBinding {
    public final View root;
    public final TextView opacityLabel;
    public final SeslSeekBar seekBar;

    public SeekbarLayoutBinding(View root, TextView opacityLabel, SeslSeekBar seekBar) {
        this.root = root;
        this.opacityLabel = opacityLabel;
        this.seekBar = seekBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * findChildViewById is generic, so a view of the wrong type under either id fails with
     * ClassCastException at the assignment, not at the null check.
     */
    public static SeekbarLayoutBinding bind(View view) {
        TextView opacityLabel = ViewBindings.findChildViewById(view, R.id.opacity_label);
        SeslSeekBar seekBar = ViewBindings.findChildViewById(view, R.id.seek_bar);
        if (opacityLabel == null || seekBar == null) {
            throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(view.getId()));
        }
        return new SeekbarLayoutBinding(view, opacityLabel, seekBar);
    }
}

/*
 * Supplies padding and collapse or expand reactions for a floating toolbar in a
 * TrustedWifiFragment. getPadding builds a Rect whose top and bottom share one
 * orientation-specific dimension, whose end is always the end padding dimension, and whose start
 * depends on item order. onCollapsed and onExpanded swap which selection texts are visible. Both
 * then post a FloatingLayoutUpdater of type 1 to the action bar container, so the update runs
 * later on the UI thread rather than inside the callback.
 */
package app.subscription;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.fast.R;
import floatingtoolbar.ItemOrder;
import floatingtoolbar.ToolbarLayoutCallback;

public final class FloatingToolbarCallback extends ToolbarLayoutCallback {
    public final TrustedWifiFragment owner;

    public FloatingToolbarCallback(TrustedWifiFragment owner, FloatingToolbarLayout floatingToolbarLayout) {
        super(floatingToolbarLayout);
        this.owner = owner;
    }

    @Override
    public final Rect getPadding(ItemOrder itemOrder) {
        TrustedWifiFragment fragment = this.owner;
        int startPadding;
        // Every orientation other than portrait uses the landscape dimension.
        boolean isPortrait = fragment.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The initial value is always overwritten by one of the two branches below.
        int dimensionPixelSize = BaseActivity.NO_FLAGS;
        if (isPortrait) {
            dimensionPixelSize = fragment.appActivity.getResources().getDimensionPixelSize(R.dimen.floating_appbar_custom_layout_padding_top_bottom);
        } else {
            dimensionPixelSize = fragment.appActivity.getResources().getDimensionPixelSize(R.dimen.floating_appbar_custom_layout_padding_top_bottom_landscape);
        }
        // END_FIRST ordering gets zero start padding; any other order uses the start padding
        // dimension.
        if (itemOrder != ItemOrder.END_FIRST) {
            startPadding = fragment.getResources().getDimensionPixelSize(R.dimen.floating_appbar_custom_layout_padding_start);
        } else {
            startPadding = 0;
        }
        // Rect takes left, top, right and bottom, so the same vertical value is applied above and
        // below the items.
        return new Rect(startPadding, dimensionPixelSize, fragment.getResources().getDimensionPixelSize(R.dimen.floating_appbar_custom_layout_padding_end), dimensionPixelSize);
    }

    @Override
    public final void onCollapsed() {
        TrustedWifiFragment owner2 = this.owner;
        // Collapsed shows only the floating selection text, and expanded reverses all three.
        owner2.selectAllText.setVisibility(View.GONE);
        owner2.selectedText.setVisibility(View.GONE);
        owner2.selectedTextFloating.setVisibility(View.VISIBLE);
        owner2.actionBarContainer.post(new FloatingLayoutUpdater(owner2, 1));
    }

    @Override
    public final void onExpanded() {
        TrustedWifiFragment owner2 = this.owner;
        owner2.selectAllText.setVisibility(View.VISIBLE);
        owner2.selectedText.setVisibility(View.VISIBLE);
        owner2.selectedTextFloating.setVisibility(View.GONE);
        owner2.actionBarContainer.post(new FloatingLayoutUpdater(owner2, 1));
    }
}

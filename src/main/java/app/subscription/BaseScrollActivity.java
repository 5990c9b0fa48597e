/*
 * Sets up a scrolling screen with a floating toolbar tied to a nested scroll view. onCreate first
 * calls the superclass and setupNestedLayout, and only then looks up the scroll view and toolbars
 * by id, so those lookups run against the layout that is installed by then. The floating toolbar
 * is linked to the scroll view only when both views are found. setContentView is overridden so a
 * subclass's layout lands inside the nested content frame, and the surrounding toolbar and scroll
 * structure is kept.
 */
package app.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.PerAppNetworkSecurityActivity;
import com.samsung.android.fast.ui.widget.RoundedCornerNestedScrollView;

public abstract class BaseScrollActivity extends BaseActivity {
    public FloatingToolbarLayout floatingToolbar;
    public RoundedCornerNestedScrollView scrollView;

    /**
     * Go-to-top is enabled only for PerAppNetworkSecurityActivity instances. A subclass can
     * override this to opt in or out.
     */
    public boolean supportsGoToTop() {
        return this instanceof PerAppNetworkSecurityActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupNestedLayout();
        this.scrollView = (RoundedCornerNestedScrollView) findViewById(R.id.nested_app_compat_scroll_view);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
        this.floatingToolbar = floatingToolbarLayout;
        // The floating toolbar may be absent from the layout. In that case clipping setup is
        // skipped, and so is the scroll link below.
        if (floatingToolbarLayout != null) {
            floatingToolbarLayout.setClipChildren(false);
            this.floatingToolbar.setClipToOutline(false);
            this.floatingToolbar.setClipToPadding(false);
        }
        this.helper = new androidx.core.widget.e_2(4, this);
        // Both views must exist before they are linked. The go-to-top flag is set on the scroll
        // view before setNestedScrollView is called.
        if (this.floatingToolbar != null && this.scrollView != null) {
            if (supportsGoToTop()) {
                this.scrollView.seslSetGoToTopEnabled(true);
            }
            this.floatingToolbar.setNestedScrollView(this.scrollView);
        }
    }

    // Places the given layout inside the nested content frame instead of replacing the whole window content.
    @Override
    public final void setContentView(int i) {
        // If the frame is missing, nothing is shown and super.setContentView is not called either.
        // Inflating with a null parent means the layout's root layout_* attributes are not
        // applied, so addView gives it the frame's default params.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nested_content_frame);
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.addView(LayoutInflater.from(this).inflate(i, (ViewGroup) null));
        }
    }
}

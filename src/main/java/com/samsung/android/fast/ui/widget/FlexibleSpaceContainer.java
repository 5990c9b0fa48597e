/*
 * A RelativeLayout that inflates flexible_space_layout into itself and redirects every addView
 * overload to its inner content frame, which accepts a single child. The start and end panes
 * around that frame get equal widths, so the content sits centred at a width chosen from the
 * screen size. The widths are computed at construction and again on each configuration change.
 * Views added while inflation is still running, before the frame has been found, go into the
 * container itself.
 */
package com.samsung.android.fast.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.fast.R;

import app.device2.SystemUtils;

import logging.Logger;

/**
 * container class for a Flexible space layout
 */
public class FlexibleSpaceContainer extends RelativeLayout {
    /**
     * Null until inflation has finished and the frame is looked up; while it is null, addView
     * falls through to the RelativeLayout, which is how the inflated layout itself gets attached.
     */
    private ViewGroup contentFrame;

    public FlexibleSpaceContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleSpaceContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @Override
    public void addView(View child) {
        if (canHostChild()) {
            contentFrame.addView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (canHostChild()) {
            contentFrame.addView(child, index);
        } else {
            super.addView(child, index);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePaneWidths();
    }

    @Override
    public void addView(View child, int width, int height) {
        if (canHostChild()) {
            contentFrame.addView(child, width, height);
        } else {
            super.addView(child, width, height);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (canHostChild()) {
            contentFrame.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (canHostChild()) {
            contentFrame.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * True when the content frame exists and is still empty; adding a second child throws
     * IllegalStateException instead of placing it.
     */
    private boolean canHostChild() {
        if (contentFrame != null) {
            if (contentFrame.getChildCount() != 0) {
                throw new IllegalStateException(
                        "FlexibleSpaceContainer can host only one direct child");
            }

            return true;
        }

        return false;
    }

    private float dpToPx(float dp) {
        // Multiplies by the display density; for example, 600 dp at density 2.0 gives 1200 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initLayout() {
        View.inflate(getContext(), R.layout.flexible_space_layout, this);
        contentFrame = findViewById(R.id.content_frame);

        // Computed once here because onConfigurationChanged covers only later changes.
        updatePaneWidths();
    }

    private void updatePaneWidths() {
        View startPane = findViewById(R.id.content_start_pane);
        View endPane = findViewById(R.id.content_end_pane);
        if (startPane != null && endPane != null && contentFrame != null) {
            Configuration config = getResources().getConfiguration();
            int w_dp = config.screenWidthDp;
            int h_dp = config.screenHeightDp;

            // The screen size comes from Configuration in dp and is converted to px, because
            // getDimensionPixelSize returns thresholds in px.
            int w_px = (int) dpToPx(w_dp);
            int h_px = (int) dpToPx(h_dp);
            // Defaults to the full width, which leaves both side panes at zero.
            int cw_px = w_px;

            // The cases are tried in order: a large width uses a fixed content width; a middle
            // width with enough height uses a fraction of the width; a landscape tablet uses a
            // separate fraction; anything else keeps the full width.
            if (w_px >= getResources().getDimensionPixelSize(R.dimen.common_flexible_space_large_screen_threshold_width)) {
                cw_px = getResources().getDimensionPixelSize(R.dimen.common_flexible_space_large_screen_content_width_dp);
            } else if (w_px >= getResources().getDimensionPixelSize(R.dimen.common_flexible_space_middle_screen_threshold_width) &&
                    h_px >= getResources().getDimensionPixelSize(R.dimen.common_flexible_space_middle_screen_threshold_height)) {
                // With base w_px, a plain percent fraction scales the width; for example, 75% of
                // 1200 px gives 900 px.
                cw_px = (int) getResources().getFraction(R.fraction.common_flexible_space_middle_screen_content_width_ratio, w_px, 1);
            } else if (SystemUtils.isTablet() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cw_px = (int) getResources().getFraction(R.fraction.widget_flexible_space_middle_screen_content_width_ratio, w_px, 1);
            }

            // Each side pane gets half of the leftover width; for example, 1200 px of width with
            // 900 px of content leaves 150 px per side, and an odd remainder loses one pixel to
            // integer division.
            int sw_px = (w_px - cw_px) / 2;

            RelativeLayout.LayoutParams startParams = (RelativeLayout.LayoutParams) startPane.getLayoutParams();
            startParams.width = sw_px;
            // Setting the params back applies the new width on the next layout pass.
            startPane.setLayoutParams(startParams);

            RelativeLayout.LayoutParams endParams = (RelativeLayout.LayoutParams) endPane.getLayoutParams();
            endParams.width = sw_px;
            endPane.setLayoutParams(endParams);

            Logger.debug("measureContentFrame : spaceWidthPx, " + sw_px + ". w dp: " + w_dp + ", w px: " + w_px);
        }
    }
}

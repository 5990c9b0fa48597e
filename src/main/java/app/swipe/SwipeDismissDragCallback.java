/*
 * Drives the horizontal swipe-to-dismiss gesture for a SwipeDismissBehavior through a
 * ViewDragHelper. A drag may start only for the pointer already being tracked, or for any pointer
 * when none is tracked. Capturing records the pointer and the view's starting left edge; every
 * later step is measured from that left edge. While the view moves it fades by distance, it is
 * clamped to one width in the allowed direction, and on release it is settled either off screen or
 * back to its start.
 */
package app.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.i_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.customview.widget.ViewDragHelper;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
    public final SwipeDismissBehavior behavior;
    /**
     * Left edge of the view when it was captured.
     */
    public int initialLeft;
    /**
     * INVALID_POINTER_ID when no drag is in progress.
     */
    public int activePointerId;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        this.activePointerId = MotionEvent.INVALID_POINTER_ID;
    }

    /**
     * A non-zero range lets the helper treat horizontal motion as a drag; zero width would block
     * it.
     */
    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public final void onViewCaptured(View child, int activePointerId) {
        this.activePointerId = activePointerId;
        this.initialLeft = child.getLeft();

        ViewParent parent = child.getParent();
        if (parent != null) {
            // The flag is raised only for the duration of the parent call, so the behavior can
            // tell its own request apart from one made by others.
            this.behavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.behavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        float startAlphaSwipeDistance =
                child.getWidth() * this.behavior.alphaStartSwipeDistance;
        float endAlphaSwipeDistance =
                child.getWidth() * this.behavior.alphaEndSwipeDistance;
        // Example: width 200 with start 0.1 and end 0.6 gives thresholds 20 and 120; a distance of
        // 70 gives fraction 0.5 and alpha 0.5.
        float distance = Math.abs(left - this.initialLeft);

        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0);
        } else {
            // We're within the range, so interpolate the alpha based on how far we currently are
            // from the start
            float fraction = (distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance
                    - startAlphaSwipeDistance);
            child.setAlpha(Math.min(Math.max(0f, 1f - fraction), 1f));
        }
    }

    @Override
    public final void onViewReleased(View child, float xvel, float yvel) {
        // Freed here so that tryCaptureView accepts any pointer for the next drag.
        this.activePointerId = MotionEvent.INVALID_POINTER_ID;

        final int childWidth = child.getWidth();
        final boolean dismiss;
        final int targetLeft;

        // Check whether the supplied xvel or supplied settle range indicate that the view
        // should be dismissed
        if (xvel != 0f) {
            final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // With a fling, SWIPE_DIRECTION_ANY dismisses regardless of how far the view moved;
            // the directional modes also need the velocity sign to match the layout direction.
            if (this.behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                dismiss = true;
            } else if (this.behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                dismiss = isRtl ? xvel < 0f : xvel > 0f;
            } else if (this.behavior.swipeDirection
                    == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                dismiss = isRtl ? xvel > 0f : xvel < 0f;
            } else {
                // An unrecognised swipe direction never dismisses on a fling.
                dismiss = false;
            }
        } else {
            int viewLeftOffset = child.getLeft() - this.initialLeft;
            // Without a fling, a view 200 px wide must have moved at least 100 px either way to be
            // dismissed.
            int leftToDismissDistance =
                    Math.round(child.getWidth() * 0.5F);
            if (Math.abs(viewLeftOffset) >= leftToDismissDistance) {
                dismiss = true;
            } else {
                dismiss = false;
            }
        }

        if (dismiss) {
            // Dismiss should animate the view off screen in the current swipe direction.
            if (xvel < 0f || child.getLeft() < this.initialLeft) {
                targetLeft = this.initialLeft - childWidth;
            } else {
                targetLeft = this.initialLeft + childWidth;
            }
        } else {
            // Else, we should reset the view to the initial left
            targetLeft = this.initialLeft;
        }

        // Further settle frames are posted while the helper reports the settle still in
        // progress, or once to report a dismiss that needs no settle.
        if (this.behavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
            // Post an animation
            Runnable bleh = new i_2(this.behavior, child, dismiss);
            // A settle still in progress posts a frame that carries the dismiss decision forward.
            child.postOnAnimation(bleh);
        } else if (dismiss) {
            child.postOnAnimation(new i_2(this.behavior, child, true));
        }
    }

    /**
     * Limits movement to one child width from the start in the allowed direction. Example:
     * left-to-right layout, START_TO_END, start 0 and width 200 give the range [0, 200], so a
     * requested left of -30 becomes 0.
     */
    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        final int min, max;
        final boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        final int swipeDirection = this.behavior.swipeDirection;

        if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = this.initialLeft - child.getWidth();
                max = this.initialLeft;
            } else {
                min = this.initialLeft;
                max = this.initialLeft + child.getWidth();
            }
        } else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (isRtl) {
                min = this.initialLeft;
                max = this.initialLeft + child.getWidth();
            } else {
                min = this.initialLeft - child.getWidth();
                max = this.initialLeft;
            }
        } else {
            min = this.initialLeft - child.getWidth();
            max = this.initialLeft + child.getWidth();
        }
        return Math.min(Math.max(min, left), max);
    }

    /**
     * Returning the current top pins the view vertically.
     */
    @Override
    public final int clampViewPositionVertical(View child, int top) {
        return child.getTop();
    }

    /**
     * A second pointer cannot take over a drag already owned by another pointer; the behavior also
     * has to accept the view.
     */
    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        return (activePointerId == MotionEvent.INVALID_POINTER_ID
                || pointerId == activePointerId)
                && this.behavior.canSwipeDismissView(child);
    }
}

/*
 * Ring-shaped progress indicator configured from XML. Colours, stroke width and initial progress
 * come from the CircleProgress styleable. Progress in percent maps to 3.6 degrees per point, so 25
 * gives 90 degrees. onDraw draws an outline ring, then a background ring one pixel thinner over
 * it, then a gradient arc from startColor to endColor. The drawing is rotated so the arc starts at
 * the top, and mirrored for right-to-left locales. setProgress animates the sweep from its current
 * angle over 400 ms.
 */
package com.samsung.android.fast.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.textfield.g_2;
import com.samsung.android.fast.R;

import app.activity.UiHelper;

public class CircularProgressBar extends View {
    public static final int DEFAULT_PROGRESS = 0;
    public Paint ringPaint;
    /**
     * Arc angle in degrees; progress 100 gives a full 360.
     */
    public float sweepAngle = 0.0f;
    public int endColor;
    public int startColor;
    /**
     * Overwritten by the attribute or dimension default in loadAttributes.
     */
    public float strokeWidth = 22.0f;
    public int radius;
    public int centerX;
    public int centerY;
    /**
     * Null until the first draw after construction or a size change; onDraw rebuilds the geometry
     * while it is null.
     */
    public RectF arcBounds;
    public int progress;
    public int backgroundColor;
    public Paint progressPaint;

    public CircularProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (attributeSet != null) {
            loadAttributes(attributeSet);
        }
        loadAttributes(attributeSet);

    }

    public final void loadAttributes(AttributeSet set) {
        TypedArray typedArray = getContext().obtainStyledAttributes(set, R.styleable.CircleProgress);

        // Each fallback is a resource colour or dimension used when the attribute is absent.
        backgroundColor = typedArray.getColor(2, getResources().getColor(R.color.main_progress_bg_color, null));
        strokeWidth = typedArray.getDimension(4, getResources().getDimension(R.dimen.main_circle_progress_thickness));
        progress = typedArray.getInt(1, DEFAULT_PROGRESS);
        startColor = typedArray.getInt(3, getResources().getColor(R.color.main_progress_color_1, null));
        endColor = typedArray.getInt(0, getResources().getColor(R.color.main_progress_color_2, null));
        // Here the sweep is set straight from progress, without animation.
        sweepAngle = ((float) progress) * 3.6f;
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the bounds makes the next onDraw recompute centre, radius and bounds for the
        // new size.
        arcBounds = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is computed on the first draw after a size change and then reused. For a
        // 200×200 view with stroke 20 this gives centre 100, radius 100 and bounds 10..190,
        // keeping the stroke inside the view.
        if (arcBounds == null) {
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 2;
            radius = Math.min(centerX, centerY);
            float halfStroke = strokeWidth / 2.0f;

            float arcEnd = (float) ((radius * 2) - halfStroke);

            arcBounds = new RectF(halfStroke, halfStroke, arcEnd, arcEnd);

        }
        int[] colors = {startColor, endColor};
        // The gradient runs round the centre from startColor to endColor. Because it is drawn in
        // the rotated canvas, its start lines up with the top, where the arc begins.
        SweepGradient sweepGradient = new SweepGradient(centerX,
                centerY, colors, new float[]{0.0f, 1.0f});

        // Both paints are rebuilt on every draw.
        progressPaint = new Paint(1);

        progressPaint.setShader(sweepGradient);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);
        progressPaint.setStyle(Paint.Style.STROKE);
        ringPaint = new Paint();

        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeJoin(Paint.Join.ROUND);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        canvas.save();

        // Mirroring about the centre makes the arc grow counter-clockwise in right-to-left
        // locales.
        if (UiHelper.isRtlLocale()) {
            canvas.scale(-1.0f, 1.0f, getMeasuredWidth() / 2.0f,
                    getMeasuredHeight() / 2.0f);
        }

        // Rotating by 270 degrees moves angle 0 from 3 o'clock to 12 o'clock, so drawArc starts at
        // the top and sweeps clockwise.
        canvas.rotate(270.0f, (float) centerX, (float) centerY);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(getResources().getColor(R.color.main_progress_outline_color, null));
        // Insetting the radius by half the stroke makes the ring's outer edge meet the view edge.
        canvas.drawCircle((float) centerX, (float) centerY, ((float) radius) - (strokeWidth / 2.0f), ringPaint);
        // At the same radius but one pixel thinner, the background ring leaves half a pixel of
        // outline colour showing on each side.
        ringPaint.setStrokeWidth(strokeWidth - 1.0f);
        ringPaint.setColor(backgroundColor);
        canvas.drawCircle((float) centerX, (float) centerY, ((float) radius) - (strokeWidth / 2.0f), ringPaint);
        canvas.drawArc(arcBounds, 0.0f, sweepAngle, false, progressPaint);
        canvas.restore();

    }

    public void setProgress(int progress) {
        // The field changes at once, while the displayed sweep catches up through the animation.
        this.progress = progress;
        // Starting from the current sweep lets a call made mid-animation continue from the angle
        // on screen. Each frame goes to the g_2 listener created with this view.
        ValueAnimator animator = ValueAnimator.ofFloat(this.sweepAngle, ((float) progress) * 3.6f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400);
        animator.addUpdateListener(new g_2(3, this));
        animator.start();
    }
}

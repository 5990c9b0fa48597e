/*
 * Draws a rounded progress bar that fills horizontally or, if the vertical attribute is set, from
 * the bottom up, with an optional outline and an optional two-colour gradient. The constructor
 * reads style attributes and builds the paints; setProgress turns progress and max into a pixel
 * length, and onDraw paints from that length. onMeasure stores the view size and calls setProgress
 * again, so the length is only correct once the view has been measured. In right-to-left locales
 * the horizontal fill grows from the right edge.
 */
package com.samsung.android.fast.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.activity.UiHelper;

import com.samsung.android.fast.R;

public class SecProgressBar extends View {
    /**
     * Pixel extent of the filled part, derived in setProgress from progress, max and the current
     * view width or height.
     */
    public float progressLength;
    public final boolean vertical;
    public float radius;
    public float strokeWidth;
    public int strokeColor;
    public float max;
    public float progress = 0;
    public int backgroundColor;

    public float viewHeight;
    public float viewWidth;
    public final Path backgroundPath;
    public final Path progressPath;
    public final Paint strokePaint;
    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public final RectF strokeBounds = new RectF();

    public boolean reversed = false;

    /**
     * Left edge of the progress clip shape, negative while the fill is shorter than the bar is
     * tall.
     */
    public float clipOffset;

    public boolean hasGradient = false;
    public Paint gradientPaint;
    /**
     * Start and end colours packed as longs, the form the long-array LinearGradient constructor
     * takes.
     */
    public long[] gradientColors;

    public SecProgressBar(Context context, AttributeSet attr) {
        super(context, attr, 0, 0);
        max = 100f;

        reversed = UiHelper.isRtlLocale();

        // The numeric arguments below are positional indexes into R.styleable.SecProgressBar; any
        // attribute left unset falls back to a dimension or colour resource.
        final TypedArray array = context.obtainStyledAttributes(attr, R.styleable.SecProgressBar, 0, 0);
        radius = array.getDimension(3,
                getResources().getDimension(R.dimen.your_plan_progress_bar_radius));
        strokeWidth = array.getDimension(5,
                getResources().getDimension(R.dimen.your_plan_progress_bar_bg_stroke_size));
        strokeColor = array.getColor(4,
                getResources().getColor(R.color.winset_progress_bar_bg_stroke_color, getContext().getTheme()));
        backgroundColor = array.getColor(1,
                getResources().getColor(R.color.winset_progress_bar_background_color, getContext().getTheme()));
        final int progressColor = array.getColor(2,
                getResources().getColor(R.color.plan_progress_color_origin, getContext().getTheme()));

        vertical = array.getBoolean(6, false);
        hasGradient = array.getBoolean(0, false);

        array.recycle();
        backgroundPath = new Path();

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setAntiAlias(true);
        progressPath = new Path();
        clipOffset = 0;
        setProgressColor(progressColor);

        if (hasGradient) {
            gradientPaint = new Paint();
            gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            gradientPaint.setAntiAlias(true);

            final int gradientStart = getContext().getColor(R.color.top_gradient_color_start);
            final int gradientEnd = getContext().getColor(R.color.top_gradient_color_end);

            // Built only when the gradient attribute is set, so gradientPaint and gradientColors
            // stay null otherwise and every use of them is guarded by hasGradient.
            gradientColors = new long[]{Color.pack(gradientStart), Color.pack(gradientEnd)};
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // The background clip is inset by the full stroke width, so the fill sits inside the
        // outline drawn afterwards.
        backgroundPath.reset();
        float value = strokeWidth;
        backgroundPath.addRoundRect(value, value, viewWidth - value, viewHeight - value, this.radius, this.radius, Path.Direction.CCW);
        canvas.clipPath(backgroundPath);
        canvas.drawPaint(backgroundPaint);
        if (vertical) {
            // Vertical mode fills from the bottom up: with height 200 and progressLength 50,
            // background covers 0 to 150 and progress covers 150 to 200.
            canvas.drawRect(0.0f, 0.0f, viewWidth, viewHeight - progressLength, backgroundPaint);
            canvas.drawRect(0.0f, viewHeight - progressLength, viewWidth, viewHeight, progressPaint);
        } else {
            // A progress shorter than the bar height pushes the rounded clip outward so its visible end stays rounded.
            if (progressLength < viewHeight) {
                // Example: height 40 and progressLength 10 give clipOffset -30, so the clip runs
                // from -30 to 10, a 40-pixel span whose corner radius keeps the visible end
                // rounded.
                clipOffset = progressLength - viewHeight;
            } else {
                clipOffset = 0f;
            }
            progressPath.reset();

            if (reversed) {
                // Mirrors the left-to-right case: the fill spans from viewWidth minus
                // progressLength to the right edge, and the clip extends past that edge by the
                // negated clipOffset.
                progressPath.addRoundRect(new RectF((float) viewWidth - progressLength, 0, (float) viewWidth - clipOffset, viewHeight), this.viewHeight, this.viewHeight, Path.Direction.CCW);
                canvas.clipPath(progressPath);

                canvas.drawRect((float) viewWidth - progressLength, 0, (float) viewWidth, viewHeight, progressPaint);

                if (hasGradient)
                    canvas.drawRect((float) viewWidth - progressLength, 0, (float) viewWidth, viewHeight, gradientPaint);
            } else {
                progressPath.addRoundRect(new RectF(clipOffset, 0, this.progressLength, this.viewHeight), this.viewHeight, this.viewHeight, Path.Direction.CCW);
                canvas.clipPath(progressPath);
                canvas.drawRect(0, 0, this.progressLength, this.viewHeight, progressPaint);

                if (hasGradient)
                    canvas.drawRect(0, 0, this.progressLength, viewHeight, gradientPaint);
            }
        }

        // Restoring removes both clips so the outline below can reach the view edges.
        canvas.restore();

        if (strokeWidth != 0) {
            RectF strokeRect = this.strokeBounds;

            float f2 = strokeWidth;
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // outline inside the view bounds.
            strokeRect.set(f2 / 2f, f2 / 2f, viewWidth - f2 / 2f, viewHeight - f2 / 2f);
            canvas.drawRoundRect(this.strokeBounds, this.radius, this.radius, this.strokePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recomputing progress here turns a value set before layout, when both sizes were zero,
        // into a real pixel length.
        float height = this.viewHeight = (float) MeasureSpec.getSize(heightMeasureSpec);
        if ((this.viewWidth = (float) MeasureSpec.getSize(widthMeasureSpec)) > 0.0f && height > 0.0f)
            setProgress(progress);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundColor(int newColor) {
        // Only the background paint changes; the stroke colour is carried over unchanged and the
        // View background is not touched.
        int strokeColorSave = strokeColor;
        backgroundColor = newColor;
        strokeColor = strokeColorSave;
        backgroundPaint.setColor(newColor);
        strokePaint.setColor(strokeColorSave);
        invalidate();
    }

    public void setMax(float num) {
        max = num;
        // Reapplies the current progress so the pixel length follows the new maximum.
        setProgress(progress);
    }

    public void setOutlineStroke(float stroke) {
        if (stroke >= 0.0f) {
            strokeWidth = stroke;
            strokePaint.setStrokeWidth(stroke);
            invalidate();
        }
    }

    public void setProgress(float num) {
        progress = num;
        // Zero is handled apart so that a progress of zero never becomes the divisor below, and
        // the gradient shader is left unchanged.
        if (num == 0.0f) {
            progressLength = 0.0f;
        } else {
            // Example: max 100, progress 25 and width 400 give ratio 4 and a length of 100 pixels;
            // progress above max yields a length longer than the view.
            float ratio = (max / progress);
            progressLength = vertical ? ((float) viewHeight / ratio) : ((float) viewWidth / ratio);

            // The gradient is rebuilt on each change so its end colour lands exactly at the end of
            // the fill, starting from the right edge when reversed.
            if(hasGradient)
                gradientPaint.setShader(reversed
                        ? new LinearGradient(viewWidth, 0, viewWidth - this.progressLength, 0, gradientColors, new float[]{0, 1}, Shader.TileMode.CLAMP)
                        : new LinearGradient(0, 0, this.progressLength, 0, gradientColors, new float[]{0, 1}, Shader.TileMode.CLAMP));
        }
        invalidate();
    }

    public void setProgressColor(int newColor) {
        progressPaint.setColor(newColor);
    }

    public void setRadius(float value) {
        if (value >= 0.0f)
            this.radius = value;

        invalidate();
    }
}

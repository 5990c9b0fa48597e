/*
 * Horizontal progress bar drawn as a rounded track with a gradient fill. Colours, thickness and
 * corner radius are read once from the LineProgress styleable in the constructor. Progress and max
 * start at 50 and 100, and each setter invalidates the view. onDraw clips to a rounded rectangle,
 * floods it with an outline colour, and draws the background line. It then draws a gradient line
 * whose length is the progress share of the width, mirrored for right-to-left locales.
 */
package com.samsung.android.fast.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.fast.R;

import app.activity.UiHelper;

public class LineProgressBar extends View {
    public final float cornerRadius;
    public final float thickness;
    public final int startColor;
    public final int endColor;
    public final int backgroundColor;
    public float progress = 50.0f;
    public float max = 100.0f;

    public LineProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LineProgress, 0, 0);
        startColor = typedArray.getInt(4, getResources().getColor(R.color.purchase_protection_plan_progress_color_1, null));
        endColor = typedArray.getInt(0, getResources().getColor(R.color.purchase_protection_plan_progress_color_2, null));
        backgroundColor = typedArray.getColor(2, getResources().getColor(R.color.purchase_protection_plan_progress_bg_color, null));
        thickness = typedArray.getDimension(5, getResources().getDimension(R.dimen.purchase_protection_plan_progress_thickness));
        cornerRadius = typedArray.getDimension(3, getResources().getDimension(R.dimen.purchase_protection_plan_progress_corner_radius));
        typedArray.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The corner radius is capped at half the height so the rounded shape stays valid; a 20 px
        // radius on a 16 px tall view becomes 8.
        float cr = Math.min(cornerRadius, ((float) height) / 2.0f);
        // The background line runs along y = cr from cr to width minus cr; its round caps reach
        // half a stroke further toward each end.
        float x = (float) width - cr;
        float y = cr;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(thickness);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.purchase_protection_plan_progress_outline_color, null));

        canvas.save();
        if (UiHelper.isRtlLocale()) {
            canvas.scale(-1.0f, 1.0f, getMeasuredWidth() / 2.0f,
                    getMeasuredHeight() / 2.0f);
        }
        Path path = new Path();
        path.addRoundRect(0.0f, 0.0f, (float) width, (float) height, cr, cr, Path.Direction.CCW);
        // Clipping keeps the flood fill and both lines inside the rounded shape.
        canvas.clipPath(path);
        // drawPaint fills the whole clipped area with the outline colour, which shows wherever the
        // lines do not cover it.
        canvas.drawPaint(paint);
        paint.setStrokeWidth(thickness - 1.0f);
        paint.setColor(backgroundColor);
        canvas.drawLine(cr, cr, x, y, paint);
        // Progress 30 of 100 on a 200 px view gives a 60 px fill. Zero progress draws no fill.
        float progress = this.progress / this.max;
        float progressWidth = progress * ((float) width);
        if (progressWidth > 0.0f) {
            int[] colors = {startColor, endColor};
            float[] positions = {0.0f, 1.0f};
            // The gradient spans the full width, so a partial fill shows only the start of the
            // colour range.
            paint.setShader(new LinearGradient(0.0f, cr, (float) width, y, colors, positions, Shader.TileMode.CLAMP));
            paint.setStrokeWidth(thickness);
            // Butt caps end the fill exactly at progressWidth instead of extending it by half the
            // stroke.
            paint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawLine(0.0f, cr, progressWidth, y, paint);
        }
        canvas.restore();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}

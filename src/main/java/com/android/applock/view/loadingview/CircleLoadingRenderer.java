/*
 * Draws a spinning arc loading indicator whose two ends chase each other around a circle. Each
 * animation cycle advances the arc's start angle in the first half of progress and its end angle
 * in the second, while the whole canvas rotates. The repeat listener carries the end angle into
 * the next cycle so the arc resumes where it stopped. Instances come only from Builder, which runs
 * the constructor's defaults first and then overlays positive builder values.
 */
package com.android.applock.view.loadingview;

import app.util.ScreenUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Interpolator;

import animation.ProgressInterpolator;
import loading.LoadingRenderer;

public class CircleLoadingRenderer extends LoadingRenderer {

    private static final Interpolator interpolator = new ProgressInterpolator();
    private final Paint paint = new Paint();
    private final RectF arcBounds = new RectF();
    private final static int[] colors = new int[]{0xffff0000, 0xff00ff00, 0xff0000ff};
    private float strokeWidth, arcPadding;
    private float startAngle, sweepAngle;
    private float endAngle;
    private float previousEndAngle, previousStartAngle;
    private float rotationAngle;
    private float rotationCount;
    private float radius;
    private int color;

    /**
     * Keeps the cycle counter in 0 to 4. Each repeat makes the last end angle both baselines and
     * the new start, so the next cycle begins collapsed where the last one stopped.
     */
    private final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            rotationCount = 0;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            super.onAnimationRepeat(animation);
            syncPreviousAngles();
            startAngle = endAngle;
            rotationCount = (++rotationCount) % 5;
        }
    };

    private void setupPaint() {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void syncPreviousAngles() {
        previousEndAngle = previousStartAngle = endAngle;
    }

    /**
     * Only positive builder values override the defaults. setupPaint runs again because the paint
     * holds the stroke width only from its last call.
     */
    private void applyBuilder(Builder builder) {
        width = builder.width > 0 ? builder.width : width;
        height = builder.height > 0 ? builder.height : height;
        strokeWidth = builder.strokeWidth > 0 ? builder.strokeWidth : strokeWidth;
        arcPadding = builder.padding > 0 ? builder.padding : arcPadding;
        diameter = builder.diameter > 0 ? builder.diameter : diameter;
        setupPaint();
        computeRadius(width, height);
    }

    private void initDefaults(Context context) {
        strokeWidth = ScreenUtils.dpToPx(context, 2.5f);
        arcPadding = ScreenUtils.dpToPx(context, 12.5f);
        color = 0xff568af1;
        computeRadius(width, height);
    }

    /**
     * The result is later used as an inset, not a circle radius. Example: 100 by 100 with 30 px
     * padding gives 50 - 30 = 20, above the floor ceil(5 / 2) = 3 for a 5 px stroke. draw then
     * insets 100 px bounds by 20 per side, leaving a 60 px arc.
     */
    private void computeRadius(float width, float height) {
        radius = (Math.min(width, height)) / 2 - arcPadding;
        float minRadius = (float) Math.ceil(strokeWidth / 2);
        radius = radius < minRadius ? minRadius : radius;
    }

    private void resetAngles() {
        previousEndAngle = previousStartAngle = endAngle = startAngle = 0;
    }

    public static class Builder {
        private int width;
        private int height;
        private int diameter;
        private int strokeWidth;
        private int padding;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public CircleLoadingRenderer build() {
            CircleLoadingRenderer renderer = new CircleLoadingRenderer(context);
            renderer.applyBuilder(this);
            return renderer;
        }
    }

    @Override
    protected void applyTransformation(float progress) {
        // The first half advances only the start angle and the second half only the end angle.
        // Each moves from its cycle baseline by the interpolated half-progress times 288.
        if (progress <= (.5f)) {
            startAngle = previousStartAngle + (interpolator.getInterpolation(progress / (0.5f)) * 288);
        }
        if (progress > (.5f)) {
            endAngle = previousEndAngle + (interpolator.getInterpolation((progress - (.5f)) / (.5f)) * 288);
        }
        // If the two ends coincide, the sweep keeps its last value.
        if (Math.abs(endAngle - startAngle) > 0) {
            sweepAngle = endAngle - startAngle;
        }
        // rotationCount is a float, so a count of 1 gives 0.2 times 1080 = 216, the same 216 that
        // one full cycle of progress adds; this keeps rotation continuous across repeats. After
        // count 4 the offset drops from 1080 to 0, exactly three turns.
        rotationAngle = (216 * progress) + (rotationCount / 5) * 1080;
    }

    @Override
    protected void draw(Canvas canvas) {
        int count = canvas.save();
        arcBounds.set(bounds);
        arcBounds.inset(radius, radius);
        canvas.rotate(rotationAngle, arcBounds.centerX(), arcBounds.centerY());
        if (sweepAngle != 0) {
            paint.setColor(color);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        }
        canvas.restoreToCount(count);
    }

    @Override
    protected void reset() {
        resetAngles();
    }

    @Override
    protected void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    protected void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public void setArcColor(int color) {
        this.color = color;
    }

    private CircleLoadingRenderer(Context context) {
        super(context);
        initDefaults(context);
        setupPaint();
        addListener(animatorListener);
    }
}

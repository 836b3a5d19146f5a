/*
 * Rounds the corners of a FrameLayout's drawing, covering both its own draw pass and its children,
 * to a radius read from XML or set at run time. On Android P and later, draw and dispatchDraw clip
 * the canvas to a rounded rect. On older releases they draw into an offscreen layer and then erase
 * everything outside the rounded rect with a DST_OUT mask. The shared bounds rect is sized in
 * onSizeChanged, and a single Path object is rebuilt for every pass.
 */
package com.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.StyleableResources;

public class RoundFrameLayout extends FrameLayout {

    /**
     * Reused for both the clip and the mask, so no Path is allocated per frame; each build resets
     * it first.
     */
    private final Path clipPath;

    private final Paint maskPaint;

    /**
     * Stays empty until onSizeChanged runs, so the rounded rect has no area before the first
     * layout.
     */
    private final RectF bounds;

    /**
     * Read once from XML and defaults to true. Only draw() consults it; dispatchDraw rounds the
     * children either way.
     */
    private final boolean clipToRound;

    private float radius;

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.ROUND_LAYOUT_STYLEABLE);
        // Defaults to 0 when the attribute is absent, which gives square corners.
        radius = ta.getDimension(StyleableResources.ROUND_LAYOUT_RADIUS, 0);
        clipToRound = ta.getBoolean(StyleableResources.ROUND_LAYOUT_CLIP_TO_ROUND, true);
        // recycle returns the TypedArray to its pool, so it must not be read after this line.
        ta.recycle();

        clipPath = new Path();

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bounds = new RectF();

        // DST_OUT clears layer pixels wherever the mask path is painted. The mask is the inverse of
        // the rounded rect, so anything outside it turns transparent. The anti-alias flag softens
        // the curved edge.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    private void dispatchDrawMasked(Canvas c) {
        // The layer confines DST_OUT to this view's own pixels. Without it, the mask would also
        // erase whatever was drawn beneath the view.
        c.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(c);
        // The mask is drawn after the children so it erases their pixels outside the rounded rect;
        // restore then composites the layer onto the canvas.
        c.drawPath(buildMaskPath(), maskPaint);
        c.restore();
    }

    private void dispatchDrawClipped(Canvas c) {
        c.save();

        c.clipPath(buildClipPath());
        super.dispatchDraw(c);
        c.restore();
    }

    private void drawMasked(Canvas canvas) {
        if (clipToRound) {
            canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(buildMaskPath(), maskPaint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    private void drawClipped(Canvas canvas) {
        if (clipToRound) {
            canvas.save();
            canvas.clipPath(buildClipPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }

    }

    /**
     * Rebuilt from the current bounds and radius on each call, so setRadius and size changes take
     * effect on the next frame.
     */
    private Path buildClipPath() {
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return clipPath;
    }

    private Path buildMaskPath() {
        Path p = buildClipPath();
        // INVERSE_WINDING makes the path fill everything outside the rounded rect, which is
        // exactly the area DST_OUT must clear.
        p.setFillType(Path.FillType.INVERSE_WINDING);
        return p;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // From P the clip path is applied directly; earlier releases take the layer-and-mask
        // route.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dispatchDrawClipped(canvas);
        } else {
            dispatchDrawMasked(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClipped(canvas);
        } else {
            drawMasked(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rounded rect spans the whole view, from 0,0 to width,height.
        bounds.set(0, 0, w, h);
    }

    /**
     * @param r radius in px unit
     */
    public void setRadius(float r) {
        // postInvalidate schedules a redraw that picks up the new radius, and it can be called off
        // the UI thread.
        this.radius = r;
        postInvalidate();
    }
}

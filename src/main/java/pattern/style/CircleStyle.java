/*
 * Pattern-lock style that draws each dot as plain circles with the caller's Paint: a stroked ring
 * around every dot, and a filled centre only for dots whose state is non-zero. Its border and fill
 * drawables are loaded once at construction from resource ids that subclasses choose. The scale
 * getters size the circles relative to the radius passed in.
 */
package pattern.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.android.passwordui.ColorIds;
import com.android.passwordui.DimenIds;
import com.android.passwordui.Dot;

import res.AppResources;

public abstract class CircleStyle extends PatternStyle {
    /**
     * Field initializers run after PatternStyle sets context but before subclass fields are
     * initialized, so overrides of the resource-id getters must return constants. A value of -1
     * leaves the drawable null.
     */
    protected Drawable normalDrawable = getBorderResId() == -1 ? null : AppResources.getDrawable(this.context, getBorderResId());
    protected Drawable selectedDrawable = getFillResId() == -1 ? null : AppResources.getDrawable(this.context, getFillResId());

    public CircleStyle(Context context) {
        super(context);
    }

    public void drawFilledCircle(Canvas canvas, Paint paint, Dot dot, float radius, boolean drawAsIdle) {
        if (dot.state != 0 && !drawAsIdle) {
            paint.setStyle(Paint.Style.FILL);
            // With radius 40 the filled centre has radius 14.
            canvas.drawCircle(dot.x, dot.y, radius * getCircleScale(), paint);
        }
    }

    public void drawStrokeCircle(Canvas canvas, Paint paint, Dot dot, float radius, boolean drawAsIdle) {
        // Drawn for every state; radius 40 gives a ring of radius 56 and width 5.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.0f);
        canvas.drawCircle(dot.x, dot.y, radius * getStrokeScale(), paint);
    }

    public void drawIcon(Canvas canvas, Drawable drawable, Dot dot, float radius) {
    }

    public int getStrokeColor() {
        return Color.parseColor("#FF999999");
    }

    public int getFillColor() {
        return this.context.getResources().getColor(ColorIds.colorPrimaryDark);
    }

    public float getCircleScale() {
        return 0.35f;
    }

    public float getStrokeScale() {
        return 1.4f;
    }

    protected int getBorderResId() {
        return -1;
    }

    protected int getFillResId() {
        return -1;
    }

    public Drawable getNormalDrawable() {
        return this.normalDrawable;
    }

    public Drawable getSelectedDrawable() {
        return this.selectedDrawable;
    }

    public int getPaddingPx(Context context) {
        return context.getResources().getDimensionPixelSize(DimenIds.textSizeMedium);
    }

    public float getRadiusScale() {
        return 1.4f;
    }

    public int getBackgroundColor() {
        return this.context.getResources().getColor(ColorIds.colorDefault);
    }
}

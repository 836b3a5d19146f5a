/*
 * Ring style that paints no circles itself; drawIcon draws each dot as a square drawable centred
 * on it. It uses RING_BASE border and fill drawables, which the colour subclasses replace, plus a
 * fixed background colour.
 */
package pattern.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.android.passwordui.Dot;
import com.android.passwordui.DrawableRes;

public abstract class RingBaseStyle extends RingStyle {
    public RingBaseStyle(Context context) {
        super(context);
    }

    @Override
    public void drawFilledCircle(Canvas canvas, Paint paint, Dot dot, float radius, boolean drawAsIdle) {
    }

    @Override
    public void drawStrokeCircle(Canvas canvas, Paint paint, Dot dot, float radius, boolean drawAsIdle) {
    }

    @Override
    public void drawIcon(Canvas canvas, Drawable drawable, Dot dot, float radius) {
        if (drawable != null) {
            float strokeScale = radius * getStrokeScale();
            float x = dot.x;
            float y = dot.y;
            // The half-side is radius times 1.7. A dot at (100, 200) with radius 40 gets bounds
            // (32, 132, 168, 268), and the int casts truncate toward zero.
            drawable.setBounds((int) (x - strokeScale), (int) (y - strokeScale), (int) (x + strokeScale), (int) (y + strokeScale));
            drawable.draw(canvas);
        }
    }

    @Override
    protected int getBorderResId() {
        return DrawableRes.RING_BASE_BORDER;
    }

    @Override
    protected int getFillResId() {
        return DrawableRes.RING_BASE_FILL;
    }

    @Override
    public int getBackgroundColor() {
        return -29414;
    }
}

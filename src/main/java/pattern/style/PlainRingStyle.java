/*
 * RingStyle that inverts CircleStyle's drawing. Idle dots get a filled centre, and active dots get
 * a slightly larger filled disc instead of a stroked ring.
 */
package pattern.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.passwordui.Dot;

public abstract class PlainRingStyle extends RingStyle {
    public PlainRingStyle(Context context) {
        super(context);
    }

    @Override
    public void drawFilledCircle(Canvas canvas, Paint paint, Dot dot, float radius, boolean drawAsIdle) {
        if (dot.state == 0 || drawAsIdle) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(dot.x, dot.y, radius * getCircleScale(), paint);
        }
    }

    @Override
    public void drawStrokeCircle(Canvas canvas, Paint paint, Dot dot, float radius, boolean drawAsIdle) {
        if (dot.state != 0 && !drawAsIdle) {
            paint.setStyle(Paint.Style.FILL);
            // Still drawn as a FILL, 5 pixels wider than the idle disc: radius 40 gives 28 when
            // idle and 33 when active.
            canvas.drawCircle(dot.x, dot.y, (radius * getCircleScale()) + 5.0f, paint);
        }
    }
}

/*
 * Hands all drawing, alpha, colour filtering and the animation lifecycle to the renderer, which is
 * bound to this drawable for life. Bounds flow from the drawable into the renderer, and
 * invalidation requests flow back through the callback to whatever hosts this drawable.
 */
package loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A drawable whose content and animation come from a LoadingRenderer; start() and stop() run
 * the renderer's animation, and each animation step redraws this drawable.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private final LoadingRenderer renderer;

    private final Callback callback = new Callback() {
        @Override
        public void invalidateDrawable(Drawable d) {
            // The renderer passes null here, so d is ignored and the request always targets this
            // drawable.
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable d, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable d, Runnable what) {
            unscheduleSelf(what);
        }
    };

    public LoadingDrawable(LoadingRenderer renderer) {
        this.renderer = renderer;
        // Without this callback the renderer's invalidateSelf finds it null and the animation
        // steps never redraw.
        this.renderer.setCallback(callback);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        renderer.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips drawing before the drawable has been given any area, such as before layout.
        if (!getBounds().isEmpty()) {
            renderer.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        renderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        renderer.start();
    }

    @Override
    public void stop() {
        renderer.stop();
    }

    @Override
    public boolean isRunning() {
        return renderer.isRunning();
    }

    @Override
    public int getIntrinsicHeight() {
        // Truncates the renderer's px size: 56 dp at density 2.625 is 147.0, giving 147.
        return (int) renderer.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) renderer.width;
    }
}

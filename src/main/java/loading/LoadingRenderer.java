package loading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Draws one frame of a looping animation into a LoadingDrawable. A ValueAnimator runs 0..1 over
 * duration ms, repeating forever; each step goes to applyTransformation and redraws the drawable.
 * width and height (56 dp by default) are the drawable's intrinsic size.
 */
public abstract class LoadingRenderer {

    private static final long ANIMATION_DURATION = 1333;
    private static final float DEFAULT_SIZE_DP = 56.0f;

    /** The area the drawable was given; renderers draw inside it. */
    protected final Rect bounds = new Rect();
    protected long duration;
    protected float width;
    protected float height;
    protected float diameter;

    private Drawable.Callback callback;
    private ValueAnimator animator;

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            applyTransformation((float) animation.getAnimatedValue());
            invalidateSelf();
        }
    };

    public LoadingRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        width = DEFAULT_SIZE_DP * density;
        height = DEFAULT_SIZE_DP * density;
        diameter = DEFAULT_SIZE_DP * density;
        duration = ANIMATION_DURATION;
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updateListener);
    }

    protected abstract void draw(Canvas canvas);

    /** progress runs from 0 to 1 over one cycle. */
    protected abstract void applyTransformation(float progress);

    protected abstract void setAlpha(int alpha);

    protected abstract void setColorFilter(ColorFilter colorFilter);

    /** Puts the animation state back to its start; called when the animation stops. */
    protected abstract void reset();

    protected void addListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    void start() {
        reset();
        animator.setDuration(duration);
        animator.start();
    }

    void stop() {
        animator.cancel();
        reset();
        invalidateSelf();
    }

    boolean isRunning() {
        return animator.isRunning();
    }

    void setCallback(Drawable.Callback callback) {
        this.callback = callback;
    }

    void setBounds(Rect newBounds) {
        bounds.set(newBounds);
    }

    private void invalidateSelf() {
        if (callback != null) {
            callback.invalidateDrawable(null);
        }
    }
}

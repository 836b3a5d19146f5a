/*
 * Plays a scale-up bounce on views using one ScaleAnimation owned by a lazily created singleton,
 * so every bounce call reuses the same Animation object. The animation grows a view from half to
 * full size about its centre over one second, with its timing shaped by ElasticInterpolator.
 */
package app.permission2;

import app.util.ViewBackground;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

/**
 * 弹跳动画管理器
 * 提供单例模式的弹跳动画效果
 */
public class BounceAnimator {

    /**
     * 弹性插值器
     * 实现有阻尼的弹性动画效果
     */
    public static class ElasticInterpolator implements Interpolator {
        private final float period;

        public ElasticInterpolator(float period) {
            this.period = period;
        }

        /**
         * Computes a damped sine around 1. With period 0.4, input 0 gives 2^0·sin(-π/2)+1 = 0, and
         * input 1 gives 2^-10·sin(4.5π)+1 ≈ 1.001, so the scale overshoots and settles near its
         * end value.
         */
        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2, -10 * input) * 
                Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
        }
    }

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BounceAnimator instance;
    private final ScaleAnimation scaleAnimation;

    private BounceAnimator() {
        scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, 
            Animation.RELATIVE_TO_SELF, 0.5f, 
            Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new ElasticInterpolator(0.4f));
        scaleAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * 获取单例实例
     * @return BounceAnimator实例
     */
    public static BounceAnimator getInstance() {
        if (instance == null) {
            synchronized (BounceAnimator.class) {
                if (instance == null) {
                    instance = new BounceAnimator();
                }
            }
        }
        return instance;
    }

    /**
     * 对指定视图执行弹跳动画
     * @param view 需要应用动画的视图
     */
    public void bounce(View view) {
        Drawable background = view.getBackground();
        ViewBackground.setBackground(view, null);
        view.clearAnimation();
        view.startAnimation(scaleAnimation);
        ViewBackground.setBackground(view, background);
    }
}

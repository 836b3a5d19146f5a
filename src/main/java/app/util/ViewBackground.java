package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

/**
 * Null-safe view helpers: background, visibility, tree walks and post-layout callbacks.
 */
public final class ViewBackground {

    /**
     * Called by traverse for each view; return true to stop the walk.
     */
    public interface ViewVisitor {
        boolean visit(View view, boolean isViewGroup);
    }

    private ViewBackground() {
    }

    public static void setBackground(View view, Drawable background) {
        if (view != null) {
            view.setBackground(background);
        }
    }

    /**
     * VISIBLE when visible is true, GONE otherwise.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * GONE when hidden is true, VISIBLE otherwise.
     */
    public static void setHidden(View view, boolean hidden) {
        setVisible(view, !hidden);
    }

    /**
     * INVISIBLE (still taking its space) when invisible is true, VISIBLE otherwise.
     */
    public static void setInvisible(View view, boolean invisible) {
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Visits root and then its descendants depth first, until the visitor returns true. Returns
     * true when the walk was stopped.
     */
    public static boolean traverse(View root, ViewVisitor visitor) {
        if (root == null || visitor == null) {
            return false;
        }
        boolean isGroup = root instanceof ViewGroup;
        if (visitor.visit(root, isGroup)) {
            return true;
        }
        if (isGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (traverse(group.getChildAt(i), visitor)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs action now when the view is already laid out with a size, otherwise once after its next
     * layout pass.
     */
    public static void runWhenLaidOut(final View view, final Runnable action) {
        if (view == null || action == null) {
            return;
        }
        if (ViewCompat.isLaidOut(view) && view.getWidth() > 0 && view.getHeight() > 0) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}

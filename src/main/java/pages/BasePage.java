package pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.pager.Page;

/**
 * Base of the view-based pager pages. Subclasses build rootView in onShow (after super.onShow)
 * and clear it in onHide (after super.onHide).
 */
public abstract class BasePage implements Page {

    protected final Activity activity;
    protected View rootView;

    public BasePage(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void attach(ViewGroup container) {
    }

    @Override
    public void onShow() {
    }

    /**
     * Removes rootView from its parent, so the next onShow can build and add a fresh one.
     */
    @Override
    public void onHide() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}

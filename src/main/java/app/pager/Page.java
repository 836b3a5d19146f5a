package app.pager;

import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a view pager that is not a fragment. The pager calls attach with its container,
 * then onShow, and adds getRootView() to the container; onHide takes the view out again and lets
 * the page drop it.
 */
public interface Page {

    void attach(ViewGroup container);

    void onShow();

    void onHide();

    /**
     * The page's view, or null before the first onShow and after onHide.
     */
    View getRootView();
}

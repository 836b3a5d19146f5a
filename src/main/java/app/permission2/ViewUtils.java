package app.permission2;

import android.view.View;

/**
 * 视图相关的工具方法
 */
public abstract class ViewUtils {

    /**
     * 如果视图不为 null，则设置其可见性
     * @param view 目标视图
     * @param visibility 可见性：View.VISIBLE, View.INVISIBLE, View.GONE
     */
    public static void setVisibilityIfNotNull(View view, int visibility) {
        // A null view is skipped without error.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

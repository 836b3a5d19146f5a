// Stand-in for the dialog base of the app maker's ad library, which is not available: a Dialog
// that inflates its subclass's layout with the given background colour and hands the view to
// onCreateContent. The header's dark mode follows the config's header option (the app shows the
// header only in its dark theme).
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.adsettings.DialogConfig;

public abstract class AppDialog extends Dialog {

    protected final Activity activity;
    protected final Header headerView;
    protected View rootView;

    public AppDialog(Activity activity, DialogConfig config) {
        super(activity);
        this.activity = activity;
        this.headerView = new Header(config != null && config.isShowHeader());
    }

    /**
     * Builds the content; subclasses call it once from their constructor.
     */
    protected void initView() {
        rootView = getLayoutInflater().inflate(getLayoutId(), null);
        rootView.setBackgroundColor(getBackgroundColor());
        setContentView(rootView);
        onCreateContent(rootView);
    }

    protected abstract int getLayoutId();

    protected abstract int getBackgroundColor();

    protected abstract void onCreateContent(View root);

    public static class Header {

        private final boolean darkMode;

        public Header(boolean darkMode) {
            this.darkMode = darkMode;
        }

        public boolean isDarkMode() {
            return darkMode;
        }
    }
}

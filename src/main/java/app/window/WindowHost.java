package app.window;

import android.view.Window;

/**
 * A screen whose window a dialog may adjust while it is shown (soft input mode, system UI flags)
 * and restore afterwards. BaseActivity is one; Activity already provides the method.
 */
public interface WindowHost {

    Window getWindow();
}

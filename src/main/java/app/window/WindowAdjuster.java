package app.window;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fits a dialog's window to its host screen while the dialog is shown. Before show (setup /
 * prepare) it places the window at the gravity given (a bottom sheet spans the width) and copies
 * the host's full-screen flag; after show (update / adjust) it copies the host's system UI flags
 * to the dialog, so a translucent or immersive host keeps its look; after dismiss (restore /
 * reset) it puts back the host's system UI flags and soft input mode as they were before show.
 */
public class WindowAdjuster {

    private final WindowHost host;
    private final int gravity;
    private final WindowConfig config;
    private boolean saved;
    private int savedSystemUiVisibility;
    private int savedSoftInputMode;

    public WindowAdjuster(WindowHost host, int gravity) {
        this(host, gravity, null);
    }

    public WindowAdjuster(WindowHost host, int gravity, WindowConfig config) {
        this.host = host;
        this.gravity = gravity;
        this.config = config;
    }

    private Window hostWindow() {
        return host != null ? host.getWindow() : null;
    }

    /** Before the dialog shows. A null window is skipped. */
    public void setup(Window dialogWindow) {
        Window hostWindow = hostWindow();
        if (hostWindow != null && !saved) {
            saved = true;
            savedSystemUiVisibility = hostWindow.getDecorView().getSystemUiVisibility();
            savedSoftInputMode = hostWindow.getAttributes().softInputMode;
        }
        if (dialogWindow == null) {
            return;
        }
        if (gravity != Gravity.NO_GRAVITY) {
            dialogWindow.setGravity(gravity);
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        boolean hostFullScreen = hostWindow != null
                && (hostWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        boolean fullScreen = config != null ? config.isFullScreen(hostFullScreen) : hostFullScreen;
        if (fullScreen) {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** After the dialog shows. */
    public void update(Window dialogWindow) {
        Window hostWindow = hostWindow();
        if (dialogWindow == null || hostWindow == null) {
            return;
        }
        View dialogDecor = dialogWindow.getDecorView();
        dialogDecor.setSystemUiVisibility(hostWindow.getDecorView().getSystemUiVisibility());
    }

    /** After the dialog is dismissed; the window may be null. */
    public void restore(Window dialogWindow) {
        Window hostWindow = hostWindow();
        if (hostWindow == null || !saved) {
            return;
        }
        saved = false;
        hostWindow.getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
        hostWindow.setSoftInputMode(savedSoftInputMode);
    }
}

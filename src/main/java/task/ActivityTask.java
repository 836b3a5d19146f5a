package task;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * A Runnable that holds its owner weakly and its data strongly, and calls onRun(owner, data) only
 * while the owner is still alive (not collected and, for an activity, not finishing or destroyed).
 */
public abstract class ActivityTask<O, D> implements Runnable {

    private final WeakReference<O> ownerRef;
    private final D data;

    public ActivityTask(O owner, D data) {
        this.ownerRef = new WeakReference<>(owner);
        this.data = data;
    }

    public abstract void onRun(O owner, D data);

    @Override
    public final void run() {
        O owner = ownerRef.get();
        if (owner == null) {
            return;
        }
        if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        onRun(owner, data);
    }
}

/*
 * Shows a lock-screen style preview inside a container and keeps its clock and date current.
 * attach inflates the layout, wraps it in a ClockWidget, registers for minute ticks and refreshes
 * at once, and detach unregisters it.
 */
package app.wallpaper;

import android.view.View;
import android.widget.FrameLayout;

import com.android.ijoysoftlib.base.BaseActivity;

import app.lockscreen2.MinuteTimer;
import app.permission2.AppHelper;
import app.permission2.ClockWidget;

public class SkinPreviewView implements MinuteTimer.MinuteListener {

    private final BaseActivity activity;
    private final FrameLayout container;
    private ClockWidget holder;

    public SkinPreviewView(BaseActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void attach() {
        View preview = View.inflate(activity, AppHelper.getLockStyleDescription(), null);
        container.addView(preview);
        holder = new ClockWidget(preview);
        holder.updateCustomText();
        MinuteTimer.getInstance().addListener(this);
        // Refreshes immediately so the preview shows the current time before the first minute tick
        // arrives.
        onMinuteChange();
    }

    public void detach() {
        MinuteTimer.getInstance().removeListener(this);
    }

    @Override
    public void onMinuteChange() {
        holder.updateClock();
        holder.updateDate();
    }
}

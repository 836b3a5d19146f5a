/*
 * Holds an activity and the UI poster, along with a task that shows a RewardRetryFragment tagged
 * "loading" over that activity. The task shows a fragment through the activity's fragment manager,
 * so it has to run on the UI thread.
 */
package app.wallpaper;

import app.util.UiThreadPoster;

import com.android.ijoysoftlib.base.BaseActivity;

import app.dialog.RewardRetryFragment;

public class LoadingController {

    private final BaseActivity activity;
    private final UiThreadPoster uiPoster;
    private final Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            RewardRetryFragment.newInstance(true, null).show(activity.getSupportFragmentManager(), "loading");
        }
    };

    public LoadingController(BaseActivity activity) {
        this.activity = activity;
        this.uiPoster = UiThreadPoster.getInstance();
    }
}

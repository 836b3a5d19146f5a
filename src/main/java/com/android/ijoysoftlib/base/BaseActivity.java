package com.android.ijoysoftlib.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import app.tasks.TaskQueue;
import app.window.WindowHost;
import executor.BackgroundExecutor;
import permission.NavigationBarHelper;
import utils.StatusBarUtils;

/**
 * Base of the app's screens. onCreate runs onPreCreate, inflates getLayoutId() as the content
 * view, applies the default status bar style and then calls initView once. The other members are
 * hooks and helpers for the window, the status and navigation bars, the toolbar, permission
 * results and background list loading.
 */
public abstract class BaseActivity extends AppCompatActivity implements WindowHost {

    /**
     * Bottom system-window inset (the navigation bar when it overlaps the content), kept current
     * from the window insets. adjustBottomSpacer is called whenever it changes.
     */
    protected int bottomInset;

    /**
     * Height of the navigation bar for the current orientation, 0 if the device has none.
     * Refreshed on every resume and night-mode change.
     */
    protected int navigationBarHeight;

    /**
     * Selects the styled-icon variant of a screen's layout. Must be set before super.onCreate
     * (for example in onPreCreate), because getLayoutId is read in onCreate.
     */
    protected boolean styleIcon;

    private View contentView;
    private boolean backEnabled;
    private boolean resumed;
    private int nightMode;
    private final TaskQueue pendingTasks = new TaskQueue();

    /**
     * One-time setup for the first screen of the process, called before onCreate: vector drawables
     * in compat widgets.
     */
    public static void beforeCreate() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The system status bar height in pixels, 0 if the platform does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        navigationBarHeight = readNavigationBarHeight();
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                int bottom = insets.getSystemWindowInsetBottom();
                if (bottom != bottomInset) {
                    bottomInset = bottom;
                    adjustBottomSpacer();
                }
                return view.onApplyWindowInsets(insets);
            }
        });
        inflateContent();
        initView(savedInstanceState);
    }

    /**
     * Runs before super.onCreate. The default hides the status bar for full-screen screens.
     */
    protected void onPreCreate(Bundle savedInstanceState) {
        if (isFullscreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected abstract int getLayoutId();

    /**
     * Called once from onCreate after the content view is set (and again by reloadContent).
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * The root view inflated from getLayoutId().
     */
    protected View getContentView() {
        return contentView;
    }

    /**
     * Inflates the layout again and repeats initView, for rebuilding the screen in place.
     */
    protected void reloadContent(Bundle savedInstanceState) {
        inflateContent();
        initView(savedInstanceState);
    }

    private void inflateContent() {
        setContentView(getLayoutId());
        ViewGroup content = findViewById(android.R.id.content);
        contentView = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (useDefaultStyle()) {
            setupStatusBar(true);
        }
    }

    /**
     * Full-screen screens get the status bar hidden in onPreCreate.
     */
    protected boolean isFullscreen() {
        return false;
    }

    /**
     * Whether the action bar shows its title once a toolbar is installed.
     */
    public boolean isTitleEnabled() {
        return true;
    }

    /**
     * True for the app's home screen, the root the other screens are opened from.
     */
    public boolean isRootActivity() {
        return false;
    }

    /**
     * Whether the app lock is checked when this screen comes to the front. Screens that are part
     * of the lock itself, or check it themselves, return false.
     */
    public boolean shouldCheckLock() {
        return true;
    }

    /**
     * Whether an edge swipe may close this screen.
     */
    public boolean canSwipeBack() {
        return true;
    }

    // region status bar and window

    /**
     * false skips the default status bar style that onCreate applies; such screens set up the
     * status bar themselves.
     */
    public boolean useDefaultStyle() {
        return true;
    }

    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Paints the status bar with getStatusBarColor(); darkText gives dark icons and text for a
     * light bar.
     */
    public void setupStatusBar(boolean darkText) {
        StatusBarUtils.setupWindow(this);
        StatusBarUtils.setLightStatusBar(this, darkText);
        StatusBarUtils.setStatusBarColor(this, getStatusBarColor(), true);
    }

    /**
     * true lets the content draw under a transparent status bar; false brings back the opaque bar
     * in getStatusBarColor().
     */
    public void setTranslucentStatusBar(boolean translucent) {
        if (translucent) {
            StatusBarUtils.setTranslucent(this);
        } else {
            StatusBarUtils.reset(this);
            StatusBarUtils.setStatusBarColor(this, getStatusBarColor(), true);
        }
    }

    /**
     * Pads the top of the content view by the status bar height (true) or removes that padding.
     */
    public void setStatusBarPadding(boolean padding) {
        if (contentView != null) {
            contentView.setPadding(contentView.getPaddingLeft(), padding ? getStatusBarHeight(this) : 0,
                    contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
    }

    /**
     * Gives a page's root view top padding for the status bar when the window draws under it, so
     * the page's own toolbar starts below the bar.
     */
    public void setActionBarHeight(View rootView) {
        if (rootView == null) {
            return;
        }
        boolean underStatusBar = (getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        rootView.setPadding(rootView.getPaddingLeft(), underStatusBar ? getStatusBarHeight(this) : 0,
                rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    /**
     * true makes the content view fit inside the system bars; false lets it extend under them.
     */
    public void setAdaptiveLayout(boolean adaptive) {
        if (contentView != null) {
            contentView.setFitsSystemWindows(adaptive);
            contentView.requestApplyInsets();
        }
    }

    /**
     * Called when bottomInset changes; screens with a bottom spacer resize it here.
     */
    protected void adjustBottomSpacer() {
    }

    public boolean isNavigationBarHidden() {
        View decor = getWindow().getDecorView();
        if ((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0) {
            return true;
        }
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null ? insets.getStableInsetBottom() == 0 : navigationBarHeight == 0;
    }

    private int readNavigationBarHeight() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return NavigationBarHelper.getNavigationBarHeight(this, landscape);
    }

    // endregion

    // region toolbar

    /**
     * Shows or hides the action bar, or without one the first Toolbar in the content view outside
     * its pagers.
     */
    public void setToolbarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
            return;
        }
        View toolbar = findToolbar(contentView);
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static View findToolbar(View view) {
        if (view instanceof Toolbar) {
            return view;
        }
        // A pager's pages are fragments with toolbars of their own, which are not this screen's.
        if (view instanceof ViewGroup && !(view instanceof androidx.viewpager.widget.ViewPager)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * With enable true the action bar's home button (once there is one) acts as Back.
     */
    public void enableBack(boolean enable) {
        backEnabled = enable;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(isTitleEnabled());
            if (backEnabled) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (backEnabled && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // endregion

    // region lifecycle

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        onResumeUi();
        pendingTasks.runAll();
    }

    /**
     * Called at the end of every onResume. The default refreshes navigationBarHeight.
     */
    protected void onResumeUi() {
        navigationBarHeight = readNavigationBarHeight();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pendingTasks.clearTasks();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (mode != nightMode) {
            nightMode = mode;
            onModeChanged(mode == Configuration.UI_MODE_NIGHT_YES);
        }
    }

    /**
     * Called when night mode turns on or off while the activity is kept. The default refreshes
     * navigationBarHeight and then asks the screen to rebuild through onRecreate.
     */
    public void onModeChanged(boolean isNight) {
        navigationBarHeight = readNavigationBarHeight();
        onRecreate(true);
    }

    /**
     * Lets a screen rebuild its views in place (for example with reloadContent) instead of the
     * activity being recreated. changed tells whether the appearance really changed.
     */
    protected void onRecreate(boolean changed) {
    }

    /**
     * Runs the task now if the screen is resumed; otherwise queues it until the next onResume.
     * removePrevious drops queued tasks of the same name first.
     */
    public void runTask(TaskQueue.NamedTask task, boolean removePrevious) {
        if (resumed && !isFinishing()) {
            task.run();
        } else {
            pendingTasks.enqueue(task, removePrevious);
        }
    }

    // endregion

    // region data loading

    /**
     * Reloads the list: loadData runs on a background thread and its result goes to onDataLoaded
     * on the main thread, unless the screen has finished by then. May be called from any thread.
     */
    public void refreshList() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Object data = loadData(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed()) {
                            onDataLoaded(null, data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Background part of refreshList. object is the request argument (null from refreshList).
     */
    protected Object loadData(Object object) {
        return null;
    }

    protected void onDataLoaded(Object object, Object data) {
    }

    // endregion

    // region permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        }
    }

    /**
     * The permissions of a request that were granted; called only if there is at least one.
     */
    public void onPermissionsGranted(int requestCode, List grantedPermissions) {
    }

    /**
     * The permissions of a request that were denied; called only if there is at least one.
     */
    public void onPermissionsDenied(int requestCode, List deniedPermissions) {
    }

    // endregion
}

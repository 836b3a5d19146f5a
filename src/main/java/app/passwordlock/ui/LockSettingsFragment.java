/*
 * Switches one root view between a LockController and a GuardTipPage, keeping at most one of them
 * alive. showLockView drops the guide page and attaches the controller, while showSecretGuard
 * detaches the controller and sets up the guide page. Event-bus NotificationCounter posts drive
 * the switch: 2000 shows the guide page at once and hides the toolbar, and 2001 defers a rebuild
 * of the lock view to the next onResume. Activity results and app-install events go to whichever
 * page currently exists.
 */
package app.passwordlock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.Subscribe;
import app.fragment.BaseFragment2;
import app.install.AppInstallInfo;
import app.notification.NotificationCounter;

/**
 * 密码锁设置页面。
 * <p>
 * 职责概览：
 * 1. 管理密码锁界面与密保引导页面的切换；
 * 2. 处理密码设置、密保保存等事件回传。
 */
public class LockSettingsFragment extends BaseFragment2 {

    /**
     * 当前展示的锁屏控制器，用于处理密码输入流程。
     */
    private LockController lockController;

    /**
     * 密保引导页面控制器。
     */
    private GuardTipPage secretGuardController;

    /**
     * 标记是否需要在 onResume 时重新加载密码锁界面。
     */
    private boolean pendingRefresh = false;

    // region 布局与初始化

    @Override
    protected int getLayoutId() {
        return LayoutIds.layoutDialog;
    }

    @Override
    protected boolean usesEventBus() {
        // Opting in lets onEvent and onAppInstallChanged receive posts.
        return true;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        showLockView();
    }

    // endregion

    // region 页面切换

    /**
     * 显示密保引导页面。
     * <p>
     * 先销毁密码锁控制器，再新建或复用引导页。
     */
    private void showSecretGuard() {
        if (lockController != null) {
            lockController.detach();
            // Nulling the field makes the next showLockView create a fresh controller and stops
            // onActivityResult from forwarding to the discarded one.
            lockController = null;
        }
        if (secretGuardController == null) {
            secretGuardController = new GuardTipPage(activity, this);
        }
        secretGuardController.setupViews((ViewGroup) rootView);
    }

    /**
     * 显示密码锁设置页面。
     * <p>
     * 先销毁引导页，再新建或复用密码锁控制器。
     */
    private void showLockView() {
        if (secretGuardController != null) {
            secretGuardController.onPause();
            secretGuardController = null;
        }
        if (lockController == null) {
            // A reused controller is attached again; attach clears the container and rereads the
            // stored settings.
            lockController = new LockController(activity, this);
        }
        lockController.attach((ViewGroup) rootView);
    }

    // endregion

    // region 生命周期回调

    @Override
    public void onDestroy() {
        if (lockController != null) {
            lockController.detach();
            lockController = null;
        }
        if (secretGuardController != null) {
            secretGuardController.onPause();
            secretGuardController = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (lockController != null) {
            lockController.onPasswordSetResult(requestCode, resultCode, data);
        }
        if (secretGuardController != null) {
            secretGuardController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag set by event 2001, so the lock view is rebuilt once and the toolbar
        // hidden by event 2000 is restored.
        if (pendingRefresh) {
            showLockView();
            activity.setToolbarVisible(true);
            pendingRefresh = false;
        }
    }

    // endregion

    // region 事件总线监听

    /**
     * 事件总线：接收应用安装/卸载提示，转交给密保引导页面。
     *
     * @param appInstallInfo 应用安装信息
     */
    @Subscribe
    public void onAppInstallChanged(AppInstallInfo appInstallInfo) {
        if (secretGuardController != null) {
            secretGuardController.onResume(appInstallInfo);
        }
    }

    /**
     * 事件总线：根据计数器类型切换界面或标记待恢复显示。
     *
     * @param notificationCounter 切换事件计数器
     */
    @Subscribe
    public void onEvent(NotificationCounter notificationCounter) {
        switch (notificationCounter.getCounter()) {
            case 2000:
                showSecretGuard();
                activity.setToolbarVisible(false);
                break;
            case 2001:
                pendingRefresh = true;
                break;
            default:
                break;
        }
    }

    // endregion

    public boolean isBackAllowed() {
        return true;
    }
}

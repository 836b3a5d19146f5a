/*
 * Drives a password-lock screen inside a fragment. attach inflates a layout into the container,
 * reads the stored password, security question and answer from LockPreferences, and picks an
 * operation: the fragment's "key_operation" argument, or otherwise verify or init depending on
 * whether a password is stored. configureLockView then shows either the pattern/number LockView or
 * the SecretGuardView for that operation. The listener callbacks save what the user entered and
 * then either finish the activity or post NotificationCounter events. attach must run before any
 * callback because it fills the view fields and operation, and detach undoes the countdown
 * registration, the dialog and any fingerprint authentication.
 */
package app.passwordlock.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.ads.VibratorHelper;
import app.applock.LockPreferences;
import app.dialog3.LoadingDialog;
import org.greenrobot.eventbus.EventBus;
import app.fragment.BaseFragment2;
import pattern.style.LightImageStyle;
import pattern.style.LightCircleStyle;
import listener.ClickOperationListener;
import listener.OnQuestionOperationListener;
import listener.OnVibrateListener;
import listener.PasswordSetListener;
import app.lock.AppLockManager;
import app.lock.password.ThemedLockView;
import app.notification.NotificationCounter;
import app.fingerprint.FingerprintPrompt;
import app.util.ScreenUtils;
import app.settings.FingerprintHelper;
import app.settings.FingerprintListener;
import app.util.CountdownManager;
import app.util.ViewSetters;
import com.android.applock.activity.ALPasswordActivity;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.passwordui.LockView;
import com.android.passwordui.SecretGuardView;

/**
 * 锁屏交互控制器，负责驱动 LockView 或 SecretGuardView，并处理解锁回调。
 */
public class LockController implements View.OnClickListener, PasswordSetListener, OnQuestionOperationListener, CountdownManager.CountdownListener {

    /**
     * Host activity: supplies the context and handles back navigation and finishing; it is also
     * told about a new password when it implements PasswordSetListener.
     */
    private final BaseActivity activity;
    /**
     * Source of the "key_operation" argument, and the launcher of the forget-password screen, so
     * that its result reaches the fragment's onActivityResult.
     */
    private final BaseFragment2 fragment;

    private LockView lockView;
    private SecretGuardView secretGuardView;
    private Toolbar toolbar;
    private View switchView;
    /**
     * Created on the first titleBar click and reused after that; detach dismisses it.
     */
    private LoadingDialog popup;

    /**
     * Cached preference values, refreshed by every loadSettings call; an unset key is read as an
     * empty string.
     */
    private String passwordType;
    private String patternValue;
    private String numberValue;
    private String question;
    private String answer;
    /**
     * Selects the branch in configureLockView, onPasswordSet and onQuestionSaved; it stays null
     * until loadSettings runs inside attach.
     */
    private String operation;
    /**
     * Set only by setupSwitch, so it stays null unless a fingerprint-capable guard screen was
     * configured.
     */
    private SwitchCompat toggleSwitch;
    private boolean vibrateOnInput;

    /**
     * 指纹监听，用于处理忘记密码时的身份验证结果。
     */
    private final FingerprintListener verifyListener = new FingerprintListener() {
        // Takes the same path as a correct security answer: the dialog is closed first, then
        // onAnswerVerified brings back the lock view so a new password can be set.
        @Override
        public void onSuccess() {
            if (popup != null && popup.isShowing()) {
                popup.setLoading(true);
                popup.dismiss();
            }
            onAnswerVerified();
        }

        @Override
        public void onFailure() {
            // Leaves the dialog open and only turns off its loading state.
            if (popup != null) {
                popup.setLoading(false);
            }
        }

        @Override
        public void onError(String message) {
        }
    };

    public LockController(BaseActivity activity, BaseFragment2 fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * 将布局附着到容器，完成 UI 初始化。
     *
     * @param container 根布局容器
     */
    public void attach(ViewGroup container) {
        // Clearing the container first keeps repeated attach calls, such as those from
        // LockSettingsFragment.showLockView, from stacking layouts.
        container.removeAllViews();
        container.addView(View.inflate(activity, LayoutIds.layoutEmpty, null));
        // Order matters: configureLockView reads the view fields filled here and the operation
        // chosen by loadSettings.
        initViews(container);
        loadSettings();
        configureLockView();
        // Forget-password screens never register for countdown ticks; detach repeats the same test
        // so that registration and removal stay paired.
        if (!"forget_password".equals(operation)) {
            CountdownManager.getInstance().addListener(this);
        }
    }

    /**
     * 释放资源，避免倒计时监听与对话框泄漏。
     */
    public void detach() {
        if (!"forget_password".equals(operation)) {
            CountdownManager.getInstance().removeListener(this);
        }
        if (popup != null) {
            popup.dismiss();
        }
        // Cancels authentication started from onClick, so verifyListener is not called back after
        // the controller is gone.
        FingerprintHelper.getInstance().cancelAuthentication();
    }

    /**
     * 处理设置密码界面的返回结果，重新加载配置。
     */
    public void onPasswordSetResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code used by onForgotClick. The result code and data are not checked,
        // so any return reloads the stored values and rebuilds the lock view.
        if (requestCode == 200) {
            loadSettings();
            configureLockView();
        }
    }

    // region 初始化与配置

    private void initViews(View rootView) {
        activity.setActionBarHeight(rootView);
        toolbar = rootView.findViewById(ViewIds.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        switchView = rootView.findViewById(ViewIds.switchView);
        // A click on this view is routed to onClick, which posts NotificationCounter 2000.
        switchView.setOnClickListener(this);

        lockView = rootView.findViewById(ViewIds.rootLayout);
        // Both preferences are read only here, so a change takes effect on the next attach.
        lockView.setHidePath(LockPreferences.getInstance().getBoolean("hide_pattern_draw_path_enable", false));
        lockView.configureShuffle(LockPreferences.getInstance().getBoolean("random_keyboard", false), false);
        lockView.setOnVibrateListener(new OnVibrateListener() {
            @Override
            public void onVibrate() {
                // The flag is read at each vibration, so the value from the latest loadSettings
                // applies.
                if (vibrateOnInput) {
                    VibratorHelper.getInstance().vibrate();
                }
            }
        });
        // Routes onPasswordSet, onVerifySuccess, onAnswerVerified and onVerifyError back to this
        // controller.
        lockView.setOnVerifyCompleteListener(this);
        lockView.setOnClickOperationListener(new ClickOperationListener() {
            @Override
            public void onFingerprintClick() {
                // no-op
            }

            @Override
            public void onForgotClick() {
                // Opens the password activity in forget_password mode and starts it through the
                // fragment with code 200, so onPasswordSetResult sees the return.
                Intent intent = new Intent(activity, ALPasswordActivity.class);
                intent.putExtra("key_operation", "forget_password");
                fragment.startActivityForResult(intent, 200);
            }
        });
        lockView.setShowStep(false);
        lockView.setResetVisibility(View.GONE);
        // Bottom margin is 7.5% of the screen height, for example 2000 px gives 150 px.
        lockView.setBottomContentMargin((int) (ScreenUtils.getScreenHeight(activity) * 0.075f));
        lockView.setLockViewUtils(new ThemedLockView(activity, lockView));

        secretGuardView = rootView.findViewById(ViewIds.dialogView);
        secretGuardView.setXOffLeft(-13);
        secretGuardView.setXOffRight(-13);
        secretGuardView.setOnQuestionOperationListener(this);
    }

    /**
     * 从持久化中读取密码、密保及操作类型。
     */
    private void loadSettings() {
        // An empty default means unset, which isPasswordSet treats as no password.
        passwordType = LockPreferences.getInstance().getString("key_password_type", "");
        patternValue = LockPreferences.getInstance().getString("key_pattern_value", "");
        numberValue = LockPreferences.getInstance().getString("key_number_value", "");
        question = LockPreferences.getInstance().getString("key_question", "");
        answer = LockPreferences.getInstance().getString("key_answer", "");

        BaseBundle args = fragment.getArguments();
        // A non-empty argument wins. Without one, for example with type "type_number" but an empty
        // number value, isPasswordSet is false and the operation becomes init_password.
        if (args != null && !TextUtils.isEmpty(args.getString("key_operation", ""))) {
            operation = args.getString("key_operation");
        } else {
            operation = isPasswordSet() ? "verify_password" : "init_password";
        }
        vibrateOnInput = LockPreferences.getInstance().getBoolean("vibrate_when_input_password_enable", false);
    }

    /**
     * 根据当前操作类型配置锁屏界面、键盘及密保显示。
     */
    private void configureLockView() {
        LightCircleStyle patternHelper = new LightCircleStyle(activity);
        LightImageStyle numberHelper = new LightImageStyle(activity);
        // An unknown operation falls to default and leaves the views as inflated.
        switch (operation) {
            case "modify_password":
                toolbar.setNavigationIcon(DrawableIds.drawableIconLock);
                // Mode 100 is pattern and 200 is number, as savePassword maps them. Passing null
                // gives no stored value, unlike verify_password, which passes the saved one.
                lockView.configure(null, 100, 2000, patternHelper, numberHelper);
                lockView.setStyleLayoutVisibility(View.VISIBLE);
                lockView.setForgotLayoutVisibility(View.GONE);
                break;
            case "setting_number":
                toolbar.setNavigationIcon(DrawableIds.drawableIconLock);
                lockView.configure(null, 200, 2000, patternHelper, numberHelper);
                lockView.setStyleLayoutVisibility(View.GONE);
                lockView.setForgotLayoutVisibility(View.GONE);
                break;
            case "setting_pattern":
                toolbar.setNavigationIcon(DrawableIds.drawableIconLock);
                lockView.configure(null, 100, 2000, patternHelper, numberHelper);
                lockView.setStyleLayoutVisibility(View.GONE);
                lockView.setForgotLayoutVisibility(View.GONE);
                break;
            case "setting_secret_guard":
                toolbar.setNavigationIcon(DrawableIds.drawableIconLock);
                lockView.setVisibility(View.GONE);
                secretGuardView.setVisibility(View.VISIBLE);
                // The fingerprint switch row is added only when hardware is detected; setupSwitch
                // then wires it up.
                if (FingerprintHelper.getInstance().isHardwareDetected()) {
                    View uiView = View.inflate(activity, LayoutIds.layoutToolbar, null);
                    secretGuardView.setContent(uiView);
                    setupSwitch();
                }
                secretGuardView.setWhiteText(false);
                // Starts with an empty question and answer, whereas change_secret_guard below
                // prefills the current question.
                secretGuardView.setQuestion(null, null, 1);
                secretGuardView.setTipTextColor(Color.BLACK);
                break;
            case "change_secret_guard":
                toolbar.setNavigationIcon(DrawableIds.drawableIconLock);
                lockView.setVisibility(View.GONE);
                secretGuardView.setVisibility(View.VISIBLE);
                if (FingerprintHelper.getInstance().isHardwareDetected()) {
                    View uiView = View.inflate(activity, LayoutIds.layoutToolbar, null);
                    secretGuardView.setContent(uiView);
                    setupSwitch();
                }
                secretGuardView.setWhiteText(false);
                secretGuardView.setQuestion(question, null, 2);
                secretGuardView.setTipTextColor(Color.BLACK);
                break;
            case "forget_password":
                toolbar.setNavigationIcon(DrawableIds.drawableIconLock);
                lockView.setVisibility(View.GONE);
                secretGuardView.setVisibility(View.VISIBLE);
                // The fingerprint shortcut appears only when the user enabled it and at least one
                // fingerprint is enrolled.
                if (LockPreferences.getInstance().isForgetFingerprintEnabled() && FingerprintHelper.getInstance().isEnrolled()) {
                    View uiView = View.inflate(activity, LayoutIds.layoutList, null);
                    secretGuardView.setContent(uiView);
                    bindViews();
                }
                secretGuardView.setWhiteText(false);
                // Hands the view both the stored question and answer; the flow continues in
                // onAnswerVerified.
                secretGuardView.setQuestion(question, answer, 0);
                secretGuardView.setTipTextColor(Color.BLACK);
                break;
            case "init_password":
                lockView.configure(null, 100, 2000, patternHelper, numberHelper);
                lockView.setStyleLayoutVisibility(View.VISIBLE);
                lockView.setForgotLayoutVisibility(View.GONE);
                break;
            case "verify_password": {
                String length;
                int size;
                // Any type other than "type_pattern", including an empty one, falls back to the
                // number value and mode 200.
                if ("type_pattern".equals(passwordType)) {
                    length = patternValue;
                    size = 100;
                } else {
                    length = numberValue;
                    size = 200;
                }
                lockView.configure(length, size, 1000, patternHelper, numberHelper);
                lockView.setStyleLayoutVisibility(View.GONE);
                // The forgot link is shown only when hasSecretGuard finds a recovery route.
                lockView.setForgotLayoutVisibility(hasSecretGuard() ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                break;
        }
    }

    // endregion

    // region 指纹/密保辅助方法

    private void setupSwitch() {
        toggleSwitch = secretGuardView.findViewById(ViewIds.lockIcon);
        if (toggleSwitch != null) {
            // The switch ignores direct taps; clicks on pinView toggle it in onClick, so the
            // switch and the preference change together.
            toggleSwitch.setClickable(false);
            toggleSwitch.setChecked(LockPreferences.getInstance().isForgetFingerprintEnabled());
            ViewSetters.setOnClickListener(secretGuardView.findViewById(ViewIds.pinView), this);
        }
    }

    private void bindViews() {
        // The answer row is hidden when no answer is stored, and clicks on titleBar start
        // fingerprint authentication in onClick.
        ViewSetters.setVisibility(secretGuardView.findViewById(ViewIds.patternView),
                TextUtils.isEmpty(answer) ? View.GONE : View.VISIBLE);
        ViewSetters.setOnClickListener(secretGuardView.findViewById(ViewIds.titleBar), this);
    }

    /**
     * 判断当前是否已设置锁屏密码。
     */
    private boolean isPasswordSet() {
        // Only a known type with a non-empty stored value counts as set. For example,
        // "type_pattern" with an empty pattern value returns false.
        if (TextUtils.isEmpty(passwordType)) {
            return false;
        }
        if ("type_pattern".equals(passwordType)) {
            return !TextUtils.isEmpty(patternValue);
        } else if ("type_number".equals(passwordType)) {
            return !TextUtils.isEmpty(numberValue);
        }
        return false;
    }

    /**
     * 判断密保问题或指纹验证是否已启用。
     */
    private boolean hasSecretGuard() {
        // Either a complete question/answer pair or the fingerprint option is enough; a question
        // without an answer alone is not.
        return (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer))
                || LockPreferences.getInstance().isForgetFingerprintEnabled();
    }

    /**
     * 按密码类型持久化输入的锁屏密码。
     */
    private void savePassword(int passwordMode, String password) {
        // Only modes 100 and 200 are stored; any other mode saves nothing.
        switch (passwordMode) {
            case 100:
                LockPreferences.getInstance().putString("key_password_type", "type_pattern");
                LockPreferences.getInstance().putString("key_pattern_value", password);
                break;
            case 200:
                LockPreferences.getInstance().putString("key_password_type", "type_number");
                LockPreferences.getInstance().putString("key_number_value", password);
                break;
        }
    }

    private void saveSecretGuard(String question, String answer) {
        LockPreferences.getInstance().putString("key_question", question);
        LockPreferences.getInstance().putString("key_answer", answer);
    }

    // endregion

    // region 接口回调

    @Override
    public void onPasswordSet(int passwordMode, String password) {
        // The app lock is marked as not unlocked before any branch runs, including operations that
        // fall through with nothing else to do.
        AppLockManager.getInstance().setUnlocked(false);
        switch (operation) {
            case "init_password":
                // After the first password is saved, the same screen moves on to security-question
                // setup and reveals switchView, whose click posts event 2000.
                savePassword(passwordMode, password);
                lockView.setVisibility(View.GONE);
                secretGuardView.setVisibility(View.VISIBLE);
                secretGuardView.setWhiteText(false);
                secretGuardView.setQuestion(null, null, 1);
                secretGuardView.setTipTextColor(Color.BLACK);
                switchView.setVisibility(View.VISIBLE);
                break;
            case "modify_password":
            case "setting_pattern":
            case "setting_number":
                // Event 2001 makes LockSettingsFragment rebuild its lock view on its next
                // onResume.
                EventBus.getDefault().post(new NotificationCounter(2001));
                CountdownManager.getInstance().finish();
                savePassword(passwordMode, password);
                if (activity instanceof PasswordSetListener) {
                    ((PasswordSetListener) activity).onPasswordSet(passwordMode, password);
                }
                activity.finish();
                break;
            // Same as the settings branch but posts no 2001 event.
            case "forget_password":
                CountdownManager.getInstance().finish();
                savePassword(passwordMode, password);
                if (activity instanceof PasswordSetListener) {
                    ((PasswordSetListener) activity).onPasswordSet(passwordMode, password);
                }
                activity.finish();
                break;
        }
    }

    @Override
    public void onVerifySuccess() {
        // Event 2000 makes LockSettingsFragment switch to its guard tip page.
        EventBus.getDefault().post(new NotificationCounter(2000));
    }

    @Override
    public void onAnswerVerified() {
        // Only the forget-password flow reacts: it switches to a fresh pattern-mode lock view with
        // the style switcher, so any type can be set next.
        if (operation.equals("forget_password")) {
            lockView.setVisibility(View.VISIBLE);
            LightCircleStyle patternHelper = new LightCircleStyle(activity);
            LightImageStyle numberHelper = new LightImageStyle(activity);
            lockView.configure(null, 100, 2000, patternHelper, numberHelper);
            lockView.setStyleLayoutVisibility(View.VISIBLE);
            lockView.setForgotLayoutVisibility(View.GONE);
        }
    }

    @Override
    public void onVerifyError(int count) {
    }

    @Override
    public void onQuestionSaved(String question, String answer) {
        switch (operation) {
            case "change_secret_guard":
            case "setting_secret_guard":
                saveSecretGuard(question, answer);
                activity.finish();
                break;
            // Unlike the settings branches, init_password keeps the activity open and posts event
            // 2000 instead of finishing.
            case "init_password":
                saveSecretGuard(question, answer);
                EventBus.getDefault().post(new NotificationCounter(2000));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.switchView) {
            EventBus.getDefault().post(new NotificationCounter(2000));
        } else if (viewId == ViewIds.titleBar) {
            // One dialog is reused. If it is already showing it is dismissed and shown again, then
            // a new authentication is started.
            if (popup == null) {
                popup = new LoadingDialog(activity);
            } else if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.show();
            FingerprintHelper.getInstance().authenticate(verifyListener);
        } else if (viewId == ViewIds.pinView) {
            // Toggling works only with enrolled fingerprints; otherwise
            // FingerprintPrompt.openSettings is called instead and the switch is left as it is.
            if (FingerprintHelper.getInstance().isEnrolled()) {
                if (toggleSwitch != null) {
                    toggleSwitch.setChecked(!toggleSwitch.isChecked());
                    LockPreferences.getInstance().setForgetFingerprintEnabled(toggleSwitch.isChecked());
                }
            } else {
                FingerprintPrompt.openSettings(activity);
            }
        }
    }

    @Override
    public void onCountdownTick(long millis) {
        // Ticks come from the shared CountdownManager. lockView is null before initViews, and any
        // exception from updateCountdown is discarded.
        try {
            if (lockView != null) {
                lockView.updateCountdown(millis);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCountdownFinished() {
        // Resets the lock view first, then stops the shared manager.
        lockView.reset();
        CountdownManager.getInstance().stop();
    }

    // endregion
}

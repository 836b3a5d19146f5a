/*
 * A lock-screen widget that shows either a pattern grid or a numeric keypad and handles the input
 * coming back from them through onComplete. In verify state it compares each entry with
 * expectedPassword, counts wrong entries and starts a shared countdown once the limit is hit. In
 * set and reset states the first entry goes into pendingPassword and the second must match it.
 * pendingPassword, lockState and lockStyle together decide the title, the step icon and which
 * bottom controls are shown. Call configure (or setStyle plus applyStyles) first, because
 * refreshLayout builds the visible state from those fields; after an error message, LockHandler
 * restores the texts 1500 ms later.
 */
package com.android.passwordui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import pattern.style.CircleStyle;
import pattern.style.ImageStyle;
import pattern.style.PatternStyle;

import listener.BannerListener;
import listener.ClickOperationListener;
import listener.EmergencyListener;
import listener.NumberXListener;
import listener.OnCompleteListener;
import listener.OnPasswordBackListener;
import listener.OnVibrateListener;
import listener.PasswordSetListener;
import listener.StyleOperationListener;

import text.PasswordTextProvider;

import app.util.CountdownManager;
import app.util.LayoutPreference;
import app.util.ViewSetters;

import java.lang.ref.WeakReference;

/**
 * 密码锁View
 * 目前提供了点阵密码、数字密码两种样式
 * 指纹验证需自行实现，密码锁View只提供指纹验证入口
 * <p>
 * 外部可通过getLockStyle()和getLockState()得到当前样式和状态值
 */
public class LockView extends LinearLayout implements View.OnClickListener, OnCompleteListener, Animation.AnimationListener, NumberXListener {
    /**
     * Each error path calls removeMessages(0) before sendEmptyMessageDelayed(0, ...), so at most
     * one delayed restore of message 0 is queued at a time.
     */
    protected final LockHandler handler = new LockHandler(this);
    /**
     * Read from the lock_layout_id attribute, falling back to getDefaultLayoutId(). It is final
     * because the layout is inflated only once, from the constructor.
     */
    protected final int layoutId;
    /**
     * When true, updateBottomMargin applies a margin even when bottomContentMargin is 0; in that
     * case it takes the LayoutPreference content padding.
     */
    protected final boolean bottomMarginEnabled;
    /**
     * Shared by messageText and subTitleText. Its listener is this view, which blocks input while
     * it runs and restores input when it ends.
     */
    protected final TranslateAnimation shakeAnimation;
    /**
     * errorColor tints messageText, error subtitles and the countdown title.
     */
    protected int themeColor, correctColor, errorColor;
    /**
     * Pixel value; 0 means "use the LayoutPreference padding" inside updateBottomMargin, but a
     * literal 0 inside setBottomContentMargin.
     */
    protected int bottomContentMargin;
    /**
     * 设置、重置密码时第一次输入的密码，用于二次确认
     */
    protected String pendingPassword;
    protected TextView emergencyText;
    protected TextView fingerprintText;
    protected AppCompatImageView lockIcon;
    protected AppCompatImageView fingerprintIcon;
    protected AppCompatImageView styleIcon;
    protected TextView styleText;
    /**
     * styleLayout flips between pattern and number style, forgotLayout reports onForgotClick and
     * fingerprintLayout reports onFingerprintClick.
     */
    protected View styleLayout, forgotLayout, fingerprintLayout;
    /**
     * Clicking forgotText toggles the digit count between 4 and 6 (see onClick), and its label is
     * set by updateForgotText.
     */
    protected TextView resetText, forgotText, switchText;
    /**
     * patternContainer is shown and hidden together with patternView.
     */
    protected View headerView, footerView, bottomLayout, patternContainer;
    protected ViewGroup rootLayout;
    protected View stepLayout;
    protected AppCompatImageView appIconView;
    protected TextView titleText;
    protected TextView subTitleText;
    protected TextView messageText;
    protected TextView passwordBackText;
    /**
     * When non-null, replaces the generated title in every state except while the countdown is
     * running in verify state.
     */
    protected String titleString;//自定义标题文字
    /**
     * When non-null, replaces the generated subtitle in every state. In verify state it is also
     * what makes the subtitle visible.
     */
    protected String subTitleString;//自定义子标题文字
    /**
     * 手势密码View
     */
    protected PatternLockView patternView;
    /**
     * 数字. 密码View
     */
    protected NumberPasswordView numberPasswordView;
    /**
     * 数字. 锁View
     */
    protected NumberLockView numberLockView;
    /**
     * Non-null only while attached. It is cleared on detach so that a later attach registers a
     * fresh instance.
     */
    protected LockLayoutChangeListener layoutChangeListener;
    /**
     * Created lazily in refreshLayout unless it is supplied through setLockViewUtils.
     */
    protected LockViewTextStyler lockViewUtils;
    /**
     * All of these listeners are optional; each call site checks for null first.
     */
    protected OnCompleteListener inputListener;
    protected PasswordSetListener verifyListener;
    protected ClickOperationListener clickListener;
    protected OnPasswordBackListener passwordBackListener;
    protected EmergencyListener emergencyListener;
    /**
     * 密码类型 100：点阵、200：数字
     */
    protected int lockStyle = 100;
    /**
     * 密码锁状态值 1000：验证、2000：设置、3000：重置
     */
    protected int lockState = 2000;
    /**
     * 期望的、正确的密码
     */
    protected String expectedPassword = null;
    /**
     * 最大密码错误次数
     */
    protected int maxErrorCount = 5;
    /**
     * 当前密码错误次数
     */
    protected int errorCount;
    /**
     * Forces white default text in getTextColor even when the style theme is light. It also
     * decides isDarkTheme when no style object exists.
     */
    protected boolean nightMode = false;
    /**
     * 是否显示步骤布局
     * 1、步骤1：输入密码
     * 2、步骤2：重复密码
     */
    protected boolean showStep = true;
    /**
     * 指纹模式 状态
     */
    protected boolean fingerprintMode = false;
    /**
     * 指纹布局的显示
     */
    protected int fingerprintLayoutVisibility = View.GONE;
    /**
     * 样式布局的显示
     */
    protected int styleLayoutVisibility = View.GONE;
    /**
     * 重置布局显示
     */
    protected int resetVisibility = View.GONE;

    public LockView(Context context) {
        this(context, null);
    }

    public LockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read and the TypedArray is recycled before initViews inflates the layout.
     * onInit runs next, and the shake animation is built last, so shakeAnimation is still null
     * while onInit runs.
     */
    public LockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockView);
        layoutId = a.getResourceId(R.styleable.LockView_lock_layout_id, getDefaultLayoutId());
        // Color attributes fall back to library color resources when the XML does not set them.
        int defaultColor = context.getResources().getColor(R.color.default_password_theme_color);
        themeColor = a.getColor(R.styleable.LockView_lock_theme_color, defaultColor);
        correctColor = a.getColor(R.styleable.LockView_lock_correct_color,
                context.getResources().getColor(R.color.default_password_correct_color));
        errorColor = a.getColor(R.styleable.LockView_lock_error_color,
                context.getResources().getColor(R.color.default_password_error_color));
        bottomMarginEnabled = a.getBoolean(R.styleable.LockView_lock_bottom_margin_enabled,true);
        // getDimensionPixelOffset truncates the dimension to whole pixels; the default is 0.
        bottomContentMargin = a.getDimensionPixelOffset(R.styleable.LockView_lock_bottom_margin,0);
        a.recycle();
        initViews();
        onInit();

        // 错误晃动动画
        shakeAnimation = new TranslateAnimation(-3, 3, 0, 0);
        // The TranslateAnimation moves the view horizontally between -3 and +3 px.
        // CycleInterpolator(3) turns that into three back-and-forth swings within the 600 ms.
        shakeAnimation.setDuration(600);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setInterpolator(new CycleInterpolator(3));
        shakeAnimation.setAnimationListener(this);
    }



    /**
     * 延时恢复文字显示的Handler
     */
    private static class LockHandler extends Handler {
        /**
         * A weak reference lets a still-queued delayed message fire after the view is gone without
         * keeping it alive; handleMessage then returns early.
         */
        private final WeakReference<LockView> viewRef;

        LockHandler(LockView view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * Any message restores the default title, subtitle and message text and recolors the
         * bottom controls, which undoes what showMessage changed.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LockView view = viewRef.get();
            if (view == null) return;

            view.refreshTexts();

            view.refreshImageTextColor();
        }
    }

    /**
     * Inflates layoutId into this view and binds children by id. patternView, numberPasswordView,
     * numberLockView and the three title/message texts are called directly, so a custom layout
     * must contain them. The optional views go through ViewSetters.
     */
    private void initViews() {
        View.inflate(getContext(), layoutId, this);
        headerView = findViewById(R.id.layout_header);
        footerView = findViewById(R.id.layout_footer);
        bottomLayout = findViewById(R.id.layout_bottom);
        rootLayout = findViewById(R.id.root_layout);
        stepLayout = findViewById(R.id.layout_step);
        // The view with id icon_fingerprint is held as lockIcon; updateFingerprintIcon puts the
        // first- or second-step drawable on it.
        lockIcon = findViewById(R.id.icon_fingerprint);

        appIconView = findViewById(R.id.app_icon);

        titleText = findViewById(R.id.text_title);
        subTitleText = findViewById(R.id.text_sub_title);
        messageText = findViewById(R.id.text_message);

        patternView = findViewById(R.id.pattern_view);
        patternView.setOnCompleteListener(this);
        patternContainer = findViewById(R.id.pattern_container);
        emergencyText = findViewById(R.id.text_emergency);
        ViewSetters.setOnClickListener(emergencyText, this);
        passwordBackText = findViewById(R.id.text_password_back);
        ViewSetters.setOnClickListener(passwordBackText, this);

        numberPasswordView = findViewById(R.id.number_password_view);
        // The indicator row and the keypad both start at 4 digits; setNumberPasswordCount keeps
        // the two counts equal afterwards.
        numberPasswordView.setNumberPasswordCount(4);
        numberLockView = findViewById(R.id.number_lock_view);
        numberLockView.setNumberPasswordCount(4);
        numberLockView.setOnCompleteListener(this);
        numberLockView.setOnNumberXListener(this);
        // This must come after bottomLayout is looked up, and it casts the layout params to
        // ConstraintLayout.LayoutParams.
        updateBottomMargin();
        fingerprintLayout = findViewById(R.id.fingerprint_layout);
        ViewSetters.setOnClickListener(fingerprintLayout, this);
        fingerprintIcon = findViewById(R.id.fingerprint_icon);
        fingerprintText = findViewById(R.id.fingerprint_text);
        styleLayout = findViewById(R.id.style_layout);
        ViewSetters.setOnClickListener(styleLayout, this);
        styleIcon = findViewById(R.id.style_icon);
        styleText = findViewById(R.id.style_text);
        resetText = findViewById(R.id.text_reset);
        ViewSetters.setOnClickListener(resetText, this);
        forgotText = findViewById(R.id.text_forgot);
        ViewSetters.setOnClickListener(forgotText, this);
        forgotLayout = findViewById(R.id.forgot_layout);
        ViewSetters.setOnClickListener(forgotLayout, this);
        switchText = findViewById(R.id.text_switch);
    }

    /**
     * It is called from the constructor, so an override runs before any subclass field
     * initializers and must not rely on them.
     */
    public int getDefaultLayoutId() {
        return R.layout.view_lock_default;
    }

    /**
     * For example, in set state with number style and no first entry yet, the digit-count toggle
     * is visible. After the first entry it hides, so the length cannot change between entry and
     * confirmation.
     */
    public void updateForgotVisibility() {
        // 验证状态或点阵密码 不显示
        if (lockState == 1000 || (lockStyle == 100)) {
            ViewSetters.setVisibility(forgotText, View.GONE);
        } else {
            // 尚未输入第一次密码时显示，否则隐藏
            ViewSetters.setVisibility(forgotText, TextUtils.isEmpty(pendingPassword) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示一条错误提示
     *
     * @param msg 错误文本
     */
    public void showMessage(String msg) {
        // Verify state shows the error in messageText; set and reset states show it in
        // subTitleText. Both shake, and the pattern is marked as wrong whichever style is active.
        // An empty msg still clears the text and shakes.
        if (lockState == 1000) {
            messageText.setTextColor(errorColor);
            messageText.setText(msg);
            messageText.startAnimation(shakeAnimation);
        } else if (lockState == 2000 || lockState == 3000) {
            subTitleText.setTextColor(errorColor);
            subTitleText.setText(msg);
            subTitleText.startAnimation(shakeAnimation);
        }

        patternView.markError();
    }
    /**
     * 验证状态下锁定的倒计时
     */
    public void updateCountdown(long second) {
        // Acts only in verify state and disables input on every call. Any value up to 1, including
        // 0, picks the singular string; for example 2 gives lock_countdown_seconds. Input comes
        // back only through reset() or setEnabledPro(true).
        if (lockState == 1000) {
            setEnabledPro(false);
            int format;
            if (second > 1) {
                format = R.string.lock_countdown_seconds;
            } else {
                format = R.string.lock_countdown_second;
            }
            String tip = getResources().getString(format, second + "");
            titleText.setTextColor(errorColor);
            titleText.setText(tip);
        }
    }

    /**
     * Forwards the length and keeps the indicator dots in step with it, e.g. length 3 fills three
     * dots.
     */
    @Override
    public void onInputChange(int length) {
        if (inputListener != null)
            inputListener.onInputChange(length);

        numberPasswordView.updateIndicators(length);
    }

    /**
     * The external listener is told first. The hint is shown only when the entry is shorter than
     * the grid minimum.
     */
    @Override
    public void onInputTooShort(int length) {
        if (inputListener != null)
            inputListener.onInputTooShort(length);

        // The limit is the pattern grid's own minimum (attribute plv_minLength, default 4).
        if (length < patternView.getMinLength()) {
            // For example, with a minimum of 4 and length 2 the hint shows for 1.5 s. A new entry
            // before then restores the texts at once through onInputStart.
            showMessage(getResources().getString(R.string.lock_min_length_hint));
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1500L);
        }
    }

    /**
     * The listener sees every entry before any check. Only verify state counts errors; a failed
     * confirmation in set or reset state never touches errorCount.
     */
    @Override
    public void onComplete(String rawX) {
        if (inputListener != null)
            inputListener.onComplete(rawX);

        if (lockState == 1000) {// 验证
            // If expectedPassword is null, equals is false, so every entry goes to handleError.
            if (rawX.equals(expectedPassword)) {
                clearInputs();
                if (verifyListener != null)
                    verifyListener.onVerifySuccess();
            } else {
                handleError(getResources().getString(R.string.lock_password_wrong));
            }
        } else if ((lockState == 2000 || lockState == 3000)) {// 设置&&重置
            // A null or empty pendingPassword marks the first entry. The inputs are cleared and
            // the texts and controls switch to confirmation mode.
            if (TextUtils.isEmpty(pendingPassword)) {// 第一次输入 改为二次确认
                pendingPassword = rawX;
                clearInputs();
                refreshTexts();

                updateStyleLayoutVisibility();

                updateResetVisibility();
                updateForgotVisibility();
                updateFingerprintIcon();
            } else {
                // On a mismatch pendingPassword is kept, so the user only repeats the
                // confirmation. The shake's end handler clears the inputs, and the handler
                // restores the subtitle after 1500 ms.
                if (!pendingPassword.equals(rawX)) {
                    if (lockStyle == 100) {
                        showMessage(getResources().getString(R.string.lock_pattern_mismatch));
                    } else if (lockStyle == 200) {
                        showMessage(getResources().getString(R.string.lock_number_mismatch));
                    }
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 1500L);
                } else {
                    // On a match pendingPassword is left set; the caller receives the style code
                    // and the entry through onPasswordSet.
                    clearInputs();
                    if (lockState == 2000)
                        Toast.makeText(getContext(), R.string.lock_password_set_success, Toast.LENGTH_SHORT).show();
                    else if (lockState == 3000)
                        Toast.makeText(getContext(), R.string.lock_password_reset_success, Toast.LENGTH_SHORT).show();
                    if (verifyListener != null)
                        verifyListener.onPasswordSet(lockStyle, rawX);
                }
            }
        }
    }

    /**
     * The keypad's extra key reports to the same emergency callback as the emergency text.
     */
    @Override
    public void onNumberXClick() {
        if (emergencyListener != null)
            emergencyListener.onEmergencyClick();
    }

    /**
     * While locked out (errorCount at or above maxErrorCount) the countdown text is left alone.
     * Otherwise the pending restore is cancelled and the default texts come back immediately when
     * a new entry starts.
     */
    @Override
    public void onInputStart() {
        if (inputListener != null)
            inputListener.onInputStart();

        if (errorCount >= maxErrorCount) return;

        handler.removeMessages(0);
        refreshTexts();
    }

    /**
     * 验证密码错误
     *
     * @param errorMsg 错误文本
     */
    public void handleError(String errorMsg) {
        // Example with maxErrorCount 5: errors 1 to 4 show the message and restore it after 1.5 s.
        // The 5th disables input, shakes with an empty message, cancels any restore and starts the
        // shared countdown. onVerifyError gets the count after the increment.
        ++errorCount;
        if (verifyListener != null)
            verifyListener.onVerifyError(errorCount);
        if (errorCount < maxErrorCount) {// 小于最大次数 -显示错误
            showMessage(errorMsg);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1500L);
        } else {// 达到最大次数 -启动倒计时
            setEnabledPro(false);
            showMessage("");
            handler.removeMessages(0);
            CountdownManager.getInstance().start();
        }
    }

    public int getCurrentErrorCount() {
        return errorCount;
    }

    /**
     * Lets a caller restore a stored count. A value at or above maxErrorCount stops onInputStart
     * from refreshing, but it does not disable input by itself.
     */
    public void setCurrentErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * 重置View的当前状态
     */
    public void reset() {
        // 重新开启
        setEnabledPro(true);
        // 错误计数重置
        errorCount = 0;
        // 重置密码
        pendingPassword = "";
        // pendingPassword was cleared just before, so these refreshes all show first-entry state:
        // style switch per configuration, digit-count toggle possibly visible, and first-step
        // titles.
        updateStyleLayoutVisibility();
        updateResetVisibility();
        updateForgotVisibility();
        updateForgotText();
        refreshTexts();
        clearInputs();
    }

    /**
     * 完整配置LockView
     *
     * @param password 要验证的密码
     * @param style    锁的样式 点阵|数字
     * @param state    锁的状态
     */
    public void configure(String password, int style, int state, CircleStyle patternStyle, ImageStyle numberStyle) {
        // lockState is set before applyStyles because applyStyles ends in refreshLayout, which
        // reads both state and style. pendingPassword and errorCount are not touched here.
        expectedPassword = password;
        setStyle(style);
        lockState = state;
        applyStyles(patternStyle, numberStyle);
    }

    /**
     * For example, enabled with margin 0 uses the LayoutPreference padding cast to int, and margin
     * 24 uses 24. With the flag off and margin 0 the params stay as they are. A null bottomLayout
     * skips everything.
     */
    public void updateBottomMargin() {
        if (bottomLayout == null) return;
        // 自定义设置了
        if (bottomMarginEnabled || bottomContentMargin != 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.bottomMargin = bottomContentMargin==0?(int) LayoutPreference.getInstance().getContentBottomPadding():bottomContentMargin;
            bottomLayout.setLayoutParams(params);
        }
    }



    /**
     * Subclass hook, run once from the constructor after the children are bound.
     */
    protected void onInit() {
    }

    /**
     * Rebuilds the whole visible state from lockState and lockStyle. The state picks the step,
     * subtitle and message visibility; the style picks which input is shown, the style icon and
     * label, and the switch text. It ends by recoloring and refreshing the bottom controls. A
     * style other than 100 or 200 leaves the input views' visibility as it was.
     */
    protected void refreshLayout() {
        // STATE_SETTING STATE_RESET 显示step
        if (lockState == 2000 || lockState == 3000) {
            // In set and reset states messageText is hidden, so errors there appear in the
            // subtitle instead (see showMessage).
            ViewSetters.setVisibility(stepLayout, showStep?VISIBLE:GONE);
            subTitleText.setVisibility(VISIBLE);
            messageText.setVisibility(GONE);
        } else if (lockState == 1000) {// 验证
            ViewSetters.setVisibility(stepLayout, GONE);
            subTitleText.setVisibility(TextUtils.isEmpty(subTitleString) ? GONE : VISIBLE);
            messageText.setVisibility(VISIBLE);
        }
        // 更新指纹图标
        updateFingerprintIcon();
        // 重置文本
        refreshTexts();
        // 初始化文字样式
        if (lockViewUtils == null)
            lockViewUtils = new LockViewTextStyler(getContext(), this);
        // 刷新文字大小
        lockViewUtils.applyTextSizes();

        if (lockStyle == 100) {
            patternView.setVisibility(View.VISIBLE);
            ViewSetters.setVisibility(patternContainer, View.VISIBLE);
            numberPasswordView.setVisibility(View.GONE);
            numberLockView.setVisibility(View.GONE);
            clearInputs();
            ViewSetters.setImageResource(styleIcon, R.drawable.ic_lock_style_pattern);
            ViewSetters.setTextResource(styleText, R.string.lock_style_pattern_text);
            // The switch label is underlined by wrapping it in <u> and parsing it with
            // Html.fromHtml.
            String content = "<u>" + getResources().getString(R.string.lock_switch_pattern) + "</u>";
            ViewSetters.setText(switchText, Html.fromHtml(content));
        } else if (lockStyle == 200) {
            patternView.setVisibility(View.GONE);

            ViewSetters.setVisibility(patternContainer, View.GONE);

            numberPasswordView.setVisibility(View.VISIBLE);

            numberLockView.setVisibility(View.VISIBLE);
            clearInputs();
            ViewSetters.setImageResource(styleIcon, R.drawable.ic_lock_style_number);
            ViewSetters.setTextResource(styleText, R.string.lock_style_number_text);
            String content = "<u>" + getResources().getString(R.string.lock_switch_number) + "</u>";
            ViewSetters.setText(switchText, Html.fromHtml(content));
        }

        refreshImageTextColor();
        updateStyleLayoutVisibility();

        updateResetVisibility();
        updateForgotVisibility();
        updateForgotText();
    }

    /**
     * 设置锁的样式
     *
     * @param style 样式值 100：点阵、200：数字
     */
    public void setStyle(int style) {
        // This only stores the value; nothing on screen changes until refreshLayout runs.
        lockStyle = style;
    }

    public int getLockStyle() {
        return lockStyle;
    }

    /**
     * The grid is made square using the size from getPaddingPx. patternStyle is dereferenced, so
     * it must not be null.
     */
    protected void setPatternStyle(CircleStyle patternStyle) {
        ViewGroup.LayoutParams params = patternView.getLayoutParams();
        params.height = params.width = patternStyle.getPaddingPx(getContext());
        patternView.setLayoutParams(params);
        patternView.setPatternStyle(patternStyle);
    }

    /**
     * The keypad and the indicator row get the same style object, so getTextColor can read it from
     * numberLockView.
     */
    protected void setNumberStyle(ImageStyle numberStyle) {
        numberLockView.setNumberStyle(numberStyle);
        numberPasswordView.setNumberStyle(numberStyle);
    }

    /**
     * Read from the keypad, which setNumberPasswordCount keeps equal to the indicator count.
     */
    public int getNumberPasswordCount() {
        return numberLockView.getNumberPasswordCount();
    }

    /**
     * Inputs and the toggle label are not refreshed here; onClick calls reset() right after
     * changing the count.
     */
    public void setNumberPasswordCount(int count) {
        numberPasswordView.setNumberPasswordCount(count);
        numberLockView.setNumberPasswordCount(count);
    }

    public void setLockViewUtils(LockViewTextStyler utils) {
        this.lockViewUtils = utils;
    }

    /**
     * Lowering the limit to or below the current errorCount makes onInputStart skip its refresh,
     * but it does not lock input.
     */
    public void setMaxErrorCount(int count) {
        maxErrorCount = count;
    }

    public int getMaxErrorCount() {
        return maxErrorCount;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * 获取文字颜色
     * 优先使用当前样式指定的颜色，否则按夜间、深色模式取默认颜色
     *
     * @return 文字颜色
     */
    public int getTextColor() {
        // A style text color of 0 counts as unset. For example, a number style with color 0 and
        // theme "dark" falls through to white.
        if (lockStyle == 100) {
            PatternStyle patternStyle = patternView.getPatternStyle();
            if (patternStyle != null && patternStyle.getTextColor() != 0) {
                return patternStyle.getTextColor();
            }
        } else if (lockStyle == 200) {
            PatternStyle numberStyle = numberLockView.getNumberStyle();
            if (numberStyle != null && numberStyle.getTextColor() != 0) {
                return numberStyle.getTextColor();
            }
        }
        int colorId = (nightMode || isDarkTheme()) ? R.color.white : R.color.black;
        return getContext().getResources().getColor(colorId);
    }

    /**
     * 当前样式是否为深色
     *
     * @return boolean
     */
    public boolean isDarkTheme() {
        // When the current style object exists, its theme name decides and nightMode is ignored.
        // The method falls back to nightMode only when there is no style. getTheme() must not
        // be null.
        if (lockStyle == 100) {
            PatternStyle patternStyle = patternView.getPatternStyle();
            if (patternStyle != null) {
                return patternStyle.getTheme().equals("dark");
            }
        } else if (lockStyle == 200) {
            PatternStyle numberStyle = numberLockView.getNumberStyle();
            if (numberStyle != null) {
                return numberStyle.getTheme().equals("dark");
            }
        }
        return nightMode;
    }

    public int getLockState() {
        return lockState;
    }

    /**
     * 重置TextView
     */
    public void refreshTexts() {
        // This is also the handler's restore path, so it clears messageText along with resetting
        // the colors.
        refreshTitleColors();
        refreshTitle();
        refreshSubTitle();
        messageText.setText("");
    }

    public void refreshTitleColors() {
        titleText.setTextColor(getTextColor());
        // ANDing with 0x99ffffff keeps the RGB and caps the alpha, e.g. opaque 0xFF000000 becomes
        // 0x99000000 for a dimmer subtitle.
        subTitleText.setTextColor(getTextColor() & 0x99ffffff);
        messageText.setTextColor(errorColor);
    }

    /**
     * Three separate state checks, of which at most one matches. Verify state stays blank while
     * the countdown runs so updateCountdown can fill it. In set and reset states, pendingPassword
     * picks between the entry title and the confirm title.
     */
    public void refreshTitle() {
        if (lockState == 1000) {
            if (CountdownManager.getInstance().isRunning()) {
                titleText.setText("");
            } else {
                if (titleString != null) {
                    titleText.setText(titleString);
                } else {
                    if (lockStyle == 100) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getPatternVerifyTitle(fingerprintMode));
                    } else if (lockStyle == 200) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getNumberVerifyTitle(fingerprintMode));
                    }
                }
            }
        }
        if (lockState == 2000) {
            if (titleString != null) {
                titleText.setText(titleString);
            } else {
                if (TextUtils.isEmpty(pendingPassword)) {
                    if (lockStyle == 100) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getPatternSetTitle());
                    } else if (lockStyle == 200) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getNumberSetTitle());
                    }
                } else {
                    if (lockStyle == 100) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getPatternSetConfirmTitle());
                    } else if (lockStyle == 200) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getNumberSetConfirmTitle());
                    }
                }
            }
        }
        if (lockState == 3000) {
            if (titleString != null) {
                titleText.setText(titleString);
            } else {
                if (TextUtils.isEmpty(pendingPassword)) {
                    if (lockStyle == 100) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getPatternResetTitle());
                    } else if (lockStyle == 200) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getNumberResetTitle());
                    }
                } else {
                    if (lockStyle == 100) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getPatternResetConfirmTitle());
                    } else if (lockStyle == 200) {
                        titleText.setText(PasswordTextProvider.getInstance().getTexts().getNumberResetConfirmTitle());
                    }
                }
            }
        }
    }

    /**
     * Set and reset states with pattern style show the minimum-length hint as a standing subtitle;
     * number style and verify state show none.
     */
    public void refreshSubTitle() {

        if (subTitleString != null) {
            subTitleText.setText(subTitleString);
            return;
        }

        if (lockState == 1000) {
            subTitleText.setText("");
        } else if (lockState == 2000 || lockState == 3000) {
            if (lockStyle == 100) {
                subTitleText.setText(R.string.lock_min_length_hint);
            } else if (lockStyle == 200) {
                subTitleText.setText("");
            }
        }
    }

    /**
     * The stored value applies only before the first entry; after it, updateResetVisibility always
     * shows the reset text.
     */
    public void setResetVisibility(int visible) {
        resetVisibility = visible;
        updateResetVisibility();
    }

    public void setForgotLayoutVisibility(int visible) {
        ViewSetters.setVisibility(forgotLayout, visible);
    }

    /**
     * 底部 指纹布局操作
     * 是否显示指纹布局
     */
    public void updateFingerprintVisibility() {
        // Shown only when fingerprint mode is on and the configured visibility allows it;
        // otherwise GONE.
        ViewSetters.setVisibility(fingerprintLayout, fingerprintMode ? fingerprintLayoutVisibility : View.GONE);

    }

    public void setFingerprintIconColor(int color) {
        ViewSetters.setImageColorFilter(fingerprintIcon, color, PorterDuff.Mode.SRC_IN);
    }

    public void setFingerprintLayoutVisibility(int visible) {
        fingerprintLayoutVisibility = visible;
        updateFingerprintVisibility();
    }

    /**
     * Texts are refreshed because the verify titles take fingerprintMode as an argument.
     */
    public void setFingerprintMode(boolean enable) {
        fingerprintMode = enable;
        refreshTexts();
        updateFingerprintVisibility();
    }

    /**
     * Takes effect only while there is no first entry; after one, the style switch stays hidden.
     */
    public void setStyleLayoutVisibility(int visible) {
        styleLayoutVisibility = visible;
        updateStyleLayoutVisibility();
    }

    public AppCompatImageView getAppIconView() {
        return appIconView;
    }

    public void setAppIcon(Bitmap iconBitmap) {
        ViewSetters.setVisibility(appIconView, VISIBLE);
        ViewSetters.setImageBitmap(appIconView, iconBitmap);
    }

    /**
     * Recolors the titles and the bottom controls. It changes the result only where the current
     * style does not fix the color or theme.
     */
    public void setNightMode(boolean night) {
        nightMode = night;
        refreshTitleColors();
        refreshImageTextColor();
    }

    /**
     * SRC_IN recolors the icons while keeping their shapes' alpha, so every bottom control ends up
     * in one color.
     */
    public void setImageTextColor(int color) {
        ViewSetters.setTextColor(emergencyText, color);
        ViewSetters.setTextColor(passwordBackText, color);

        ViewSetters.setImageColorFilter(fingerprintIcon, color, PorterDuff.Mode.SRC_IN);
        ViewSetters.setTextColor(fingerprintText, color);
        ViewSetters.setImageColorFilter(styleIcon, color, PorterDuff.Mode.SRC_IN);
        ViewSetters.setTextColor(styleText, color);

        ViewSetters.setTextColor(resetText, color);
        ViewSetters.setTextColor(forgotText, color);
        ViewSetters.setTextColor(switchText, color);


    }

    /**
     * The keypad's extra key shows the emergency label only when the text is VISIBLE; otherwise it
     * gets an empty label.
     */
    public void setEmergencyVisibility(int visible) {
        ViewSetters.setVisibility(emergencyText, visible);
        String text = getResources().getString(R.string.lock_emergency);
        numberLockView.setNumberX(visible == View.VISIBLE ? text : "");
    }

    /**
     * Disables this view plus both input views. The indicator row only displays, so it is not
     * touched.
     */
    public void setEnabledPro(boolean enabled) {
        setEnabled(enabled);
        patternView.setTouchEnable(enabled);
        numberLockView.setEnabledPro(enabled);
    }

    public void setErrorColor(int color) {
        errorColor = color;
    }

    public void setCorrectColor(int color) {
        correctColor = color;
    }

    public void setHidePath(boolean hide) {
        patternView.setHidePath(hide);
    }

    public void setFirstNumber(int isSync) {
        patternView.setFirstNumber(isSync);
    }

    public void setNumberColorFilter(int color) {
        numberLockView.setNumberColorFilter(color);
    }

    public void setNumberEnableAndClickable(boolean enable) {
        numberLockView.setEnableAndClickable(enable);
    }

    /**
     * This and the two text setters below only store values; refreshLayout or refreshTexts has to
     * run for them to show.
     */
    public void setShowStep(boolean show) {
        showStep = show;
    }

    public void setSubTitleString(String subTitle) {
        subTitleString = subTitle;
    }

    public void setTitleString(String title) {
        titleString = title;
    }


    public void setOnInputPasswordListener(OnCompleteListener l) {
        inputListener = l;
    }

    /**
     * 手势、数字锁验证密码回调
     *
     * @param l 密码校验监听器
     */
    public void setOnVerifyCompleteListener(PasswordSetListener l) {
        verifyListener = l;
    }

    /**
     * 点击操作监听 指纹、忘记密码
     *
     * @param l 点击操作监听
     */
    public void setOnClickOperationListener(ClickOperationListener l) {
        clickListener = l;
    }

    public void setOnBannerListener(BannerListener l) {
    }

    public void setOnStyleOperationListener(StyleOperationListener l) {
    }

    /**
     * 后退按钮监听
     *
     * @param l OnPasswordBackListener
     */
    public void setOnPasswordBackListener(OnPasswordBackListener l) {
        // The same listener goes to the keypad, so its back key and passwordBackText report to one
        // place.
        passwordBackListener = l;
        numberLockView.setOnPasswordBackListener(l);
    }

    /**
     * 设置 紧急状态按钮监听回调
     *
     * @param l EmergencyListener
     */
    public void setOnEmergencyListener(EmergencyListener l) {
        emergencyListener = l;
    }



    // AppIcon
    public void setAppIcon(Drawable iconDrawable) {
        ViewSetters.setVisibility(appIconView, VISIBLE);
        ViewSetters.setImageDrawable(appIconView, iconDrawable);
    }
    // 底部文本颜色初始化 依赖getTextColor()
    public void refreshImageTextColor() {
        // Call this after any style or night-mode change, since the bottom controls follow
        // getTextColor.
        setImageTextColor(getTextColor());
    }
    // 设置样式并刷新布局
    public void applyStyles(CircleStyle patternStyle, ImageStyle numberStyle) {
        // Both styles are set before refreshLayout because the text colors it applies are read
        // from them.
        setPatternStyle(patternStyle);
        setNumberStyle(numberStyle);
        refreshLayout();
    }

    /**
     * Clicks are dispatched by view id; the listener callbacks are skipped when the matching
     * listener is null.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any count other than 6 becomes 6 and 6 becomes 4; for example 4 goes to 6. reset() then
        // clears entries and relabels the toggle.
        if (id == R.id.text_forgot) {
            if (getNumberPasswordCount() == 6) {
                setNumberPasswordCount(4);
            } else {
                setNumberPasswordCount(6);
            }
            reset();
        } else if (id == R.id.fingerprint_layout) {
            if (clickListener != null)
                clickListener.onFingerprintClick();
        } else if (id == R.id.style_layout) {
            // Any style other than 100 becomes 100. The first entry is dropped so that an entry in
            // one style is never confirmed in the other.
            setStyle(lockStyle == 100 ? 200 : 100);
            pendingPassword = "";
            refreshLayout();
        } else if (id == R.id.text_reset) {
            // Drops the first entry and rebuilds, so set or reset starts again from step one.
            pendingPassword = "";
            refreshLayout();
        } else if (id == R.id.forgot_layout) {
            if (clickListener != null)
                clickListener.onForgotClick();
        } else if (id == R.id.text_emergency) {
            if (emergencyListener != null)
                emergencyListener.onEmergencyClick();
        } else if (id == R.id.text_password_back) {
            if (passwordBackListener != null)
                passwordBackListener.onPasswordBack();
        }

    }

    /**
     * Input and the style, reset and digit toggles are blocked during the shake so that no new
     * entry or mode change starts mid-animation.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        patternView.setTouchEnable(false);
        numberLockView.setEnabledPro(false);

        ViewSetters.setViewEnabled(styleLayout,false);
        ViewSetters.setViewEnabled(resetText,false);
        ViewSetters.setViewEnabled(forgotText,false);
    }

    /**
     * Input comes back unless a countdown is running in verify state; for example after the 5th
     * wrong entry it stays disabled. All three input views are cleared for the next attempt.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        boolean enabled = !(CountdownManager.getInstance().isRunning() && lockState == 1000);
        patternView.setTouchEnable(enabled);
        patternView.clearPattern();
        numberLockView.setEnabledPro(enabled);
        numberPasswordView.updateIndicators(0);
        numberLockView.reset(lockState);

        ViewSetters.setViewEnabled(styleLayout,enabled);
        ViewSetters.setViewEnabled(resetText,enabled);
        ViewSetters.setViewEnabled(forgotText,enabled);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The null check stops a second registration if attach runs again before detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutChangeListener == null) {
            layoutChangeListener = new LockLayoutChangeListener(this);
            rootLayout.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * initViews runs only from the constructor, so the children removed from rootLayout here are
     * not re-inflated on a later attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (layoutChangeListener != null) {
            rootLayout.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        rootLayout.removeAllViews();
        super.onDetachedFromWindow();
    }

    /**
     * The keypad reset receives lockState along with the clear.
     */
    public void clearInputs() {
        patternView.clearPattern();
        numberPasswordView.clearIndicators();
        numberLockView.reset(lockState);
    }




    /**
     * Both input views report vibration through the same listener.
     */
    public void setOnVibrateListener(OnVibrateListener l) {
        numberLockView.setOnVibrateListener(l);

        patternView.setOnVibrateListener(l);
    }


    /**
     * Only the keypad takes shuffle settings.
     */
    public void configureShuffle(boolean enabled, boolean keep) {
        numberLockView.configureShuffle(enabled, keep);

    }



    public void setBottomSpaceHeight(int bottomSpaceHeight) {
    }

    /**
     * Applies the value as given, 0 included, whatever bottomMarginEnabled says. bottomLayout must
     * exist, and its params must be ConstraintLayout params.
     */
    public void setBottomContentMargin(int bottomMargin) {
        bottomContentMargin = bottomMargin;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)bottomLayout.getLayoutParams();
        params.bottomMargin = bottomContentMargin;
        bottomLayout.setLayoutParams(params);
    }

    /**
     * 重置按钮的显示
     */
    public void updateResetVisibility() {
        // In set or reset state, once a first entry exists the reset text is always visible so the
        // user can start over.
        if (lockState == 1000) {
            ViewSetters.setVisibility(resetText, View.GONE);
        } else if (lockState == 2000 || lockState == 3000) {
            ViewSetters.setVisibility(resetText, TextUtils.isEmpty(pendingPassword) ? resetVisibility : View.VISIBLE);
        }
    }
    /**
     * 顶部步骤图标
     */
    public void updateFingerprintIcon() {
        // The first-step drawable shows until a first entry exists, then the second-step drawable.
        if (TextUtils.isEmpty(pendingPassword)) {
            ViewSetters.setImageResource(lockIcon, R.drawable.ic_lock_step_first);
        } else {
            ViewSetters.setImageResource(lockIcon, R.drawable.ic_lock_step_second);
        }
    }
    /**
     * Hidden while a first entry is pending, so the style cannot change between entry and
     * confirmation.
     */
    public void updateStyleLayoutVisibility() {
        if (TextUtils.isEmpty(pendingPassword)) {
            ViewSetters.setVisibility(styleLayout, styleLayoutVisibility);
        } else {
            ViewSetters.setVisibility(styleLayout, View.GONE);
        }
    }


    /**
     * 根据当前密码位数更新切换文字
     */
    public void updateForgotText() {
        // The label always offers the other length: a 6-digit keypad shows the four-digit option,
        // any other count shows the six-digit one.
        if (getNumberPasswordCount() == 6) {
            ViewSetters.setTextResource(forgotText, R.string.lock_use_four_digits);
        } else {
            ViewSetters.setTextResource(forgotText, R.string.lock_use_six_digits);
        }
    }

}

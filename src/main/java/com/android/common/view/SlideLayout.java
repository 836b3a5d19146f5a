/*
 * Lock-screen panel that the user drags to unlock, also hosting media controls, a notification
 * list, flashlight and camera buttons, and a looping hint animation. The constructor inflates the
 * layout, looks up views, builds the clock panel and notification adapter, then applies settings
 * and track info from LockWindowManager. Touches in the drag area are intercepted and fed to
 * onTouchEvent, which moves and fades the content. On release, animateSlideOut either slides the
 * content off screen and reports success through SlideListener, or springs it back. Media state
 * arrives through LockScreenMediaController callbacks and bindMusicInfo, and both seek bars share
 * one listener.
 */
package com.android.common.view;

import app.util.ScreenUtils;
import util.ToastUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.NotificationInfo;
import com.android.ijoysoftlib.view.KevinScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import app.media.LockScreenMediaController;
import app.media.AudioVolumeHelper;
import app.lock.ui.NotificationAdapter;
import app.ui.decoration.LastItemBottomSpacing;
import app.permission2.ClockWidget;
import app.permission2.AppHelper;
import app.resources2.IdResIds;
import app.resources2.ViewResIds;
import app.resources2.StyleResIds;
import app.resources2.StringIds;

import config.LockConfig;

import overlay.OverlayController;
import event.NotificationCommandEvent;
import org.greenrobot.eventbus.EventBus;
import interpolator.SmoothInterpolator;
import interpolator.EaseInterpolator;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("ViewConstructor")
public class SlideLayout extends LinearLayout
        implements View.OnLongClickListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        LockScreenMediaController.MediaInfoListener {

    /**
     * Full screen width in pixels, used as the end offset of a successful horizontal slide.
     */
    private final float horizontalSlideDistance;

    /**
     * Full screen height in pixels, used as the end offset of a successful vertical slide.
     */
    private final float verticalSlideDistance;

    /**
     * Slide style index from settings. In onTouchEvent, 0 unlocks by dragging up, 1 down, 2 left
     * and 3 right.
     */
    private final int slideDirection;

    private final CameraManager cameraManager;

    /**
     * Used for values under one hour, so 95000 ms prints as 01:35.
     */
    public final SimpleDateFormat minSecFormat;

    /**
     * Used from one hour up, so 3725000 ms prints as 01:02:05.
     */
    public final SimpleDateFormat hourMinSecFormat;

    /**
     * Set by setFlashState and the torch helpers; the flash and camera handlers read it to decide
     * which way to switch.
     */
    private boolean flashOn;

    /**
     * Hit-test results are recorded on ACTION_DOWN in onInterceptTouchEvent and reused for every
     * later event of the same gesture.
     */
    private boolean touchInDragArea;

    private boolean touchInFlash;

    private boolean touchInCamera;

    /**
     * True while the user drags a seek bar. bindMusicInfo then leaves the play bar and current
     * time alone, so incoming updates do not fight the thumb.
     */
    private boolean seeking;

    private float touchDownX;

    private float touchDownY;

    /**
     * Set in onDetachedFromWindow; the hint loop checks it and stops rescheduling itself.
     */
    private boolean detached;

    private SlideListener slideListener;

    /**
     * Stays null when notifications are disabled at construction, and every use checks for null.
     */
    private LockScreenMediaController mediaController;

    private View dragArea;

    private KevinScrollView scrollView;

    private ViewGroup container;

    private View iconView;

    private AppCompatImageView albumArt;

    private TextView titleText;

    private TextView subtitleText;

    private TextView infoText;

    private SeekBar playSeekBar;

    private TextView currentTimeText;

    private TextView totalTimeText;

    private AppCompatImageView playIcon;

    private SeekBar brightnessSeekBar;

    private View emptyView;

    private AppCompatImageView flashButton;

    private AppCompatImageView cameraButton;

    private TextView tipText;

    private View tipView;

    private RecyclerView recyclerView;

    private View contentView;

    private ClockWidget panel;

    private AnimationSet tipTextAnimation;

    private AnimationSet tipViewAnimation;

    /**
     * Kept so that a new slide can cancel one still running.
     */
    private ValueAnimator slideAnimator;

    private NotificationAdapter adapter;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        minSecFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        hourMinSecFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        // Track times are durations, not clock times: formatted in UTC so no zone offset is added.
        minSecFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        hourMinSecFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        flashOn = false;

        // The layout must be inflated before initViews looks up its children.
        inflate(context, StyleResIds.SLIDE_LAYOUT, this);

        horizontalSlideDistance = ScreenUtils.getScreenWidth(getContext());
        verticalSlideDistance = ScreenUtils.getScreenHeight(getContext());
        // Read once, so a changed slide style only applies to a new instance.
        slideDirection = LockWindowManager.getSettings().getSlideStyleIndex();

        if (AppHelper.areNotificationsEnabled(context)) {
            mediaController = new LockScreenMediaController(context);
            mediaController.setListener(this);
        }

        // Order matters here. initViews finds the views and creates panel through inflateTipView.
        // setupRecycler needs recyclerView. The panel calls and refreshState need panel and
        // container.
        initViews();
        setupRecycler();
        refreshPanel();
        panel.updateDate();
        updatePanel();

        reserved();

        refreshState();

        // Fetched after the views are set up; only the flash toggles use it, and they run after
        // construction.
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        reservedHook();
    }

    private void reserved() {

    }

    private void reservedHook() {

    }

    /**
     * Applies current settings: track info, whether the flash and camera buttons show (INVISIBLE
     * keeps their space in the layout), and whether the container is needed at all.
     */
    private void refreshState() {
        bindMusicInfo(LockWindowManager.getInstance().getLockConfig());
        flashButton.setVisibility(LockWindowManager.getSettings().isFlashlightEnabled() ? VISIBLE : INVISIBLE);
        cameraButton.setVisibility(LockWindowManager.getSettings().isCameraEnabled() ? VISIBLE : INVISIBLE);

        boolean bannerEnabled = LockWindowManager.getSettings().isBannerEnabled();
        boolean hintEnabled = LockWindowManager.getSettings().isUnlockHintEnabled();

        panel.updateDividers();

        // The container is hidden only when the banner and the unlock hint are both off and the
        // panel has no custom text.
        if (!bannerEnabled && !hintEnabled && TextUtils.isEmpty(panel.getCustomText())) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? INVISIBLE : VISIBLE);
    }

    public void bindMusicInfo(LockConfig info) {
        // Nothing is refreshed while the scroll view reports that its content has moved.
        if (!scrollView.isContentMoved()) {
            // Info counts as a track only when it has a subtitle or a nonzero duration; otherwise
            // the views keep their previous content.
            if (info != null && (!TextUtils.isEmpty(info.getSubtitle()) || info.getDuration() != 0)) {
                playIcon.setImageResource(info.isPlaying() ? IdResIds.PAUSE_ICON : IdResIds.PLAY_ICON);
                // A null artwork leaves the current image in place.
                if (info.getArtwork() != null) {
                    albumArt.setImageBitmap(info.getArtwork());
                }

                titleText.setText(info.getTitle());
                subtitleText.setText(info.getSubtitle());
                infoText.setText(info.getArtist());

                if (!seeking) {
                    if (info.getDuration() == 0) {
                        playSeekBar.setProgress(0);
                    } else {
                        // Progress is in thousandths of the duration: position 30000 ms of 120000
                        // ms gives 250.
                        playSeekBar.setProgress((int) (info.getPosition() * 1000 / info.getDuration()));
                    }

                    // The format switches at one hour, so shorter positions show as mm:ss.
                    if (info.getPosition() < 3600 * 1000) {
                        currentTimeText.setText(minSecFormat.format(info.getPosition()));
                    } else {
                        currentTimeText.setText(hourMinSecFormat.format(info.getPosition()));
                    }
                }

                if (info.getDuration() < 3600 * 1000) {
                    totalTimeText.setText(minSecFormat.format(info.getDuration()));
                } else {
                    totalTimeText.setText(hourMinSecFormat.format(info.getDuration()));
                }

                // Scales the helper's 0..1 volume to this bar's 0..100 range, so 0.4 becomes 40.
                brightnessSeekBar.setProgress((int) (AudioVolumeHelper.getVolume() * 100));
            }
        }
    }

    /**
     * Replaces the container's content with the layout chosen by AppHelper and binds a new
     * ClockWidget to it, so panel always refers to the view now shown. reload calls this again to
     * swap styles.
     */
    private void inflateTipView() {
        // Inflated with no parent because it is added to container by hand just below.
        @SuppressLint("InflateParams") final View styleView = inflate(getContext(), AppHelper.getLockStyleDescription(), null);
        container.removeAllViews();
        container.addView(styleView);
        panel = new ClockWidget(styleView);
    }

    private void setupRecycler() {
        adapter = new NotificationAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LastItemBottomSpacing());
        recyclerView.setAdapter(adapter);
        // Keeps the list out of nested scrolling with the enclosing scroll view.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initViews() {
        contentView = findViewById(ViewResIds.CONTENT_VIEW);
        scrollView = findViewById(ViewResIds.SCROLL_VIEW);
        container = findViewById(ViewResIds.CONTAINER);
        // Must run after container is found, because it fills container and creates panel.
        inflateTipView();
        iconView = findViewById(ViewResIds.ICON_VIEW);
        albumArt = findViewById(ViewResIds.ALBUM_ART);
        titleText = findViewById(ViewResIds.TITLE_TEXT);
        subtitleText = findViewById(ViewResIds.SUBTITLE_TEXT);
        infoText = findViewById(ViewResIds.INFO_TEXT);
        playSeekBar = findViewById(ViewResIds.PLAY_SEEK_BAR);
        playSeekBar.setOnSeekBarChangeListener(this);
        currentTimeText = findViewById(ViewResIds.CURRENT_TIME_TEXT);
        totalTimeText = findViewById(ViewResIds.TOTAL_TIME_TEXT);
        findViewById(ViewResIds.PREV_BUTTON).setOnClickListener(this);
        playIcon = findViewById(ViewResIds.PLAY_BUTTON);
        playIcon.setOnClickListener(this);
        findViewById(ViewResIds.NEXT_BUTTON).setOnClickListener(this);
        brightnessSeekBar = findViewById(ViewResIds.BRIGHTNESS_SEEK_BAR);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        emptyView = findViewById(ViewResIds.EMPTY_VIEW);
        findViewById(ViewResIds.CLEAR_BUTTON).setOnClickListener(this);
        flashButton = findViewById(ViewResIds.FLASH_BUTTON);
        flashButton.setOnClickListener(this);
        // Applies the initial off state to the button's look.
        setFlashState(flashOn);
        cameraButton = findViewById(ViewResIds.CAMERA_BUTTON);
        cameraButton.setOnClickListener(this);
        tipText = findViewById(ViewResIds.TIP_TEXT);
        tipView = findViewById(ViewResIds.TIP_VIEW);
        recyclerView = findViewById(ViewResIds.RECYCLER_VIEW);
        recyclerView.setNestedScrollingEnabled(false);
        dragArea = findViewById(ViewResIds.DRAG_AREA);

        // Started only after tipText and tipView have been found.
        startTipAnimation();

        // On Q and later, force dark is turned off for these views so they keep their own colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            flashButton.setForceDarkAllowed(false);
            cameraButton.setForceDarkAllowed(false);
            tipView.setForceDarkAllowed(false);
        }
    }

    /**
     * 开始tip动画
     */
    private void startTipAnimation() {
        // The animations are built only when the unlock hint is enabled. Otherwise both fields
        // stay null, and later cancel and start calls skip them.
        if (LockWindowManager.getSettings().isUnlockHintEnabled()) {
            tipTextAnimation = new AnimationSet(true);
            // The text rises 40 dp and fades in over 1 s, then fades out over the next 1 s (offset
            // 1000), giving a 2 s cycle.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -ScreenUtils.dpToPx(getContext(), 40));
            translateAnimation.setInterpolator(new SmoothInterpolator());
            translateAnimation.setDuration(1000);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(new SmoothInterpolator());
            alphaAnimation.setDuration(1000);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
            alphaAnimation2.setDuration(1000);
            alphaAnimation2.setStartOffset(1000);
            tipTextAnimation.addAnimation(translateAnimation);
            tipTextAnimation.addAnimation(alphaAnimation);
            tipTextAnimation.addAnimation(alphaAnimation2);
            tipTextAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    tipText.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once detached, the loop stops and nothing is rescheduled. (Cancelling here
                    // would end the animation again and call back into this method.)
                    if (detached) {
                        return;
                    }

                    tipText.setVisibility(INVISIBLE);
                    // The next cycle restarts text and view together 2 s after the text ends. The
                    // key includes hashCode so onTouchEvent can cancel this instance's pending
                    // restart on unlock.
                    OverlayController.postDelayed("UniqueSlideTipAnimation" + SlideLayout.this.hashCode(), new Runnable() {
                        @Override
                        public void run() {
                            tipText.startAnimation(tipTextAnimation);
                            tipView.startAnimation(tipViewAnimation);
                        }
                    }, 2000);
                }
            });

            // The view moves 20 dp up over 2 s, matching the text's 2 s cycle.
            tipViewAnimation = new AnimationSet(true);
            tipViewAnimation.setInterpolator(new EaseInterpolator());
            TranslateAnimation translateAnimation2 = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -ScreenUtils.dpToPx(getContext(), 20));
            translateAnimation2.setDuration(2000);
            tipViewAnimation.addAnimation(translateAnimation2);

            tipText.startAnimation(tipTextAnimation);
            tipView.startAnimation(tipViewAnimation);
        }
    }

    /**
     * The selected state plus a black SRC_IN tint marks the torch as on; clearing the filter
     * restores the plain icon.
     */
    private void setFlashColor(boolean on) {
        flashButton.setSelected(on);
        if (on) {
            flashButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        } else {
            flashButton.clearColorFilter();
        }
    }

    /**
     * flashButton is still null if this runs before initViews, so only the flag is stored in that
     * case.
     */
    public void setFlashState(boolean on) {
        flashOn = on;
        if (flashButton != null) {
            setFlashColor(on);
        }
    }

    private void turnOnFlash() {
        // Without a flash unit, a toast is shown and the state stays off.
        if (getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                // If the torch call throws, the exception is dropped and the button and flag stay
                // off.
                cameraManager.setTorchMode("0", true);
                setFlashColor(true);
                flashOn = true;
            } catch (Exception ignored) {
            }
        } else {
            ToastUtils.show(getContext(), getResources().getString(StringIds.FLASH_UNSUPPORTED), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The button and flag are reset to off even if the torch call throws.
     */
    private void turnOffFlash() {
        try {
            cameraManager.setTorchMode("0", false);
        } catch (Exception ignored) {

        }

        setFlashColor(false);
        flashOn = false;
    }

    /**
     * Styles 0 and 1 move along Y; any other index moves along X.
     */
    private boolean isVerticalSlide() {
        return slideDirection == 0 || slideDirection == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is the origin for both the live drag offset and the release
                // distance.
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isVerticalSlide()) {
                    // The content follows the finger along the active axis only.
                    setContentTranslationY(event.getY() - touchDownY);
                } else {
                    setContentTranslationX(event.getX() - touchDownX);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is handled like release, so an interrupted drag still springs back or
                // completes.
                final float distanceX = event.getX() - touchDownX;
                final float distanceY = event.getY() - touchDownY;
                boolean unlock = false;

                // Unlocks only after at least 300 px in the style's direction. For style 0,
                // distanceY -320 unlocks and -250 springs back. An index outside 0..3 leaves
                // unlock false and starts no animation.
                switch (slideDirection) {
                    case 0:
                        unlock = distanceY <= -300;
                        animateSlideOut(unlock, distanceY);
                        break;
                    case 1:
                        unlock = distanceY >= 300;
                        animateSlideOut(unlock, distanceY);
                        break;
                    case 2:
                        unlock = distanceX <= -300;
                        animateSlideOut(unlock, distanceX);
                        break;
                    case 3:
                        unlock = distanceX >= 300;
                        animateSlideOut(unlock, distanceX);
                        break;
                }

                // On unlock, the hint animations and any pending restart are stopped.
                if (unlock) {
                    if (tipTextAnimation != null) {
                        tipTextAnimation.cancel();
                    }
                    if (tipViewAnimation != null) {
                        tipViewAnimation.cancel();
                    }
                    OverlayController.cancel("UniqueSlideTipAnimation" + hashCode());
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mediaController != null) {
            mediaController.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before the media controller stops, so a hint animation ending during teardown sees
        // it.
        detached = true;
        if (mediaController != null) {
            mediaController.stop();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Animates the content from where the finger left it to either the screen edge (success) or 0
     * (spring back), over 200 ms.
     */
    private void animateSlideOut(final boolean success, float startTranslation) {
        // Cancelling a running animator fires its cancel listener, which resets the translation
        // before the new one starts.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }

        float endTranslation = 0;

        // For example, style 2 on a screen 1080 px wide animates from the release offset to -1080.
        if (success) {
            switch (slideDirection) {
                case 0:
                    endTranslation = -verticalSlideDistance;
                    break;
                case 1:
                    endTranslation = verticalSlideDistance;
                    break;
                case 2:
                    endTranslation = -horizontalSlideDistance;
                    break;
                case 3:
                    endTranslation = horizontalSlideDistance;
                    break;
            }
        }

        slideAnimator = ValueAnimator.ofFloat(startTranslation, endTranslation);
        slideAnimator.setDuration(200);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (isVerticalSlide()) {
                    setContentTranslationY(value);
                } else {
                    setContentTranslationX(value);
                }
            }
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Cancel and end both put the content back at 0 and, on success, notify the listener,
            // so the panel is reset if it is shown again.
            @Override
            public void onAnimationCancel(Animator animation) {
                if (isVerticalSlide()) {
                    setContentTranslationY(0);
                } else {
                    setContentTranslationX(0);
                }

                if (slideListener != null && success) {
                    slideListener.onSlideFinished();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isVerticalSlide()) {
                    setContentTranslationY(0);
                } else {
                    setContentTranslationX(0);
                }

                if (slideListener != null && success) {
                    slideListener.onSlideFinished();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slideAnimator.start();
    }

    @Keep
    public void setContentTranslationX(float translationX) {
        contentView.setTranslationX(translationX);
        float progress = Math.min(Math.abs(translationX) / 300.0f, 1.0f);
        contentView.setAlpha(1.0f - progress);

        if (slideListener != null) {
            slideListener.onSlideProgress(progress);
        }
    }

    /**
     * Mirrors setContentTranslationX on the Y axis, with the same 300 px scale.
     */
    @Keep
    public void setContentTranslationY(float translationY) {
        contentView.setTranslationY(translationY);
        float progress = Math.min(Math.abs(translationY) / 300.0f, 1.0f);
        contentView.setAlpha(1.0f - progress);

        if (slideListener != null) {
            slideListener.onSlideProgress(progress);
        }
    }

    /**
     * Tests the point against the view's rectangle in window coordinates, with edges inclusive; a
     * null view counts as a miss.
     */
    private boolean isPointInView(View view, float xPosition, float yPosition) {
        if (view == null) {
            return false;
        }
        final int[] location = new int[2];
        view.getLocationInWindow(location);

        final float upX = location[0];
        final float upY = location[1];
        final float downX = upX + view.getWidth();
        final float downY = upY + view.getHeight();

        return yPosition >= upY && yPosition <= downY
                && xPosition >= upX && xPosition <= downX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchInDragArea = isPointInView(dragArea, ev.getX(), ev.getY());
            touchInFlash = isPointInView(flashButton, ev.getX(), ev.getY());
            touchInCamera = isPointInView(cameraButton, ev.getX(), ev.getY());
        }

        // Touches outside the drag area, or on an enabled flash or camera button, use the default
        // interception so children receive them. Other touches go to onTouchEvent, whose true
        // result intercepts the gesture.
        if (!touchInDragArea
                || (touchInFlash && LockWindowManager.getSettings().isFlashlightEnabled())
                || (touchInCamera && LockWindowManager.getSettings().isCameraEnabled())) {
            return super.onInterceptTouchEvent(ev);
        }

        return onTouchEvent(ev);
    }

    /**
     * Only marks a camera launch as pending with LockWindowManager.
     */
    public void launchCamera() {
        LockWindowManager.getInstance().setCameraPending();
    }

    /**
     * Same flash and camera actions as onClick; returning true consumes the long press.
     */
    @Override
    public boolean onLongClick(View view) {
        final int id = view.getId();
        if (id == ViewResIds.FLASH_BUTTON) {
            if (flashOn) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
        } else if (id == ViewResIds.CAMERA_BUTTON) {
            if (flashOn) {
                turnOffFlash();
            }
            launchCamera();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == ViewResIds.PREV_BUTTON) {
            if (mediaController != null) {
                mediaController.dispatchMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            }
        } else if (id == ViewResIds.PLAY_BUTTON) {
            if (mediaController != null) {
                // Sends an explicit pause or play key based on the controller's current state.
                if (mediaController.isPlaying()) {
                    mediaController.dispatchMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
                } else {
                    mediaController.dispatchMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                }
            }
        } else if (id == ViewResIds.NEXT_BUTTON) {
            if (mediaController != null) {
                mediaController.dispatchMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
            }
        } else if (id == ViewResIds.CLEAR_BUTTON) {
            // Clears the list, posts a NotificationCommandEvent for other subscribers, then
            // refreshes the empty view.
            adapter.clearAll();

            EventBus.getDefault().post(new NotificationCommandEvent(3));

            updateEmptyView();
        } else if (id == ViewResIds.FLASH_BUTTON) {
            if (flashOn) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
        } else if (id == ViewResIds.CAMERA_BUTTON) {
            // The torch is turned off before the camera is requested.
            if (flashOn) {
                turnOffFlash();
            }
            launchCamera();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (playSeekBar == seekBar) {
            if (seeking) {
                // The inverse of bindMusicInfo's mapping: progress 250 of 120000 ms gives 30000
                // ms, shown as 00:30. Only the label changes during the drag; the seek itself is
                // sent on release.
                long currentPosition = progress * LockWindowManager.getInstance().getLockConfig().getDuration() / 1000;
                if (currentPosition < 3600 * 1000) {
                    currentTimeText.setText(minSecFormat.format(currentPosition));
                } else {
                    currentTimeText.setText(hourMinSecFormat.format(currentPosition));
                }
            }
        } else if (brightnessSeekBar == seekBar) {
            // Only user drags change the volume, so setProgress calls from bindMusicInfo do not
            // feed back into it.
            if (fromUser) {
                AudioVolumeHelper.setVolume(progress / 100f);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Scroll view sliding is switched off while either bar is dragged and back on in
        // onStopTrackingTouch.
        seeking = true;
        scrollView.setSlideEnable(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        scrollView.setSlideEnable(true);
        if (playSeekBar == seekBar && mediaController != null) {
            // Passes the thousandths value from the bar to seekTo.
            mediaController.seekTo(playSeekBar.getProgress());
        }
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Any visibility change restarts both hint animations from their beginning.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (tipTextAnimation != null) {
            tipTextAnimation.cancel();
            tipTextAnimation.start();
        }
        if (tipViewAnimation != null) {
            tipViewAnimation.cancel();
            tipViewAnimation.start();
        }
    }

    /**
     * Ignored when notifications are disabled; otherwise passes the key to the adapter's removeApp
     * and refreshes the empty view.
     */
    public void addMessage(String key) {
        if (!LockWindowManager.getSettings().isNotificationEnabled()) {
            return;
        }

        adapter.removeApp(key);
        updateEmptyView();
    }

    /**
     * Same gating as addMessage; passes the key and index to the adapter's removeNotification.
     */
    public void addMessageAt(String key, int index) {
        if (!LockWindowManager.getSettings().isNotificationEnabled()) {
            return;
        }

        adapter.removeNotification(key, index);
        updateEmptyView();
    }

    /**
     * Reloads only when notifications are enabled, but refreshes the empty view either way.
     */
    public void clearMessages() {
        if (LockWindowManager.getSettings().isNotificationEnabled()) {
            adapter.reload();
        }
        updateEmptyView();
    }

    /**
     * Shows a changed owner text (LockWindowManager.showUnlockHint and the ClockUpdateEvent that
     * the layout screen posts after saving it).
     */
    public void updatePanel() {
        panel.updateCustomText();
    }

    /**
     * Re-inflates the style view, which replaces panel, then redraws the clock, date and custom
     * text on the new panel.
     */
    public void reload() {
        inflateTipView();
        refreshPanel();
        panel.updateDate();
        updatePanel();
    }

    /**
     * Moves the clock on; called every minute by MinuteTimer through LockScreenPresenter.
     */
    public void refreshPanel() {
        panel.updateClock();
    }

    /**
     * Adds the item and wakes the screen only when notifications are enabled.
     */
    public void showNotification(NotificationInfo info) {
        if (LockWindowManager.getSettings().isNotificationEnabled()) {
            adapter.addNotification(info);
            updateEmptyView();
            AppHelper.wakeScreen(getContext());
        }
    }

    /**
     * onSlideProgress gets 0..1 from the translation setters; onSlideFinished runs only after a
     * successful slide.
     */
    public interface SlideListener {
        void onSlideProgress(float progress);

        void onSlideFinished();
    }

    /**
     * Accepts a Bitmap, a Uri, or a resource id; other types are ignored. Uris load through Glide,
     * center-cropped in RGB_565, which uses 2 bytes per pixel instead of 4.
     */
    @Override
    public void onArtworkLoaded(Object artwork) {
        if (artwork instanceof Bitmap) {
            albumArt.setImageBitmap((Bitmap) artwork);
        } else if (artwork instanceof Uri) {
            Glide.with(getContext())
                    .load((Uri) artwork)
                    .centerCrop()
                    .dontAnimate()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(albumArt);
        } else if (artwork instanceof Integer) {
            albumArt.setImageResource((Integer) artwork);
        }
    }

    /**
     * The state value goes straight to setVisibility, so callers must send VISIBLE, INVISIBLE or
     * GONE.
     */
    @Override
    public void onPlayStateChanged(int state) {
        iconView.setVisibility(state);
    }
}

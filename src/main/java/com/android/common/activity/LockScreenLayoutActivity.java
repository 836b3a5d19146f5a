/*
 * Lets the user choose a lock-screen clock style from six preview slots, a theme color and a
 * background image, and edit a custom text line, with a live preview that ClockWidget drives
 * inside clockPreviewContainer. Each choice is written straight into LockWindowManager's settings
 * and the preview is refreshed. A style change also posts ClockResetEvent, and saving the text
 * posts ClockUpdateEvent. A draggable picker panel is clamped between two heights and snaps to one
 * end with an animation, while a bottom editing panel slides in and out. MinuteTimer ticks and
 * SkinChangedEvent keep the preview time and wallpaper current until onDestroy unregisters both.
 */
package com.android.common.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import config.AppConfigProvider;
import event.SkinChangedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import image.ImageLoader;
import app.lockscreen2.MaxLengthWatcher;
import app.lockscreen2.MinuteTimer;
import app.notification.ClockResetEvent;
import app.notification.ClockUpdateEvent;
import app.permission2.AppHelper;
import app.permission2.ClockWidget;
import app.permission2.DateFormatter;
import app.permission2.PermissionUtils;
import app.resources2.DrawableResIds;
import app.resources2.IdResIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.skin.SkinManager;
import common.AppContext;
import app.util.ScreenUtils;
import utils.StatusBarUtils;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.ClockFormatExample;
import com.android.common.view.CustomToolbarLayout;
import com.android.common.view.recyclerView.RecyclerViewTouch;
import com.android.ijoysoftlib.base.BaseActivity;

import java.util.Calendar;
import java.util.Locale;

public class LockScreenLayoutActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, MinuteTimer.MinuteListener {
    private ViewGroup clockPreviewContainer;
    private ClockWidget clockWidget;

    /**
     * Replaces the preview with a newly inflated layout from the id AppHelper returns, and wraps
     * it in a new ClockWidget. removeAllViews keeps exactly one preview in the container. The new
     * widget shows nothing useful until refreshLayout and refreshPreview run, which is why callers
     * invoke those two right after this.
     */
    private void initContentView() {
        View contentRoot = View.inflate(this, AppHelper.getLockStyleDescription(), null);
        clockPreviewContainer.removeAllViews();
        clockPreviewContainer.addView(contentRoot);
        clockWidget = new ClockWidget(contentRoot);
    }

    private AppCompatImageView previewImage;
    private ClockFormatExample clockSlot0;
    private ClockFormatExample clockSlot1;
    private ClockFormatExample clockSlot2;
    private ClockFormatExample clockSlot3;
    private ClockFormatExample clockSlot4;
    private ClockFormatExample clockSlot5;
    private ViewGroup pickerContainer;
    private RecyclerViewTouch imageList;
    private ColorAdapter colorAdapter;
    private ColorAdapter imageAdapter;
    private ViewGroup passwordPanel;
    private ViewGroup bottomPanel;
    private EditText passwordField;
    private AppCompatImageView passwordToggle;
    private View bottomSpacer;
    /**
     * The picker's height bounds are in pixels and are set in initView. setPickerHeight keeps
     * pickerHeight between minPickerHeight and maxPickerHeight.
     */
    private int minPickerHeight;
    private int maxPickerHeight;
    private int pickerHeight;
    /**
     * This is the bottom panel's full height in pixels, used when the slide fraction is 1.
     */
    private int panelHeight;
    /**
     * Both animators are held in fields so that starting a new run can cancel one still running.
     */
    private ValueAnimator pickerAnimator;
    private ValueAnimator panelAnimator;
    /**
     * This is the y position of ACTION_DOWN in the picker's own coordinates, the reference point
     * for every later move.
     */
    private float touchStartY;

    /**
     * One adapter class serves both lists. mode picks the holder type in onCreateViewHolder, where
     * 1 means an image row and any other value, including the default 0, means a color row. mode
     * must be set before the RecyclerView asks for holders. A null array gives a count of 0.
     */
    public class ColorAdapter extends RecyclerView.Adapter {
        private final Activity activity;
        private int mode;
        private final int[] items;

        public ColorAdapter(Activity activity, int[] items) {
            this.activity = activity;
            this.items = items;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // ImageItemHolder extends ColorItemHolder, so it has to be tested first. Otherwise
            // image rows would match the second branch and be bound as colors.
            if (holder instanceof ImageItemHolder) {
                if (position >= 0 && position < getItemCount()) {
                    ((ImageItemHolder) holder).bindImage(items[position], position);
                }
            } else if (holder instanceof ColorItemHolder) {
                if (position >= 0 && position < getItemCount()) {
                    ((ColorItemHolder) holder).bindColor(items[position]);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mode == 1) {
                View view = LayoutInflater.from(activity).inflate(StyleResIds.imageItemLayout, parent, false);
                return new ImageItemHolder(view);
            } else {
                View view = LayoutInflater.from(activity).inflate(StyleResIds.colorItemLayout, parent, false);
                return new ColorItemHolder(view);
            }
        }
    }

    /**
     * Reuses the swatch view, the check view and the row click wiring from ColorItemHolder. It
     * marks a row selected by comparing the row's position with the stored background index, not
     * by comparing a color.
     */
    public class ImageItemHolder extends ColorItemHolder {
        private int backgroundIndex;

        public ImageItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * For example, position 2 with a stored index of 2 marks this row selected.
         */
        public void bindImage(int drawableRes, int position) {
            backgroundIndex = position;
            swatchView.setImageResource(drawableRes);
            boolean selected = LockWindowManager.getSettings().getBackgroundIndex() == backgroundIndex;
            itemView.setSelected(selected);
        }

        /**
         * Stores this row's index, then rebuilds and refills the preview in the same order
         * selectClock uses. notifyDataSetChanged rebinds every row, so only the new one stays
         * selected.
         */
        @Override
        public void onClick(View view) {
            LockWindowManager.getSettings().setBackgroundIndex(backgroundIndex);
            initContentView();
            refreshLayout();
            refreshPreview();
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The whole row is the click target, wired once in the constructor. color holds the value from
     * the most recent bind.
     */
    public class ColorItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected final AppCompatImageView swatchView;
        protected final AppCompatImageView checkView;
        private int color;

        public ColorItemHolder(View itemView) {
            super(itemView);
            swatchView = itemView.findViewById(ViewResIds.contentView);
            checkView = itemView.findViewById(ViewResIds.checkView);
            itemView.setOnClickListener(this);
        }

        /**
         * A row counts as selected only when the stored theme color equals this swatch's int
         * exactly. The check mark is visible on that row alone.
         */
        public void bindColor(int colorValue) {
            color = colorValue;
            swatchView.setBackgroundColor(colorValue);
            boolean selected = LockWindowManager.getSettings().getThemeColor() == color;
            itemView.setSelected(selected);
            checkView.setVisibility(!selected ? View.GONE : View.VISIBLE);
            if (selected) {
                // a white check mark would not show on a white swatch
                if (colorValue == Color.WHITE) {
                    checkView.setColorFilter(getResources().getColor(DrawableResIds.checkTint), PorterDuff.Mode.SRC_IN);
                } else {
                    checkView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
            }
        }

        /**
         * Applies the new theme to the existing widget without inflating a new layout. Rebinding
         * every row hides the check on the previous choice.
         */
        @Override
        public void onClick(View view) {
            LockWindowManager.getSettings().setThemeColor(color);
            clockWidget.applyTheme();
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls to the first palette entry that equals the stored color. If nothing matches, the
     * list stays at its start.
     */
    private void setupThemeList() {
        RecyclerView colorsRecyclerView = findViewById(ViewResIds.colorList);
        colorsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorAdapter(this, ClockWidget.PALETTE);
        colorAdapter.setMode(0);
        colorsRecyclerView.setAdapter(colorAdapter);
        for (int i = 0; i < ClockWidget.PALETTE.length; i++) {
            if (LockWindowManager.getSettings().getThemeColor() == ClockWidget.PALETTE[i]) {
                colorsRecyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    /**
     * This assigns imageList, which updateClockSelection reads, so it must run before that call in
     * initView. The list scrolls to the stored background index.
     */
    private void setupColorList() {
        imageList = findViewById(ViewResIds.imageList);
        imageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageAdapter = new ColorAdapter(this, ClockWidget.WEEK_DAY_IDS);
        imageAdapter.setMode(1);
        imageList.setAdapter(imageAdapter);
        imageList.scrollToPosition(LockWindowManager.getSettings().getBackgroundIndex());
    }

    /**
     * For styles 0 to 5, exactly one slot is marked selected. Style 5 also locks the background
     * list: touch and enabled are turned off and alpha drops to 0.5. Any other value selects no
     * slot and leaves the list enabled.
     */
    private void updateClockSelection(int style) {
        clockSlot0.setSelected(style == 0);
        clockSlot1.setSelected(style == 1);
        clockSlot2.setSelected(style == 2);
        clockSlot3.setSelected(style == 3);
        clockSlot4.setSelected(style == 4);
        clockSlot5.setSelected(style == 5);
        imageList.setTouchEnable(style != 5);
        imageList.setEnabled(style != 5);
        imageList.setAlpha(style != 5 ? 1.0F : 0.5F);
    }

    /**
     * Builds four time digits and gives each slot a time text and a date text suited to its
     * layout. It runs after each rebuild and on every minute tick through refreshLayout.
     */
    private void refreshClockTimes() {
        clockSlot0.setLayoutGravity(0);
        clockSlot1.setLayoutGravity(1);
        clockSlot2.setLayoutGravity(2);
        clockSlot3.setLayoutGravity(3);
        clockSlot4.setLayoutGravity(4);
        clockSlot5.setLayoutGravity(5);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int hourTens;
        int hourOnes;
        int minuteTens;
        int minuteOnes;
        // For example, 9:05 gives hour 9, so the digits are 0 and 9, and minute 5 gives 0 and 5,
        // so the format yields "09:05".
        if (DateFormatter.is24HourFormat()) {
            hourTens = hour / 10;
            hourOnes = hour % 10;
            minuteTens = minute / 10;
            minuteOnes = minute % 10;
        } else {
            // 12-hour digits come from the widget's "hh:mm" text
            String timeText = clockWidget.formatTime();
            // With "07:30" the substrings give 0, 7, 3 and 0. Index 2, the colon, is skipped.
            hourTens = Integer.parseInt(timeText.substring(0, 1));
            hourOnes = Integer.parseInt(timeText.substring(1, 2));
            minuteTens = Integer.parseInt(timeText.substring(3, 4));
            minuteOnes = Integer.parseInt(timeText.substring(4, 5));
        }
        clockSlot0.setClockTime(hour, minute, String.format(Locale.getDefault(), "%d%d:%d%d", hourTens, hourOnes, minuteTens, minuteOnes));
        clockSlot1.setClockTime(hour, minute, String.format(Locale.getDefault(), "%d%d:%d%d", hourTens, hourOnes, minuteTens, minuteOnes));
        // Slot 2 shows hours and minutes on two lines, for example "09\n05".
        clockSlot2.setClockTime(hour, minute, String.valueOf(hourTens).concat(String.valueOf(hourOnes)).concat("\n").concat(String.valueOf(minuteTens)).concat(String.valueOf(minuteOnes)));
        clockSlot3.setClockTime(hour, minute, String.format(Locale.getDefault(), "%d%d:%d%d", hourTens, hourOnes, minuteTens, minuteOnes));
        // Slot 4 swaps the two roles: its time text is the formatted date, and below its date text
        // is the digit time.
        clockSlot4.setClockTime(hour, minute, formatClockText(4));
        clockSlot5.setClockTime(hour, minute, String.format(Locale.getDefault(), "%d%d:%d%d", hourTens, hourOnes, minuteTens, minuteOnes));
        clockSlot0.setDate(formatClockText(0));
        clockSlot1.setDate(formatClockText(1));
        clockSlot2.setDate(formatClockText(2));
        clockSlot3.setDate(formatClockText(3));
        clockSlot4.setDate(String.format(Locale.getDefault(), "%d%d:%d%d", hourTens, hourOnes, minuteTens, minuteOnes));
        clockSlot5.setDate(formatClockText(5));
    }

    private void refreshPreview() {
        clockWidget.updateCustomText();
    }

    /**
     * Integer.MIN_VALUE read as an ARGB color is black at about half alpha, so a disabled field
     * shows dimmed text. Moving the selection to the end puts the cursor after the existing text.
     */
    private void setPasswordEnabled(boolean enabled) {
        passwordField.setEnabled(enabled);
        passwordField.setTextColor(enabled ? Color.BLACK : Integer.MIN_VALUE);
        passwordField.setSelection(passwordField.getText().length());
    }

    /**
     * For example, panelHeight 876 px and fraction 0.5 give a height of 438 px.
     */
    private void setBottomPanelFraction(float fraction) {
        ViewGroup.LayoutParams params = bottomPanel.getLayoutParams();
        params.height = (int) (panelHeight * fraction);
        bottomPanel.setLayoutParams(params);
    }

    /**
     * Cancelling a running ValueAnimator fires onAnimationCancel and then onAnimationEnd, so the
     * old run snaps to its final state before the new run starts. The new run always starts from
     * fraction 0 or 1, not from the panel's current height.
     */
    private void animateBottomPanel(boolean show) {
        if (panelAnimator != null && panelAnimator.isRunning()) {
            panelAnimator.cancel();
        }
        if (show) {
            panelAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        } else {
            panelAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        }
        panelAnimator.setDuration(300);
        panelAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        panelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setBottomPanelFraction((float) valueAnimator.getAnimatedValue());
            }
        });
        panelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                bottomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
                setBottomPanelFraction(show ? 1.0F : 0.0F);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bottomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
                setBottomPanelFraction(show ? 1.0F : 0.0F);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // The panel is made visible at the start so it can be seen growing. It becomes
                // GONE only when a hide run finishes.
                bottomPanel.setVisibility(View.VISIBLE);
            }
        });
        panelAnimator.start();
    }

    /**
     * Marks the slot and stores the style before the preview is rebuilt and before ClockResetEvent
     * goes out. The rebuild and the listeners therefore run after the new value is in the
     * settings.
     */
    private void selectClock(int style) {
        updateClockSelection(style);
        LockWindowManager.getSettings().setClockStyle(style);
        initContentView();
        refreshLayout();
        refreshPreview();
        LockWindowManager.getInstance().resetFloatingState();
        EventBus.getDefault().post(new ClockResetEvent());
    }

    /**
     * Every height passes through this clamp. For example, with bounds of 216 and 1281 px, a
     * request for 1400 becomes 1281 and a request for 100 becomes 216.
     */
    private void setPickerHeight(int height) {
        ViewGroup.LayoutParams params = pickerContainer.getLayoutParams();
        pickerHeight = Math.min(maxPickerHeight, Math.max(minPickerHeight, height));
        params.height = pickerHeight;
        pickerContainer.setLayoutParams(params);
    }

    /**
     * The run starts from the current pickerHeight, so it continues smoothly from a drag or from a
     * cancelled run. Both end and cancel pin the height to the target bound.
     */
    private void animatePickerHeight(boolean expand) {
        if (pickerAnimator != null && pickerAnimator.isRunning()) {
            pickerAnimator.cancel();
        }
        if (expand) {
            pickerAnimator = ValueAnimator.ofInt(pickerHeight, maxPickerHeight);
        } else {
            pickerAnimator = ValueAnimator.ofInt(pickerHeight, minPickerHeight);
        }
        pickerAnimator.setDuration(300);
        pickerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pickerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setPickerHeight((int) valueAnimator.getAnimatedValue());
            }
        });
        pickerAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                setPickerHeight(expand ? maxPickerHeight : minPickerHeight);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setPickerHeight(expand ? maxPickerHeight : minPickerHeight);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        pickerAnimator.start();
    }

    /**
     * Also called from onEvent, so it returns early while previewImage has not been found. With
     * random wallpaper on, a new skin path is picked on every call.
     */
    private void loadBackground() {
        if (previewImage == null) {
            return;
        }

        String imagePath;
        if (LockWindowManager.getSettings().isRandomWallpaper()) {
            imagePath = SkinManager.getInstance().getRandomSkin().skinPath;
        } else {
            imagePath = LockWindowManager.getSettings().getWallpaper();
        }

        // fall back to the default wallpaper when the stored one cannot be read
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = AppConfigProvider.getInstance().getConfig().getDefaultWallpaper();
        } else if (!imagePath.contains("android_asset")
                && !PermissionUtils.StoragePermission.hasStorageAccess(AppContext.getInstance().getContext())) {
            imagePath = AppConfigProvider.getInstance().getConfig().getDefaultWallpaper();
            // Asset paths skip the storage check because they are packaged with the app. The
            // default is also stored, so later loads use it directly.
            LockWindowManager.getSettings().setWallpaper(AppConfigProvider.getInstance().getConfig().getDefaultWallpaper());
        }

        int width = ScreenUtils.getScreenWidth(AppContext.getInstance().getContext());
        int height = ScreenUtils.getScreenHeight(AppContext.getInstance().getContext());
        // The image is requested at the full screen size in pixels.
        ImageLoader.loadImage(this, imagePath, width, height, previewImage, null);
    }

    private void refreshLayout() {
        clockWidget.updateClock();
        clockWidget.updateDate();
        refreshClockTimes();
    }

    /**
     * Order matters here. The container is found before initContentView creates clockWidget,
     * clockWidget must exist before the slots are formatted, and setupColorList must come before
     * updateClockSelection.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.makeTransparent(this);
        StatusBarUtils.setLightMode(this, false);
        StatusBarUtils.setImmersive(this);
        StatusBarUtils.setColor(this, Color.WHITE, true);
        clockPreviewContainer = findViewById(ViewResIds.clockPreviewContainer);
        initContentView();
        AdManager.setRestartGiftPending(true);
        // At a density of 3, these give 216, 1281 and 876 px. The picker starts fully expanded
        // because pickerHeight begins equal to maxPickerHeight.
        minPickerHeight = ScreenUtils.dpToPx(this, 72.0F);
        pickerHeight = ScreenUtils.dpToPx(this, 427.0F);
        maxPickerHeight = pickerHeight;
        panelHeight = ScreenUtils.dpToPx(this, 292.0F);
        CustomToolbarLayout toolbarLayout = findViewById(ViewResIds.toolbarLayout);
        toolbarLayout.initToolbar(this, "", IdResIds.backButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        previewImage = findViewById(ViewResIds.previewImage);
        clockSlot0 = findViewById(ViewResIds.clockSlot0);
        clockSlot0.setOnClickListener(this);
        clockSlot1 = findViewById(ViewResIds.clockSlot1);
        clockSlot1.setOnClickListener(this);
        clockSlot2 = findViewById(ViewResIds.clockSlot2);
        clockSlot2.setOnClickListener(this);
        clockSlot3 = findViewById(ViewResIds.clockSlot3);
        clockSlot3.setOnClickListener(this);
        clockSlot4 = findViewById(ViewResIds.clockSlot4);
        clockSlot4.setOnClickListener(this);
        clockSlot5 = findViewById(ViewResIds.clockSlot5);
        clockSlot5.setOnClickListener(this);
        pickerContainer = findViewById(ViewResIds.pickerContainer);
        pickerContainer.setOnTouchListener(this);
        findViewById(ViewResIds.expandButton).setOnClickListener(this);
        setupThemeList();
        setupColorList();
        passwordPanel = findViewById(ViewResIds.passwordPanel);
        bottomPanel = findViewById(ViewResIds.bottomPanel);
        passwordField = findViewById(ViewResIds.passwordField);
        passwordField.addTextChangedListener(new MaxLengthWatcher(20, passwordField));
        // This listener tracks the soft keyboard through onGlobalLayout and is removed in
        // onDestroy.
        passwordField.getViewTreeObserver().addOnGlobalLayoutListener(this);
        passwordField.setText(LockWindowManager.getSettings().getCustomText());
        passwordToggle = findViewById(ViewResIds.passwordToggle);
        passwordToggle.setOnClickListener(this);
        passwordToggle.setSelected(LockWindowManager.getSettings().isCustomTextShown());
        // The field's enabled state and colour follow the toggle's stored selected state.
        setPasswordEnabled(passwordToggle.isSelected());
        findViewById(ViewResIds.cancelButton).setOnClickListener(this);
        findViewById(ViewResIds.saveButton).setOnClickListener(this);
        bottomSpacer = findViewById(ViewResIds.bottomSpacer);
        loadBackground();
        clockWidget.updateClock();
        clockWidget.updateDate();
        refreshPreview();
        refreshClockTimes();
        updateClockSelection(LockWindowManager.getSettings().getClockStyle());
        // This registration and the MinuteTimer listener are undone in onDestroy.
        EventBus.getDefault().register(this);
        MinuteTimer.getInstance().addListener(this);
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    protected void adjustBottomSpacer() {
        // The check skips the work while bottomSpacer has not been looked up yet. Otherwise the
        // spacer takes the height of bottomInset.
        if (bottomSpacer != null) {
            ViewGroup.LayoutParams params = bottomSpacer.getLayoutParams();
            params.height = bottomInset;
            bottomSpacer.setLayoutParams(params);
        }
    }

    /**
     * Style 3 gives the short weekday in upper case, a line break, and then the secondary date.
     * Style 5 gives the short weekday and the date separated by a comma. Other styles use the full
     * weekday and the date, and add the year when DateFormatter reports time format style 1.
     */
    public String formatClockText(int style) {
        if (style == 3) {
            return clockWidget.formatShortWeekday().toUpperCase()
                    + "\n"
                    + clockWidget.formatSecondaryDate();
        }
        if (style == 5) {
            return clockWidget.formatShortWeekday()
                    + ", "
                    + clockWidget.formatDate();
        }
        if (DateFormatter.getTimeFormatStyle() == 1) {
            return clockWidget.formatWeekday()
                    + ", "
                    + clockWidget.formatDate()
                    + ", "
                    + clockWidget.formatYear();
        }
        return clockWidget.formatWeekday()
                + ", "
                + clockWidget.formatDate();
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.lockLayout;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewResIds.clockSlot0) {
            selectClock(0);
        } else if (id == ViewResIds.clockSlot1) {
            selectClock(1);
        } else if (id == ViewResIds.clockSlot2) {
            selectClock(2);
        } else if (id == ViewResIds.clockSlot3) {
            selectClock(3);
        } else if (id == ViewResIds.clockSlot4) {
            selectClock(4);
        } else if (id == ViewResIds.clockSlot5) {
            selectClock(5);
        } else if (id == ViewResIds.expandButton) {
            animatePickerHeight(false);
            animateBottomPanel(true);
        } else if (id == ViewResIds.passwordToggle) {
            passwordToggle.setSelected(!passwordToggle.isSelected());
            setPasswordEnabled(passwordToggle.isSelected());
            if (passwordToggle.isSelected()) {
                ScreenUtils.showKeyboard(passwordField, this);
            } else {
                ScreenUtils.hideKeyboard(passwordField, this);
            }
        } else if (id == ViewResIds.cancelButton) {
            // Cancel discards edits by reloading the text and toggle from the stored settings.
            ScreenUtils.hideKeyboard(passwordField, this);
            animatePickerHeight(true);
            animateBottomPanel(false);
            passwordField.setText(LockWindowManager.getSettings().getCustomText());
            passwordToggle.setSelected(LockWindowManager.getSettings().isCustomTextShown());
            setPasswordEnabled(passwordToggle.isSelected());
        } else if (id == ViewResIds.saveButton) {
            // Save stores the text and toggle, then refreshes the preview and notifies the other
            // views.
            ScreenUtils.hideKeyboard(passwordField, this);
            animatePickerHeight(true);
            animateBottomPanel(false);
            LockWindowManager.getSettings().setCustomText(passwordField.getText().toString());
            LockWindowManager.getSettings().setCustomTextShown(passwordToggle.isSelected());
            refreshPreview();
            LockWindowManager.getInstance().showUnlockHint();
            EventBus.getDefault().post(new ClockUpdateEvent());
        }
    }

    @Override
    protected void onDestroy() {
        // These steps undo initView's registrations. passwordField is null-checked because it is
        // only set inside initView.
        EventBus.getDefault().unregister(this);
        MinuteTimer.getInstance().removeListener(this);
        if (passwordField != null) {
            passwordField.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        Rect windowRect = new Rect();
        passwordField.getWindowVisibleDisplayFrame(windowRect);
        // The gap between the root view's height and the visible frame's bottom is read as the
        // keyboard height. For example, a root of 2000 px with a visible bottom of 1200 px gives
        // 800, which counts as open, and the panel height becomes 1200.
        int heightDiff = passwordField.getRootView().getHeight() - windowRect.bottom;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) passwordPanel.getLayoutParams();
        // keyboard open: fit the panel into the visible area above it
        if (heightDiff >= 200) {
            if (params.height == windowRect.bottom) {
                // Returning early when the height already matches matters because setLayoutParams
                // requests another layout, which would call this listener again.
                return;
            }
            params.height = windowRect.bottom;
        } else {
            if (params.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                return;
            }
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        passwordPanel.setLayoutParams(params);
    }

    /**
     * Returning true consumes ACTION_DOWN, so the picker keeps receiving MOVE and UP events.
     * Dragging upward lowers getY and so makes the panel taller.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setPickerHeight((int) (pickerHeight + (touchStartY - event.getY())));
                break;
            // For example, with bounds of 216 and 1281 px the midpoint is 748.5. A release at 800
            // expands the picker and a release at 700 collapses it.
            case MotionEvent.ACTION_UP:
                // snap to whichever end is closer
                animatePickerHeight(pickerHeight > (minPickerHeight + maxPickerHeight) / 2.0F);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onMinuteChange() {
        refreshLayout();
    }

    /**
     * The lock wallpaper changed, so the preview background is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinChangedEvent event) {
        loadBackground();
    }
}

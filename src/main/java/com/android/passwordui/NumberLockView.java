/*
 * Provides a ten-key numeric keypad that collects digits into a buffer and reports progress
 * through listener callbacks. A style must be set through setNumberStyle, which caches one
 * drawable per digit, inflates the layout, wires click handlers for the draw mode and draws the
 * keys; until then several methods return early. Each key position maps to a digit through
 * digitOrder, which can be shuffled, so onClick appends the digit currently drawn on the pressed
 * key. When the buffer reaches passwordLength, digit input is blocked and onComplete fires after a
 * short delay; reset then clears the buffer and re-enables input.
 */
package com.android.passwordui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import listener.NumberXListener;
import listener.OnCompleteListener;
import listener.OnPasswordBackListener;
import listener.OnVibrateListener;
import pattern.style.ImageStyle;
import app.util.CountdownManager;
import app.util.ScreenUtils;
import app.util.ViewSetters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumberLockView extends LinearLayout implements View.OnClickListener {
    /**
     * Digits entered so far, one character per digit; it is emptied by reset, by the next press
     * after it is full, and when a press pushes it past passwordLength.
     */
    private final StringBuilder enteredDigits = new StringBuilder();
    /**
     * Input gate that onClick checks for digit and delete presses; it is set false when the buffer
     * completes and restored by reset, setEnabledPro or setEnableAndClickable. The number-X path
     * and the back-on-empty path ignore it.
     */
    private boolean enabled = true;
    private ImageStyle style;
    /**
     * Number of digits that completes an entry; with 0 and a completion listener attached, each
     * digit is discarded right after it is appended.
     */
    private int passwordLength;
    private View numberXContainer;
    private TextView numberXText;
    private AppCompatImageView backspaceImage;
    private AppCompatImageView hintImage;
    private TextView hintText;
    private OnCompleteListener onCompleteListener;
    private NumberXListener onNumberXListener;
    private OnPasswordBackListener onPasswordBackListener;
    private OnVibrateListener onVibrateListener;
    private boolean shuffleEnabled = false;
    /**
     * Maps a key's position (0-9) to the digit that key shows and enters; it starts as the
     * identity order and only applyShuffle permutes it.
     */
    private final List digitOrder = new ArrayList(10);
    /**
     * Key views clicked in background mode, indexed by key position.
     */
    private final AppCompatImageView[] backgroundDigitViews = new AppCompatImageView[10];
    /**
     * Key views clicked in alpha and image modes, indexed by the same positions as digitOrder.
     */
    private final AppCompatImageView[] digitViews = new AppCompatImageView[10];
    /**
     * Digit images indexed by digit value, not by key position; setNumberStyle fills them and
     * refreshDigits picks from them through digitOrder.
     */
    private final Drawable[] digitDrawables;

    public NumberLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With the identity order an unshuffled keypad enters the digit that matches each key's
        // position.
        for (int i = 0; i < 10; ++i) {
            digitOrder.add(i);
        }

        digitDrawables = new Drawable[10];
    }

    /**
     * Rebuilds the child views from the style: inflates the layout, looks up keys and controls by
     * id, applies the tint and attaches this as click listener only to the views of the active
     * draw mode.
     */
    private void setupViews() {
        if (style == null) {
            return;
        }

        // Clearing first keeps a repeated style change from stacking a second copy of the layout.
        removeAllViews();
        inflate(getContext(), style.getCircleColor(), this);

        backgroundDigitViews[0] = findViewById(ViewIds.BG_DIGIT_0);
        backgroundDigitViews[1] = findViewById(ViewIds.BG_DIGIT_1);
        backgroundDigitViews[2] = findViewById(ViewIds.BG_DIGIT_2);
        backgroundDigitViews[3] = findViewById(ViewIds.BG_DIGIT_3);
        backgroundDigitViews[4] = findViewById(ViewIds.BG_DIGIT_4);
        backgroundDigitViews[5] = findViewById(ViewIds.BG_DIGIT_5);
        backgroundDigitViews[6] = findViewById(ViewIds.BG_DIGIT_6);
        backgroundDigitViews[7] = findViewById(ViewIds.BG_DIGIT_7);
        backgroundDigitViews[8] = findViewById(ViewIds.BG_DIGIT_8);
        backgroundDigitViews[9] = findViewById(ViewIds.BG_DIGIT_9);

        digitViews[0] = findViewById(ViewIds.DIGIT_0);
        digitViews[1] = findViewById(ViewIds.DIGIT_1);
        digitViews[2] = findViewById(ViewIds.DIGIT_2);
        digitViews[3] = findViewById(ViewIds.DIGIT_3);
        digitViews[4] = findViewById(ViewIds.DIGIT_4);
        digitViews[5] = findViewById(ViewIds.DIGIT_5);
        digitViews[6] = findViewById(ViewIds.DIGIT_6);
        digitViews[7] = findViewById(ViewIds.DIGIT_7);
        digitViews[8] = findViewById(ViewIds.DIGIT_8);
        digitViews[9] = findViewById(ViewIds.DIGIT_9);

        numberXContainer = findViewById(ViewIds.NUMBER_X_CONTAINER);
        AppCompatImageView numberXImage = findViewById(ViewIds.NUMBER_X_IMAGE);
        ViewSetters.setImageDrawable(numberXImage, style.getExtraDrawable());
        numberXText = findViewById(ViewIds.NUMBER_X_TEXT);
        backspaceImage = findViewById(ViewIds.BACKSPACE);
        hintImage = findViewById(ViewIds.HINT_IMAGE);
        hintText = findViewById(ViewIds.HINT_TEXT);
        // Runs after the hint views are looked up, because it shows or hides them.
        updateHintImage();

        // A text color of -1 means no tint is applied
        if (style.getTextColor() == 0xffffffff) {
            clearColorFilters();
        } else {
            setNumberColorFilter(style.getTextColor());
        }

        String drawMode = style.getDrawMode();
        // In background mode the background keys, the number-X image and the backspace take
        // clicks; in alpha and image modes the foreground keys, the number-X text and both hint
        // views do, and onClick treats the hint views as delete keys. Any other mode attaches no
        // listeners.
        switch (drawMode) {
            case "background":
                AppCompatImageView[] backgroundViews = backgroundDigitViews;
                int backgroundCount = backgroundViews.length;

                for (int index = 0; index < backgroundCount; ++index) {
                    AppCompatImageView backgroundDigitView = backgroundViews[index];
                    backgroundDigitView.setOnClickListener(this);
                }

                ViewSetters.setOnClickListener(numberXImage, this);
                backspaceImage.setImageDrawable(style.getSelectedDrawable());
                backspaceImage.setOnClickListener(this);
                break;
            case "alpha":
            case "image":
                AppCompatImageView[] foregroundViews = digitViews;
                int foregroundCount = foregroundViews.length;

                for (int index = 0; index < foregroundCount; ++index) {
                    AppCompatImageView digitView = foregroundViews[index];
                    digitView.setOnClickListener(this);
                }

                ViewSetters.setOnClickListener(numberXText, this);
                hintImage.setOnClickListener(this);
                hintText.setOnClickListener(this);
        }

    }

    /**
     * The order is reshuffled whenever shuffling is on. Once a style exists the images are redrawn
     * whenever the order changed or forceShuffle is set, so a key always enters the digit it shows.
     */
    private void applyShuffle(boolean forceShuffle) {
        if (shuffleEnabled) {
            Collections.shuffle(digitOrder);
        }

        if (style != null && (forceShuffle || shuffleEnabled)) {
            refreshDigits();
        }

    }

    /**
     * Only signals the listener; it does nothing when none is set.
     */
    private void vibrate() {
        if (onVibrateListener != null) {
            onVibrateListener.onVibrate();
        }

    }

    @Override
    protected void attachViewToParent(@NonNull View child, int index, @NonNull ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    protected void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
    }

    /**
     * Removes tints from the ten foreground keys and the hint image; background keys and text
     * colors are left as they are.
     */
    public void clearColorFilters() {
        if (style == null) {
            return;
        }

        for (int i = 0; i < 10; ++i) {
            digitViews[i].clearColorFilter();
        }

        hintImage.clearColorFilter();
    }

    public int getNumberPasswordCount() {
        return passwordLength;
    }

    public ImageStyle getNumberStyle() {
        return style;
    }

    /**
     * Sets key i's image to digitDrawables[digitOrder.get(i)], so after a shuffle to [4, 0, ...]
     * key 0 shows 4, matching what onClick enters for it. When the style has a pressed drawable it
     * also goes on every background key. The loop stops at the first position whose views are
     * missing.
     */
    public void refreshDigits() {
        if (style == null) {
            return;
        }

        for (int i = 0; i < 10; ++i) {
            if (backgroundDigitViews[i] == null || digitViews[i] == null) {
                break;
            }

            if (style != null) {
                Drawable pressedDrawable = style.getPressedDrawable();
                if (pressedDrawable != null) {
                    backgroundDigitViews[i].setImageDrawable(pressedDrawable);
                }
            }

            digitViews[i].setImageDrawable(digitDrawables[(Integer) digitOrder.get(i)]);
        }

    }

    /**
     * Clears the buffer and refreshes the hint. Input stays disabled only when the shared
     * countdown is running and errmsg is 1000; otherwise it is re-enabled, which also lifts the
     * block set on completion.
     */
    public void reset(int errmsg) {
        if (CountdownManager.getInstance().isRunning() && errmsg == 1000) {
            setEnabledPro(false);
        } else {
            setEnabledPro(true);
        }

        if (enteredDigits != null && enteredDigits.length() != 0) {
            enteredDigits.delete(0, enteredDigits.length());
        }

        updateHintText();
    }

    /**
     * With an alpha drawable the hint image shows it and the text is hidden; without one the text
     * is shown and refreshed instead.
     */
    public void updateHintImage() {
        if (style == null) {
            return;
        }

        Drawable alphaDrawable = style.getAlphaDrawable();
        if (alphaDrawable != null) {
            hintImage.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            hintImage.setImageDrawable(alphaDrawable);
        } else {
            hintImage.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            updateHintText();
        }

    }

    /**
     * While any digit is entered the title text shows; with an empty buffer the hint text shows,
     * falling back to the title when the hint is null or empty.
     */
    public void updateHintText() {
        if (style == null) {
            return;
        }

        if (enteredDigits != null && enteredDigits.length() != 0) {
            hintText.setText(style.getTitleText());
        } else {
            String hintTextValue = style.getHintText();
            if (TextUtils.isEmpty(hintTextValue)) {
                hintText.setText(style.getTitleText());
            } else {
                hintText.setText(hintTextValue);
            }
        }

    }

    /**
     * Stores the shuffle flag, then reshuffles when it is on; forceShuffle with shuffling off
     * redraws the keys in the existing order.
     */
    public void configureShuffle(boolean shuffleEnabled, boolean forceShuffle) {
        this.shuffleEnabled = shuffleEnabled;
        applyShuffle(forceShuffle);
    }

    /**
     * Dispatches by view id in three tiers: number-X views, delete views while the buffer is
     * empty, and all other views.
     */
    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        // Number-X clicks are handled even while input is blocked.
        if (id != ViewIds.NUMBER_X_IMAGE && id != ViewIds.NUMBER_X_TEXT) {
            // Delete views enter this branch only when digits exist; with an empty buffer they
            // fall through to the back callback below, which also ignores the enabled flag.
            if ((id != ViewIds.BACKSPACE && id != ViewIds.HINT_IMAGE && id != ViewIds.HINT_TEXT) || enteredDigits.length() != 0) {
                if (!enabled) {
                    return;
                }

                // A buffer left full from a completed entry is dropped, so the next press starts a
                // new entry.
                if (enteredDigits.length() >= passwordLength) {
                    enteredDigits.delete(0, enteredDigits.length());
                }

                // Each key id, background or foreground, stands for a position k and appends
                // digitOrder.get(k); with digitOrder [7, 2, ...], pressing the key at position 1
                // appends "2".
                if (id != ViewIds.BG_DIGIT_0 && id != ViewIds.DIGIT_0) {
                    if (id != ViewIds.BG_DIGIT_1 && id != ViewIds.DIGIT_1) {
                        if (id != ViewIds.BG_DIGIT_2 && id != ViewIds.DIGIT_2) {
                            if (id != ViewIds.BG_DIGIT_3 && id != ViewIds.DIGIT_3) {
                                if (id != ViewIds.BG_DIGIT_4 && id != ViewIds.DIGIT_4) {
                                    if (id != ViewIds.BG_DIGIT_5 && id != ViewIds.DIGIT_5) {
                                        if (id != ViewIds.BG_DIGIT_6 && id != ViewIds.DIGIT_6) {
                                            if (id != ViewIds.BG_DIGIT_7 && id != ViewIds.DIGIT_7) {
                                                if (id != ViewIds.BG_DIGIT_8 && id != ViewIds.DIGIT_8) {
                                                    if (id != ViewIds.BG_DIGIT_9 && id != ViewIds.DIGIT_9) {
                                                        // A delete view removes the last digit; an
                                                        // unrecognised id changes nothing but still reaches
                                                        // the callbacks below.
                                                        if ((id == ViewIds.BACKSPACE || id == ViewIds.HINT_IMAGE || id == ViewIds.HINT_TEXT) && enteredDigits.length() >= 1) {
                                                            enteredDigits.deleteCharAt(enteredDigits.length() - 1);
                                                            vibrate();
                                                        }
                                                    } else {
                                                        enteredDigits.append(digitOrder.get(9));
                                                        vibrate();
                                                    }
                                                } else {
                                                    enteredDigits.append(digitOrder.get(8));
                                                    vibrate();
                                                }
                                            } else {
                                                enteredDigits.append(digitOrder.get(7));
                                                vibrate();
                                            }
                                        } else {
                                            enteredDigits.append(digitOrder.get(6));
                                            vibrate();
                                        }
                                    } else {
                                        enteredDigits.append(digitOrder.get(5));
                                        vibrate();
                                    }
                                } else {
                                    enteredDigits.append(digitOrder.get(4));
                                    vibrate();
                                }
                            } else {
                                enteredDigits.append(digitOrder.get(3));
                                vibrate();
                            }
                        } else {
                            enteredDigits.append(digitOrder.get(2));
                            vibrate();
                        }
                    } else {
                        enteredDigits.append(digitOrder.get(1));
                        vibrate();
                    }
                } else {
                    enteredDigits.append(digitOrder.get(0));
                    vibrate();
                }

                // Progress is reported only when a listener is set; without one, digits pile up
                // until the full-buffer check above empties them.
                if (onCompleteListener != null) {
                    if (enteredDigits.length() <= passwordLength) {
                        onCompleteListener.onInputChange(enteredDigits.length());
                        if (enteredDigits.length() == 1) {
                            onCompleteListener.onInputStart();
                        }

                        // When the count reaches passwordLength, for example 4 of 4, the gate
                        // blocks further digit and delete presses, so the buffer is unchanged when
                        // onComplete reads it 100 ms later; the keys are then reshuffled if
                        // shuffling is on.
                        if (enteredDigits.length() == passwordLength) {
                            enabled = false;
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onCompleteListener.onComplete(enteredDigits.toString());
                                    applyShuffle(shuffleEnabled);
                                }
                            }, 100L);
                        }
                    } else {
                        // A length past passwordLength arises here only when passwordLength is
                        // below 1, because a full buffer was already emptied before the append.
                        enteredDigits.delete(0, enteredDigits.length());
                    }
                }

                // Switches between title and hint text to match the new buffer length.
                updateHintText();
            } else {
                if (onPasswordBackListener != null) {
                    onPasswordBackListener.onPasswordBack();
                }

                vibrate();
            }
        } else {
            if (onNumberXListener != null) {
                onNumberXListener.onNumberXClick();
            }

            vibrate();
        }

    }

    /**
     * Sets the input gate, then enables and makes clickable the views of the active mode, while
     * forcing the other mode's views disabled and unclickable. Without a style the background
     * branch runs.
     */
    public void setEnableAndClickable(boolean enabled) {
        this.enabled = enabled;
        setEnabled(enabled);
        String drawMode = style == null ? "background" : style.getDrawMode();
        switch (drawMode) {
            case "background":
                AppCompatImageView[] views = backgroundDigitViews;
                int count = views.length;

                int index;
                AppCompatImageView digitView;
                for (index = 0; index < count; ++index) {
                    digitView = views[index];
                    digitView.setEnabled(enabled);
                    digitView.setClickable(enabled);
                }

                views = digitViews;
                count = views.length;

                for (index = 0; index < count; ++index) {
                    digitView = views[index];
                    digitView.setEnabled(false);
                    digitView.setClickable(false);
                }

                // In background mode the backspace is the delete key and the hint views are inert;
                // the alpha and image branch reverses this.
                backspaceImage.setEnabled(enabled);
                backspaceImage.setClickable(enabled);
                hintImage.setEnabled(false);
                hintImage.setClickable(false);
                hintText.setEnabled(false);
                hintText.setClickable(false);
                break;
            case "alpha":
            case "image":
                views = backgroundDigitViews;
                count = views.length;

                for (index = 0; index < count; ++index) {
                    digitView = views[index];
                    digitView.setEnabled(false);
                    digitView.setClickable(false);
                }

                views = digitViews;
                count = views.length;

                for (index = 0; index < count; ++index) {
                    digitView = views[index];
                    digitView.setEnabled(enabled);
                    digitView.setClickable(enabled);
                }

                backspaceImage.setEnabled(false);
                backspaceImage.setClickable(false);
                hintImage.setEnabled(enabled);
                hintImage.setClickable(enabled);
                hintText.setEnabled(enabled);
                hintText.setClickable(enabled);
        }

    }

    /**
     * Works like setEnableAndClickable but changes only the enabled state of the key views,
     * leaving clickability, the backspace and the hint views untouched.
     */
    public void setEnabledPro(boolean enabled) {
        this.enabled = enabled;
        setEnabled(enabled);
        String drawMode = style == null ? "background" : style.getDrawMode();
        int index;
        AppCompatImageView digitView;
        AppCompatImageView[] views;
        int count;

        switch (drawMode) {
            case "background":
                views = backgroundDigitViews;
                count = views.length;

                for (index = 0; index < count; ++index) {
                    digitView = views[index];
                    digitView.setEnabled(enabled);
                }

                views = digitViews;
                count = views.length;

                for (index = 0; index < count; ++index) {
                    digitView = views[index];
                    digitView.setEnabled(false);
                }
                break;
            case "alpha":
            case "image":
                views = backgroundDigitViews;
                count = views.length;

                for (index = 0; index < count; ++index) {
                    digitView = views[index];
                    digitView.setEnabled(false);
                }

                views = digitViews;
                count = views.length;

                for (index = 0; index < count; ++index) {
                    digitView = views[index];
                    digitView.setEnabled(enabled);
                }

        }

    }

    /**
     * SRC_IN keeps each key image's shape and replaces its color with the given one; the hint
     * image gets the same tint.
     */
    public void setNumberColorFilter(int color) {
        int drawableIndex;

        for (drawableIndex = 0; drawableIndex < 10; ++drawableIndex) {
            digitViews[drawableIndex].setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        hintImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        String drawMode = style == null ? "background" : style.getDrawMode();

        switch (drawMode) {
            case "background":
                ViewSetters.setTextColor(numberXText, color);
                hintText.setTextColor(color);
                break;

            case "alpha":
            case "image":
                // The texts get a two-color state list whose second color has its alpha masked by
                // 0x80: 0xFF336699 becomes 0x80336699, but 0x40336699 becomes fully transparent
                // 0x00336699.
                ViewSetters.setTextColor(numberXText, ScreenUtils.createColorStateList(color, color & 0x80FFFFFF));
                hintText.setTextColor(ScreenUtils.createColorStateList(color, color & 0x80FFFFFF));
                break;
        }
    }

    /**
     * Takes effect on the next key press; if the buffer already holds that many digits or more,
     * that press empties it first.
     */
    public void setNumberPasswordCount(int count) {
        this.passwordLength = count;
    }

    /**
     * Stores the style, caches the digit drawables, rebuilds the views and draws the keys, in that
     * order. A null style is stored but leaves the current views as they are.
     */
    public void setNumberStyle(ImageStyle style) {
        this.style = style;
        if (style == null) {
            return;
        }

        // The drawables are cached before refreshDigits runs, because it reads them through
        // digitOrder.
        for (int i = 0; i <= 9; ++i) {
            digitDrawables[i] = this.style.getNumberDrawable(i);
        }

        setupViews();
        refreshDigits();
    }

    /**
     * The container is hidden when the text is null or empty.
     */
    public void setNumberX(String text) {
        ViewSetters.setVisibility(numberXContainer, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        ViewSetters.setText(numberXText, text);
    }

    public void setOnCompleteListener(@Nullable OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    public void setOnNumberXListener(@Nullable NumberXListener onNumberXListener) {
        this.onNumberXListener = onNumberXListener;
    }

    public void setOnPasswordBackListener(@Nullable OnPasswordBackListener onPasswordBackListener) {
        this.onPasswordBackListener = onPasswordBackListener;
    }

    public void setOnVibrateListener(@Nullable OnVibrateListener listener) {
        onVibrateListener = listener;
    }
}

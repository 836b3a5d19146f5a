/*
 * Shows a 3x3 dot grid that records a finger-drawn pattern, then either verifies it against the
 * stored pattern or walks through entering and confirming a new one. onTouchEvent hit-tests cells
 * through findPointAt, appends them to selectedPoints and invalidates; onDraw renders lines,
 * optional arrows and cell drawables from that list and from each Point's state. On release the
 * pattern is length-checked and passed to checkPattern, which reads and writes LockSettings and
 * reports to the LockListener. initPaints, reached through setIsLockScreen or the first
 * showPattern, must run before the view gets a nonzero size, because onSizeChanged fills the array
 * it creates.
 */
package com.android.lspasswordui.pattern;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.base.lock.prefs.LockSettings;
import core.base.lock.util.VibrationUtil;

import com.android.lspasswordui.LockListener;
import com.android.lspasswordui.R;
import com.android.lspasswordui.pattern.theme.PatternTheme;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends LinearLayout implements View.OnClickListener {
    private TextView infoText;
    private Paint dotPaint;
    private Paint linePaint;
    /**
     * Created in initPaints and filled once in onSizeChanged, row by row; until then every entry
     * is null, and both touch handling and drawing dereference each entry, so layout must come
     * first.
     */
    private Point[][] cells;
    /**
     * Cells in the order they were picked; each appears once because onTouchEvent adds only
     * unselected cells, and this order forms the password string.
     */
    private List<Point> selectedPoints;
    private Drawable defaultDrawable;
    private Drawable highlightDrawable;
    private ColorFilter errorColorFilter;
    /**
     * Set per touch event when the finger is between cells or over a used cell, so drawPattern
     * adds a line from the last cell to the finger.
     */
    private boolean showPendingLine;
    private float touchX, touchY;
    /**
     * True only while a stroke that began on a cell is in progress; when it is false, onTouchEvent
     * evaluates the pattern.
     */
    private boolean touching;
    private boolean laidOut;
    private int cellRadius;
    /**
     * Row and column of the last hit cell, or -1 after clearPattern; findPointAt uses them to spot
     * a jump over a middle cell.
     */
    private int lastRow;
    private int lastCol;
    private boolean isLockScreen;
    private boolean awaitingOldPassword;
    /**
     * First entry of a new pattern; the next entry must equal it to be saved. It stays set after a
     * failed confirmation, so each later try is compared with the same first entry.
     */
    private String firstPassword;
    private LockListener listener;
    private int dotSize;
    private boolean drawArrow;
    private final int minPatternSize = 4;
    private final int maxPatternSize = 9;
    private final int gridSize = 3;
    /**
     * Cleared when a finished pattern is judged and set again only by clearPattern, so touches are
     * refused during the error shake and after a lock-screen success.
     */
    private boolean inputEnabled;
    /**
     * Read once here; when true, no lines, arrows or state dots are drawn and every cell uses the
     * normal drawable, so the pattern stays hidden.
     */
    private final boolean plainStyle;
    private final boolean vibrateEnabled;
    private PatternTheme theme;

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touching = false;
        laidOut = false;
        showPendingLine = false;
        selectedPoints = new ArrayList<>();
        inputEnabled = true;
        plainStyle = LockSettings.getInstance().isPatternHidden();
        vibrateEnabled = LockSettings.getInstance().isVibrateEnabled();
        setWillNotDraw(false);
    }

    /**
     * Swings the prompt 20 px left and right six times over 500 ms; only when it ends does
     * clearPattern reset the cells and re-enable input, so a wrong pattern stays tinted until
     * then.
     */
    private void shake() {
        ObjectAnimator shaker = ObjectAnimator.ofFloat(infoText, "translationX",
                0, -20, 0, 20,
                0, -20, 0, 20,
                0, -20, 0, 20,
                0, -20, 0, 20,
                0, -20, 0, 20,
                0, -20, 0, 20,
                0);
        shaker.setDuration(500);
        shaker.start();
        shaker.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                clearPattern();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    /**
     * Marks every selected cell incorrect so drawPattern paints the whole trail in the theme error
     * colour, then starts the shake whose end clears it.
     */
    public void showError(int msg) {
        infoText.setTextColor(theme.getErrorColor());
        infoText.setText(msg);
        for (Point p : selectedPoints) {
            p.state = Point.STATE_INCORRECT;
        }
        shake();
        postInvalidate();
    }

    /**
     * Picks the prompt from the same mode flags as initViews and wipes the current pattern;
     * firstPassword is left as it is.
     */
    public void restart() {
        infoText.setText(isLockScreen ? R.string.pattern_prompt_unlock :
                awaitingOldPassword ? R.string.pattern_prompt_old : R.string.pattern_prompt_new);
        infoText.setTextColor(Color.WHITE);
        clearPattern();
    }

    public void clearPattern() {
        for (Point p : selectedPoints) {
            p.state = Point.STATE_AVAILABLE;
        }
        selectedPoints.clear();
        inputEnabled = true;
        lastRow = lastCol = -1;
        postInvalidate();
    }

    /**
     * Switches to new-pattern entry without asking for the old pattern; on the first call, before
     * any views exist, it inflates the layout and builds paints and the grid instead.
     */
    public void showPattern() {
        awaitingOldPassword = false;
        if (infoText == null) {
            initViews();
            initPaints();
        } else {
            infoText.setTextColor(Color.WHITE);
            infoText.setText(R.string.pattern_prompt_new);
        }
    }

    /**
     * Compares the joined indices, such as "1,5,9,6", with the stored pattern. On the lock screen
     * a match only notifies the listener and leaves input disabled. In the old-pattern step a
     * match switches to new-pattern entry. In setup the first entry is stored and a confirm prompt
     * is shown; an equal second entry is saved, pattern lock enabled and PIN lock disabled. Every
     * mismatch falls through to showError.
     */
    private void checkPattern() {
        String pattern = getPassword();
        if (isLockScreen) {
            if (pattern.equals(LockSettings.getInstance().getPatternPassword())) {
                if (listener != null) listener.onPasswordVerified();
                return;
            }
        } else if (awaitingOldPassword) {
            if (pattern.equals(LockSettings.getInstance().getPatternPassword())) {
                awaitingOldPassword = false;
                infoText.setTextColor(Color.WHITE);
                infoText.setText(getResources().getString(R.string.pattern_prompt_new));
                if (listener != null) listener.onPasswordVerified();
                clearPattern();
                return;
            }
        } else {
            if (TextUtils.isEmpty(firstPassword)) {
                firstPassword = pattern;
                clearPattern();
                infoText.setText(getResources().getString(R.string.pattern_prompt_confirm));
                infoText.setTextColor(Color.WHITE);
                if (listener != null) listener.onFirstPatternEntered();
                return;
            } else if (firstPassword.equals(pattern)) {
                LockSettings.getInstance().setPatternPassword(pattern);
                LockSettings.getInstance().setPatternLockEnabled(true);
                LockSettings.getInstance().setPinLockEnabled(false);
                Toast.makeText(getContext(), getResources().getString(R.string.pattern_saved), Toast.LENGTH_SHORT).show();
                if (listener != null)
                    listener.onPasswordSaved();
                return;
            }
        }
        showError(R.string.pattern_incorrect);
    }

    private void initPaints() {
        // A new grid on each call, so its entries stay null until onSizeChanged fills them.
        cells = new Point[gridSize][gridSize];
        theme = PatternThemeProvider.getTheme();
        highlightDrawable = theme.getSelectedDrawable(getContext());
        defaultDrawable = theme.getNormalDrawable(getContext());
        errorColorFilter = theme.getErrorColorFilter();
        dotSize = theme.getDotSize(getContext());
        dotPaint = new Paint();
        dotPaint.setColor(theme.getNormalColor());
        // Integer division before the float conversion: a dotSize of 20 gives a width of 2.
        dotPaint.setStrokeWidth(dotSize / 8);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(theme.getNormalColor());
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(theme.getLineWidth(getContext()));
    }

    private void initViews() {
        inflate(getContext(), R.layout.pattern_lock_view, this);
        infoText = findViewById(R.id.info_text);
        infoText.setText(isLockScreen ? R.string.pattern_prompt_unlock :
                awaitingOldPassword ? R.string.pattern_prompt_old : R.string.pattern_prompt_new);
        TextView forgetText = findViewById(R.id.forget_text);
        forgetText.setOnClickListener(this);
        // The forgot-pattern link shows only on the lock screen; INVISIBLE keeps its space in the
        // layout.
        if (!isLockScreen) forgetText.setVisibility(INVISIBLE);
        findViewById(R.id.back_button).setOnClickListener(this);
    }

    /**
     * Builds "1,5,9" by putting a comma before each index and then deleting the first character;
     * with an empty list deleteCharAt(0) would throw, which onTouchEvent avoids by returning early
     * when nothing is picked.
     */
    private String getPassword() {
        StringBuilder password = new StringBuilder();
        for (Point p : selectedPoints) {
            password.append(",").append(p.index);
        }
        return password.deleteCharAt(0).toString();
    }

    /**
     * Returns the first cell whose circle of cellRadius around its centre holds the touch, or
     * null. From (0,0), touching (0,2) gives (0,1) and touching (2,2) gives (1,1). Since lastRow
     * and lastCol then point at the middle cell, the next event over the far cell is one step away
     * and picks it directly.
     */
    private Point findPointAt(float x, float y) {
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                if (PatternUtils.isInCircle(cells[i][j].centerX(), cells[i][j].centerY(),
                        cellRadius, x, y)) {
                    // Jumping over a cell in a straight line selects the cell in between
                    if (lastRow >= 0 && lastCol >= 0 &&
                            ((Math.abs(lastRow - i) == 2 && Math.abs(lastCol - j) % 2 == 0) ||
                            (Math.abs(lastCol - j) == 2 && Math.abs(lastRow - i) % 2 == 0))) {
                        lastRow = (lastRow + i) / 2;
                        lastCol = (lastCol + j) / 2;
                    } else {
                        lastRow = i;
                        lastCol = j;
                    }
                    return cells[lastRow][lastCol];
                }
            }
        }
        return null;
    }

    private boolean isUnselected(Point p) {
        return !selectedPoints.contains(p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPattern(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * In the plain style no line is drawn, though callers still walk the whole trail.
     */
    private void drawLine(Point first, Point second, Canvas canvas, Paint paint) {
        if (!plainStyle) canvas.drawLine(first.centerX(), first.centerY(),
                second.centerX(), second.centerY(), paint);
    }

    // Draws a triangular arrow head pointing from first towards second
    private void drawArrow(Canvas canvas, Paint paint, Point first, Point second, float scale) {
        // Works along the unit vector from first to second: the tip sits cellRadius short of the
        // second centre, the base lies scale further back, and the base corners sit scale to each
        // side along the perpendicular. With centres 200 apart, cellRadius 60 and scale 20, the
        // tip lands at 140, the base at 120, and the base is 40 wide.
        double dArrowLength = PatternUtils.distance(first.centerX(), first.centerY(),
                second.centerX(), second.centerY());
        float dInverseUnitX = (float) ((second.centerX() - first.centerX()) / dArrowLength);
        float dInverseUnitY = (float) ((second.centerY() - first.centerY()) / dArrowLength);
        // tan(pi/4) is 1, so the half-width equals scale.
        float dHalfArrowWidth = (float) Math.tan(Math.PI / 4);
        float arrowLength = (float) (dArrowLength - scale - cellRadius);
        float dArrowX1 = dHalfArrowWidth * scale * dInverseUnitX;
        float dArrowY1 = dHalfArrowWidth * scale * dInverseUnitY;
        float dArrowX2 = arrowLength * dInverseUnitX;
        float dArrowY2 = arrowLength * dInverseUnitY;
        float arrowEndX = (float) (first.centerX() + (scale + arrowLength) * dInverseUnitX);
        float arrowEndY = (float) (first.centerY() + (scale + arrowLength) * dInverseUnitY);
        float arrowDim1X = (float) (first.centerX() + dArrowX2 - dArrowY1);
        float arrowDim1Y = (float) (first.centerY() + dArrowY2 + dArrowX1);
        float arrowDim2X = (float) (first.centerX() + dArrowX2 + dArrowY1);
        float arrowDim2Y = (float) (first.centerY() + dArrowY2 - dArrowX1);
        Path path = new Path();
        path.moveTo(arrowEndX, arrowEndY);
        path.lineTo(arrowDim1X, arrowDim1Y);
        path.lineTo(arrowDim2X, arrowDim2Y);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * The colour of the whole trail comes from the first point's state, which holds because
     * showError and clearPattern change every picked point together. Lines lie under the cells
     * because the grid is drawn afterwards.
     */
    private void drawPattern(Canvas canvas) {
        if (selectedPoints.size() > 0) {
            Point prevPoint = selectedPoints.get(0);
            if (prevPoint.state == Point.STATE_INCORRECT) {
                dotPaint.setColor(theme.getErrorColor());
                linePaint.setColor(theme.getErrorColor());
            } else {
                dotPaint.setColor(theme.getNormalColor());
                linePaint.setColor(theme.getNormalColor());
            }
            for (int i = 1; i < selectedPoints.size(); i++) {
                Point curPoint = selectedPoints.get(i);
                drawLine(prevPoint, curPoint, canvas, linePaint);
                if (drawArrow && !plainStyle) drawArrow(canvas, dotPaint, prevPoint, curPoint, dotSize);
                prevPoint = curPoint;
            }
            if (showPendingLine) {
                // Temporary point for the line to the finger. Its centre sits at the touch, and
                // index -1 never enters a password.
                Point touchPoint = new Point(touchX - dotSize, touchY - dotSize, dotSize * 2, -1);
                drawLine(prevPoint, touchPoint, canvas, linePaint);
            }
        }
        for (Point[] row : cells) {
            for (Point point : row) {
                Drawable drawable;
                if (plainStyle) {
                    drawable = defaultDrawable;
                } else {
                    // The highlight drawable is one shared object, so its colour filter must be
                    // reset to null for selected cells, or an error tint set for an earlier cell
                    // would stay.
                    switch (point.state) {
                        case Point.STATE_INCORRECT:
                            drawable = highlightDrawable;
                            drawable.setColorFilter(errorColorFilter);
                            break;
                        case Point.STATE_SELECTED:
                            drawable = highlightDrawable;
                            drawable.setColorFilter(null);
                            break;
                        default:
                            drawable = defaultDrawable;
                            break;
                    }
                }
                // Picked or failed cells get a filled circle of radius dotSize in the current dot
                // colour behind their drawable.
                if (point.state != Point.STATE_AVAILABLE &&
                        !plainStyle) {
                    dotPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(point.centerX(), point.centerY(),
                            dotSize, dotPaint);
                }
                drawable.setBounds((int) point.left, (int) point.top,
                        (int) point.right, (int) point.bottom);
                drawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Lays out the grid once, on the first nonzero size. The cell diameter is 70/360 of the
        // width; with side padding a margin of 3/4 radius goes on each side, and the rest splits
        // into four equal gaps. For w=1080 and h=1920, this gives a radius of 105, padding of 78,
        // a gap of 73 and a top row at (1920-1080)/2+73 = 493. Indices run 1 to 9, row by row.
        if (w != 0 && h != 0 && !laidOut) {
            cellRadius = w * 70 / 360 / 2;
            int extraSpace = theme.hasSidePadding() ? cellRadius * 3 / 4 : 0;
            int intervalLength = (w - cellRadius * 3 * 2 - extraSpace * 2) / 4;
            int topMargin = (h - w) / 2 + intervalLength;
            for (int i = 0, index = 1; i < cells.length; i++) {
                float y = topMargin + i * (cellRadius * 2 + intervalLength);
                for (int j = 0; j < cells[i].length; j++, index++) {
                    float x = extraSpace + intervalLength + j *
                            (cellRadius * 2 + intervalLength);
                    cells[i][j] = new Point(x, y, cellRadius * 2, index);
                }
            }
            laidOut = true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a finished pattern is being judged or shown as wrong, touches are refused.
        if (!inputEnabled) return false;
        showPendingLine = false;
        float x = event.getX();
        float y = event.getY();
        Point point = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture; the clear discards any pattern
                // left on screen, and a stroke counts only if it starts on a cell.
                getParent().requestDisallowInterceptTouchEvent(true);
                clearPattern();
                point = findPointAt(x, y);
                if (point != null) touching = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    point = findPointAt(x, y);
                    if (point == null) {
                        showPendingLine = true;
                        touchX = x;
                        touchY = y;
                    }
                }
                break;

            // touching is cleared here, so the cell under the release point is not added by the
            // block below.
            case MotionEvent.ACTION_UP:
                point = findPointAt(x, y);
                touching = false;
                break;
        }

        if (touching && point != null) {
            // Passing back over a picked cell does not add it again; it only draws a line to the
            // finger.
            if (isUnselected(point)) {
                point.state = Point.STATE_SELECTED;
                selectedPoints.add(point);
                vibrate();
            } else {
                showPendingLine = true;
                touchX = x;
                touchY = y;
            }
        }

        // Runs on any event with touching false, including a down that misses every cell, which
        // returns early because clearPattern emptied the list. Fewer than four cells shows the
        // length error; otherwise checkPattern decides. With no listener set, nothing is judged.
        if (!touching && listener != null) {
            if (selectedPoints.isEmpty()) return true;
            inputEnabled = false;
            if (selectedPoints.size() < minPatternSize ||
                    selectedPoints.size() > maxPatternSize) {
                showError(R.string.pattern_length_error);
            } else {
                checkPattern();
            }
        }

        postInvalidate();
        return true;
    }

    private void vibrate() {
        // Read at construction, so a later settings change does not affect this view.
        if (vibrateEnabled) {
            VibrationUtil.getInstance().vibrate();
        }
    }

    public void setListener(LockListener listener) {
        this.listener = listener;
    }

    /**
     * Routes the two layout buttons to the listener; without one, nothing happens.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forget_text) {
            if (listener != null) listener.onForgetPasswordClick();
        } else if (id == R.id.back_button) {
            if (listener != null) listener.onBackClick();
        }
    }

    public void setIsLockScreen(boolean isLockScreen) {
        this.isLockScreen = isLockScreen;
        // The old pattern is asked for first only outside the lock screen and only when
        // LockSettings holds a lock password.
        awaitingOldPassword = !isLockScreen && !TextUtils.isEmpty(LockSettings.getInstance().getLockPassword());
        initViews();
        initPaints();
    }

    /**
     * Read on each draw; it has no effect in the plain style.
     */
    public void setDrawArrow(boolean drawArrow) {
        this.drawArrow = drawArrow;
    }
}

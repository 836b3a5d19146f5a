/*
 * Draws an N x N grid of dots and turns a finger drag into an ordered selection, which it reports
 * as a comma-separated index string. setupGrid, run from onSizeChanged, builds the Dot objects,
 * the unit cellSize and the size-dependent paints. onTouchEvent hit-tests each event against the
 * grid and appends newly touched dots to selectedDots. When the touch ends it hands the result to
 * the OnCompleteListener. onDraw reads the shared dot states and the selection to paint lines,
 * optional arrows and dots through the current CircleStyle. After a result is reported through the
 * listener, input stays locked until clearPattern is called.
 */
package com.android.passwordui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listener.OnCompleteListener;
import listener.OnVibrateListener;
import pattern.style.CircleStyle;
import pattern.style.LightCircleStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 手势密码视图控件。
 * <p>
 * 该视图继承自 {@link android.view.View}，用于显示手势密码面板，支持自定义 N x N 点阵大小，并可通过不同样式切换默认外观。
 * 视图会根据设置渲染点阵、选中连接线及正确/错误状态，同时支持振动反馈回调。
 */
public class PatternLockView extends View {

    /**
     * 默认点阵样式实例。
     */
    private CircleStyle patternStyle = new LightCircleStyle(getContext());
    /**
     * 记录最近一次触摸的 X 坐标。
     */
    private float lastTouchX;
    /**
     * 记录最近一次触摸的 Y 坐标。
     */
    private float lastTouchY;
    /**
     * 手势完成回调监听器。
     */
    private OnCompleteListener completeListener;
    /**
     * 振动反馈监听器。
     */
    private OnVibrateListener vibrateListener;
    /**
     * 标记当前是否处于触摸状态，用于处理手势拖拽逻辑。
     */
    private boolean touching = false;
    /**
     * 标记视图尺寸是否已初始化完成，避免重复配置。
     */
    private boolean sizeReady = false;
    /**
     * 是否绘制从最后一个选中点到当前触点的连线。
     */
    private boolean showTrailingLine = false;
    /**
     * 保存已选中的点阵集合，顺序即为手势路径。
     */
    private final List selectedDots = new ArrayList<>();
    /**
     * 控制是否允许继续接受用户输入，在验证完成后设为 false。
     */
    private boolean acceptingInput = true;
    /**
     * 决定视图是否允许响应触摸事件。
     */
    private boolean touchEnabled = true;
    /**
     * 记录上一次网格布局的宽度，用于判断是否需要重新计算。
     */
    private int lastWidth;
    /**
     * 记录上一次网格布局的高度。
     */
    private int lastHeight;
    /**
     * 按下时会被取消的定时任务。
     */
    private TimerTask clearTask = null;
    /**
     * 控制是否隐藏点阵连线绘制。
     */
    private boolean hidePath = false;
    /**
     * 记录最新一次触摸命中的行索引。
     */
    private int lastRow;
    /**
     * 记录最新一次触摸命中的列索引。
     */
    private int lastCol;
    /**
     * 点阵起始编号。
     */
    private int firstNumber = 0;
    /**
     * 网格维度，决定点阵 N x N 的大小。
     */
    private final int gridSize;
    /**
     * 最小手势点数要求，少于该值会提示失败。
     */
    private final int minLength;
    /**
     * 最大手势点数限制。
     */
    private final int maxLength;
    /**
     * 点阵数据缓存，二维数组记录每个点的坐标与状态。
     */
    private final Dot[][] dots;
    /**
     * 布局单位长度，由最短边按 7N - 1 等分得到。
     */
    private float cellSize;
    /**
     * 箭头底边与目标点之间的留空距离。
     */
    private float lineInset;
    /**
     * 箭头大小。
     */
    private float pathWidth;
    /**
     * 触摸命中检测半径。
     */
    private float hitRadius;

    // 颜色
    private int defaultColor;
    /**
     * Base colour read from the theme. The constructor uses it as the fallback for the
     * selected-state fill, stroke, arrow and line colours, and setPatternStyle replaces all of
     * them with the style's background colour.
     */
    private int themeDefaultColor;
    private int correctFillColor;
    private int correctColor;
    private int pathColor;
    private int lineColor;
    private int errorThemeColor;
    private int errorFillColor;
    private int errorColor;
    /**
     * The normal pair (pathColor, lineColor) and the error pair (pathColor2, lineColor2) are
     * copied into pathPaint2 and linePaint2 on every draw. Which pair is used depends on the first
     * selected dot's state.
     */
    private int pathColor2;
    private int lineColor2;

    // 画笔
    private Paint pathPaint2;
    /**
     * These paints are created in initPaints with stroke width 0.36 × cellSize, so they exist only
     * after the first setupGrid; their colours are set at draw time.
     */
    private Paint linePaint2;
    private Paint correctPaint;
    private Paint errorPaint;
    private Paint defaultPaint;
    /**
     * When true, drawConnections adds an arrowhead on each segment, pointing toward the later dot.
     * The value is read once from the showPathFill attribute.
     */
    private final boolean showPathFill;

    /**
     * 构造函数，负责解析自定义属性。
     * <p>
     * 构造阶段会读取网格大小与颜色配置，并初始化点阵缓存数组与最大点数。
     *
     * @param context 上下文对象，用于读取资源配置。
     * @param attrs   XML 属性集合，包含自定义的网格大小与颜色等属性。
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0; this two-argument form is the constructor used when the view
        // is inflated from XML.
        this(context, attrs, 0);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Draws a filled triangle on the segment from dot1 to dot2. (dx, dy) is the unit direction,
     * and the tip sits lineInset short of dot2. The base lies size further back and is 2 × size
     * wide, because tan 45° = 1. Example: dot1 (0,0), dot2 (100,0), size 10 and lineInset 20 give
     * triangleSize 70, tip (80,0) and base corners (70,10) and (70,-10).
     */
    private void drawArrow(Canvas canvas, Paint paint, Dot dot1, Dot dot2, float size) {
        // 两点间距离
        double dist = GeometryUtils.distance(dot1.x, dot1.y, dot2.x, dot2.y);
        // 单位方向向量
        float dx = (float) ((dot2.x - dot1.x) / dist);
        float dy = (float) ((dot2.y - dot1.y) / dist);
        // 箭头长度
        float arrowLength = size;
        // 箭头底边到 dot1 的距离
        float triangleSize = (float) (dist - arrowLength - lineInset);

        Path arrowPath = new Path();
        // 三角形尖端
        float x1 = dx * (triangleSize + arrowLength) + dot1.x;
        float y1 = dy * (triangleSize + arrowLength) + dot1.y;
        // 底边半宽：tan(45°) * 箭头长度
        float tan = (float) Math.tan(Math.PI / 4.0 / 1.0);
        float offset = tan * arrowLength;

        // 三角形的底部中点
        float baseX = triangleSize * dx + dot1.x;
        float baseY = triangleSize * dy + dot1.y;
        // 底边两个顶点
        float px1 = baseX - offset * dy;
        float py1 = baseY + offset * dx;
        float px2 = baseX + offset * dy;
        float py2 = baseY - offset * dx;

        arrowPath.moveTo(x1, y1);
        arrowPath.lineTo(px1, py1);
        arrowPath.lineTo(px2, py2);
        arrowPath.close();

        canvas.drawPath(arrowPath, paint);
    }

    /**
     * Paints the polyline through selectedDots in selection order; nothing is drawn when hidePath
     * is set or the selection is empty.
     */
    private void drawConnections(Canvas canvas) {
        if (hidePath) return;
        if (selectedDots.size() == 0) return;
        Dot first = (Dot) selectedDots.get(0);
        // All selected dots share one state (1 while drawing, 2 after markError), so the first dot
        // decides normal or error colours for the whole path.
        if (first.state == 2) { // 错误状态
            pathPaint2.setColor(this.pathColor2);
            linePaint2.setColor(this.lineColor2);
        } else {
            pathPaint2.setColor(this.pathColor);
            linePaint2.setColor(this.lineColor);
        }

        Dot prev = first;
        for (int i = 1; i < selectedDots.size(); i++) {
            Dot cur = (Dot) selectedDots.get(i);
            drawSegment(prev, cur, canvas, linePaint2);
            if (showPathFill) {
                this.drawArrow(canvas, pathPaint2, prev, cur, pathWidth);
            }
            prev = cur;
        }
        // 拖动中未命中新点时，从最后一个点连线到当前触点
        if (showTrailingLine) {
            // The temporary Dot only carries the finger position, since drawSegment reads nothing
            // but its coordinates.
            drawSegment(prev, new Dot(lastTouchX, lastTouchY, -1), canvas, linePaint2);
        }
    }

    /**
     * Lines are drawn first, so the dots painted afterwards cover the line ends at each centre.
     */
    private void drawAll(Canvas canvas) {
        drawConnections(canvas);
        drawDots(canvas);
    }

    /**
     * Each dot gets a stroke circle, a filled circle and a centre drawable chosen by its state.
     * hidePath forces the default look on every dot, so no selection is visible.
     */
    private void drawDots(Canvas canvas) {
        for (Dot[] row : dots) {
            for (Dot d : row) {
                int strokeColor, fillColor;
                Drawable centerDraw;
                Paint paint;
                if (hidePath) {
                    strokeColor = this.defaultColor;
                    fillColor = this.defaultColor;
                    centerDraw = this.patternStyle.getNormalDrawable();
                    paint = this.defaultPaint;
                } else {
                    int state = d.state;
                    if (state == 1) { // 选中
                        strokeColor = this.correctColor;
                        fillColor = this.correctFillColor;
                        centerDraw = this.patternStyle.getSelectedDrawable();
                        paint = this.correctPaint;
                    } else if (state == 2) { // 错误
                        strokeColor = this.errorColor;
                        fillColor = this.errorFillColor;
                        centerDraw = this.patternStyle.getSelectedDrawable();
                        paint = this.errorPaint;
                    } else { // 默认
                        strokeColor = this.defaultColor;
                        fillColor = this.defaultColor;
                        centerDraw = this.patternStyle.getNormalDrawable();
                        paint = this.defaultPaint;
                    }
                }

                // Stroke, fill and icon are drawn in that order, so later layers sit on top; the
                // shared paint is recoloured between the two circles.
                paint.setColor(strokeColor);
                this.patternStyle.drawStrokeCircle(canvas, paint, d, this.cellSize, hidePath);
                paint.setColor(fillColor);
                this.patternStyle.drawFilledCircle(canvas, paint, d, this.cellSize, hidePath);
                this.patternStyle.drawIcon(canvas, centerDraw, d, this.cellSize);
            }
        }
    }

    private void drawSegment(Dot a, Dot b, Canvas canvas, Paint mPaintLine) {
        float startX = a.x + 0f;
        float startY = a.y + 0f;
        float endX = b.x - 0f;
        float endY = b.y - 0f;
        canvas.drawLine(startX, startY, endX, endY, mPaintLine);
    }

    /**
     * Must run after cellSize is known, because stroke widths are 0.36 × cellSize, e.g. 19.44 px
     * for a 54 px cell. The dot paints get no colour here; drawDots assigns it.
     */
    private void initPaints() {
        // 箭头与连线
        pathPaint2 = new Paint();
        pathPaint2.setColor(this.pathColor);
        pathPaint2.setStyle(Paint.Style.FILL);
        pathPaint2.setAntiAlias(true);
        linePaint2 = new Paint();
        linePaint2.setColor(this.lineColor);
        linePaint2.setStyle(Paint.Style.STROKE);
        linePaint2.setStrokeCap(Paint.Cap.ROUND);
        linePaint2.setAntiAlias(true);
        linePaint2.setStrokeWidth(cellSize * 0.36f);
        // 点
        correctPaint = new Paint();
        correctPaint.setStyle(Paint.Style.FILL);
        correctPaint.setAntiAlias(true);
        correctPaint.setStrokeWidth(cellSize * 0.36f);

        errorPaint = new Paint();
        errorPaint.setStyle(Paint.Style.FILL);
        errorPaint.setAntiAlias(true);
        errorPaint.setStrokeWidth(cellSize * 0.36f);

        defaultPaint = new Paint();
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setAntiAlias(true);
        defaultPaint.setStrokeWidth(cellSize * 0.36f);
    }

    /**
     * Joins the indices of selectedDots in selection order: indices 0, 4, 8 build ",0,4,8", and
     * deleteCharAt(0) drops the leading comma to give "0,4,8". An empty selection would make
     * deleteCharAt throw, so onTouchEvent returns before calling this when nothing is selected.
     */
    private String getPassword() {
        StringBuilder p = new StringBuilder();
        for (Object element : selectedDots) {
            Dot m = (Dot) element;
            p.append(",").append(m.index);
        }
        return p.deleteCharAt(0).toString();
    }

    /**
     * Scans row by row for the dot whose hit circle of radius hitRadius contains the point, and
     * returns null if there is none. It also updates lastRow/lastCol, so its result depends on the
     * previous hit.
     */
    private Dot hitTestDot(float x, float y) {
        for (int i = 0; i < dots.length; i++) {
            for (int j = 0; j < dots[i].length; j++) {
                Dot cur = dots[i][j];
                if (GeometryUtils.isPointInCircle(cur.x, cur.y, hitRadius, x, y)) {
                    // lastRow/lastCol are -1 right after reset, so the first hit of a gesture is
                    // taken as is.
                    if (lastRow >= 0 && lastCol >= 0) {
                        // 上下或左右跳过了中间一个点时，先补上中间点
                        if ((Math.abs(lastRow - i) == 2 && Math.abs(lastCol - j) % 2 == 0)
                                || (Math.abs(lastCol - j) == 2 && Math.abs(lastRow - i) % 2 == 0)) {
                            // The skipped-dot rule also covers diagonals: (0,0) to (2,2) yields
                            // (1,1). The midpoint becomes the last position, and the dot actually
                            // under the finger is returned on a later event. Example: last (0,0)
                            // and hit (0,2) return (0,1); a following event still over (0,2) is
                            // one column away and returns (0,2).
                            lastRow = (lastRow + i) / 2;
                            lastCol = (lastCol + j) / 2;
                        } else {
                            lastRow = i;
                            lastCol = j;
                        }
                    } else {
                        lastRow = i;
                        lastCol = j;
                    }
                    return dots[lastRow][lastCol];
                }
            }
        }
        return null;
    }

    /**
     * contains relies on Dot.equals, which Dot does not override, so this compares object identity
     * with the Dots of the grid.
     */
    private boolean isUnselected(Dot dot) {
        return !selectedDots.contains(dot);
    }

    /**
     * 重置所有点阵的选中状态。
     * <p>
     * 当用户重新开始绘制或外部需要复位时调用，会清空已选点列表并复位状态。
     */
    private void reset() {
        for (Object element : selectedDots) {
            Dot dot = (Dot) element;
            dot.state = 0; // 默认
        }
        selectedDots.clear();
        acceptingInput = true;
        // -1 keeps hitTestDot from filling a midpoint between the previous gesture's last dot and
        // the next press.
        lastRow = -1;
        lastCol = -1;
    }

    /**
     * Each derived size is cellSize times a factor from patternStyle, so it must be recomputed
     * whenever cellSize or the style changes. drawArrow uses lineInset as the gap before the tip
     * and pathWidth as the arrow length and half base; hitTestDot uses hitRadius.
     */
    private void updateSizes() {
        lineInset = cellSize * patternStyle.getStrokeScale();     // padding for path
        pathWidth = cellSize * patternStyle.getCircleScale();        // half width for arrow
        hitRadius = cellSize * patternStyle.getRadiusScale();    // hit radius for dot detection
    }

    private void vibrate() {
        if (vibrateListener != null) {
            vibrateListener.onVibrate();
        }
    }

    /**
     * 清除当前手势内容。
     * <p>
     * 一般用于验证流程需要重新输入时调用，会立即重置并刷新绘制。
     */
    public void clearPattern() {
        // reset sets acceptingInput back to true. Once a pattern has been reported, ACTION_DOWN is
        // ignored, so this is the only shown way to accept touches again.
        reset();
        // postInvalidate rather than invalidate, so this may be called from a non-UI thread.
        postInvalidate();
    }

    public CircleStyle getPatternStyle() {
        return patternStyle;
    }

    /**
     * Fewest dots a pattern needs; shorter ones are reported through onInputTooShort.
     */
    public int getMinLength() {
        return minLength;
    }

    /**
     * 根据视图尺寸重新计算点阵的绘制位置。
     * <p>
     * 当宽高发生变化或初始化时调用，会依据最小边长平均分布 N x N 点阵，并在必要时居中处理。
     *
     * @param w 当前可用宽度。
     * @param h 当前可用高度。
     */
    public void setupGrid(int w, int h) {
        // A zero dimension leaves the grid unbuilt. An unchanged size after the first build is
        // skipped, so existing Dot objects and their states survive repeated size callbacks.
        if (w == 0 || h == 0) {
            return;
        }
        if (sizeReady && lastWidth == w && lastHeight == h) return;
        this.lastWidth = w;
        this.lastHeight = h;

        float offsetX = 0;
        float offsetY = 0;
        // The grid is a square of the shorter side, centred by shifting along the longer axis by
        // half the difference.
        if (w > h) {
            offsetX = (w - h) / 2.0f;
        } else {
            offsetY = (h - w) / 2.0f;
        }
        // 单位长度：最短边按 7n - 1 等分
        int units = 7 * gridSize - 1;
        this.cellSize = (float) Math.min(w, h) / units;
        // Indices run row by row from firstNumber, so firstNumber 1 numbers a 3 × 3 grid 1 to 9.
        int index = firstNumber;
        for (int i = 0; i < dots.length; i++) {
            // 计算当前行的点的Y坐标
            float dotY = (3 + 7 * i) * this.cellSize + offsetY;
            for (int j = 0; j < dots[i].length; j++) {
                float dotX = (3 + 7 * j) * this.cellSize + offsetX;
                // New Dot objects replace the old ones, each starting in state 0.
                Dot mmp = new Dot(dotX, dotY, index++);
                dots[i][j] = mmp;
            }
        }
        // Sizes and paints depend on cellSize, so they follow its update here.
        updateSizes();
        initPaints();
        sizeReady = true;
        invalidate();
    }

    /**
     * 将已选中的点标记为错误状态并刷新。
     */
    public void markError() {
        // The current selection switches to the error colours in drawDots and drawConnections
        // until the next reset.
        for (Object element : selectedDots) {
            Dot dot = (Dot) element;
            dot.state = 2; // 错误
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawAll(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is rebuilt on every size change; setupGrid itself ignores zero and unchanged
        // sizes.
        setupGrid(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so while locked or disabled the view does
        // not receive the rest of the gesture.
        if (!acceptingInput || !touchEnabled) {
            return false;
        }
        // The trailing line is recomputed for every event, so it disappears unless this event sets
        // it again.
        showTrailingLine = false;

        float x = motionEvent.getX();
        float y = motionEvent.getY();
        Dot hitDot = null;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves select dots only when the press started on a dot.
                if (touching) {
                    hitDot = hitTestDot(x, y);
                    if (hitDot == null) {
                        showTrailingLine = true;
                        lastTouchX = x;
                        lastTouchY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);// 阻止父容器拦截后续触摸事件
                if (clearTask != null) {
                    clearTask.cancel();
                    clearTask = null;
                }
                // Every new press starts from an empty selection.
                reset();
                hitDot = hitTestDot(x, y);
                if (hitDot != null) {
                    // A press that misses every dot leaves touching false, so later MOVE events
                    // select nothing. onInputStart still fires.
                    touching = true;
                }
                if (completeListener != null) {
                    completeListener.onInputStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Calling performClick lets accessibility services see the release as a click.
                performClick();
                // The hit test still updates lastRow/lastCol, but touching is cleared next, so the
                // dot under the finger on release is not added.
                hitDot = hitTestDot(x, y);
                touching = false;
                break;
        }
        // A dot already in the selection is not added again; passing over it only draws the
        // trailing line to the finger.
        if (touching && hitDot != null) {
            if (isUnselected(hitDot)) {
                hitDot.state = 1; // 选中
                selectedDots.add(hitDot);
                vibrate();
            } else {
                showTrailingLine = true;
                lastTouchX = x;
                lastTouchY = y;
            }
        }
        // This block runs on any event that leaves touching false, not only on release. An empty
        // selection returns right away without locking input.
        if (!touching && completeListener != null) {
            int size = selectedDots.size();
            // 点数不在允许范围内时通知长度错误，否则回传密码
            if (size == 0) {
                return true;
            }
            // Input locks before the listener runs and stays locked until clearPattern. Without a
            // listener this block is skipped and input never locks.
            acceptingInput = false;
            // Both bounds report to onInputTooShort with the dot count. Example with a 3 × 3 grid
            // and minLength 4: three dots give onInputTooShort(3), while dots 0, 1, 2, 5 give
            // onComplete("0,1,2,5").
            if (size < minLength || size > maxLength) {
                completeListener.onInputTooShort(size);
            } else {
                String p = getPassword();
                completeListener.onComplete(p);
            }
        }

        postInvalidate();

        return true;
    }

    /**
     * 设置默认颜色。
     *
     * @param defaultColor 未选中点使用的颜色。
     */
    public void setDefaultColor(int defaultColor) {
        // Takes effect at the next draw, since drawDots reads the field each time.
        this.defaultColor = defaultColor;
    }

    /**
     * 设置起始数字，用于自定义点阵编号。
     *
     * @param index 起始编号。
     */
    public void setFirstNumber(int index) {
        // Indices are assigned only in setupGrid, so this must be called before the view is first
        // sized, or be followed by a size change.
        this.firstNumber = index;
    }

    /**
     * 控制是否隐藏连接路径和点阵样式。
     *
     * @param hide true 表示只显示简易点阵。
     */
    public void setHidePath(boolean hide) {
        // Read at draw time; no redraw is requested here.
        this.hidePath = hide;
    }

    /**
     * 注册手势完成回调。
     *
     * @param lmp 回调监听器。
     */
    public void setOnCompleteListener(OnCompleteListener lmp) {
        this.completeListener = lmp;
    }

    /**
     * 注册振动反馈回调。
     *
     * @param lis 振动监听器。
     */
    public void setOnVibrateListener(OnVibrateListener lis) {
        this.vibrateListener = lis;
    }

    /**
     * 更新绘制样式。
     *
     * @param style 新的点阵样式。
     */
    public void setPatternStyle(CircleStyle style) {
        this.patternStyle = style;
        // Replaces every colour with the style's, overriding any XML colour attributes. The
        // background colour drives the selected state, the fill colour the error state and the
        // stroke colour the default state.
        defaultColor = patternStyle.getStrokeColor();

        themeDefaultColor = patternStyle.getBackgroundColor();
        correctFillColor = themeDefaultColor;
        correctColor = themeDefaultColor;
        pathColor = themeDefaultColor;
        lineColor = themeDefaultColor;

        errorThemeColor = patternStyle.getFillColor();
        errorFillColor = errorThemeColor;
        errorColor = errorThemeColor;
        pathColor2 = errorThemeColor;
        lineColor2 = errorThemeColor;

        // Before the first setupGrid, the derived sizes are computed there instead. No redraw is
        // requested here.
        if (sizeReady) updateSizes();
    }

    /**
     * 设置触摸是否可用。
     *
     * @param touchEnable true 表示允许用户操作。
     */
    public void setTouchEnable(boolean touchEnable) {
        // Unlike acceptingInput, this flag is changed neither by reset nor by a completed pattern.
        this.touchEnabled = touchEnable;
    }

    /**
     * 构造函数，负责解析自定义属性。
     * <p>
     * 构造阶段会读取网格大小与颜色配置，并初始化点阵缓存数组与最大点数。
     *
     * @param context  上下文对象，用于读取资源配置。
     * @param attrs    XML 属性集合，包含自定义的网格大小与颜色等属性。
     * @param defStyle 默认样式定义。
     */
    public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableRes.PatternLockViewStyleable);

        // Grid size defaults to 3 and minLength to 4. gridSize is final, so the dot array and
        // maxLength set below never change.
        gridSize = a.getInt(StyleableRes.gridSize, 3);
        defaultColor = a.getColor(StyleableRes.defaultColor, 0xFF999999);
        themeDefaultColor = context.getResources().getColor(ColorIds.colorDefault, getContext().getTheme());
        correctFillColor = a.getColor(StyleableRes.correctFillColor, themeDefaultColor);
        correctColor = a.getColor(StyleableRes.correctColor, themeDefaultColor);
        // Colour fallbacks chain: path and line colours default to correctColor, which defaults to
        // the theme colour. The error colours follow the same pattern, from errorThemeColor
        // through errorFillColor.
        pathColor = a.getColor(StyleableRes.pathColor, correctColor);
        lineColor = a.getColor(StyleableRes.lineColor, correctColor);

        // Theme, Fill and Line
        errorThemeColor = context.getResources().getColor(ColorIds.colorPrimaryDark, getContext().getTheme());
        errorFillColor = a.getColor(StyleableRes.errorFillColor, errorThemeColor);
        errorColor = a.getColor(StyleableRes.errorColor, errorThemeColor);
        pathColor2 = a.getColor(StyleableRes.errorPathColor, errorFillColor);
        lineColor2 = a.getColor(StyleableRes.errorLineColor, errorFillColor);
        // Path fill support
        showPathFill = a.getBoolean(StyleableRes.showPathFill, false);

        minLength = a.getInt(StyleableRes.minLength, 4);
        // The TypedArray is recycled once every attribute has been read; nothing reads it
        // afterwards.
        a.recycle();

        // Rows receive Dot objects only in setupGrid, so every entry is null until then. maxLength
        // is n², e.g. 9 for a 3 × 3 grid.
        dots = new Dot[gridSize][gridSize];
        maxLength = gridSize * gridSize;
    }
}

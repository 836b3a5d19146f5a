/*
 * Round download button that draws one of four states on a circular outline: 0 a downward arrow, 1
 * a two-line mark, 2 a clockwise progress arc with a percentage label, and 3 nothing while the
 * view is GONE. setState picks the state and the visibility, and setProgress feeds the arc and the
 * label. onSizeChanged sizes the square bounds shared by the ring and the arc, and all strokes use
 * one round-capped 2dp paint whose color is switched per drawing.
 */
package com.android.common.view;

import app.util.ScreenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DownloadProgressView extends View {
    private int defaultColor = -855638017;
    private Paint paint;
    private float progress = 0.0f;
    private int progressColor = -12517496;
    private RectF rect;
    private int state = 0;
    private String text = "0%";
    private Paint textPaint;

    public DownloadProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 2.0f));
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(10);
        this.rect = new RectF();
    }

    private void drawArrow(Canvas canvas) {
        float centerX = getWidth() / 2.0f;
        float length = getHeight() * 0.4f;
        // With height 100 the shaft is 40 long and runs from y 30 down to the tip at y 70. The
        // arms end 10 px up and 10 px to each side, a fixed pixel size whatever the view's size.
        float tipY = (getHeight() + length) / 2.0f;
        canvas.drawLine(centerX, (getHeight() - length) / 2.0f, centerX, tipY, this.paint);
        float armEndY = tipY - 10.0f;
        canvas.drawLine(centerX, tipY, centerX - 10.0f, armEndY, this.paint);
        canvas.drawLine(centerX, tipY, centerX + 10.0f, armEndY, this.paint);
    }

    private void drawProgress(Canvas canvas) {
        paint.setColor(this.progressColor);
        // Starting at 270 degrees puts the arc's start at the top, and a positive sweep runs
        // clockwise, so progress 0.25 sweeps 90 degrees to the three o'clock position.
        canvas.drawArc(this.rect, 270.0f, this.progress * 360.0f, false, this.paint);
        if (this.text != null) {
            textPaint.setColor(defaultColor);
            canvas.drawText(this.text, getWidth() / 2.0f, ScreenUtils.centerTextY(this.textPaint, getHeight() / 2.0f), this.textPaint);
        }
    }

    public int getState() {
        return this.state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // state 3 draws nothing
        if (3 != this.state) {
            // For states 0 to 2 the full ring is drawn first, so the progress arc paints over it.
            paint.setColor(defaultColor);
            canvas.drawArc(this.rect, 270.0f, 360.0f, false, this.paint);
            if (this.state == 0) {
                drawArrow(canvas);
            } else if (this.state == 1) {
                drawClose(canvas);
            } else if (this.state == 2) {
                drawProgress(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fits the largest square inside the padded area but centers it in the whole view. For a
        // 100 by 60 view without padding the square is 60, giving bounds 20, 0, 80, 60.
        int min = Math.min((w - getPaddingLeft()) - getPaddingRight(), (h - getPaddingTop()) - getPaddingBottom());
        float left = (((float) w) - ((float) min)) / 2.0f;
        float top = (((float) h) - ((float) min)) / 2.0f;
        float right = (((float) w) + ((float) min)) / 2.0f;
        float bottom = (((float) h) + ((float) min)) / 2.0f;
        this.rect.set(left, top, right, bottom);
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // The percentage is truncated, so 0.456 shows 45%, and values outside 0 to 1 pass through
        // unchanged.
        this.text = (((int) (progress * 100.0f)) + "%");
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setState(int state) {
        // Visibility is set on every call, even when the state is unchanged. It is GONE (8) only
        // for state 3, which draws nothing, and VISIBLE (0) otherwise.
        setVisibility(state == 3 ? View.GONE : View.VISIBLE);
        if (this.state != state) {
            this.state = state;
            invalidate();
        }
    }

    public void setTextSize(int sizeSp) {
        // The unit is sp, so the text follows the user's font scale.
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        invalidate();
    }

    private void drawClose(Canvas canvas) {
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        float stemLength = getHeight() * 0.25f;
        float armLength = getHeight() * 0.28f;
        canvas.drawLine(centerX, centerY, centerX, centerY - stemLength, this.paint);
        canvas.save();
        // The second line is drawn after a 115 degree clockwise rotation about the center, and
        // restore undoes the rotation for later drawing.
        canvas.rotate(115.0f, centerX, centerY);
        canvas.drawLine(centerX, centerY, centerX, centerY - armLength, this.paint);
        canvas.restore();
    }
}

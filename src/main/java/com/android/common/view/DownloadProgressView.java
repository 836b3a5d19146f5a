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
    /**
     * 0 draws an arrow, 1 a close mark, 2 the progress arc with percent text, and 3 nothing. Any
     * other value draws only the ring.
     */
    private int state = 0;
    private String text = "0%";
    private Paint textPaint;

    public DownloadProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint(1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) ScreenUtils.dpToPx(getContext(), 2.0f));
        this.textPaint = new Paint(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(10);
        this.rect = new RectF();
    }

    private void drawArrow(Canvas canvas) {
        float width = ((float) getWidth()) / 2.0f;
        float height = ((float) getHeight()) * 0.4f;
        float height2 = (((float) getHeight()) + height) / 2.0f;
        canvas.drawLine(width, (((float) getHeight()) - height) / 2.0f, width, height2, this.paint);
        // The arrowhead arms are a fixed 10px and do not scale with the view.
        float f10 = height2 - 10.0f;
        canvas.drawLine(width, height2, width - 10.0f, f10, this.paint);
        canvas.drawLine(width, height2, width + 10.0f, f10, this.paint);
    }

    private void drawProgress(Canvas canvas) {
        paint.setColor(this.progressColor);
        // The sweep starts at 270°, the top, and runs clockwise. For example, progress 0.25 gives
        // 90°.
        canvas.drawArc(this.rect, 270.0f, this.progress * 360.0f, false, this.paint);
        if (this.text != null) {
            textPaint.setColor(defaultColor);
            canvas.drawText(this.text, ((float) getWidth()) / 2.0f, ScreenUtils.centerTextY(this.textPaint, ((float) getHeight()) / 2.0f), this.textPaint);
        }
    }

    public int getState() {
        return this.state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // state 3 draws nothing
        if (3 != this.state) {
            paint.setColor(defaultColor);
            canvas.drawArc(this.rect, 270.0f, 360.0f, false, this.paint);
            int i10 = this.state;
            if (i10 == 0) {
                drawArrow(canvas);
            } else if (i10 == 1) {
                drawClose(canvas);
            } else if (i10 == 2) {
                drawProgress(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int i10, int i11, int i12, int i13) {
        // Fits a square centered in the view, with its side equal to the smaller padded dimension.
        // For example, 100x80 with 10px padding all round gives a side of 60 and the rect
        // (20,10,80,70).
        int min = Math.min((i10 - getPaddingLeft()) - getPaddingRight(), (i11 - getPaddingTop()) - getPaddingBottom());
        float f10 = (((float) i10) - ((float) min)) / 2.0f;
        float f11 = (((float) i11) - ((float) min)) / 2.0f;
        float f12 = (((float) i10) + ((float) min)) / 2.0f;
        float f13 = (((float) i11) + ((float) min)) / 2.0f;
        this.rect.set(f10, f11, f12, f13);
    }

    public void setDefaultColor(int i10) {
        this.defaultColor = i10;
        invalidate();
    }

    public void setProgress(float f10) {
        this.progress = f10;
        // The percentage truncates and is not clamped. For example, 0.456 gives "45%" and 1.5
        // gives "150%".
        this.text = (((int) (f10 * 100.0f)) + "%");
        invalidate();
    }

    public void setProgressColor(int i10) {
        this.progressColor = i10;
        invalidate();
    }

    public void setState(int i10) {
        // Visibility is set on every call, even when the state is unchanged. It is VISIBLE (0)
        // only for state 0 and GONE (8) otherwise.
        setVisibility(i10 != 0 ? 8 : 0);
        if (this.state != i10) {
            this.state = i10;
            invalidate();
        }
    }

    public void setTextSize(int i10) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text follows the user's font scale.
        this.textPaint.setTextSize(TypedValue.applyDimension(2, (float) i10, getResources().getDisplayMetrics()));
        invalidate();
    }

    private void drawClose(Canvas canvas) {
        float width = ((float) getWidth()) / 2.0f;
        float height = ((float) getHeight()) / 2.0f;
        float height2 = ((float) getHeight()) * 0.25f;
        float height3 = ((float) getHeight()) * 0.28f;
        canvas.drawLine(width, height, width, height - height2, this.paint);
        // Save and restore keep the 115° rotation from affecting later drawing.
        canvas.save();
        canvas.rotate(115.0f, width, height);
        canvas.drawLine(width, height, width, height - height3, this.paint);
        canvas.restore();
    }
}

package com.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AppWallCountView extends View {
    private Paint paint;
    private String text;
    private float textSize;

    public AppWallCountView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.text = "7";
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        this.textSize = dpToPx(getContext(), 10.0f);
    }

    public static int dpToPx(Context context, float dp) {
        // The result is truncated, so 10dp at density 2.625 gives 26.25, which becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float centerTextY(Paint paint, float centerY) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Returns the baseline that vertically centers text on centerY. For example, descent 3, top
        // -12, bottom 4 and center 20 give 20 - 3 + 8 = 25.
        return centerY - fontMetrics.descent + ((fontMetrics.bottom - fontMetrics.top) / 2.0f);
    }

    public static int measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text of at most one character is drawn at full size, nudged 0.5px left and 2px up.
        if (this.text == null || this.text.length() <= 1) {
            paint.setTextSize(this.textSize);
            canvas.drawText(this.text, getWidth() / 2.0f - 0.5f, centerTextY(this.paint, getHeight() / 2.0f) - 2.0f, this.paint);
            return;
        }
        // multi-digit counts use a smaller text size
        paint.setTextSize(this.textSize * 0.72f);
        canvas.drawText(this.text, getWidth() / 2.0f, centerTextY(this.paint, getHeight() / 2.0f) - 0.5f, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(this.textSize);
        // Always measures an exact square of full-size text height plus 5dp, ignoring the
        // parent's specs. Multi-digit text shrinks to fit the same box.
        int sizeSpec = MeasureSpec.makeMeasureSpec(measureTextHeight(this.paint) + dpToPx(getContext(), 5.0f), MeasureSpec.EXACTLY);
        super.onMeasure(sizeSpec, sizeSpec);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}

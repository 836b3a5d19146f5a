package com.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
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
        this.paint = new Paint(1);
        this.text = "7";
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.CENTER);
        this.textSize = (float) dpToPx(getContext(), 10.0f);
    }

    public static int dpToPx(Context context, float f10) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The result is truncated, so 10dp at density 2.625
        // gives 26.25, which becomes 26.
        return (int) TypedValue.applyDimension(1, f10, context.getResources().getDisplayMetrics());
    }

    public static float centerTextY(Paint paint, float f10) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Returns the baseline that vertically centers text on f10. For example, descent 3, top
        // -12, bottom 4 and center 20 give 20 - 3 + 8 = 25.
        return f10 - fontMetrics.descent + ((fontMetrics.bottom - fontMetrics.top) / 2.0f);
    }

    public static int measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil((double) (fontMetrics.descent - fontMetrics.ascent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String str = this.text;
        // Text of at most one character is drawn at full size, nudged 0.5px left and 2px up.
        if (str == null || str.length() <= 1) {
            paint.setTextSize(this.textSize);
            canvas.drawText(this.text, ((float) getWidth()) / 2.0f - 0.5f, centerTextY(this.paint, ((float) getHeight()) / 2.0f) - 2.0f, this.paint);
            return;
        }
        // multi-digit counts use a smaller text size
        paint.setTextSize(this.textSize * 0.72f);
        canvas.drawText(this.text, ((float) getWidth()) / 2.0f, centerTextY(this.paint, ((float) getHeight()) / 2.0f) - 0.5f, this.paint);
    }

    @Override
    protected void onMeasure(int i10, int i11) {
        paint.setTextSize(this.textSize);
        // Always measures an exact square (1073741824 is MeasureSpec.EXACTLY) of full-size text
        // height plus 5dp, ignoring the parent's specs. Multi-digit text shrinks to fit the same
        // box.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(measureTextHeight(this.paint) + dpToPx(getContext(), 5.0f), 1073741824);
        super.onMeasure(makeMeasureSpec, makeMeasureSpec);
    }

    public void setText(String str) {
        this.text = str;
        invalidate();
    }
}

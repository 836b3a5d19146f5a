/*
 * Draws a row of page dots centred in the view: the selected page is a rounded pill in
 * selectColor, and the others are circles in defaultColor. Radius and spacing come from styled
 * attributes, with dp defaults. The owner sets the count and colors, and setCurrentPosition
 * triggers a redraw. Nothing is drawn when there are fewer than two pages.
 */
package com.prisario.equalizer.view;

import app.util.ActivityUtils;
import app.util.ScreenUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.resources2.StyleableResources;

public class RoundRectIndicatorView extends View {
    private RectF rect;
    private Paint paint;
    private int defaultColor, selectColor;
    private int dotRadius, dotSpacing;
    private float pillExtraWidth;
    private int pageCount;
    private int currentPosition;

    public RoundRectIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * Total row width: each dot is 2*radius wide, and there are count-1 gaps. For example, radius
     * 3, spacing 9 and 3 pages give 18 + 18 = 36.
     */
    public int getDrawWidth() {
        return dotRadius * pageCount * 2 + dotSpacing * (pageCount - 1);
    }

    public int getSelectColor() {
        return selectColor;
    }

    protected void onDraw(Canvas canvas) {
        if (pageCount > 1) {
            int position;
            int centerY;
            // Right-to-left layouts lay the dots out starting from the right edge
            if (ActivityUtils.isRtl(getContext())) {
                // In RTL, centerX is the right edge of the centred row, and the dots step leftward
                // from it; for example, width 100 and row width 36 give 68.
                int centerX = (getWidth() + getDrawWidth()) / 2;
                centerY = getHeight() / 2;
                for (position = 0; position < pageCount; position++) {
                    paint.setColor(position == currentPosition ? selectColor : defaultColor);
                    int pointX = centerX - ((dotRadius * 2) + dotSpacing) * position;
                    if (position == currentPosition) {
                        rect.set((pointX - dotRadius) + pillExtraWidth, centerY - dotRadius, (pointX - dotRadius) - pillExtraWidth, centerY + dotRadius);
                        canvas.drawRoundRect(rect, dotRadius, dotRadius, paint);
                    } else {
                        canvas.drawCircle(pointX - dotRadius, centerY, dotRadius, paint);
                    }
                }
            } else {
                // Left edge of the centred row: width 100 and row width 36 give 32. Dot i starts
                // at 32 + (2r+spacing)*i; with r=3 and spacing 9, i=1 starts at 47 with its centre
                // at 50.
                int centerX = (getWidth() - getDrawWidth()) / 2;
                centerY = getHeight() / 2;
                for (position = 0; position < pageCount; position++) {
                    paint.setColor(position == currentPosition ? selectColor : defaultColor);
                    int pointX = ((dotRadius * 2) + dotSpacing) * position + centerX;
                    if (position == currentPosition) {
                        // The pill spans the dot centre ± pillExtraWidth (two radii on each side),
                        // so it is four radii wide. With r=3 and the first dot centred at 35, the
                        // rect runs from 29 to 41.
                        rect.set((pointX + dotRadius) - pillExtraWidth, centerY - dotRadius, (pointX + dotRadius) + pillExtraWidth, centerY + dotRadius);
                        canvas.drawRoundRect(rect, dotRadius, dotRadius, paint);
                    } else {
                        canvas.drawCircle(pointX + dotRadius, centerY, dotRadius, paint);
                    }
                }
            }
        }
    }

    public void setCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Only this setter calls invalidate; the count and color setters take effect at the next draw.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setSelectColor(int color) {
        selectColor = color;
    }

    public RoundRectIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableResources.RoundRectIndicatorView);
        // Dimensions are rounded up to whole pixels; 3dp and 9dp are used when the attributes are
        // absent.
        dotRadius = (int) Math.ceil(array.getDimension(StyleableResources.RoundRectIndicatorView_indicatorRadius, ScreenUtils.dpToPx(context, 3.0f)));
        dotSpacing = (int) Math.ceil(array.getDimension(StyleableResources.RoundRectIndicatorView_indicatorSpace, ScreenUtils.dpToPx(context, 9.0f)));
        array.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        defaultColor = Color.GRAY;
        selectColor = Color.WHITE;
        // Half-width of the selected pill, set to twice the dot radius.
        pillExtraWidth = dotRadius * 2;
        rect = new RectF();
    }
}

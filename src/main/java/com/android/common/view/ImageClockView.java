/*
 * Analog clock drawn from three vector drawables, a face and two hands, all tinted with one color.
 * onSizeChanged derives the center and radius from the smaller side, setTime stores the time, and
 * onDraw draws the face and then both hands rotated around the center. The drawables are loaded in
 * field initializers, which run after the super constructor, so getContext is already usable
 * there.
 */
package com.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import res.AppResources;

import app.resources2.IdResIds;

public class ImageClockView extends View {
    private int centerX;
    private int centerY;
    private int color = Color.BLACK;
    private final VectorDrawable faceDrawable = (VectorDrawable) AppResources.getDrawable(getContext(), IdResIds.clockFace);
    private final VectorDrawable hourHandDrawable = (VectorDrawable) AppResources.getDrawable(getContext(), IdResIds.clockHourHand);
    private final float hourHandRatio;

    private final float hourScale = 8.292465f;
    private int hour = 12;
    private final VectorDrawable minuteHandDrawable;
    private final float minuteHandRatio;
    private final float minuteScale = 13.653896f;
    private int minute = 30;
    private final Paint paint;
    private int radius;
    private float unit;

    public ImageClockView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ImageClockView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.minuteHandDrawable = (VectorDrawable) AppResources.getDrawable(getContext(), IdResIds.clockMinuteHand);
        this.hourHandRatio = 0.5f;
        this.minuteHandRatio = 0.75f;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setAntiAlias(true);
        setColor(Color.BLACK);
    }

    private void drawHands(Canvas canvas, int centerX, int centerY, int radius) {
        // Hand lengths are fractions of the radius, and widths are lengths divided by fixed scale
        // factors, all truncated to ints. For radius 98 (a 200-pixel square), the hour hand is 49
        // by 5 and the minute hand 73 by 5.
        int hourLength = (int) (radius * this.hourHandRatio);
        int hourWidth = (int) (hourLength / this.hourScale);
        int minuteLength = (int) (radius * this.minuteHandRatio);
        int minuteWidth = (int) (minuteLength / this.minuteScale);
        // center dot under the hands
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.FILL);
        // The center dot's radius is 0.8 of the wider hand's width, which is 4 in the example
        // above.
        canvas.drawCircle(this.centerX, this.centerY, Math.max(hourWidth, minuteWidth) * 0.8f, this.paint);
        float minuteAngle = this.minute * 6.0f;
        canvas.save();
        // These bounds point the hand straight up from the center, so rotation 0 is twelve o'clock
        // and positive rotations turn clockwise.
        this.hourHandDrawable.setBounds(centerX - (hourWidth / 2), centerY - hourLength, (hourWidth / 2) + centerX, centerY);
        // The hour hand moves 30 degrees per hour plus the minute fraction, so 3:30 gives 105
        // degrees, while the minute hand gets 30 times 6, which is 180 degrees.
        canvas.rotate((this.hour + (this.minute / 60.0f)) * 30.0f, centerX, centerY);
        this.hourHandDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        this.minuteHandDrawable.setBounds(centerX - (minuteWidth / 2), centerY - minuteLength, centerX + (minuteWidth / 2), centerY);
        canvas.rotate(minuteAngle, centerX, centerY);
        this.minuteHandDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawFace(Canvas canvas, int centerX, int centerY, int radius) {
        this.faceDrawable.setBounds(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        this.faceDrawable.draw(canvas);
    }

    public void setTime(int hour, int minute) {
        // Hours 0 to 23 map to 0 to 11, so 15 becomes 3, and the minute is stored unchecked.
        this.hour = hour % 12;
        this.minute = minute;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFace(canvas, this.centerX, this.centerY, this.radius);
        drawHands(canvas, this.centerX, this.centerY, this.radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerX = w / 2;
        this.centerY = h / 2;
        // For a 200 by 100 view the center is 100, 50, the unit is 1 and the radius is 49, which
        // leaves one unit of margin inside the smaller side.
        float min = Math.min(w, h);
        this.unit = min / 100.0f;
        this.radius = (int) ((min / 2.0f) - this.unit);
    }

    public void setColor(int color) {
        this.color = color;
        // SRC_IN replaces every opaque pixel of the drawables with the color and keeps their
        // alpha, so the face and hands become single-color shapes.
        this.faceDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        this.hourHandDrawable.setColorFilter(this.color, PorterDuff.Mode.SRC_IN);
        this.minuteHandDrawable.setColorFilter(this.color, PorterDuff.Mode.SRC_IN);
        invalidate();
    }
}

package com.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import res.AppResources;

import app.resources2.IdResIds;

public class ImageClockView extends View {
    private int centerX;
    private int centerY;
    private int color = -16777216;
    /**
     * Field initializers run after the View constructor, so getContext() is already set. The
     * resources must load as VectorDrawable for the casts to hold.
     */
    private final VectorDrawable faceDrawable = (VectorDrawable) AppResources.getDrawable(getContext(), IdResIds.clockFace);
    private final VectorDrawable hourHandDrawable = (VectorDrawable) AppResources.getDrawable(getContext(), IdResIds.clockHourHand);
    private final float hourHandRatio;

    /**
     * Hand width is length divided by the scale. At radius 100, the hour hand is 50 long and 6
     * wide, and the minute hand is 75 long and 5 wide.
     */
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

    public ImageClockView(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        this.minuteHandDrawable = (VectorDrawable) AppResources.getDrawable(getContext(), IdResIds.clockMinuteHand);
        this.hourHandRatio = 0.5f;
        this.minuteHandRatio = 0.75f;
        this.paint = new Paint(1);
        this.paint.setAntiAlias(true);
        // Must follow the minuteHandDrawable assignment, since setColor tints all three drawables.
        setColor(-16777216);
    }

    private void drawHands(Canvas canvas, int centerX2, int centerY2, int radius2) {
        int i10 = (int) (((float) radius2) * this.hourHandRatio);
        int i11 = (int) (((float) i10) / this.hourScale);
        int i12 = (int) (((float) radius2) * this.minuteHandRatio);
        int i13 = (int) (((float) i12) / this.minuteScale);
        // center dot under the hands
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.FILL);
        // The dot radius is 0.8 times the wider hand width, for example 6 × 0.8 = 4.8.
        canvas.drawCircle((float) this.centerX, (float) this.centerY, ((float) Math.max(i11, i13)) * 0.8f, this.paint);
        float f10 = (float) this.hour;
        int i14 = this.minute;
        float f11 = ((float) i14) * 6.0f;
        canvas.save();
        Drawable drawable2 = this.hourHandDrawable;
        // Bounds run from the center upward, so rotating about the center pivots the hand at its
        // base.
        drawable2.setBounds(centerX2 - (i11 / 2), centerY2 - i10, (i11 / 2) + centerX2, centerY2);
        // The hour angle is (hour + minute/60) × 30°, so 3:30 gives 105°. The minute angle is
        // minute × 6°, so 30 gives 180°.
        canvas.rotate((f10 + (((float) i14) / 60.0f)) * 30.0f, (float) centerX2, (float) centerY2);
        this.hourHandDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        Drawable drawable3 = this.minuteHandDrawable;
        drawable3.setBounds(centerX2 - (i13 / 2), centerY2 - i12, centerX2 + (i13 / 2), centerY2);
        canvas.rotate(f11, (float) centerX2, (float) centerY2);
        this.minuteHandDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawFace(Canvas canvas, int centerX2, int centerY2, int radius2) {
        this.faceDrawable.setBounds(centerX2 - radius2, centerY2 - radius2, centerX2 + radius2, centerY2 + radius2);
        this.faceDrawable.draw(canvas);
    }

    public void setTime(int i10, int i11) {
        // 15 becomes 3. The minute is stored as given, without bounds.
        this.hour = i10 % 12;
        this.minute = i11;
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
    protected void onSizeChanged(int i10, int i11, int i12, int i13) {
        super.onSizeChanged(i10, i11, i12, i13);
        this.centerX = i10 / 2;
        this.centerY = i11 / 2;
        float min = Math.min(i10, i11);
        this.unit = min / 100.0f;
        // Leaves a 1% margin. For example, 200x300 gives unit 2 and radius 98.
        this.radius = (int) ((min / 2.0f) - this.unit);
    }

    public void setColor(int i10) {
        this.color = i10;
        // SRC_IN paints every drawable in a single color while keeping each one's alpha shape.
        this.faceDrawable.setColorFilter(i10, PorterDuff.Mode.SRC_IN);
        this.hourHandDrawable.setColorFilter(this.color, PorterDuff.Mode.SRC_IN);
        this.minuteHandDrawable.setColorFilter(this.color, PorterDuff.Mode.SRC_IN);
        invalidate();
    }
}

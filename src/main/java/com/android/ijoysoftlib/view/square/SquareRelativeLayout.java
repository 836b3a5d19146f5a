package com.android.ijoysoftlib.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout measured by a SquareMeasurer that comes from XML or from setSquare.
 */
public class SquareRelativeLayout extends RelativeLayout {

    private SquareMeasureFactory.SquareMeasurer measurer;

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.measurer = SquareMeasureFactory.fromAttributes(context, attrs);
    }

    /**
     * Delegates measurement to the configured SquareMeasureFactory.SquareMeasurer.
     * <p>
     *     This method is called by the measurement pass of the layout. It first sets the
     *     initial measured dimensions and then uses the {@link SquareMeasureFactory.SquareMeasurer} to determine
     *     the final width and height, potentially forcing a square aspect ratio.
     *     Without a measurer the default measurement is used.
     * </p>
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only setSquare(null) can make this null. The constructor always gets a measurer from
        // fromAttributes.
        if (measurer != null) {
            setMeasuredDimension(
                    getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec)
            );
            int[] measuredDimension = measurer.measure(getMeasuredWidth(), getMeasuredHeight());
            int widthMeasureSpec1 = measuredDimension[0];
            int heightMeasureSpec1 = measuredDimension[1];
            super.onMeasure(widthMeasureSpec1, heightMeasureSpec1);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sets the {@link SquareMeasureFactory.SquareMeasurer} implementation to be used by this layout.
     *
     * @param measurer The {@link SquareMeasureFactory.SquareMeasurer} instance.
     */
    public void setSquare(SquareMeasureFactory.SquareMeasurer measurer) {
        // This does not request a layout. The new measurer is used on the next measure pass, and
        // null restores default measurement.
        this.measurer = measurer;
    }
}

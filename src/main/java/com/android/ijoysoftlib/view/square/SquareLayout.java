/*
 * A RelativeLayout that takes the full width it is offered and sets its height to that width times
 * aspectRatio, read from an XML attribute and defaulting to 1 for a square. Children are then
 * measured against both sizes fixed as EXACTLY.
 */
package com.android.ijoysoftlib.view.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.resources2.StyleableResources;

public class SquareLayout extends RelativeLayout {
    private float aspectRatio = 1.0f;

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.StyleableDeclarationsAlpha);
        // The value is used as read; 0.5 turns a 400 px width into a 200 px height.
        aspectRatio = typedArray.getFloat(StyleableResources.StyleableIndexAlpha, 1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
        );

        // An UNSPECIFIED width spec yields 0 here, so both the width and the height become 0.
        int squareWidthSpec = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(squareWidthSpec, MeasureSpec.EXACTLY);
        int mul = (int) (squareWidthSpec * aspectRatio);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mul, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

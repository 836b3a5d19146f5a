package com.android.ijoysoftlib.view.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.resources2.StyleableResources;

/**
 * Holds only static factories and the measurer interface, and is never instantiated here.
 */
public abstract class SquareMeasureFactory {

    /**
     * Creates a {@code SquareMeasurer} instance based on the specified mode and ratio.
     *
     * @param squareMode The type of measurer to create: 1 for a square measurer,
     *                   2 for an adaptive square measurer, any other integer for a ratio measurer.
     * @param ratio      The aspect ratio to be used.
     * @return A configured {@code SquareMeasurer} instance.
     */
    public static SquareMeasurer create(int squareMode,float ratio){
        // Mode 0, the XML default, and any unknown mode fall through to FixedRatioMeasurer.
        if(squareMode==1){
            return new FixedSquareMeasurer(ratio);
        }else if(squareMode==2){
            return new AdaptiveSquareMeasurer(ratio);
        }
        return new FixedRatioMeasurer(ratio);
    }

    /**
     * Creates a {@code SquareMeasurer} from attributes defined in XML. This method reads
     * the mode and ratio attributes from the provided {@link AttributeSet}.
     *
     * @param context The context to use for obtaining styled attributes.
     * @param attrs   The AttributeSet from which to read the custom attributes.
     * @return A new {@code SquareMeasurer} instance configured based on the read attributes. If attrs is null, it returns a default measurer.
     */
    public static SquareMeasurer fromAttributes(Context context, AttributeSet attrs) {
        // These defaults are used when attrs is null or an attribute is absent. They give
        // FixedRatioMeasurer(1), so height equals width.
        int squareMode = 0;
        float ratio = 1.0f;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.StyleableDeclarationsAlpha);
            squareMode = typedArray.getInt(StyleableResources.StyleableIndexMu, 0);
            ratio = typedArray.getFloat(StyleableResources.StyleableIndexOmicron, 1.0f);
            // Recycle returns the TypedArray to the framework pool, so it must happen after both
            // reads.
            typedArray.recycle();
        }

        return create(squareMode, ratio);
    }

    /**
     * Interface for measurement strategy implementations within square layouts.
     * <p>
     *     Implementations of this interface define specific strategies for calculating the
     *     final dimensions of a layout to achieve or approximate a square shape, potentially
     *     considering aspect ratios and adaptive behavior.
     * </p>
     */
    public interface SquareMeasurer{

        /**
         * Calculates the final measure specs from the given measured width and height.
         *
         * @param width	The measured width of the view.
         * @param height	The measured height of the view.
         * @return An array of integers, where the first element is the width measure spec and the second is the height measure spec.
         */
        int[] measure(int width, int height);
    }
}

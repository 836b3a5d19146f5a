package app.resources2;

import com.android.lockscreen.R;

/**
 * Styleable attribute tables (R.styleable) under the callers' names: the attribute array of a
 * custom view and the indices into the TypedArray it yields.
 */
public abstract class StyleableResources {
	/** RoundFrameLayout: radius (dimension, corner radius in px), clipToRound (boolean, default true). */
	public static int[] ROUND_LAYOUT_STYLEABLE = R.styleable.RoundFrameLayout;
	public static int ROUND_LAYOUT_RADIUS = R.styleable.RoundFrameLayout_radius;
	public static int ROUND_LAYOUT_CLIP_TO_ROUND = R.styleable.RoundFrameLayout_clipToRound;

	/** RoundRectIndicatorView: indicatorRadius and indicatorSpace (dimensions). */
	public static int[] RoundRectIndicatorView = R.styleable.RoundRectIndicatorView;
	public static int RoundRectIndicatorView_indicatorRadius = R.styleable.RoundRectIndicatorView_indicatorRadius;
	public static int RoundRectIndicatorView_indicatorSpace = R.styleable.RoundRectIndicatorView_indicatorSpace;

	/** The square layouts: squareMode (integer, the measurer) and squareRatio (float, height / width). */
	public static int[] StyleableDeclarationsAlpha = R.styleable.SquareLayout;
	public static int StyleableIndexAlpha = R.styleable.SquareLayout_squareRatio;
	public static int StyleableIndexMu = R.styleable.SquareLayout_squareMode;
	public static int StyleableIndexOmicron = R.styleable.SquareLayout_squareRatio;
}

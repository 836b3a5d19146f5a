/*
 * Copies the generated styleable table for the expandable grid into fields, so the grid can read
 * its spacing, stretch mode, column width, column count and item-height ratio from XML attributes.
 */
package app.passwordlock.ui;

/**
 * Styleable of com.android.applock.view.AnimatedExpandableGridView: the attribute array and the
 * index of each attribute in it.
 */
public abstract class StyleableIds {

	/**
	 * Pass this array to obtainStyledAttributes; each index below is a position in the TypedArray
	 * that call returns, not a resource id.
	 */
	public static int[] GRID_VIEW_ATTRS = com.android.lockscreen.R.styleable.AnimatedExpandableGridView;
	public static int HORIZONTAL_SPACING = com.android.lockscreen.R.styleable.AnimatedExpandableGridView_android_horizontalSpacing;
	public static int VERTICAL_SPACING = com.android.lockscreen.R.styleable.AnimatedExpandableGridView_android_verticalSpacing;
	public static int STRETCH_MODE = com.android.lockscreen.R.styleable.AnimatedExpandableGridView_android_stretchMode;
	public static int COLUMN_WIDTH = com.android.lockscreen.R.styleable.AnimatedExpandableGridView_android_columnWidth;
	public static int NUM_COLUMNS = com.android.lockscreen.R.styleable.AnimatedExpandableGridView_android_numColumns;
	/**
	 * This is the app's own attribute; the others come from the android namespace.
	 */
	public static int ITEM_HEIGHT_RATIO = com.android.lockscreen.R.styleable.AnimatedExpandableGridView_itemHeightRatio;
}

package com.android.passwordui;

/**
 * Attribute arrays and indices of PatternLockView and SecretGuardView (res/values/password_ui.xml).
 * Like the other tables here the fields are not final and are read at run time.
 */
public abstract class StyleableRes {
    public static int[] PatternLockViewStyleable = R.styleable.PatternLockView;
    /** Dots per side, default 3. */
    public static int gridSize = R.styleable.PatternLockView_plv_gridSize;
    public static int defaultColor = R.styleable.PatternLockView_plv_defaultColor;
    public static int correctFillColor = R.styleable.PatternLockView_plv_correctFillColor;
    public static int correctColor = R.styleable.PatternLockView_plv_correctColor;
    public static int pathColor = R.styleable.PatternLockView_plv_pathColor;
    public static int lineColor = R.styleable.PatternLockView_plv_lineColor;
    public static int errorFillColor = R.styleable.PatternLockView_plv_errorFillColor;
    public static int errorColor = R.styleable.PatternLockView_plv_errorColor;
    public static int errorPathColor = R.styleable.PatternLockView_plv_errorPathColor;
    public static int errorLineColor = R.styleable.PatternLockView_plv_errorLineColor;
    public static int showPathFill = R.styleable.PatternLockView_plv_showPathFill;
    /** Fewest dots a pattern needs, default 4. */
    public static int minLength = R.styleable.PatternLockView_plv_minLength;

    public static int[] SecretGuardViewStyleable = R.styleable.SecretGuardView;
    public static int layoutId = R.styleable.SecretGuardView_sgv_layoutId;
    public static int tipColor = R.styleable.SecretGuardView_sgv_tipColor;
}

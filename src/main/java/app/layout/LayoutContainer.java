/*
 * Base for widget groups that lay out their own children. It holds padding values, an RTL flag and
 * a measured size. Children are measured through a Measurer taken from the parent, which is cast
 * to MeasurerProvider. A single MeasureRequest is reused for every measurement: measureWidget and
 * measureChildren fill in its behaviours and dimensions, pass it to the measurer, then copy the
 * measured width, height and baseline onto the widget before the next call overwrites it.
 * Subclasses supply layout.
 */
package app.layout;

import java.util.HashSet;

import measure.MeasureSupport;

public abstract class LayoutContainer extends WidgetGroup {
    private int bottomPadding = 0;
    private int horizontalPadding = 0;
    private int leftPadding = 0;
    private boolean rtl = false;
    private int paddingAll = 0;
    private int verticalPadding = 0;
    private int resolvedVertical = 0;
    private int resolvedHorizontal = 0;
    private int topPadding = 0;
    /**
     * Each measurement overwrites this object's fields, so results must be copied out before the
     * next measurement starts.
     */
    protected MeasureSupport.MeasureRequest measureRequest = new MeasureSupport.MeasureRequest();
    /**
     * measureWidget caches the measurer here on first use. measureChildren ignores this cache and
     * asks the parent on every call.
     */
    MeasureSupport.Measurer measurer = null;
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public abstract void layout(int left, int top, int right, int bottom);

    public int getLeftPadding() {
        return this.leftPadding;
    }

    public int getTopPadding() {
        return this.topPadding;
    }

    public int getResolvedVertical() {
        return this.resolvedVertical;
    }

    public int getResolvedHorizontal() {
        return this.resolvedHorizontal;
    }

    protected void measureWidget(ConstraintWidget measuredWidget, ConstraintWidget.DimensionBehaviour horizontalBehavior, int horizontalDimension, ConstraintWidget.DimensionBehaviour verticalBehavior, int verticalDimension) {
        // Looks up the measurer only while none is cached. A parent that is not a MeasurerProvider
        // makes the cast throw ClassCastException.
        while (this.measurer == null && getParent() != null) {
            this.measurer = ((MeasurerProvider) getParent()).getMeasurer();
        }
        MeasureSupport.MeasureRequest request = this.measureRequest;
        request.horizontalBehavior = horizontalBehavior;
        request.verticalBehavior = verticalBehavior;
        request.horizontalDimension = horizontalDimension;
        request.verticalDimension = verticalDimension;
        this.measurer.measure(measuredWidget, request);
        measuredWidget.setWidth(this.measureRequest.measuredWidth);
        measuredWidget.setHeight(this.measureRequest.measuredHeight);
        // Unlike measureChildren, this method also copies the hasBaseline flag onto the widget.
        measuredWidget.setHasBaseline(this.measureRequest.measuredHasBaseline);
        measuredWidget.setBaseline(this.measureRequest.baseline);
    }

    protected boolean measureChildren() {
        ConstraintWidget parent = this.parent;
        // Returns false without measuring anything when there is no parent or the parent supplies
        // no measurer. This lets the caller tell that the children were left unmeasured.
        MeasureSupport.Measurer measurer = (parent != null ? ((MeasurerProvider) parent).getMeasurer() : null);
        if (measurer == null) {
            return false;
        }
        for (int i = 0; i < this.widgetCount; i++) {
            ConstraintWidget widget = this.widgets[i];
            // Null slots and Guideline widgets are skipped.
            if (widget != null && !(widget instanceof Guideline)) {
                ConstraintWidget.DimensionBehaviour horizontalBehavior = widget.getDimensionBehaviour(0);
                ConstraintWidget.DimensionBehaviour verticalBehavior = widget.getDimensionBehaviour(1);
                // Widgets that match constraints in both directions are left to the solver.
                if (horizontalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || widget.matchConstraintDefaultWidth == 1 || verticalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || widget.matchConstraintDefaultHeight == 1) {
                    // A widget is skipped only when both axes are MATCH_CONSTRAINT and neither
                    // default is 1. For example, both axes MATCH_CONSTRAINT with defaults 0 and 0
                    // is skipped. Both axes MATCH_CONSTRAINT with default width 1 is measured,
                    // with both axes turned into WRAP_CONTENT.
                    if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        horizontalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    }
                    if (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        verticalBehavior = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    }
                    MeasureSupport.MeasureRequest request = this.measureRequest;
                    request.horizontalBehavior = horizontalBehavior;
                    request.verticalBehavior = verticalBehavior;
                    // The widget's current width and height are passed to the measurer as the
                    // dimension hints.
                    request.horizontalDimension = widget.getWidth();
                    this.measureRequest.verticalDimension = widget.getHeight();
                    measurer.measure(widget, this.measureRequest);
                    widget.setWidth(this.measureRequest.measuredWidth);
                    widget.setHeight(this.measureRequest.measuredHeight);
                    widget.setBaseline(this.measureRequest.baseline);
                }
            }
        }
        return true;
    }

    public boolean isRtl() {
        return this.rtl;
    }

    protected void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    public void setMeasuredDimensions(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    /**
     * Sets every padding field except the two resolved values. Those keep their old values until
     * setPaddingAll, setHorizontalPadding, setVerticalPadding or resolveDimensions changes them.
     */
    public void setPadding(int value) {
        this.horizontalPadding = value;
        this.leftPadding = value;
        this.verticalPadding = value;
        this.topPadding = value;
        this.paddingAll = value;
        this.bottomPadding = value;
    }

    public void setTopPadding(int value) {
        this.topPadding = value;
    }

    public void setBottomPadding(int value) {
        this.bottomPadding = value;
    }

    /**
     * Both this setter and setVerticalPadding copy the value straight into the matching resolved
     * field.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        this.resolvedHorizontal = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        this.resolvedVertical = verticalPadding;
    }

    /**
     * Sets both resolved values to the same amount, replacing whatever setHorizontalPadding or
     * setVerticalPadding stored.
     */
    public void setPaddingAll(int paddingAll) {
        this.paddingAll = paddingAll;
        this.resolvedHorizontal = this.paddingAll;
        this.resolvedVertical = this.paddingAll;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    @Override
    public void markDirty(MeasurerProvider provider) {
        markChildrenDirty();
    }

    public void resolveDimensions(boolean reversed) {
        // When paddingAll and bottomPadding are both zero or less, the resolved values stay
        // untouched. Example: paddingAll 8 and bottomPadding 4 give horizontal 8 and vertical 4,
        // or horizontal 4 and vertical 8 when reversed. With paddingAll 8 and bottomPadding 0, the
        // vertical (or, when reversed, horizontal) value becomes 0.
        int i = this.paddingAll;
        if (i > 0 || this.bottomPadding > 0) {
            if (reversed) {
                this.resolvedHorizontal = this.bottomPadding;
                this.resolvedVertical = i;
                return;
            }
            this.resolvedHorizontal = i;
            this.resolvedVertical = this.bottomPadding;
        }
    }

    public void markChildrenDirty() {
        for (int i = 0; i < this.widgetCount; i++) {
            ConstraintWidget widget = this.widgets[i];
            if (widget != null) {
                widget.setDirty(true);
            }
        }
    }

    public boolean containsAnyChild(HashSet<ConstraintWidget> candidates) {
        // Returns true at the first child found in the set. With no children it returns false.
        for (int i = 0; i < this.widgetCount; i++) {
            if (candidates.contains(this.widgets[i])) {
                return true;
            }
        }
        return false;
    }

    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }
}

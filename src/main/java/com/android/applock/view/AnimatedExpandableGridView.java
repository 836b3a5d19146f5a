/*
 * An expandable list that lays out each group's children as a grid. onMeasure derives the column
 * count, column width and horizontal spacing from the requested values and the stretch mode.
 * GridAdapter wraps the caller's adapter and reports one list row per numColumns children. Each
 * row is built as a horizontal LinearLayout that reuses the delegate's child views and fills short
 * rows with blank views. Child clicks travel through tags on each cell to the listener stored by
 * setOnChildClickListener. The setters only record requested values and request a layout, so the
 * computed fields change at the next measure.
 */
package com.android.applock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import app.passwordlock.ui.StyleableIds;
import app.passwordlock.ui.ViewIds;

public class AnimatedExpandableGridView extends AnimatedExpandableListView {

    /**
     * When positive, each cell's height is columnWidth times this ratio; otherwise cells wrap
     * their content.
     */
    private float itemHeightRatio;
    /**
     * This is the computed column count, used by the adapter. It stays -1 until the first measure.
     */
    private int numColumns = -1;
    private int requestedNumColumns;
    private int horizontalSpacing = 0;
    private int requestedHorizontalSpacing;
    private int verticalSpacing = 0;
    /**
     * 2 is GridView.STRETCH_COLUMN_WIDTH.
     */
    private int stretchMode = 2;
    private int columnWidth;
    private int requestedColumnWidth;
    private ExpandableListView.OnChildClickListener childClickListener;
    private GridAdapter wrapperAdapter;

    /**
     * Sets numColumns, columnWidth and horizontalSpacing for a content width of widthSize. With
     * automatic columns, a width of 1000, spacing of 20 and a requested column width of 300 give
     * (20+1000)/(20+300) = 3 columns. Without a requested width the count is 2, and it is never
     * below 1.
     */
    private boolean layoutColumns(int widthSize) {
        int childHorizontalSpacing = this.requestedHorizontalSpacing;
        int stretchMode = this.stretchMode;
        int requestedColumnWidth = this.requestedColumnWidth;
        if (this.requestedNumColumns == -1) {
            if (requestedColumnWidth > 0) {
                this.numColumns = (childHorizontalSpacing + widthSize) / (childHorizontalSpacing + requestedColumnWidth);
            } else {
                this.numColumns = 2;
            }
        } else {
            this.numColumns = this.requestedNumColumns;
        }
        if (this.numColumns <= 0) {
            this.numColumns = 1;
        }

        // true when the requested columns and spacing do not fit into the width
        boolean offset = false;
        switch (stretchMode) {
            // Requested values are used as they are, and false is returned even when they do not
            // fit.
            case android.widget.GridView.NO_STRETCH:
                this.columnWidth = requestedColumnWidth;
                this.horizontalSpacing = childHorizontalSpacing;
                return false;
            default: {
                // Example: 1000 - 3*300 - 2*20 = 60. STRETCH_SPACING makes the spacing 20+60/2 =
                // 50, STRETCH_COLUMN_WIDTH makes the columns 300+60/3 = 320, and
                // STRETCH_SPACING_UNIFORM makes the spacing 20+60/4 = 35. A negative leftover
                // shrinks these values instead, and integer division drops any remainder.
                int spaceLeftOver = widthSize - this.numColumns * requestedColumnWidth - (this.numColumns - 1) * childHorizontalSpacing;
                offset = spaceLeftOver < 0;
                switch (stretchMode) {
                    case android.widget.GridView.STRETCH_SPACING:
                        this.columnWidth = requestedColumnWidth;
                        if (this.numColumns > 1) {
                            this.horizontalSpacing = childHorizontalSpacing + spaceLeftOver / (this.numColumns - 1);
                        } else {
                            this.horizontalSpacing = childHorizontalSpacing + spaceLeftOver;
                        }
                        break;
                    case android.widget.GridView.STRETCH_COLUMN_WIDTH:
                        this.columnWidth = requestedColumnWidth + spaceLeftOver / this.numColumns;
                        this.horizontalSpacing = childHorizontalSpacing;
                        break;
                    case android.widget.GridView.STRETCH_SPACING_UNIFORM:
                        this.columnWidth = requestedColumnWidth;
                        if (this.numColumns > 1) {
                            this.horizontalSpacing = childHorizontalSpacing + spaceLeftOver / (this.numColumns + 1);
                        } else {
                            this.horizontalSpacing = childHorizontalSpacing + spaceLeftOver;
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
        }
        return offset;
    }

    public int getColumnWidth() {
        return this.columnWidth;
    }

    public int getHorizontalSpacing() {
        return this.horizontalSpacing;
    }

    public ExpandableListAdapter getInnerAdapter() {
        // Returns the caller's adapter from inside the GridAdapter that setAdapter installed.
        return ((AnimatedExpandableGridView.GridAdapter) getExpandableListAdapter()).delegate;
    }

    public int getNumColumns() {
        return this.numColumns;
    }

    public int getRequestedColumnWidth() {
        return this.requestedColumnWidth;
    }

    public int getRequestedHorizontalSpacing() {
        return this.requestedHorizontalSpacing;
    }

    public int getStretchMode() {
        return this.stretchMode;
    }

    public int getVerticalSpacing() {
        return this.verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list measures itself first. The grid values are then derived from the content width,
        // which excludes padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = 0;
        // With no width constraint, the width is one column plus padding and the vertical
        // scrollbar. Otherwise the full spec size is used.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            if (this.columnWidth > 0) {
                childWidth = getPaddingLeft() + this.columnWidth + getPaddingRight();
            } else {
                childWidth = getPaddingLeft() + getPaddingRight();
            }

            childWidth += getVerticalScrollbarWidth();
        } else {
            childWidth = widthSize;
        }

        layoutColumns(childWidth - getPaddingLeft() - getPaddingRight());
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Every adapter is wrapped, so the list only ever sees grid rows.
        this.wrapperAdapter = new GridAdapter(adapter);
        super.setAdapter(this.wrapperAdapter);
    }

    /**
     * Each setter ignores an unchanged value and otherwise requests a new layout.
     */
    public void setColumnWidth(int width) {
        if (width != this.requestedColumnWidth) {
            this.requestedColumnWidth = width;
            requestLayout();
        }
    }

    public void setHorizontalSpacing(int hs) {
        if (hs != this.requestedHorizontalSpacing) {
            this.requestedHorizontalSpacing = hs;
            requestLayout();
        }
    }

    public void setItemHeightRatio(float itemHeightRatio) {
        if (itemHeightRatio != this.itemHeightRatio) {
            this.itemHeightRatio = itemHeightRatio;
            requestLayout();
        }
    }

    public void setNumColumns(int columns) {
        if (columns != this.requestedNumColumns) {
            this.requestedNumColumns = columns;
            requestLayout();
        }
    }

    @Override
    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        // The listener is kept here and not passed to the superclass. getRowView reads it when
        // building rows, so rows built before it was set carry no click handler.
        this.childClickListener = listener;
    }

    public void setStretchMode(int stretchMode) {
        if (stretchMode != this.stretchMode) {
            this.stretchMode = stretchMode;
            requestLayout();
        }
    }

    public void setVerticalSpacing(int vs) {
        if (vs != this.verticalSpacing) {
            this.verticalSpacing = vs;
            requestLayout();
        }
    }

    public AnimatedExpandableGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute defaults: stretch mode 2, spacings 0 and 1 column. A column width is applied
        // only when positive, and an item height ratio of -2 makes cells wrap their content.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.GRID_VIEW_ATTRS, defStyle, 0);
        setHorizontalSpacing(a.getDimensionPixelOffset(StyleableIds.HORIZONTAL_SPACING, 0));
        setVerticalSpacing(a.getDimensionPixelOffset(StyleableIds.VERTICAL_SPACING, 0));
        int stretchMode = a.getInt(StyleableIds.STRETCH_MODE, 2);
        // A negative stretch mode attribute is ignored and the current mode is kept.
        if (stretchMode >= 0) {
            setStretchMode(stretchMode);
        }
        int columnWidth = a.getDimensionPixelOffset(StyleableIds.COLUMN_WIDTH, -1);
        if (columnWidth > 0) {
            setColumnWidth(columnWidth);
        }
        setNumColumns(a.getInt(StyleableIds.NUM_COLUMNS, 1));
        setItemHeightRatio(a.getFloat(StyleableIds.ITEM_HEIGHT_RATIO, -2));
        a.recycle();
    }

    private class GridAdapter extends AnimatedExpandableListView.ListAdapterBase {

        private final ExpandableListAdapter delegate;
        /**
         * Reads the group, column and id that getRowView stored as tags on the cell. A missing id
         * tag gives 0. The ViewIds values serve only as tag keys.
         */
        private View.OnClickListener childClickHandler = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int groupPosition = ((Integer) v.getTag(ViewIds.actionButton)).intValue();
                int childPosition = ((Integer) v.getTag(ViewIds.errorText)).intValue();
                Object idTag = v.getTag(ViewIds.statusView);
                long id = idTag != null ? Long.parseLong(idTag.toString()) : 0L;
                ExpandableListView.OnChildClickListener listener = AnimatedExpandableGridView.this.childClickListener;
                if (listener != null) {
                    listener.onChildClick(AnimatedExpandableGridView.this, v, groupPosition, childPosition, id);
                }
            }
        };

        @Override
        public boolean areAllItemsEnabled() {
            return this.delegate.areAllItemsEnabled();
        }

        @Override
        public int getWrappedChildType(int groupPosition, int childPosition) {
            // Only a BaseExpandableListAdapter exposes child view types. Any other adapter is
            // treated as having one type, 0.
            return (this.delegate instanceof BaseExpandableListAdapter) ? ((BaseExpandableListAdapter) this.delegate).getChildType(groupPosition, childPosition) : 0;
        }

        @Override
        public int getWrappedChildTypeCount() {
            return (this.delegate instanceof BaseExpandableListAdapter) ? ((BaseExpandableListAdapter) this.delegate).getChildTypeCount() : 1;
        }

        // Builds one row holding numColumns children of the group
        @Override
        public View getRowView(int groupPosition, int rowPosition, boolean isLastGroup, View convertView, ViewGroup parent) {
            // A row covers children numColumns*rowPosition up to numColumns*(rowPosition+1)-1.
            // With 3 columns, row 1 holds children 3, 4 and 5.
            int childCount = 0;
            LinearLayout rowLayout;
            // A recycled row is reused only if it is a LinearLayout; otherwise a new row is
            // created.
            if (convertView != null && convertView instanceof LinearLayout) {
                rowLayout = (LinearLayout) convertView;
            } else {
                rowLayout = new LinearLayout(AnimatedExpandableGridView.this.getContext());
            }

            // Only a new row gets its params. Half the vertical spacing above and below each row
            // adds up to the full spacing between two rows.
            if (rowLayout.getLayoutParams() == null) {
                rowLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                rowLayout.setPadding(0, AnimatedExpandableGridView.this.verticalSpacing / 2, 0, AnimatedExpandableGridView.this.verticalSpacing / 2);
                rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            childCount = this.delegate.getChildrenCount(groupPosition);

            int count = 0;
            int left = AnimatedExpandableGridView.this.numColumns * rowPosition;
            int right = AnimatedExpandableGridView.this.numColumns * (rowPosition + 1);
            for (int column = left; column < right; column++) {
                View existingChildView = null;

                if (count < rowLayout.getChildCount()) {
                    existingChildView = rowLayout.getChildAt(count);
                }

                // The old cell is detached so it can be offered to the delegate as convertView and
                // then added back at the same index.
                if (existingChildView != null) {
                    ((ViewGroup) existingChildView.getParent()).removeView(existingChildView);
                }

                View child = null;
                if (column < childCount) {
                    // A detached view is offered back to the delegate only if it carries a default
                    // tag. A blank filler has none, so a real child view is created in its place.
                    if ((existingChildView != null) && ((existingChildView.getTag() != null))) {
                        child = this.delegate.getChildView(groupPosition, column, column == childCount - 1, existingChildView, parent);
                    } else {
                        child = this.delegate.getChildView(groupPosition, column, column == childCount - 1, null, parent);
                    }

                    // Stores the data item on the cell so it can be read back from the view.
                    child.setTag(ViewIds.hintLabel, this.delegate.getChild(groupPosition, column));
                } else {
                    // Blank cells keep a short last row aligned. With 5 children and 3 columns,
                    // row 1 shows children 3 and 4 plus one blank.
                    child = new View(AnimatedExpandableGridView.this.getContext());
                    child.setTag(ViewIds.hintLabel, null);
                }

                // Only cells without LinearLayout params get new ones. A weight of 1 shares the
                // row width, and recycled cells keep their earlier size.
                if (!(child.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                    int height = LayoutParams.WRAP_CONTENT;
                    if (AnimatedExpandableGridView.this.itemHeightRatio > 0f) {
                        height = (int) (AnimatedExpandableGridView.this.columnWidth * AnimatedExpandableGridView.this.itemHeightRatio);
                    }
                    child.setLayoutParams(new LinearLayout.LayoutParams(AnimatedExpandableGridView.this.columnWidth, height, 1f));
                }

                // Half the horizontal spacing on each side gives the full spacing between
                // neighboring cells.
                child.setPadding(AnimatedExpandableGridView.this.horizontalSpacing / 2, 0, AnimatedExpandableGridView.this.horizontalSpacing / 2, 0);
                // Click tags and the handler are set only while a listener exists at build time.
                if (AnimatedExpandableGridView.this.childClickListener != null) {
                    child.setTag(ViewIds.actionButton, Integer.valueOf(groupPosition));
                    child.setTag(ViewIds.errorText, Integer.valueOf(column));
                    child.setTag(ViewIds.statusView, Long.valueOf(getChildId(groupPosition, column)));
                    child.setOnClickListener(this.childClickHandler);
                }
                rowLayout.addView(child, count++);
            }
            // Removes cells left over from a previously wider row, for example after numColumns
            // dropped.
            if (rowLayout.getChildCount() > count) {
                rowLayout.removeViews(count, rowLayout.getChildCount() - count);
            }
            return rowLayout;

        }

        @Override
        public int getRowCount(int groupPosition) {
            // Rounds up. Seven children in 3 columns give (3+7-1)/3 = 3 rows, and 0 children give
            // 0. Before the first measure, numColumns is -1 and each child gets its own row.
            int childrenCount = this.delegate.getChildrenCount(groupPosition);
            int count;
            if (AnimatedExpandableGridView.this.numColumns != -1) {
                if (childrenCount > 0) {
                    count = (AnimatedExpandableGridView.this.numColumns + childrenCount - 1) / AnimatedExpandableGridView.this.numColumns;
                } else {
                    count = 0;
                }
            } else {
                count = childrenCount;
            }
            // A positive requested count replaces the measured one. For 7 children and 3 requested
            // columns, 7/3 = 2 plus 1 for the remainder gives 3.
            if (AnimatedExpandableGridView.this.requestedNumColumns > 0) {
                count = childrenCount / AnimatedExpandableGridView.this.requestedNumColumns;
                if (childrenCount % AnimatedExpandableGridView.this.requestedNumColumns > 0) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return this.delegate.getChild(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return this.delegate.getChildId(groupPosition, childPosition);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            // The top bit marks a child id. The low 31 bits of the group id move to bits 32 to 62,
            // and the child id is ORed into the low bits, so it should fit in 32 bits.
            return 0x8000000000000000L | (Integer.MAX_VALUE & groupId) << 32 | childId;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return (Integer.MAX_VALUE & groupId) << 32;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.delegate.getGroup(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.delegate.getGroupCount();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return this.delegate.getGroupId(groupPosition);
        }

        @Override
        public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
            return this.delegate.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public boolean hasStableIds() {
            // Ids are reported as unstable and children as not selectable. Clicks come only from
            // the cell handlers set in getRowView.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return this.delegate.isEmpty();
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            this.delegate.onGroupCollapsed(groupPosition);
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            this.delegate.onGroupExpanded(groupPosition);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // The observer is registered on both the wrapper and the delegate, so a data change in
            // the delegate reaches the list.
            super.registerDataSetObserver(observer);
            this.delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            this.delegate.unregisterDataSetObserver(observer);
        }

        private GridAdapter(ExpandableListAdapter delegate) {
            this.delegate = delegate;
        }
    }
}

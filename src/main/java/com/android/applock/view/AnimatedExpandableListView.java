package com.android.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView base of AnimatedExpandableGridView. Its adapters (ListAdapterBase) hand out
 * rows instead of children: each child position of the list is one row the adapter builds.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adapter whose children are rows: getRowCount rows per group, each built by getRowView.
     * Row view types come from getWrappedChildType/getWrappedChildTypeCount.
     */
    public static abstract class ListAdapterBase extends BaseExpandableListAdapter {

        public abstract View getRowView(int groupPosition, int rowPosition, boolean isLastRow,
                                        View convertView, ViewGroup parent);

        public abstract int getRowCount(int groupPosition);

        public int getWrappedChildType(int groupPosition, int rowPosition) {
            return 0;
        }

        public int getWrappedChildTypeCount() {
            return 1;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            return getWrappedChildType(groupPosition, childPosition);
        }

        @Override
        public final int getChildTypeCount() {
            return getWrappedChildTypeCount();
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRowCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRowView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
    }
}

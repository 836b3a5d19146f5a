/*
 * An AppInfo that holds child apps and mirrors their selection. A tri-state selectState is
 * recomputed from the children whenever one is added or updateSelectState is called, and
 * setSelected pushes one state down to every child. After each of these the group's own size is
 * reset to the summed size of its children.
 */
package app.applist;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用分组
 */
public class AppInfoGroup extends AppInfo {
    private List items;
    private boolean isExpanded;
    private boolean loading;

    /**
     * isSelected is true only for state 1, so a partly selected group reads as not selected.
     */
    private int selectState;//0-未选中，1-全选，2-半选

    private int countSelected() {
        int count = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                AppInfo appInfo = (AppInfo) items.get(i);
                if (appInfo.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public boolean isSelected() {
        return selectState == 1;
    }

    @Override
    public void setSelected(boolean selected) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                AppInfo appInfo = (AppInfo) items.get(i);
                appInfo.setSelected(selected);
            }
        }
        if (selected) {
            selectState = 1;
        } else {
            selectState = 0;
        }
        // includeChild is true, so every child's size counts whether selected or not; e.g.
        // children of 10 and 20 give 30 even when only one is selected.
        setSize(AppInfoUtils.sumSelectedSize(items, true));
    }

    public void addItem(AppInfo item) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
        updateSelectState();
    }

    public AppInfo getItem(int position) {
        return (AppInfo) items.get(position);
    }

    @Override
    public String toString() {
        return "AppInfoGroup{" +
                "items=" + items +
                ", isExpanded=" + isExpanded +
                ", loading=" + loading +
                ", selectState=" + selectState +
                '}';
    }

    public int getItemCount() {
        return ListUtils.size(items);
    }

    public void updateSelectState() {
        int selected = countSelected();
        if (selected == 0) {
            selectState = 0;
        } else if (selected == ListUtils.size(items)) {
            selectState = 1;
        } else {
            selectState = 2;
        }
        // Same total as in setSelected, so the group size does not change with the selection
        // state.
        setSize(AppInfoUtils.sumSelectedSize(items, true));
    }
}

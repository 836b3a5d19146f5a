/*
 * Holds one app's listing data: package name, display and raw labels, size, update time,
 * selection, hidden and storage flags. Identity rests on package name and path only, so equals and
 * hashCode stay stable while labels, size or selection change. setRawLabel is the only way to set
 * the labels and fills both at once.
 */
package app.applist;

import util.AppLog;
import app.util.SafeStrings;

import java.util.regex.Pattern;

public class AppInfo {

    /**
     * No-break space and six-per-em space. trim() does not remove them because it strips only
     * chars up to U+0020.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\u00A0|\u2006");

    /**
     * Backs getIndex/setIndex.
     */
    private int index;
    /**
     * Stays 0 unless set; the app list sorts newer times first and uses labels to break ties.
     */
    private long lastUpdateTime;
    private String packageName;
    private String label;
    private String rawLabel;
    private long size;
    private boolean selected;
    private String category;
    private String path;
    private boolean hidden;
    private boolean onExternalStorage;

    public AppInfo() {
    }

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }

    private String normalizeLabel(String name) {
        String replace = WHITESPACE_PATTERN.matcher(name).replaceAll("");
        String result = replace.trim();
        // Logs only when logging is enabled and normalizing actually changed the name.
        if (AppLog.enabled && !result.equals(name)) {
            AppLog.log("LiHuaLog", "应用名 = " + name);
            AppLog.log("LiHuaLog", "应用名 去掉首位空格 = " + result);
        }
        return result;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public String getRawLabel() {
        return rawLabel;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Identity is the package name plus path. Label, size, index and selection do not count.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AppInfo app = (AppInfo) obj;
        // Either field may be null, since the no-argument constructor leaves both unset.
        return SafeStrings.equals(this.packageName, app.packageName) &&
                SafeStrings.equals(this.path, app.path);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, counting null as 0, so equal objects hash alike;
        // with both fields null the hash is 0.
        int result = packageName != null ? packageName.hashCode() : 0;
        return 31 * result + (path != null ? path.hashCode() : 0);
    }

    public long getSize() {
        return size;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOnExternalStorage(boolean onExternalStorage) {
        this.onExternalStorage = onExternalStorage;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Keeps both forms: label is normalized and rawLabel is untouched. rawLabel must not be null,
     * since Pattern.matcher throws on null.
     */
    public void setRawLabel(String rawLabel) {
        this.label = normalizeLabel(rawLabel);
        this.rawLabel = rawLabel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Prints only the path, so two apps with the same path print alike.
        return "AppInfo{" +
                "path='" + path + '\'' +
                '}';
    }
}

/*
 * Records a group's finish-activity-when-ad-opened setting and the stored enter-ad-executed flag
 * once, then lists them as "name:value" strings.
 */
package app.adconfig;

import adgroup.AppSettings;

import java.util.ArrayList;
import java.util.List;

import prefs.LockPrefs;

public class AdGroupSummary {
    private final String groupName;
    private final boolean finishActivityWhenAdOpened;
    private final boolean enterAdExecuted;

    public AdGroupSummary(String groupName, AppSettings appSettings) {
        this.groupName = groupName;
        finishActivityWhenAdOpened = appSettings.shouldFinishActivityWhenAdOpened(); // 获取 finishActivityWhenAdOpened
        // Read from LockPrefs only here, so describe() shows the value from construction even if
        // the preference changes later.
        enterAdExecuted = LockPrefs.isEnterAdExecuted();
    }

    public List describe() {
        List result = new ArrayList<>();
        result.add("groupName:" + groupName);
        result.add("finishActivityWhenAdOpened:" + finishActivityWhenAdOpened);
        result.add("enterAdExecuted:" + enterAdExecuted);
        return result;
    }
}

/*
 * Copies a group's rate, exit and gift dialog flags, and whether the dialog theme is black, from a
 * SettingsSource at construction, then renders them as "name:value" strings.
 */
package app.adconfig;

import adgroup.SettingsSource;

import java.util.ArrayList;
import java.util.List;

public class AdDialogSummary {
    private final String groupName;
    private final boolean showRateDialog;
    private final boolean showExitDialog;
    private final boolean showRateGift;
    private final boolean blackTheme;

    public AdDialogSummary(String groupName, SettingsSource settings) {
        this.groupName = groupName;
        this.showRateDialog = settings.isShowRateDialog();
        this.showExitDialog = settings.isShowExitDialog();
        this.showRateGift = settings.isShowRateGift();
        // getDialogTheme() must not return null here, or the constructor throws
        // NullPointerException.
        this.blackTheme = settings.getDialogTheme().isBlackTheme();
    }

    /**
     * Values are fixed at construction, and the output lists showRateGift before showExitDialog,
     * unlike the field order.
     */
    public List describe() {
        List result = new ArrayList<>();
        result.add("groupName:" + groupName);
        result.add("showRateDialog:" + showRateDialog);
        result.add("showRateGift:" + showRateGift);
        result.add("showExitDialog:" + showExitDialog);
        result.add("blackTheme:" + blackTheme);
        return result;
    }
}

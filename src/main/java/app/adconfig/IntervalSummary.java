/*
 * Snapshots a group's interval ad settings and renders them as "name:value" lines, followed by a
 * line saying which source decides the first strategy. The two common flags come from any
 * BaseSettings, while the interval fields exist only on ExtendedSettings, so other settings get
 * fixed placeholders. describe() asks OnlineStrategyHelper on every call, so only that last line
 * can differ between calls.
 */
package app.adconfig;

import adgroup.BaseSettings;
import adgroup.ExtendedSettings;

import adstrategy.OnlineStrategyHelper;

import java.util.ArrayList;
import java.util.List;

public class IntervalSummary {
    private final String groupName;
    private final boolean finishActivityWhenAdOpened;
    private final boolean showGiftAdWhenFailed;
    private final boolean showInterstitialAd;

    private final String intervalClassify;
    private final String intervalType;

    private final int defaultIntervalCount;
    private final int firstIntervalCount;
    private final int firstIntervalCountIfEnterAdShown;
    private final int incrementIntervalCount;

    public IntervalSummary(String groupName, BaseSettings settings) {
        this.groupName = groupName;
        this.finishActivityWhenAdOpened = settings.isFinishActivityWhenAdOpened();
        this.showGiftAdWhenFailed = settings.isShowGiftAdWhenFailed();

        // The interval fields are final, so each branch must assign every one of them exactly
        // once.
        if (settings instanceof ExtendedSettings) {
            ExtendedSettings extSettings = (ExtendedSettings) settings;
            this.intervalClassify = extSettings.getIntervalClassify();
            this.intervalType = extSettings.getIntervalType();
            this.showInterstitialAd = extSettings.isShowInterstitialAd();
            this.defaultIntervalCount = extSettings.getDefaultIntervalCount();
            this.firstIntervalCount = extSettings.getFirstIntervalCount();
            this.firstIntervalCountIfEnterAdShown = extSettings.getFirstIntervalCountIfEnterAdShown();
            this.incrementIntervalCount = extSettings.getIncrementIntervalCount();
        } else {
            // Placeholders for plain BaseSettings: the strings print as "null", the counts print
            // as -1, and incrementIntervalCount is 1, not -1.
            this.intervalClassify = null;
            this.intervalType = null;
            this.showInterstitialAd = false;
            this.defaultIntervalCount = -1;
            this.firstIntervalCount = -1;
            this.firstIntervalCountIfEnterAdShown = -1;
            this.incrementIntervalCount = 1;
        }
    }

    public List describe() {
        List result = new ArrayList<>();
        result.add("groupName:" + groupName);
        result.add("finishActivityWhenAdOpened:" + finishActivityWhenAdOpened);
        result.add("showGiftAdWhenFailed:" + showGiftAdWhenFailed);
        result.add("showInterstitialAd:" + showInterstitialAd);
        result.add("intervalClassify:" + intervalClassify);
        result.add("intervalType:" + intervalType);
        result.add("defaultIntervalCount:" + defaultIntervalCount);
        result.add("firstIntervalCount:" + firstIntervalCount);
        result.add("firstIntervalCountIfEnterAdShown:" + firstIntervalCountIfEnterAdShown);
        result.add("incrementIntervalCount:" + incrementIntervalCount);

        // -1：本地配置，0：线上禁止，其余：线上开启
        int firstOnlineStrategy = OnlineStrategyHelper.getFirstOnlineStrategy(intervalClassify);
        // Zero and -1 map to their two fixed labels, and any other result, e.g. 3 or -2, gets the
        // online-enabled label; with plain BaseSettings the helper is passed a null
        // intervalClassify.
        result.add("firstOnlineStrategy:" + (firstOnlineStrategy == 0
                ? "使用线上禁止"
                : (firstOnlineStrategy == -1 ? "使用本地配置" : "使用线上开启")));

        return result;
    }
}

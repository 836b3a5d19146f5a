/*
 * Finds the foreground package below API 29 as the usage-stats entry with the latest last-used
 * time, or "None" when no manager or entries are available.
 */
package app.lock;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.List;

public class UsageStatsTopAppProvider extends TopAppProvider {
    private UsageStatsManager usageStatsManager;

    @Override
    public String getTopPackage() {
        UsageStatsManager manager = getUsageStatsManager();
        String packageName = "None";
        if (manager == null) {
            return packageName;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The last 1 000 000 ms, about 16.7 minutes.
        List<UsageStats> queryUsageStats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, currentTimeMillis - 1000000, currentTimeMillis);
        // A null or empty result keeps "None".
        if (queryUsageStats != null && queryUsageStats.size() > 0) {
            UsageStats latest = null;
            for (UsageStats stats : queryUsageStats) {
                // Only a strictly later time wins, so on a tie the earlier entry in the list is
                // kept.
                if (latest == null || latest.getLastTimeUsed() < stats.getLastTimeUsed()) {
                    latest = stats;
                }
            }
            packageName = latest.getPackageName();
        }
        return packageName;
    }

    /**
     * Cached after the first lookup; a null context returns null.
     */
    public UsageStatsManager getUsageStatsManager() {
        if (getContext() == null) {
            return null;
        }
        if (usageStatsManager == null) {
            usageStatsManager = (UsageStatsManager) getContext().getSystemService(Context.USAGE_STATS_SERVICE);
        }
        return usageStatsManager;
    }
}

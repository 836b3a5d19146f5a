/*
 * Finds the foreground package on API 29 and later by replaying usage events and keeping the last
 * app moved to the foreground, or "None" when nothing can be read.
 */
package app.lock;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

public class UsageEventsTopAppProvider extends TopAppProvider {
    private UsageStatsManager usageStatsManager;

    @Override
    public String getTopPackage() {
        UsageStatsManager manager = getUsageStatsManager();
        String packageName = "None";
        if (manager == null) {
            return packageName;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The query ends a minute ahead of now; if it throws, it is retried ending at now, and a
        // second failure leaves no events.
        long endTime = 60000 + currentTimeMillis;
        UsageEvents usageEvents;
        try {
            usageEvents = manager.queryEvents(0, endTime);
        } catch (Exception unused) {
            try {
                usageEvents = manager.queryEvents(0, currentTimeMillis);
            } catch (Exception unused2) {
                usageEvents = null;
            }
        }
        // One event object is refilled by each getNextEvent call.
        UsageEvents.Event event = new UsageEvents.Event();
        if (usageEvents != null) {
            // The last package moved to the foreground is the top one.
            while (usageEvents.hasNextEvent()) {
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    packageName = event.getPackageName();
                }
            }
        }
        return packageName;
    }

    /**
     * Looked up once and cached; it is null while there is no context, which makes getTopPackage
     * return "None".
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

/*
 * Chooses how the foreground package is read: usage events from API 29 on, usage statistics below,
 * with both sharing the application-context lookup.
 */
package app.lock;

import common.AppContext;

import android.content.Context;
import android.os.Build;

public abstract class TopAppProvider {
    public static TopAppProvider create() {
        if (Build.VERSION.SDK_INT >= 29) {
            return new UsageEventsTopAppProvider();
        }
        return new UsageStatsTopAppProvider();
    }

    public abstract String getTopPackage();

    public Context getContext() {
        return AppContext.getInstance().getContext();
    }
}

/*
 * Receives a broadcast and, only when app logging is enabled, logs its action under the LockLog
 * tag; it does nothing else.
 */
package com.android.common.service;

import util.AppLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppLog.enabled) {
            AppLog.log("LockLog", "Boot Completed: " + intent.getAction());
        }
    }
}

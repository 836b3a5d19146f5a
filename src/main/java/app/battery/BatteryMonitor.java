/*
 * Tracks battery state through one shared instance. Adding a listener registers a receiver for the
 * battery-changed broadcast on the application context. Each broadcast copies its extras into a
 * single BatteryInfo and then calls every non-null listener with that same object. Removing the
 * last listener unregisters the receiver. getIconResource is a separate static mapping from a
 * BatteryInfo to an icon resource id.
 */
package app.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.AppContext;
import app.resources2.IdResIds;

/**
 * 电池监控类，负责监听和分发电池状态变化
 */
public
class BatteryMonitor
{
    // 单例模式
    private static volatile BatteryMonitor instance;
    
    // 电池信息对象
    private final BatteryInfo batteryInfo = new BatteryInfo();
    
    // 监听器列表
    private final List listeners = new ArrayList();
    
    // 电池广播接收器
    private BatteryReceiver receiver;
    
    /**
     * 获取单例实例
     * @return BatteryMonitor实例
     */
    public static BatteryMonitor getInstance() {
        // The unlocked check skips synchronization once the instance exists. The inner check stops
        // two threads that both saw null from each creating an instance, and volatile makes the
        // published instance visible to other threads.
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the monitor.
     */
    private BatteryMonitor() {
    }
    

    /**
     * Picks one of twenty icon ids. The level falls into a band of ten by inclusive upper bound,
     * and charging status selects the charging variant. Example: level 67 while charging fails the
     * 60 test and passes the 70 test, giving batteryCharging70. A level of 10 or below, including
     * 0 or negative, uses the 10 band, and anything above 90 uses the 100 band.
     */
    public static int getIconResource  (BatteryInfo batteryInfo) {
        int batteryLevel = batteryInfo.getLevel();

        // A full battery counts as charging, so it still gets a charging icon.
        boolean isCharging = batteryInfo.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING ||
                batteryInfo.getStatus() == BatteryManager.BATTERY_STATUS_FULL;
    // 将电量分成10级
    if (batteryLevel <= 10) {
        return isCharging ? IdResIds.batteryCharging10 : IdResIds.battery10;
    } else if (batteryLevel <= 20) {
        return isCharging ? IdResIds.batteryCharging20 : IdResIds.battery20;
    } else if (batteryLevel <= 30) {
        return isCharging ? IdResIds.batteryCharging30 : IdResIds.battery30;
    } else if (batteryLevel <= 40) {
        return isCharging ? IdResIds.batteryCharging40 : IdResIds.battery40;
    } else if (batteryLevel <= 50) {
        return isCharging ? IdResIds.batteryCharging50 : IdResIds.battery50;
    } else if (batteryLevel <= 60) {
        return isCharging ? IdResIds.batteryCharging60 : IdResIds.battery60;
    } else if (batteryLevel <= 70) {
        return isCharging ? IdResIds.batteryCharging70 : IdResIds.battery70;
    } else if (batteryLevel <= 80) {
        return isCharging ? IdResIds.batteryCharging80 : IdResIds.battery80;
    } else if (batteryLevel <= 90) {
        return isCharging ? IdResIds.batteryCharging90 : IdResIds.battery90;
    } else {
        return isCharging ? IdResIds.batteryCharging100 : IdResIds.battery100;
    }
}
    /**
     * 通知所有监听器电池状态已变化
     */
    private void notifyListeners() {
        // Every listener receives the same BatteryInfo instance, so one that keeps it sees later
        // updates. Null entries, which addListener can insert, are skipped.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            BatteryListener listener = (BatteryListener)iterator.next();
            if (listener != null) {
                listener.onBatteryChanged(batteryInfo);
            }
        }
    }
    /**
     * 注册电池广播接收器
     */
    private void registerReceiver() {
        // Registering only when no receiver exists keeps repeated addListener calls from adding a
        // second receiver. If the application context is null, nothing is registered and the next
        // addListener tries again.
        if (receiver == null) {
            Context app = AppContext.getInstance().getContext();
            if (app != null) {
                receiver = new BatteryReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

                // RECEIVER_NOT_EXPORTED only exists from API level TIRAMISU, so older levels use
                // the two-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    app.registerReceiver(
                        receiver,
                        filter,
                        Context.RECEIVER_NOT_EXPORTED
                    );
                } else {
                    app.registerReceiver(receiver, filter);
                }
            }
        }
    }



    /**
     * 取消注册电池广播接收器
     */
    private void unregisterReceiver() {
        // An exception from unregistering, such as for a receiver that was never registered, is
        // ignored. The field is cleared even when no context was available, so the next
        // registration starts afresh.
        if (receiver != null) {
            Context app = AppContext.getInstance().getContext();
            if (app != null) {
                try {
                    app.unregisterReceiver(receiver);
                } catch (Exception e) {
                    // 接收器未注册时的异常处理
                }
            }
            receiver = null;
        }
    }
    
    /**
     * 电池广播接收器
     */
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to 0, except health, which defaults to unknown, and
            // technology, which becomes null. All fields are written before listeners run, so they
            // see one complete update.
            if (intent != null) {
                // 更新电池信息
                batteryInfo.setLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
                batteryInfo.setStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
                batteryInfo.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
                batteryInfo.setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
                batteryInfo.setScale(intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0));
                batteryInfo.setPlugged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
                batteryInfo.setHealth(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
                batteryInfo.setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
                
                // 通知监听器
                notifyListeners();
            }
        }
    }
    
    /**
     * 添加电池状态监听器
     * @param listener 要添加的监听器
     */
    public void addListener(BatteryListener listener) {
        try {
            // Duplicates are detected with equals and not added twice. registerReceiver runs on
            // every call but does nothing once a receiver exists. An exception from it is caught
            // and ignored after the listener is already in the list.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            registerReceiver();
        }catch (Exception e){

        }



    }
    
    /**
     * 移除电池状态监听器
     * @param listener 要移除的监听器
     */
    public void removeListener(BatteryListener listener) {
        // Removing a listener that is absent changes nothing, but the receiver is still
        // unregistered if the list is empty.
        listeners.remove(listener);
        
        // 如果没有监听器，注销接收器
        if (listeners.isEmpty()) {
            unregisterReceiver();
        }
    }
    
    /**
     * 获取当前电池信息
     * @return 当前电池信息对象
     */
    public BatteryInfo getBatteryInfo() {
        // Returns the live shared object, which the receiver overwrites on each broadcast.
        return batteryInfo;
    }
}

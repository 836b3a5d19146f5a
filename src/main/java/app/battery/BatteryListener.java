package app.battery;

/**
 * 电池监听接口，用于监听电池状态变化
 */
public
interface BatteryListener {
    /**
     * 当电池状态发生变化时调用
     * @param batteryInfo 电池信息对象
     */
    void onBatteryChanged(BatteryInfo batteryInfo);
}

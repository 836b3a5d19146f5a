/*
 * Holds the most recent battery readings in mutable fields. BatteryMonitor's receiver fills them
 * through the setters on each battery broadcast, but only level and status can be read back.
 */
package app.battery;

public class BatteryInfo {
    /**
     * Level starts at 67, so getLevel returns 67 until the first broadcast overwrites it.
     */
    private int level = 67;  // 电池电量级别
    private int status;      // 电池状态
    
    // 其他电池信息
    private int temperature = 28;
    private int voltage;
    private int scale;
    private int plugged;
    private int health;
    private String technology;
    
    // Getters and Setters
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    
    public void setTemperature(int temperature) { this.temperature = temperature; }
    
    public void setVoltage(int voltage) { this.voltage = voltage; }
    
    public void setScale(int scale) { this.scale = scale; }
    
    public void setPlugged(int plugged) { this.plugged = plugged; }
    
    public void setHealth(int health) { this.health = health; }
    
    public void setTechnology(String technology) { this.technology = technology; }
}

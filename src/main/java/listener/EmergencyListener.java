package listener;

/**
 * A tap on LockView's emergency text or the keypad's extra key.
 */
public interface EmergencyListener {
    void onEmergencyClick();
}

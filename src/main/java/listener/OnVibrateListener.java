package listener;

/**
 * Called on every key press or selected dot, so the host can vibrate if its setting allows.
 */
public interface OnVibrateListener {
    void onVibrate();
}

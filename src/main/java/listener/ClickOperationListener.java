package listener;

/**
 * Taps on LockView's fingerprint and forgot-password entries.
 */
public interface ClickOperationListener {
    void onFingerprintClick();

    void onForgotClick();
}

package listener;

/**
 * Results of LockView's verify (state 1000) and set/reset (2000/3000) flows.
 */
public interface PasswordSetListener {
    /**
     * The entry matched the expected password.
     */
    void onVerifySuccess();

    /**
     * A wrong entry; errorCount is the number of failures so far, this one included.
     */
    void onVerifyError(int errorCount);

    /**
     * A new password was entered twice; style is 100 (pattern) or 200 (number).
     */
    void onPasswordSet(int style, String password);
}

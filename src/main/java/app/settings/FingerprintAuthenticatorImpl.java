/*
 * Runs a system fingerprint authentication and turns its callbacks into FingerprintListener calls.
 * authenticate stores the listener and signal, then passes this object to FingerprintManager as
 * the callback, and the callback methods later read those stored fields. A success reports and
 * then cancels the signal. A lockout error also reports and cancels, while other errors only
 * report. A failed match reports without cancelling, help messages are only logged, and any
 * exception while starting becomes onError with the exception text.
 */
package app.settings;

import util.AppLog;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Forwards system fingerprint callbacks to one FingerprintListener. Each authenticate call
 * replaces the stored listener and signal.
 */
public class FingerprintAuthenticatorImpl extends FingerprintManager.AuthenticationCallback implements FingerprintAuthenticator {
    /**
     * The constructor fills this through obtainFingerprintManager, and each authenticate call
     * fetches it again while it is still null.
     */
    private FingerprintManager fingerprintManager;
    private final Context context;
    /**
     * The callback methods read whichever listener and signal the latest authenticate call stored.
     */
    private FingerprintListener listener;
    private CancellationSignal cancellationSignal;

    public FingerprintAuthenticatorImpl(Context context) {
        this.context = context;
        // The field is still null at this point, so construction always queries the system service
        // once.
        this.fingerprintManager = obtainFingerprintManager(context);
    }

    /**
     * Caches the system service on first use. If it is null, authenticate ends in the catch and
     * the listener receives an error.
     */
    private FingerprintManager obtainFingerprintManager(Context context) {
        if (fingerprintManager == null) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return fingerprintManager;
    }

    @Override
    public void authenticate(FingerprintListener listener, CancellationSignal cancellationSignal) {
        // Set before the try so the callbacks the framework triggers later find it.
        this.listener = listener;
        try {
            this.cancellationSignal = cancellationSignal;
            CryptoObjectProvider crypto = new CryptoObjectProvider();
            // Passes this object as the callback, so the results arrive in the onAuthentication
            // methods below, and cancelling the signal ends the scan.
            obtainFingerprintManager(context).authenticate(crypto.getCryptoObject(), this.cancellationSignal, 0, this, null);
        } catch (Exception e) {
            if (AppLog.enabled) {
                AppLog.error("DevLog", e);
            }
            // Uses the parameter, not the field. A null manager or an exception from the crypto
            // provider reaches the caller here as toString text.
            listener.onError(e.toString());
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        AppLog.debug("DevLog", "onAuthenticationError() called with: errorCode = [" + errorCode + "], errString = [" + errString + "]");
        // The callbacks rely on authenticate having set listener and cancellationSignal first.
        listener.onError(errString.toString());
        // Lockout means the sensor refuses further attempts for a while, so the signal is
        // cancelled to end this attempt, while other error codes only report.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            cancellationSignal.cancel();
        }
        super.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        AppLog.debug("DevLog", "onAuthenticationFailed() called");
        // A non-matching finger does not end the scan, so the signal is left alone and more
        // attempts can follow.
        listener.onFailure();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        // Help hints are only logged and are never forwarded to the listener.
        super.onAuthenticationHelp(helpCode, helpString);
        AppLog.debug("DevLog", "onAuthenticationHelp() called with: helpCode = [" + helpCode + "], helpString = [" + helpString + "]");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        AppLog.debug("DevLog", "onAuthenticationSucceeded: " );
        listener.onSuccess();
        // Cancelled after onSuccess so the sensor stops listening once the listener has handled
        // the match.
        cancellationSignal.cancel();
    }
}

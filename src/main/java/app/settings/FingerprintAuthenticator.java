/*
 * Starts a fingerprint check that reports to a listener and can be stopped through the given
 * signal.
 */
package app.settings;

import android.os.CancellationSignal;

public interface FingerprintAuthenticator {
  void authenticate(FingerprintListener listener, CancellationSignal signal);
}

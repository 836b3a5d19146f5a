/*
 * Holds one process-wide fingerprint front end that starts and cancels attempts and caches whether
 * fingerprint unlock is switched on. authenticate cancels any earlier attempt and skips starting
 * while a countdown runs. It then hands the check to the authenticator on the task executor with a
 * fresh CancellationSignal that cancelAuthentication can reach. The enabled flag is read from
 * LockScreenSettings once and kept in step by setEnabled, while enrollment and hardware checks ask
 * the system service each time.
 */
package app.settings;

import common.AppContext;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import app.lockscreen2.LockScreenSettings;
import app.util.CountdownManager;

import executor.BackgroundExecutor;

import task.ActivityTask;

/**
 * 实现指纹解锁帮助类
 */

public class FingerprintHelper {
  private static volatile FingerprintHelper instance = null;
  private CancellationSignal cancellationSignal;
  /**
   * -1 means not read yet, 1 means enabled and 0 means disabled; isEnabled fills it on first use.
   */
  private int state = -1;
  /**
   * Built when the singleton is first created, so AppContext must already hold a context by then.
   */
  private final FingerprintAuthenticator authenticator = new FingerprintAuthenticatorImpl(getContext());

  public static FingerprintHelper getInstance() {
    if (instance == null) {
      synchronized (FingerprintHelper.class) {
        if (instance == null) {
          instance = new FingerprintHelper();
        }
      }
    }
    return instance;
  }

  private FingerprintHelper() {
  }

  public void authenticate(final FingerprintListener listener) {
    // Cancels the previous attempt first, so a new scan never overlaps one this helper started
    // earlier.
    cancelAuthentication();
    // 如果倒数，不要进入指纹
    if (CountdownManager.getInstance().isRunning()) {
      // Returns without calling the listener, so the caller gets no callback while the countdown
      // runs.
      return;
    }
    final CancellationSignal signal = new CancellationSignal();
    cancellationSignal = signal;
    BackgroundExecutor.getTaskExecutor().execute(new ActivityTask(listener,1){
      @Override
      public void onRun(Object object, Object object2) {
        startAuthentication((FingerprintListener)object, (Integer)object2);
      }

      public void startAuthentication(FingerprintListener listener, Integer integer) {
        // The signal is made on the calling thread, so cancelAuthentication before this runs
        // still reaches the new attempt.
        if (!signal.isCanceled()) {
          authenticator.authenticate(listener, signal);
        }
      }
    });
  }

  public void cancelAuthentication() {
    if (cancellationSignal != null) {
      // Nulling the field makes a second call a no-op until authenticate stores a new signal.
      cancellationSignal.cancel();
      cancellationSignal = null;
    }
  }

  public Context getContext() {
    return AppContext.getInstance().getContext();
  }

  public boolean isEnabled() {
    if (state == -1) {
      state = LockScreenSettings.getInstance().isFingerprintEnabled() ? 1 : 0;
    }
    return state == 1;
  }

  public boolean isEnrolled() {
    FingerprintManager fingerprintManager = getContext().getSystemService(FingerprintManager.class);

    return (fingerprintManager != null) && fingerprintManager.hasEnrolledFingerprints();
  }

  public boolean isEnrolledAndEnabled(boolean enabled) {
    // A false flag short-circuits before the system service is asked.
    return enabled && isEnrolled();
  }


  public boolean isHardwareDetected() {
    FingerprintManager fingerprintManager = getContext().getSystemService(FingerprintManager.class);
    return (fingerprintManager != null) && fingerprintManager.isHardwareDetected();
  }


  public boolean isUsable() {
    return isEnrolledAndEnabled(isEnabled());
  }

  public void setEnabled(boolean enabled) {
    state = (enabled ? 1 : 0);
    LockScreenSettings.getInstance().setFingerprintEnabled(enabled);
  }
}

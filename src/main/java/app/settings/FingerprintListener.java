/*
 * Receives fingerprint outcomes: a match, a non-matching finger, or error text.
 */
package app.settings;

public interface FingerprintListener {
    void onSuccess();
    void onFailure();
    void onError(String errorMessage);
}

package app.layout;

/**
 * Supplies the verify titles of the password views (string resource ids): the primary one for a
 * pattern, the secondary one for a number password. The flag is true while fingerprint
 * unlocking is offered too. Registered with text.PasswordTextProvider.
 */
public abstract class LayoutProvider {

    public abstract int getPatternVerifyTitle(boolean fingerprintMode);

    public abstract int getNumberVerifyTitle(boolean fingerprintMode);
}

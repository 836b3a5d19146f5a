/*
 * A single shared instance hands out title string ids through its Texts object. register stores an
 * optional LayoutProvider in a volatile field. Each verify title method copies that field into a
 * local once, so a register call between the null check and the use cannot switch providers
 * mid-call. The remaining titles are fixed library ids and ignore the provider.
 */
package text;

import app.layout.LayoutProvider;

import com.android.passwordui.R;

/**
 * Titles of LockView (string resource ids). The verify titles come from the registered
 * LayoutProvider (primary = pattern, secondary = number); without one, and for the set and
 * reset titles, the library's own strings are used.
 */
public class PasswordTextProvider {

    private static final PasswordTextProvider INSTANCE = new PasswordTextProvider();

    private final Texts texts = new Texts();
    /**
     * volatile so a provider registered on one thread is seen by all others. Null means the
     * library defaults.
     */
    private volatile LayoutProvider layoutProvider;

    private PasswordTextProvider() {
    }

    public static PasswordTextProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier provider; passing null restores the library's verify titles.
     */
    public void register(LayoutProvider provider) {
        layoutProvider = provider;
    }

    public Texts getTexts() {
        return texts;
    }

    /**
     * Not static, so every method reads the outer instance's current provider instead of a copy.
     */
    public class Texts {

        public int getPatternVerifyTitle(boolean fingerprintMode) {
            // A single read of the volatile field; the check and the call use the same provider.
            LayoutProvider provider = layoutProvider;
            if (provider != null) {
                return provider.getPatternVerifyTitle(fingerprintMode);
            }
            // fingerprintMode picks the fingerprint variant of the title.
            return fingerprintMode ? R.string.lock_pattern_verify_title_fingerprint : R.string.lock_pattern_verify_title;
        }

        public int getNumberVerifyTitle(boolean fingerprintMode) {
            LayoutProvider provider = layoutProvider;
            if (provider != null) {
                return provider.getNumberVerifyTitle(fingerprintMode);
            }
            return fingerprintMode ? R.string.lock_number_verify_title_fingerprint : R.string.lock_number_verify_title;
        }

        public int getPatternSetTitle() {
            return R.string.lock_pattern_set_title;
        }

        public int getNumberSetTitle() {
            return R.string.lock_number_set_title;
        }

        public int getPatternSetConfirmTitle() {
            return R.string.lock_pattern_set_confirm_title;
        }

        public int getNumberSetConfirmTitle() {
            return R.string.lock_number_set_confirm_title;
        }

        public int getPatternResetTitle() {
            return R.string.lock_pattern_reset_title;
        }

        public int getNumberResetTitle() {
            return R.string.lock_number_reset_title;
        }

        public int getPatternResetConfirmTitle() {
            return R.string.lock_pattern_reset_confirm_title;
        }

        public int getNumberResetConfirmTitle() {
            return R.string.lock_number_reset_confirm_title;
        }
    }
}

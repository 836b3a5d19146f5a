// Stand-in for an ad group's dialog settings in the app maker's ad library, which is not
// available. No ad dialog is shown, so its options are off and its theme is the light one.
package adgroup;

public class SettingsSource {

    private final DialogTheme dialogTheme = new DialogTheme();

    public boolean isShowRateDialog() {
        return false;
    }

    public boolean isShowExitDialog() {
        return false;
    }

    public boolean isShowRateGift() {
        return false;
    }

    public DialogTheme getDialogTheme() {
        return dialogTheme;
    }

    public static class DialogTheme {

        public boolean isBlackTheme() {
            return false;
        }
    }
}

// Stand-in for an ad group's app-wide settings in the app maker's ad library, which is not
// available. No ad is shown, so its options are off.
package adgroup;

public class AppSettings {

    public boolean shouldFinishActivityWhenAdOpened() {
        return false;
    }
}

// Stand-in for an ad group's placement settings in the app maker's ad library, which is not
// available. No ad is shown, so its options are off.
package adgroup;

public class BaseSettings {

    public boolean isFinishActivityWhenAdOpened() {
        return false;
    }

    public boolean isShowGiftAdWhenFailed() {
        return false;
    }
}

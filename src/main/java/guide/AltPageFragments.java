package guide;

import androidx.fragment.app.Fragment;

import app.resources2.IdResIds;

/**
 * The three pages of the battery-optimisation guide from Android 12, where the setting sits one
 * page deeper: open the battery settings, find the app, then set its battery use to unrestricted.
 * The first two share the picture of the first step.
 */
public final class AltPageFragments {

    private AltPageFragments() {
    }

    public static Fragment newInstance(int position) {
        return GuidePageFragment.newInstance(position < 2
                ? IdResIds.batteryGuideStep1Default : IdResIds.batteryGuideStep2Default);
    }
}

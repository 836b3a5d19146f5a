package guide;

import androidx.fragment.app.Fragment;

import app.resources2.IdResIds;

/**
 * The two pages of the battery-optimisation guide: find the app in the list, then turn its
 * optimisation off.
 */
public final class PageFragments {

    private PageFragments() {
    }

    public static Fragment newInstance(int position) {
        return GuidePageFragment.newInstance(position == 0
                ? IdResIds.batteryGuideStep1Default : IdResIds.batteryGuideStep2Default);
    }
}

package skin;

import android.view.View;

/**
 * Styles one view by its tag; see ThemeManager.applySkin.
 */
public interface SkinViewApplier {

    /**
     * @param tag the view's tag (getTag())
     * @return true when the tag was handled
     */
    boolean apply(TagStyle tagStyle, Object tag, View view);
}

package app.tab;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import app.resources2.ViewResIds;

import com.google.android.material.tabs.TabLayout;

import skin.TagStyle;
import skin.ThemeManager;
import utils.DrawableUtils;

/**
 * Colours a tab strip with the current look: the indicator and the selected tab's title in the
 * accent colour, the other titles in the text colour.
 */
public class TabStyler {

    private TabStyler() {
    }

    public static void applyStyle(TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        TagStyle theme = ThemeManager.getInstance().getTheme();
        ColorStateList colors = DrawableUtils.createSelectedColorList(theme.getTextColor(), theme.getThemeColor());
        tabLayout.setSelectedTabIndicatorColor(theme.getThemeColor());
        tabLayout.setTabTextColors(colors);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = tab != null ? tab.getCustomView() : null;
            TextView title = customView != null ? customView.findViewById(ViewResIds.tabTitle) : null;
            if (title != null) {
                title.setTextColor(colors);
            }
        }
    }
}

/*
 * The FeedbackManager owns which topics are picked; the two layouts only mirror it. init creates
 * one toggle per topic. A click flips the toggle, writes the new state back to the manager and
 * rebuilds tagDisplay from getSelectedTags. init must run before anything appears, and calling it
 * again rebuilds both layouts from the manager's current state.
 */
package tags;

import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.util.ScreenUtils;
import feedback.FeedbackManager;
import skin.ThemeManager;

/**
 * The topic tags of the feedback screen: one toggle per topic of the FeedbackManager in tagLayout,
 * and the picked ones as "#topic" in tagDisplay (hidden while none is picked). The toggles carry
 * the skin tag "tagItemText", the picked ones "tagDisplay".
 */
public class TagLayoutHelper {

    private final FeedbackManager feedbackManager;
    private final FlexboxLayout tagLayout;
    private final FlexboxLayout tagDisplay;

    public TagLayoutHelper(FeedbackManager feedbackManager, FlexboxLayout tagLayout, FlexboxLayout tagDisplay) {
        this.feedbackManager = feedbackManager;
        this.tagLayout = tagLayout;
        this.tagDisplay = tagDisplay;
    }

    /**
     * Builds the toggles, selected as the manager's picks stand.
     */
    public void init() {
        // Clearing first lets init run again without duplicating toggles.
        tagLayout.removeAllViews();
        for (final String tag : feedbackManager.getTags()) {
            final TextView item = createText(tag);
            item.setTag("tagItemText");
            int horizontal = ScreenUtils.dpToPx(item.getContext(), 12f);
            int vertical = ScreenUtils.dpToPx(item.getContext(), 6f);
            item.setPadding(horizontal, vertical, horizontal, vertical);
            // The starting state comes from the manager, so a rebuilt screen shows earlier picks.
            item.setSelected(feedbackManager.isTagSelected(tag));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view flips first and the manager gets the new state. refreshDisplay then
                    // reads the manager, so display order follows getSelectedTags, not click
                    // order.
                    item.setSelected(!item.isSelected());
                    feedbackManager.setTagSelected(tag, item.isSelected());
                    refreshDisplay();
                }
            });
            tagLayout.addView(item, createLayoutParams(item));
        }
        refreshDisplay();
    }

    private void refreshDisplay() {
        tagDisplay.removeAllViews();
        // Read on each refresh rather than stored. The picked tags get the accent colour; the
        // toggles keep the TextView default.
        int color = ThemeManager.getInstance().getTheme().getThemeColor();
        for (String tag : feedbackManager.getSelectedTags()) {
            TextView item = createText("#" + tag);
            item.setTag("tagDisplay");
            item.setTextColor(color);
            tagDisplay.addView(item, createLayoutParams(item));
        }
        // GONE rather than INVISIBLE, so an empty display takes no space.
        tagDisplay.setVisibility(tagDisplay.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private TextView createText(String text) {
        TextView view = new TextView(tagLayout.getContext());
        view.setText(text);
        view.setTextSize(14f);
        return view;
    }

    private static FlexboxLayout.LayoutParams createLayoutParams(View view) {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // A 4dp margin on every side leaves 8dp between neighbouring tags.
        int margin = ScreenUtils.dpToPx(view.getContext(), 4f);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}

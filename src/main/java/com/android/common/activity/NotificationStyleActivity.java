/*
 * Shows one radio-style row per entry in styleLabels and saves the tapped choice at once. initView
 * reads the current style into selectedStyle before calling bindOptions. bindOptions pairs child i
 * of the container with label i, fills and wires each row, and sets the starting radio icons. Each
 * tap stores the row index, writes isNotificationStyleAlt as index == 1, and calls updateIcons to
 * redraw every icon.
 */
package com.android.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;

public class NotificationStyleActivity extends BaseActivity {
    /**
     * The index order is shared with NotificationSettingActivity: 0 is the default style and 1 the
     * alternate one.
     */
    public static final int[] styleLabels = new int[]{StringIds.notificationStyleDefault, StringIds.notificationStyleAlt};
    private ViewGroup optionContainer;
    /**
     * Both arrays are sized from styleLabels, so adding a label adds a row, provided the layout
     * has a matching child view.
     */
    private final LinearLayout[] optionRows = new LinearLayout[styleLabels.length];
    private final ImageView[] optionIcons = new ImageView[styleLabels.length];
    private int selectedStyle;

    @Override
    protected int getLayoutId() {
        return StyleResIds.activityNotificationStyle;
    }

    private void updateIcons() {
        for (int i = 0; i < this.optionIcons.length; i++) {
            this.optionIcons[i].setImageResource(i == this.selectedStyle ? IdResIds.radioSelected : IdResIds.radioUnselected);
        }
    }

    private void bindOptions() {
        for (int i = 0; i < this.optionIcons.length; i++) {
            // Child views are matched to labels by position, so the container must hold at least
            // styleLabels.length children.
            View option = this.optionContainer.getChildAt(i);

            this.optionRows[i] = option.findViewById(ViewResIds.optionRow);
            this.optionIcons[i] = option.findViewById(ViewResIds.optionIcon);

            this.optionIcons[i].setImageResource(i == this.selectedStyle ? IdResIds.radioSelected : IdResIds.radioUnselected);
            ((TextView) option.findViewById(ViewResIds.optionText)).setText(styleLabels[i]);
            // Copied to a final local so each listener keeps its own row index.
            final int position = i;
            this.optionRows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationStyleActivity.this.selectedStyle = position;
                    LockWindowManager.getSettings().setNotificationStyleAlt(NotificationStyleActivity.this.selectedStyle == 1);
                    NotificationStyleActivity.this.updateIcons();
                }
            });
        }
    }

    @Override
    protected void initView(Bundle bundle) {
        setupStatusBar(true);
        CustomToolbarLayout customToolbarLayout = findViewById(ViewResIds.toolbarLayout);
        customToolbarLayout.setupToolbar(this, getResources().getString(StringIds.notificationStyleTitle));
        this.selectedStyle = LockWindowManager.getSettings().isNotificationStyleAlt() ? 1 : 0;
        this.optionContainer = findViewById(ViewResIds.itemContainer);
        bindOptions();
    }
}

/*
 * A screen-timeout picker that shows a fixed list of radio rows whose values come from an integer
 * resource array. It preselects the row matching the stored delay. On back, it writes the chosen
 * delay to both the app's lock screen settings and the system screen-off timeout. Values at index
 * 0 and 1 are seconds and later ones are minutes, and every step converts them to milliseconds.
 */
package com.android.common.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;

import app.lockscreen2.LockScreenSettings;
import app.resources2.IdResIds;
import app.resources2.LayoutResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

public class DelayActivity extends BaseActivity {

    private CustomToolbarLayout toolbar;
    private int savedDelay;
    private int selectedIndex;
    /**
     * The initial size of 7 fixes how many rows are handled. loadSavedDelay replaces this array
     * with the resource array, but the icon and row arrays keep length 7.
     */
    private int[] delayValues = new int[7];
    private ImageView[] radioIcons = new ImageView[delayValues.length];
    private LinearLayout[] itemViews = new LinearLayout[delayValues.length];

    private ViewGroup itemContainer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setAdaptiveLayout(true);
        toolbar = findViewById(ViewResIds.toolbar_layout);
        toolbar.setupToolbar(this, getResources().getString(StringIds.screen_timeout));
        loadSavedDelay();
        itemContainer = findViewById(ViewResIds.item_container);
        bindItems();
    }

    private void loadSavedDelay() {
        savedDelay = LockScreenSettings.getInstance().getScreenDelay();
        delayValues = getResources().getIntArray(LayoutResIds.screen_timeout_values);
        for (int i = 0; i < delayValues.length; i++) {
            if (i > 1) {
                // Matches the stored millisecond value. For example, if index 3 held 5, a stored
                // 300000 selects it. With no match, selectedIndex keeps its default of 0, and with
                // duplicates the last match wins.
                if (delayValues[i] * 60 * 1000 == savedDelay) {
                    selectedIndex = i;
                }
            } else if (delayValues[i] * 1000 == savedDelay) {
                selectedIndex = i;
            }
        }
    }

    private void bindItems() {
        // Expects the container to have one child per row, each holding item_layout, item_check
        // and item_text views.
        for (int i = 0; i < radioIcons.length; i++) {
            View child = itemContainer.getChildAt(i);
            itemViews[i] = child.findViewById(ViewResIds.item_layout);
            radioIcons[i] = child.findViewById(ViewResIds.item_check);
            if (i == selectedIndex) {
                radioIcons[i].setImageResource(IdResIds.ic_radio_checked);
            } else {
                radioIcons[i].setImageResource(IdResIds.ic_radio_unchecked);
            }
            // A captured copy of i for the click listener. Clicks only change the selection;
            // nothing is saved until back is pressed.
            int index = i;
            itemViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    refreshSelection();
                }
            });
            // Rows beyond the resource array keep their layout text. Minute rows use the singular
            // unit only when the value is exactly 1.
            if (i < delayValues.length) {
                if (i < 2) {
                    ((TextView) child.findViewById(ViewResIds.item_text)).setText(delayValues[i] + " " + getString(StringIds.unit_seconds));
                } else {
                    ((TextView) child.findViewById(ViewResIds.item_text)).setText(delayValues[i] + " " + getString(delayValues[i] == 1 ? StringIds.unit_minute : StringIds.unit_minutes));
                }
            }
        }
    }

    private void refreshSelection() {
        for (int i = 0; i < radioIcons.length; i++) {
            if (i == selectedIndex) {
                radioIcons[i].setImageResource(IdResIds.ic_radio_checked);
            } else {
                radioIcons[i].setImageResource(IdResIds.ic_radio_unchecked);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activity_delay;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A row past the end of the resource array has no value to store.
        if (selectedIndex < 0 || selectedIndex >= delayValues.length) {
            return;
        }
        // The first two values are in seconds, the rest in minutes
        if (selectedIndex > 1) {
            LockScreenSettings.getInstance().setScreenDelay(delayValues[selectedIndex] * 60 * 1000);
            setScreenOffTimeout(delayValues[selectedIndex] * 60 * 1000);
        } else {
            setScreenOffTimeout(delayValues[selectedIndex] * 1000);
            LockScreenSettings.getInstance().setScreenDelay(delayValues[selectedIndex] * 1000);
        }
    }


    /**
     * 设置屏幕休眠时间
     */
    public void setScreenOffTimeout(int dormancyDuration) {
        // Writing system settings needs the WRITE_SETTINGS grant. Without it, putInt throws a
        // SecurityException, which is swallowed here, so only the app's own stored delay changes.
        try {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, dormancyDuration);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

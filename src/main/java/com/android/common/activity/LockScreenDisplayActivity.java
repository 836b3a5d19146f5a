/*
 * Builds a settings screen with one toggle row for each string id in settingIds, in array order,
 * inside the view found as contentView. Each row's switch starts from the value read from
 * LockWindowManager's settings. A click flips the switch and writes the new state back through the
 * matching setter. The string id does two jobs: it is the row's title text, and it is stored as
 * the click target's tag so the shared listener logic can tell which setting to change.
 */
package com.android.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.lockscreen2.LockScreenSettings;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;

public class LockScreenDisplayActivity extends BaseActivity {
    private ViewGroup settingsContainer;

    /**
     * The order of this array sets the order of the rows on screen. Each entry is both the title
     * resource shown in the row and the key that the click and load branches compare against.
     */
    public static final int[] settingIds = {
        StringIds.clockItem,
        StringIds.dateItem,
        StringIds.cameraItem,
        StringIds.flashlightItem,
        StringIds.signalItem,
        StringIds.batteryItem,
        StringIds.notificationItem,
        StringIds.emergencyItem,
        StringIds.unlockHintItem,
        StringIds.soundItem
    };

    /**
     * Runs once from initView and adds one row per entry to settingsContainer. The loop has no
     * de-duplication, so a repeated id would give two rows bound to the same setting.
     */
    private void addSettingItems() {
        for (int title : settingIds) {
            // A fresh row is inflated on every pass, so each click listener captures its own
            // switchView rather than a shared one.
            View row = LayoutInflater.from(this).inflate(StyleResIds.settingItemLayout, null);
            View clickTarget = row.findViewById(ViewResIds.settingRow);
            TextView titleView = row.findViewById(ViewResIds.settingTitle);
            AppCompatImageView switchView = row.findViewById(ViewResIds.settingSwitch);
            // The id is kept on the view as a boxed Integer, and onClick unboxes it with the int
            // cast to choose the setting.
            clickTarget.setTag(title);
            clickTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // The switch is flipped before the settings are written, so each setter
                    // receives the new state: a switch showing on becomes off and false is stored.
                    switchView.setSelected(!switchView.isSelected());
                    int itemId = (int) clicked.getTag();
                    if (StringIds.clockItem == itemId) {
                        LockWindowManager.getSettings().setClockEnabled(switchView.isSelected());
                    } else if (StringIds.dateItem == itemId) {
                        LockWindowManager.getSettings().setDateEnabled(switchView.isSelected());
                    } else if (StringIds.cameraItem == itemId) {
                        LockWindowManager.getSettings().setCameraEnabled(switchView.isSelected());
                    } else if (StringIds.flashlightItem == itemId) {
                        LockWindowManager.getSettings().setFlashlightEnabled(switchView.isSelected());
                    } else if (StringIds.signalItem == itemId) {
                        LockWindowManager.getSettings().setSignalEnabled(switchView.isSelected());
                    } else if (StringIds.batteryItem == itemId) {
                        LockWindowManager.getSettings().setBatteryEnabled(switchView.isSelected());
                    } else if (StringIds.operatorItem == itemId) {
                        LockScreenSettings.getInstance().setLockScreenOperatorNameEnabled(switchView.isSelected());
                    } else if (StringIds.notificationItem == itemId) {
                        LockWindowManager.getSettings().setNotificationEnabled(switchView.isSelected());
                    } else if (StringIds.emergencyItem == itemId) {
                        LockWindowManager.getSettings().setEmergencyEnabled(switchView.isSelected());
                    } else if (StringIds.unlockHintItem == itemId) {
                        LockWindowManager.getSettings().setUnlockHintEnabled(switchView.isSelected());
                    } else if (StringIds.ownerInfoItem == itemId) {
                        LockScreenSettings.getInstance().setLockScreenOwnerInfoEnabled(switchView.isSelected());
                    } else if (StringIds.soundItem == itemId) {
                        LockWindowManager.getSettings().setSoundEnabled(switchView.isSelected());
                    }
                }
            });
            // The int is passed to setText as a string resource id, not as a number to display.
            titleView.setText(title);
            // The initial switch state comes from the stored settings, so the screen reflects
            // earlier choices each time it opens.
            if (StringIds.clockItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isClockEnabled());
            } else if (StringIds.dateItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isDateEnabled());
            } else if (StringIds.cameraItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isCameraEnabled());
            } else if (StringIds.flashlightItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isFlashlightEnabled());
            } else if (StringIds.signalItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isSignalEnabled());
            } else if (StringIds.batteryItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isBatteryEnabled());
            } else if (StringIds.operatorItem == title) {
                switchView.setSelected(LockScreenSettings.getInstance().isLockScreenOperatorNameEnabled());
            } else if (StringIds.notificationItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isNotificationEnabled());
            } else if (StringIds.emergencyItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isEmergencyEnabled());
            } else if (StringIds.unlockHintItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isUnlockHintEnabled());
            } else if (StringIds.ownerInfoItem == title) {
                switchView.setSelected(LockScreenSettings.getInstance().isLockScreenOwnerInfoEnabled());
            } else if (StringIds.soundItem == title) {
                switchView.setSelected(LockWindowManager.getSettings().isSoundEnabled());
            }
            settingsContainer.addView(row);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupStatusBar(true);
        ((CustomToolbarLayout) findViewById(ViewResIds.toolbarLayout)).setupToolbar(this, getResources().getString(StringIds.titleText));
        // This must be assigned before addSettingItems, which adds every row to this container.
        settingsContainer = findViewById(ViewResIds.contentView);
        addSettingItems();
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.settingsLayout;
    }
}

/*
 * Lists the lock sounds, lets the user pick one, stores its index in the shared settings and plays
 * a preview. soundResIds and titleResIds run in parallel, with index 0 meaning no sound, and
 * LockWindowManager plays the unlock sound by looking up the same stored index in soundResIds.
 * initView creates the player, loads the index and binds the rows. Each click saves the index,
 * redraws the checks and plays the pick, and onDestroy releases the player.
 */
package com.android.common.activity;

import util.AppLog;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;

import app.resources2.IdResIds;
import app.resources2.IntegerResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

public class SoundActivity extends BaseActivity {

    /**
     * Slot 0 holds -1 because index 0 is the "none" row and is never opened as a resource; entries
     * 1..10 line up with titles 1..10.
     */
    public static final int[] soundResIds = {-1, IntegerResIds.sound_1, IntegerResIds.sound_2, IntegerResIds.sound_3, IntegerResIds.sound_4, IntegerResIds.sound_5, IntegerResIds.sound_6, IntegerResIds.sound_7, IntegerResIds.sound_8, IntegerResIds.sound_9, IntegerResIds.sound_10};
    public static final int[] titleResIds = {
            StringIds.sound_none,
            StringIds.sound_1,
            StringIds.sound_2,
            StringIds.sound_3,
            StringIds.sound_4,
            StringIds.sound_5,
            StringIds.sound_6,
            StringIds.sound_7,
            StringIds.sound_8,
            StringIds.sound_9,
            StringIds.sound_10
    };

    /**
     * Eleven entries each, one per title; row i of the container fills slot i.
     */
    private final LinearLayout[] itemLayouts = new LinearLayout[titleResIds.length];
    private final ImageView[] checkIcons = new ImageView[titleResIds.length];

    private ViewGroup container;
    private int selectedIndex;
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return StyleResIds.activity_sound;
    }

    private void updateCheckIcons() {
        for (int i = 0; i < checkIcons.length; i++) {
            checkIcons[i].setImageResource(i == selectedIndex ? IdResIds.ic_checked : IdResIds.ic_unchecked);
        }
    }

    private void loadSelectedIndex() {
        selectedIndex = LockWindowManager.getSettings().getSoundIndex();
    }

    /**
     * 播放声音
     */
    private void playSelectedSound() {
        // Stops a preview still playing, so picking "none" or another sound silences the old one
        // first.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Index 0 returns before any resource is opened, so the -1 in slot 0 never reaches
        // openRawResourceFd.
        if (selectedIndex == 0) {
            return;
        }
        // A raw resource can sit inside the package file, so it is opened as a descriptor plus
        // start offset and length, and all three are passed to setDataSource.
        AssetFileDescriptor afd = getResources().openRawResourceFd(soundResIds[selectedIndex]);
        if (afd != null) {
            try {
                // The player only exists between initView and onDestroy. reset() clears the
                // old source so setDataSource can be called again.
                if (mediaPlayer != null) {
                    // Called before every new source, which lets one player be reused for each
                    // preview.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
                // Closed once the player is prepared and started, or right away if there is no
                // player.
                afd.close();
            } catch (Exception e) {
                if (AppLog.DEBUG) {
                    AppLog.log("DebugLog", "播放失败");
                }
            }
        }
    }

    private void initItems() {
        for (int i = 0; i < checkIcons.length; i++) {
            // Child i is row i, so the layout needs eleven rows in the same order as titleResIds.
            View view = container.getChildAt(i);
            itemLayouts[i] = view.findViewById(ViewResIds.item_layout);
            checkIcons[i] = view.findViewById(ViewResIds.check_icon);
            checkIcons[i].setImageResource(selectedIndex == i ? IdResIds.ic_checked : IdResIds.ic_unchecked);
            ((TextView) view.findViewById(ViewResIds.title_text)).setText(titleResIds[i]);
            final int index = i;
            itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = index;
                    LockWindowManager.getSettings().setSoundIndex(selectedIndex);
                    updateCheckIcons();
                    // The index is saved before playback, so the choice is kept even if the sound
                    // fails to play.
                    playSelectedSound();
                }
            });
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupStatusBar(true);
        CustomToolbarLayout toolbar = findViewById(ViewResIds.toolbar);
        toolbar.setupToolbar(this, getResources().getString(StringIds.lock_sound));

        // Created before initItems binds the clicks, so a tap finds a player until onDestroy
        // releases it.
        mediaPlayer = new MediaPlayer();
        loadSelectedIndex();
        container = findViewById(ViewResIds.container);
        initItems();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // Frees the player's native resources; this runs before super.onDestroy.
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

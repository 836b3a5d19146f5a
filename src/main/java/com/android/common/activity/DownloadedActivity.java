/*
 * Reuses the favorites grid to list downloaded skins, and changes what deleting means. After a
 * single confirmation the selected skins are processed on a background thread. A skin in use as
 * the lock-screen wallpaper is reset first. Each file is then deleted, the skins are removed from
 * favorites, and the list is reloaded.
 */
package com.android.common.activity;

import util.FileUtils;
import app.util.UiThreadPoster;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import app.db.LockScreenDao;
import app.permission2.AppHelper;
import app.resources2.StringIds;
import app.resources2.ViewResIds;
import app.skin.SkinManager;

import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.SkinInfo;

import app.dialogs.AppDialog;

import events.RefreshEvent;

import executor.BackgroundExecutor;

import java.io.File;
import java.util.List;

import task.ActivityTask;

import org.greenrobot.eventbus.EventBus;

public class DownloadedActivity extends FavoriteActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // super.initView labels this button as remove-favorite, so this relabel has to come after
        // the super call.
        TextView deleteLabelView = findViewById(ViewResIds.deleteText);
        deleteLabelView.setText(StringIds.delete);
    }

    @Override
    protected void confirmDelete() {
        AppHelper.showConfirmDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppDialog.showLoading();

                // The selection is captured when the user confirms, then processed off the UI
                // thread.
                BackgroundExecutor.getInstance().execute(new ActivityTask<DownloadedActivity, List<SkinInfo>>(DownloadedActivity.this, DownloadedActivity.this.adapter.getSelectedSkins()) {
                    @Override
                    public void onRun(DownloadedActivity activity, List<SkinInfo> data) {
                        deleteSkins(activity, data);
                    }

                    public void deleteSkins(DownloadedActivity activity, List<SkinInfo> data) {
                        for (SkinInfo skinInfo : data) {
                            // When a deleted skin is the current wallpaper, the lock settings go
                            // back to their default skin. RefreshEvent is then posted on the UI
                            // thread so open lists refresh their selected path.
                            if (LockWindowManager.getSettings().getWallpaper().equals(skinInfo.skinPath)) {
                                LockWindowManager.getSettings().resetSkin();
                                UiThreadPoster.getInstance().post(() -> EventBus.getDefault().post(new RefreshEvent()));
                            }
                            FileUtils.delete(new File(skinInfo.skinPath));
                            // The selected skins are also removed from favorites, so a deleted
                            // file doesn't stay listed there.
                            LockScreenDao.getInstance().removeFavorites(data);
                        }
                        // Reloading ends in onDataLoaded, which closes the loading dialog opened
                        // above.
                        activity.refreshList();
                    }
                });
            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return getResources().getString(StringIds.download);
    }

    @Override
    protected Object loadData(Object object) {
        // The grid is filled from SkinManager's downloaded skins instead of the stored favorites.
        return SkinManager.getInstance().getDownloadedSkins();
    }
}

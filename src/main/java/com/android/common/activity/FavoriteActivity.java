/*
 * Lists favorite skins in a three-column grid with an edit mode for selecting and removing them.
 * It is also the base that DownloadedActivity specializes through getToolbarTitle, confirmDelete
 * and loadData. The adapter reports selection changes and mode switches back here, and these
 * toggle the select-all control, the edit bar and the delete button. Deleting asks for
 * confirmation, shows a loading dialog, removes the selection on a background thread and reloads
 * the list. onDataLoaded then closes the dialog, leaves select mode and swaps in the new list.
 * EventBus registration lasts from initView to onDestroy so RefreshEvent reaches onRefresh.
 */
package com.android.common.activity;

import app.util.ScreenUtils;
import app.util.ListUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.db.LockScreenDao;
import app.lock.ui.SkinAdapter;
import app.permission2.AppHelper;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.ui.decoration.SpacingItemDecoration;

import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.ijoysoftlib.entity.SkinInfo;

import app.dialogs.AppDialog;

import events.RefreshEvent;
import listener.SelectionListener;
import executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import task.ActivityTask;

import org.greenrobot.eventbus.EventBus;

import config.AdConfigProvider;

public class FavoriteActivity extends BaseActivity implements SelectionListener, View.OnClickListener {
    /**
     * Protected so subclasses can read the current selection in their own delete flow.
     */
    protected SkinAdapter adapter;
    protected View deleteView;
    protected View editLayout;
    protected View emptyView;
    protected View selectAllView;

    @Override
    public boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AdManager.setRestartGiftPending(true);
        // Registration happens before the adapter exists, which is why onRefresh checks the
        // adapter for null.
        EventBus.getDefault().register(this);
        enableBack(true);
        CustomToolbarLayout toolbarLayout = findViewById(ViewResIds.toolbarLayout);
        toolbarLayout.setupToolbar(this, getToolbarTitle());
        toolbarLayout.setAppWallVisibility(AdConfigProvider.getInstance().getConfig().isAppWallEnabled() ? View.VISIBLE : View.GONE);
        this.selectAllView = findViewById(ViewResIds.selectAllButton);
        this.selectAllView.setOnClickListener(this);
        this.emptyView = findViewById(ViewResIds.emptyView);
        RecyclerView recyclerView = findViewById(ViewResIds.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dpToPx(this, 2.0f)));
        this.adapter = new SkinAdapter(this) {
            @Override
            public boolean isEditable() {
                return true;
            }
        };
        this.adapter.setListener(this);
        recyclerView.setAdapter(this.adapter);
        refreshList();
        this.editLayout = findViewById(ViewResIds.editLayout);
        TextView deleteLabelView = findViewById(ViewResIds.deleteText);
        // This is the default label; DownloadedActivity replaces it with a plain delete label
        // after this method runs.
        deleteLabelView.setText(StringIds.removeFavorite);
        this.deleteView = findViewById(ViewResIds.deleteButton);
        this.deleteView.setOnClickListener(this);
    }

    /**
     * The default delete only removes the selection from favorites and leaves files in place.
     * DownloadedActivity overrides it to delete files as well.
     */
    protected void confirmDelete() {
        AppHelper.showSecondConfirmDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppDialog.showLoading();

                BackgroundExecutor.getInstance().execute(new ActivityTask<FavoriteActivity, List<SkinInfo>>(FavoriteActivity.this, FavoriteActivity.this.adapter.getSelectedSkins()) {
                    @Override
                    public void onRun(FavoriteActivity activity, List<SkinInfo> data) {
                        deleteSkins(activity, data);
                    }

                    public void deleteSkins(FavoriteActivity activity, List<SkinInfo> data) {
                        LockScreenDao.getInstance().removeFavorites(data);
                        // No UI work happens here; reloading the list is what ends the loading
                        // state.
                        activity.refreshList();
                    }
                });
            }
        });
    }

    public String getToolbarTitle() {
        return getResources().getString(StringIds.favorite);
    }

    @Override
    public void onSelectionChanged(int total, int selectedCount) {
        this.selectAllView.setSelected(selectedCount == total);
        this.deleteView.setEnabled(selectedCount > 0);
        this.deleteView.setAlpha(this.deleteView.isEnabled() ? 1.0f : 0.5f);
    }

    @Override
    public void onSelectModeChanged(boolean editMode) {
        // Edit mode shows both the select-all control and the edit bar; leaving it hides both.
        if (editMode) {
            this.selectAllView.setVisibility(View.VISIBLE);
            this.editLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.selectAllView.setVisibility(View.GONE);
        this.editLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activityFavorite;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5000 reloads the list on return, so changes made in the started screen show
        // up here.
        if (requestCode == 5000) {
            refreshList();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode; only a second press closes the screen.
        if (this.adapter.isSelectMode()) {
            this.adapter.setSelectMode(false, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewResIds.selectAllButton) {
            // Acts as a toggle: when everything is already selected the tap clears the selection,
            // otherwise it selects all.
            this.adapter.selectAll(!this.selectAllView.isSelected());
        } else if (id == ViewResIds.deleteButton) {
            confirmDelete();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // Events can arrive between the registration in initView and the creation of the adapter,
        // hence the null check.
        if (this.adapter != null) {
            this.adapter.refreshSelectedPath(true);
        }
    }

    @Override
    protected Object loadData(Object object) {
        return LockScreenDao.getInstance().getFavorites();
    }

    @Override
    protected void onDataLoaded(Object object, Object data) {
        super.onDataLoaded(object, data);
        // Closes the loading dialog a delete opened.
        AppDialog.dismissAll();
        List<SkinInfo> skinInfoList = new ArrayList<SkinInfo>();
        // Only SkinInfo elements are kept. Null or non-collection data yields an empty list, which
        // shows the empty view.
        if (data instanceof Collection) {
            for (Object obj : (Collection) data) {
                if (obj instanceof SkinInfo) {
                    skinInfoList.add((SkinInfo) obj);
                }
            }
        }
        // Every reload leaves select mode before replacing the data, which also ends edit mode
        // after a delete.
        this.adapter.setSelectMode(false, false);
        this.adapter.setData(skinInfoList);
        this.emptyView.setVisibility(ListUtils.size(skinInfoList) == 0 ? View.VISIBLE : View.GONE);
    }
}

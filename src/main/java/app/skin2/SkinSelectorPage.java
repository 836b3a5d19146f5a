/*
 * Shows the custom skins from SkinManager's "skin_custom" list in a three-column grid, with an add
 * tile and a multi-select mode for deleting skins. The inner adapter keeps its own copy of the
 * list: setSkins puts a default entry at index 0, entering selection mode removes a non-custom
 * first entry, and leaving puts a default back. A row with skinId 1 shows as a custom skin and any
 * other row as the add tile. Selection changes go to the SelectionListener, and confirmed deletion
 * runs on a BackgroundExecutor that posts its events back through UiThreadPoster. onSkinChanged
 * and onEvent carry no @Subscribe, so the owner has to call them.
 */
package app.skin2;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.SpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

import com.android.common.activity.PreviewActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.SkinInfo;
import com.android.lockscreen.activity.MainActivity;

import app.dialogs.AppDialog;

import app.notification.NotificationCounter;

import executor.BackgroundExecutor;

import app.permission2.AppHelper;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import pages.BasePage;

import listener.SelectionListener;

import skinevents.CurrentSkinChangedEvent;
import event.SkinChangedEvent;

import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import app.skin.SkinManager;

import task.ActivityTask;

import app.util.ScreenUtils;
import app.util.ListUtils;
import app.util.UiThreadPoster;

public class SkinSelectorPage extends BasePage {
    private CustomSkinAdapter skinAdapter;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private final SelectionListener listener;

    public SkinSelectorPage(AppCompatActivity activity, SelectionListener listener) {
        super(activity);
        this.listener = listener;
    }

    private void refreshCustomSkin() {
        // setSkins accepts a null or empty result and then holds only the default entry.
        List skins = SkinManager.getInstance().getSkins("skin_custom");
        skinAdapter.setSkins(skins);
    }

    private void initView() {
        // onHide sets rootView and the adapter to null, so each show builds a fresh grid and
        // adapter.
        if (rootView == null) {
            rootView = activity.getLayoutInflater().inflate(StyleResIds.pageSkinList, null);
            recyclerView = rootView.findViewById(ViewResIds.skinRecyclerView);
            gridLayoutManager = new GridLayoutManager(activity, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dpToPx(activity, 2)));
            skinAdapter = new CustomSkinAdapter();
            recyclerView.setAdapter(skinAdapter);
        }
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
    }

    @Override
    public void onShow() {
        super.onShow();
        initView();
        refreshCustomSkin();
    }

    @Override
    public void onHide() {
        super.onHide();
        // recycleViews needs the adapter, so it runs before the adapter reference is dropped.
        recycleViews();
        rootView = null;
        skinAdapter = null;
        gridLayoutManager = null;
    }

    public void recycleViews() {
        try {
            if (skinAdapter != null && recyclerView != null) {
                // Only positions the grid has laid out return a view; off-screen items are skipped
                // and any exception is ignored.
                for (int i = 0; i < skinAdapter.getItemCount(); i++) {
                    View view = gridLayoutManager.findViewByPosition(i);
                    if (view != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                        if (holder instanceof CustomSkinAdapter.CustomSkinViewHolder) {
                            ImageLoader.clear(activity, ((CustomSkinAdapter.CustomSkinViewHolder) holder).previewImage);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void showApplyDialog() {
        AppHelper.showConfirmDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dialogs close first, and the selected skins are gathered into a new list right
                // now, so later taps do not change which skins the task deletes.
                AppDialog.dismissAll();
                BackgroundExecutor.getInstance().execute(new ActivityTask<SkinSelectorPage, List>(SkinSelectorPage.this, skinAdapter.getSelectedSkins()) {
                    @Override
                    public void onRun(SkinSelectorPage skinSelectorPage, List list) {
                        deleteSkins(skinSelectorPage, list);
                    }

                    public void deleteSkins(final SkinSelectorPage skinSelectorPage, List list) {
                        for (SkinInfo skinInfo : (List<SkinInfo>) list) {
                            // Deleting the skin whose path equals the current wallpaper first
                            // resets the lock screen skin and posts a CurrentSkinChangedEvent on
                            // the UI thread, once for each such skin.
                            if (LockWindowManager.getSettings().getWallpaper().equals(skinInfo.skinPath)) {
                                LockWindowManager.getSettings().resetSkin();
                                UiThreadPoster.getInstance().post(() -> EventBus.getDefault().post(new CurrentSkinChangedEvent()));
                            }
                            SkinManager.getInstance().removeCustomSkin(skinInfo);
                        }
                        // A single SkinChangedEvent(false) follows the whole batch, after every
                        // removal.
                        UiThreadPoster.getInstance().post(() -> EventBus.getDefault().post(new SkinChangedEvent(false)));
                    }
                });
            }
        });
    }

    public boolean handleBackPressed() {
        // Back first leaves selection mode and consumes the press; false means the caller handles
        // back, including when the page is hidden.
        if (skinAdapter != null && skinAdapter.isSelectionMode()) {
            skinAdapter.setSelectionMode(false, true);
            return true;
        }
        return false;
    }

    public void onSkinChanged(SkinChangedEvent event) {
        if (skinAdapter != null) {
            // Leaving selection mode without a redraw is enough because setSkins below redraws;
            // the call also tells the listener that selection mode ended.
            skinAdapter.setSelectionMode(false, false);
            skinAdapter.setSkins(SkinManager.getInstance().getSkins("skin_custom"));
            if (event.shouldOpenPreview()) {
                PreviewActivity.startPreview(activity, skinAdapter.getCustomSkins(), 0);
            }
        }
    }

    public void setSelectionMode(boolean enable) {
        // Selects every row when enable is true and clears every row otherwise, without switching
        // selection mode; the page must be shown, since onHide sets skinAdapter to null.
        skinAdapter.selectAll(enable);
    }

    public void onEvent(CurrentSkinChangedEvent event) {
        // Re-reads the wallpaper path and redraws so the current mark moves.
        if (skinAdapter != null) {
            skinAdapter.refreshSelectedSkin(true);
        }
    }

    /**
     * Selection state lives on each SkinInfo, so the same objects carry their flags between lists
     * until clearSelections resets them; position i in the grid is skins.get(i).
     */
    class CustomSkinAdapter extends RecyclerView.Adapter {
        private final List skins = new ArrayList<>();
        private boolean selectionMode = false;
        /**
         * Path of the current wallpaper, compared with each row's skinPath to place the current
         * mark; set by refreshSelectedSkin.
         */
        private String selectedSkin;

        class AddSkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            AddSkinViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NotificationCounter(1000) is posted only when checkStoragePermission returns
                // true; 1203 is the request code passed with MainActivity's permission list.
                if (AppHelper.checkStoragePermission(activity, MainActivity.storagePermissions, 1203)) {
                    EventBus.getDefault().post(new NotificationCounter(1000));
                }
            }
        }

        class CustomSkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            ImageView previewImage;
            ImageView selectedIcon;
            ImageView checkBox;
            SkinInfo skin;

            CustomSkinViewHolder(View itemView) {
                super(itemView);
                previewImage = itemView.findViewById(ViewResIds.skinPreview);
                selectedIcon = itemView.findViewById(ViewResIds.skinCurrentMark);
                checkBox = itemView.findViewById(ViewResIds.skinCheckBox);

                itemView.setOnLongClickListener(this);
                itemView.setOnClickListener(this);
            }

            public void bind(SkinInfo skin) {
                this.skin = skin;
                // In selection mode the current mark is hidden on every row; otherwise it shows
                // only where skinPath equals selectedSkin, which must not be null here.
                if (selectionMode) {
                    selectedIcon.setVisibility(View.GONE);
                } else {
                    selectedIcon.setVisibility(selectedSkin.equals(this.skin.skinPath) ? View.VISIBLE : View.GONE);
                }
                updateCheckState();
                ImageLoader.load(activity, this.skin.skinPath, previewImage);
            }

            public void updateCheckState() {
                // Outside selection mode the box is hidden and unchecked, so a recycled view keeps
                // no old check.
                if (selectionMode) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setSelected(skin.isSelected());
                } else {
                    checkBox.setVisibility(View.GONE);
                    checkBox.setSelected(false);
                }
            }

            @Override
            public void onClick(View v) {
                // A tap in selection mode toggles this skin and reports (item count, selected
                // count); otherwise preview opens at this skin's place among the custom skins,
                // e.g. the third custom skin opens at index 2.
                if (selectionMode) {
                    skin.setSelected(!skin.isSelected());
                    updateCheckState();
                    listener.onSelectionChanged(getItemCount(), ListUtils.size(getSelectedSkins()));
                } else {
                    int currentSkinIndex = getCustomSkins().indexOf(this.skin);
                    PreviewActivity.startPreview(activity, getCustomSkins(), currentSkinIndex);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so no click follows; false leaves the
                // press unhandled.
                if (skin.skinId == 1) {
                    if (selectionMode) {
                        skin.setSelected(!skin.isSelected());
                        updateCheckState();
                    } else {
                        // The skin is marked before entering selection mode, because
                        // setSelectionMode redraws every row and this one then shows as checked.
                        skin.setSelected(true);
                        setSelectionMode(true, true);
                    }
                    listener.onSelectionChanged(getItemCount(), ListUtils.size(getSelectedSkins()));
                    return true;
                }
                return false;
            }
        }

        void setSkins(List skins) {
            // The incoming list is copied, not kept; a null or empty input leaves only the default
            // entry at index 0.
            this.skins.clear();
            if (skins != null && !skins.isEmpty()) {
                this.skins.addAll(skins);
            }
            this.skins.add(0, SkinInfo.createDefault());
            clearSelections();
            refreshSelectedSkin(true);
        }

        private void clearSelections() {
            for (SkinInfo skin : (List<SkinInfo>) this.skins) {
                skin.setSelected(false);
            }
        }

        void refreshSelectedSkin(boolean notify) {
            selectedSkin = LockWindowManager.getSettings().getWallpaper();
            if (notify) {
                notifyDataSetChanged();
            }
        }

        // 只返回 skinId 为 1 的皮肤
        public ArrayList getCustomSkins() {
            ArrayList list = new ArrayList<>();
            for (SkinInfo skinInfo : (List<SkinInfo>) this.skins) {
                if (skinInfo.skinId == 1) {
                    list.add(skinInfo);
                }
            }
            return list;
        }

        public void setSelectionMode(boolean enable, boolean notify) {
            selectionMode = enable;
            listener.onSelectModeChanged(enable);
            // The listener is told first, and the guards stop repeated calls from removing or
            // adding twice. Example with custom skins A and B after a non-custom default:
            // [default, A, B] becomes [A, B] on enable and [default, A, B] again on disable.
            if (selectionMode) {
                if (((SkinInfo) skins.get(0)).skinId != 1) {
                    skins.remove(0);
                }
            } else {
                if (((SkinInfo) skins.get(0)).skinId == 1) {
                    skins.add(0, SkinInfo.createDefault());
                }
                clearSelections();
            }
            refreshSelectedSkin(notify);
        }

        public boolean isSelectionMode() {
            return selectionMode;
        }

        public void selectAll(boolean force) {
            for (SkinInfo skin : (List<SkinInfo>) skins) {
                skin.setSelected(force);
            }
            // The "Select" payload makes the three-argument onBindViewHolder update only the check
            // boxes instead of reloading the images.
            notifyItemRangeChanged(0, getItemCount(), "Select");
            listener.onSelectionChanged(getItemCount(), ListUtils.size(getSelectedSkins()));
        }

        public List getSelectedSkins() {
            // A new list on each call, in grid order; the SkinInfo objects are shared with the
            // adapter.
            ArrayList list = new ArrayList<>();
            for (SkinInfo skinInfo : (List<SkinInfo>) skins) {
                if (skinInfo.isSelected()) {
                    list.add(skinInfo);
                }
            }
            return list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 is the add tile and 1 a custom skin, matching getItemViewType.
            if (viewType == 0) {
                return new AddSkinViewHolder(activity.getLayoutInflater().inflate(StyleResIds.itemAddSkin, parent, false));
            }
            return new CustomSkinViewHolder(activity.getLayoutInflater().inflate(StyleResIds.itemCustomSkin, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddSkinViewHolder) {
                return;
            }
            if (holder instanceof CustomSkinViewHolder) {
                ((CustomSkinViewHolder) holder).bind((SkinInfo) skins.get(position));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // An empty payload list means a full rebind, which the base class routes to the
            // two-argument onBindViewHolder.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
                return;
            }
            if (payloads.contains("Select") && (holder instanceof CustomSkinViewHolder)) {
                ((CustomSkinViewHolder) holder).updateCheckState();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only skinId 1 maps to the custom-skin type; any other id gets the add tile.
            if (((SkinInfo) skins.get(position)).skinId == 1) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            return skins.size();
        }
    }
}

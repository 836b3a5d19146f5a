/*
 * Lists lock-screen wallpaper skins in a RecyclerView, marks the skin whose path equals the
 * wallpaper in the lock settings, and opens a preview or a download when a skin is tapped. setData
 * replaces the list, clears every check and rereads the current path. Select mode, with per-item
 * checks and SelectionListener callbacks, only takes effect while isEditable() returns true. Check
 * changes are pushed as the "Select" payload, so only the check icon is redrawn.
 */
package app.lock.ui;

import app.util.ListUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.permission2.PermissionUtils;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.activity.DownloadProgressActivity;
import com.android.common.activity.PreviewActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.SkinInfo;

import config.AppConfigProvider;
import listener.SelectionListener;
import image.ImageLoader;
import download.DownloadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkinAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list; setData copies the given items' references into it.
     */
    private final List skins = new ArrayList();
    private boolean selectMode = false;
    /**
     * Wallpaper path read from settings at the last refresh; bind compares each skin's path with
     * it.
     */
    private String selectedPath;
    private final Activity activity;
    private SelectionListener listener;

    public SkinAdapter(Activity activity) {
        this.activity = activity;
    }

    private void uncheckAll() {
        Iterator iterator = this.skins.iterator();

        while (iterator.hasNext()) {
            SkinInfo skinInfo = (SkinInfo) iterator.next();
            skinInfo.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return this.skins.size();
    }

    /**
     * Rereads the current wallpaper path; pass false when the caller will send its own notify.
     */
    public void refreshSelectedPath(boolean notify) {
        this.selectedPath = LockWindowManager.getSettings().getWallpaper();
        if (notify) {
            this.notifyDataSetChanged();
        }

    }

    /**
     * Builds a new list on each call; its size is the checked count reported to the listener.
     */
    public List getSelectedSkins() {
        ArrayList selectedSkins = new ArrayList();
        Iterator iterator = this.skins.iterator();

        while (iterator.hasNext()) {
            SkinInfo skinInfo = (SkinInfo) iterator.next();
            if (skinInfo.isSelected()) {
                selectedSkins.add(skinInfo);
            }
        }

        return selectedSkins;
    }

    public boolean isSelectMode() {
        return this.selectMode;
    }

    public boolean isEditable() {
        return false;
    }

    /**
     * Sets every check, then redraws only the check icons through the "Select" payload and reports
     * total and checked counts, for example 12 and 12 after checking all of 12 skins.
     */
    public void selectAll(boolean isChecked) {
        Iterator iterator = this.skins.iterator();

        while (iterator.hasNext()) {
            SkinInfo skinInfo = (SkinInfo) iterator.next();
            skinInfo.setSelected(isChecked);
        }

        this.notifyItemRangeChanged(0, this.getItemCount(), "Select");
        this.listener.onSelectionChanged(this.getItemCount(), ListUtils.size(this.getSelectedSkins()));

    }

    /**
     * Null or empty input leaves the list empty. Checks are reset, and refreshSelectedPath(true)
     * sends the notify for the new data.
     */
    public void setData(List data) {
        this.skins.clear();
        if (data != null && !data.isEmpty()) {
            this.skins.addAll(data);
        }

        this.uncheckAll();
        this.refreshSelectedPath(true);
    }

    /**
     * Does nothing unless isEditable() is true. Leaving select mode clears every check, and the
     * listener hears of the mode change before the path is reread and, when notify is set, the
     * list is redrawn.
     */
    public void setSelectMode(boolean selectMode, boolean notify) {
        if (this.isEditable()) {
            this.selectMode = selectMode;
            if (!selectMode) {
                this.uncheckAll();
            }

            if (this.listener != null) {
                this.listener.onSelectModeChanged(selectMode);
            }

            this.refreshSelectedPath(notify);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SkinAdapter.SkinViewHolder) {
            ((SkinAdapter.SkinViewHolder) holder).bind((SkinInfo) this.skins.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SkinAdapter.SkinViewHolder(this.activity.getLayoutInflater().inflate(StyleResIds.item_skin, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list falls through to the full bind; a non-empty list without "Select"
        // binds nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.contains("Select")) {
            if (holder instanceof SkinAdapter.SkinViewHolder) {
                ((SkinAdapter.SkinViewHolder) holder).updateSelection();
            }
        }

    }

    public class SkinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ImageView previewImage;
        public final TextView nameText;
        private final View newBadge;
        private final View lockIcon;
        private final ImageView selectedMark;
        private final ImageView checkIcon;
        private SkinInfo skin;

        SkinViewHolder(View itemView) {
            super(itemView);
            this.previewImage = itemView.findViewById(ViewResIds.skin_preview);
            this.selectedMark = itemView.findViewById(ViewResIds.skin_current);
            this.checkIcon = itemView.findViewById(ViewResIds.skin_check);
            this.lockIcon = itemView.findViewById(ViewResIds.skin_lock);
            this.lockIcon.setOnClickListener(this);
            this.newBadge = itemView.findViewById(ViewResIds.skin_new);
            this.nameText = itemView.findViewById(ViewResIds.skin_name);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * A skin with id 0 counts as available without a download; any other skin needs
         * DownloadManager state 3 for its URL.
         */
        private boolean isAvailable() {
            return this.skin.skinId == 0 || DownloadManager.getDownloadState(this.skin.skinUrl, this.skin) == 3;
        }

        public void bind(SkinInfo skin) {
            this.skin = skin;
            String[] pathTokens;
            // In select mode the current-skin mark is hidden, so only the checks show.
            if (SkinAdapter.this.selectMode) {
                this.selectedMark.setVisibility(View.GONE);
            } else {
                this.selectedMark.setVisibility(SkinAdapter.this.selectedPath.equals(this.skin.skinPath) ? View.VISIBLE : View.GONE);
            }

            this.updateSelection();
            this.lockIcon.setVisibility(this.isAvailable() ? View.GONE : View.VISIBLE);
            if (AppConfigProvider.getInstance().getConfig().isShowSkinName()) {
                try {
                    this.nameText.setVisibility(View.VISIBLE);
                    // The name is the last path segment with ".webp" and ".ijs" removed, so
                    // "skins/forest.webp" gives "forest"; if this throws, the name text is left as
                    // it was.
                    pathTokens = this.skin.skinPath.split("/");
                    this.nameText.setText(pathTokens[pathTokens.length - 1].replace(".webp", "").replace(".ijs", ""));
                } catch (Exception ignored) {
                }
            }

            // A skin with id 2 loads its full image only once it is downloaded (state 3) and
            // storage can be read; otherwise its thumbnail is shown.
            if (this.skin.skinId == 2) {
                if (DownloadManager.getDownloadState(this.skin.skinUrl, this.skin) == 3 && PermissionUtils.StoragePermission.hasStorageAccess(SkinAdapter.this.activity)) {
                    ImageLoader.load(SkinAdapter.this.activity, this.skin.skinPath, this.previewImage);
                } else {
                    ImageLoader.load(SkinAdapter.this.activity, this.skin.skinThumbnail, this.previewImage);
                }
            } else {
                ImageLoader.load(SkinAdapter.this.activity, this.skin.skinPath, this.previewImage);
            }

            this.newBadge.setVisibility(this.skin.isBuiltIn() ? View.VISIBLE : View.GONE);
        }

        public void updateSelection() {
            if (SkinAdapter.this.selectMode) {
                this.checkIcon.setVisibility(View.VISIBLE);
                this.checkIcon.setSelected(this.skin.isSelected());
            } else {
                this.checkIcon.setVisibility(View.GONE);
                this.checkIcon.setSelected(false);
            }

        }

        /**
         * In select mode a tap toggles the check. Otherwise an available skin opens the preview
         * with the whole list, which needs storage access unless the skin's id is 0. An
         * unavailable skin opens the download screen. When storage access is missing, it is
         * requested with request code 1.
         */
        @Override
        public void onClick(View view) {
            if (SkinAdapter.this.isEditable() && SkinAdapter.this.selectMode) {
                this.skin.setSelected(!this.skin.isSelected());
                this.updateSelection();
                if (SkinAdapter.this.listener != null) {
                    SkinAdapter.this.listener.onSelectionChanged(SkinAdapter.this.getItemCount(), ListUtils.size(SkinAdapter.this.getSelectedSkins()));
                }
            } else if (this.isAvailable()) {
                this.lockIcon.setVisibility(View.GONE);
                if (this.skin.skinId == 0) {
                    PreviewActivity.startPreviewForSkin(SkinAdapter.this.activity, SkinAdapter.this.skins, this.skin);
                } else if (PermissionUtils.StoragePermission.hasStorageAccess(SkinAdapter.this.activity)) {
                    PreviewActivity.startPreviewForSkin(SkinAdapter.this.activity, SkinAdapter.this.skins, this.skin);
                } else {
                    PermissionUtils.StoragePermission.requestStorageAccess(SkinAdapter.this.activity, 1);
                }
            } else if (PermissionUtils.StoragePermission.hasStorageAccess(SkinAdapter.this.activity)) {
                DownloadProgressActivity.start(SkinAdapter.this.activity, this.skin);
            } else {
                PermissionUtils.StoragePermission.requestStorageAccess(SkinAdapter.this.activity, 1);
            }

        }

        @Override
        public boolean onLongClick(View view) {
            if (SkinAdapter.this.isEditable()) {
                if (SkinAdapter.this.selectMode) {
                    this.skin.setSelected(!this.skin.isSelected());
                    this.updateSelection();
                } else {
                    this.skin.setSelected(true);
                    SkinAdapter.this.setSelectMode(true, true);
                }

                if (SkinAdapter.this.listener != null) {
                    SkinAdapter.this.listener.onSelectionChanged(SkinAdapter.this.getItemCount(), ListUtils.size(SkinAdapter.this.getSelectedSkins()));
                }
            }

            return true;
        }
    }
}

/*
 * Shows one grid page of skins for the group key at skinIndex among the app config's skin group
 * keys. attach registers on EventBus and asks SkinConfigUpdater to download that group; onShow
 * builds a three-column grid once and fills it from SkinManager. onHide unregisters, clears
 * preview images and drops the adapter and root view, so the next onShow rebuilds them. Each event
 * handler does nothing while the adapter is null, that is, while the page is hidden.
 */
package app.skin2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.SpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

import config.AppConfigProvider;

import events.DownloadSuccessEvent;
import events.SkinLoadingFinishedEvent;
import events.RefreshViewsEvent;
import event.SkinChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import image.ImageLoader;

import pages.BasePage;

import skinevents.CurrentSkinChangedEvent;
import skinevents.SkinListRefreshEvent;
import skinevents.SkinsLoadedEvent;

import app.lock.ui.SkinAdapter;

import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import app.skin.SkinConfigUpdater;
import app.skin.SkinManager;

import app.util.ScreenUtils;

public class SkinPage extends BasePage {
    private SkinAdapter skinAdapter;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private final int skinIndex;

    public SkinPage(Activity activity, int skinIndex) {
        super(activity);
        this.skinIndex = skinIndex;
    }

    private void loadSkinList() {
        // skinIndex must be a valid index into getSkinGroupKeys(), or this throws
        // ArrayIndexOutOfBoundsException; attach and the SkinsLoadedEvent handler do the same
        // lookup.
        String key = AppConfigProvider.getInstance().getConfig().getSkinGroupKeys()[skinIndex];
        skinAdapter.setData(SkinManager.getInstance().getSkins(key));
    }

    private void initView() {
        // onHide sets rootView to null, so each new show inflates and wires a fresh grid.
        if (rootView == null) {
            rootView = activity.getLayoutInflater().inflate(StyleResIds.pageSkinList, null);
            recyclerView = rootView.findViewById(ViewResIds.skinRecyclerView);
            gridLayoutManager = new GridLayoutManager(activity, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            // 2dp converted to pixels; SpacingItemDecoration then puts twice that above each item
            // and once on each side.
            recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dpToPx(activity, 2)));
            skinAdapter = new SkinAdapter(activity);
            recyclerView.setAdapter(skinAdapter);
        }
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        // Registering before the download request lets events posted while downloadSkin runs reach
        // this page.
        EventBus.getDefault().register(this);
        String key = AppConfigProvider.getInstance().getConfig().getSkinGroupKeys()[skinIndex];
        SkinConfigUpdater.getInstance().downloadSkin(key, true);
    }

    @Override
    public void onShow() {
        super.onShow();
        initView();
        loadSkinList();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Only attach registers again, so a page shown after onHide without a new attach receives
        // no events.
        EventBus.getDefault().unregister(this);
        recycleViews();
        // With these cleared, initView builds a new adapter and layout manager on the next show;
        // recyclerView keeps its old reference until then.
        rootView = null;
        skinAdapter = null;
        gridLayoutManager = null;
    }

    public void recycleViews() {
        try {
            if (skinAdapter != null && recyclerView != null) {
                // findViewByPosition returns null for positions not currently laid out, so
                // off-screen items are skipped; any exception during the sweep is ignored.
                for (int i = 0; i < skinAdapter.getItemCount(); i++) {
                    View view = gridLayoutManager.findViewByPosition(i);
                    if (view != null) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                        if (holder instanceof SkinAdapter.SkinViewHolder) {
                            ImageLoader.clear(activity, ((SkinAdapter.SkinViewHolder) holder).previewImage);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public int getSkinIndex() {
        return skinIndex;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinsLoadedEvent event) {
        String tempKey = AppConfigProvider.getInstance().getConfig().getSkinGroupKeys()[skinIndex];
        // Loads for other groups' keys are ignored, so pages for several groups can share the bus.
        if (skinAdapter != null && event.getKey().equals(tempKey)) {
            skinAdapter.setData(SkinManager.getInstance().getSkins(tempKey));
        }
    }

    /**
     * Without a threadMode this runs on the posting thread; SkinSelectorPage posts this event
     * through UiThreadPoster.
     */
    @Subscribe
    public void onEvent(CurrentSkinChangedEvent event) {
        if (skinAdapter != null) {
            skinAdapter.refreshSelectedPath(true);
        }
    }

    @Subscribe
    public void onEvent(SkinListRefreshEvent event) {
        // Both refresh events only rebind the items already held and do not reload from
        // SkinManager.
        if (skinAdapter != null) {
            skinAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(RefreshViewsEvent event) {
        if (skinAdapter != null) {
            skinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * SkinManager finished loading every list: getSkins gave null while it was loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinLoadingFinishedEvent event) {
        if (skinAdapter != null) {
            // Unlike the refresh events, this reloads the list from SkinManager for this page's
            // key.
            loadSkinList();
        }
    }

    /**
     * A skin was applied: the current mark moves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkinChangedEvent event) {
        if (skinAdapter != null) {
            skinAdapter.refreshSelectedPath(true);
        }
    }

    /**
     * A skin finished downloading: its tile loses the lock and shows the picture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadSuccessEvent event) {
        if (skinAdapter != null) {
            skinAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Drives MainActivity's skins tab through Robolectric: it opens the profile tab, takes the
 * SkinFragment at index 2, and flips its ViewPager between page 0 (the custom skins) and page 1
 * (the first skin type). The static helpers walk the pager's view tree to find the grid on the
 * current page by its adapter's type. The one test runs in order: a skin-type page must list every
 * skin SkinManager holds for that type; picking a picture through the add tile and applying it in
 * CustomWallpaperActivity must add a second custom tile; deleting that tile must remove it and its
 * saved file.
 */
package app.ui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.findButton;
import static com.android.lockscreen.TestSupport.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.lock.ui.SkinAdapter;
import app.lockscreen2.LockScreenSettings;
import app.resources2.StringIds;
import app.resources2.ViewResIds;
import app.skin.SkinManager;
import com.android.common.activity.CustomWallpaperActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.lockscreen.activity.MainActivity;
import config.AppConfigProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity's skins tab: a page per skin type listing SkinManager's skins, and the custom
 * skins page with its add tile and long-press multi-delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTabTest {

    /** MainActivity starts the lock screen; later tests get the lock-window singleton stopped. */
    @After
    public void tearDown() {
        LockWindowManager.getInstance().stopLockScreen();
    }

    /**
     * Depth-first walk that collects every RecyclerView under the view. It does not descend into a
     * RecyclerView, so nested lists are not collected separately.
     */
    private static void collectLists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** The skin grid (a type page) or the custom skins grid shown by the pager. */
    private static RecyclerView list(ViewPager pager, boolean typePage) {
        // The pager keeps several pages attached, so more than one grid can be found. The adapter
        // type is what tells them apart.
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(pager, lists);
        for (RecyclerView list : lists) {
            // With typePage true this picks the first grid whose adapter is a SkinAdapter; with
            // false it picks the first grid with any other adapter, including none.
            if ((list.getAdapter() instanceof SkinAdapter) == typePage) {
                return list;
            }
        }
        // Null until the pager has built the wanted page, which is why callers poll for it with
        // waitFor.
        return null;
    }

    @Test
    public void typePagesListSkinsAndCustomSkinsAreAddedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the activity's views and first fragment exist
        // before the tab is clicked.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        activity.findViewById(ViewResIds.profileTab).performClick();
        // Runs the posted fragment transaction so getFragmentAt(2) returns the skins fragment and
        // its view is in place.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SkinFragment fragment = (SkinFragment) activity.getFragmentAt(2);
        ViewPager pager = fragment.getView().findViewById(ViewResIds.viewPager);

        // Page 1 is the first skin type.
        pager.setCurrentItem(1, false);
        // The first configured skin group key, which is assumed to match the type page at pager
        // index 1.
        String type = AppConfigProvider.getInstance().getConfig().getSkinGroupKeys()[0];
        // Polls until the skins are loaded and the page's grid shows exactly that many items.
        // Skins that have not yet been shown would leave the count lower.
        waitFor(() -> SkinManager.getInstance().getSkins(type) != null && list(pager, true) != null
                && list(pager, true).getAdapter().getItemCount() == SkinManager.getInstance().getSkins(type).size());
        // At least two skins are required, so an empty or single-item list does not pass as fully
        // loaded.
        assertTrue(list(pager, true).getAdapter().getItemCount() >= 2);

        // The add tile opens the picture picker; the picked picture is cropped and applied in the
        // custom-wallpaper screen, and shows after the add tile as a custom skin.
        pager.setCurrentItem(0, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The custom-skins page, which is the grid without a SkinAdapter.
        RecyclerView customs = list(pager, false);
        // Gives the grid a fixed 1080 by 1920 size and lays it out. Without a layout no view
        // holders exist and findViewHolderForAdapterPosition returns null.
        customs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        customs.layout(0, 0, 1080, 1920);
        // Only the add tile is present before any custom skin exists.
        assertEquals(1, customs.getAdapter().getItemCount());
        customs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The add tile's click starts the picker from the activity; Robolectric records that
        // intent instead of launching it.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        // Writes a real 90 by 160 PNG so the crop screen has a decodable file to load.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LockScreenSettings.getInstance().setSystemLockWallpaperEnabled(false);
        // Delivers the picture's file URI as the result of the picker request. The activity reacts
        // by starting CustomWallpaperActivity, whose intent the next line reads.
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Built with the recorded intent so the crop screen receives the picked picture.
        ActivityController<CustomWallpaperActivity> crop = Robolectric.buildActivity(CustomWallpaperActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup();
        // The picture loads 100 ms after the first resume.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Polls until the crop view has a drawable; applying before the picture is loaded would
        // have nothing to save.
        waitFor(() -> ((ImageView) crop.get().findViewById(ViewResIds.crop_view)).getDrawable() != null);
        crop.get().findViewById(ViewResIds.apply_button).performClick();
        // Lets the apply step run far enough to show its choice dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(ViewResIds.apply_lock_screen).performClick();
        waitFor(crop.get()::isFinishing);
        // The wallpaper path now stored in the live settings is the saved copy of the cropped
        // picture.
        File saved = new File(LockWindowManager.getSettings().getWallpaper());
        // The file must sit directly in the configured custom directory, the folder the custom
        // skins grid lists.
        assertEquals(new File(AppConfigProvider.getInstance().getConfig().getCustomDir()), saved.getParentFile());
        assertTrue(saved.isFile());
        // A second layout pass binds the new item, so position 1 has a view holder for the long
        // press below.
        customs.layout(0, 0, 1080, 1920);
        // The add tile plus the new custom skin.
        assertEquals(2, customs.getAdapter().getItemCount());

        // Long press selects the custom skin; delete and confirm remove it and its picture.
        customs.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // Selection mode is shown through the edit bar.
        View editBar = fragment.getView().findViewById(ViewResIds.editBar);
        assertEquals(View.VISIBLE, editBar.getVisibility());
        // While the edit bar is shown, clicking addButton opens the confirm dialog that is
        // searched next.
        fragment.getView().findViewById(ViewResIds.addButton).performClick();
        // Finds the button in the dialog whose text is the confirm dialog title string.
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(StringIds.confirmDialogTitle)).performClick();
        // Polls until both the picture file is gone and the edit bar is hidden, which marks that
        // deletion and leaving selection mode have finished.
        waitFor(() -> !saved.exists() && editBar.getVisibility() == View.GONE);

        // Back to the add tile alone.
        assertEquals(1, customs.getAdapter().getItemCount());
        // The only custom skin was the one added above, so SkinManager's custom group is empty
        // again.
        assertTrue(SkinManager.getInstance().getSkins("skin_custom").isEmpty());
        // Tears down MainActivity; the lock screen it started is stopped separately in tearDown.
        c.pause().stop().destroy();
    }
}

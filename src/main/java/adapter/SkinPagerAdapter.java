/*
 * Shows skins in a ViewPager, one center-cropped, full-size ImageView per SkinInfo, with the
 * picture loaded by ImageLoader from its skinPath. setSkins copies the given items into the
 * adapter's own list and notifies the pager. getItemPosition answers POSITION_NONE for every page,
 * so each notify destroys and rebuilds all live pages. destroyItem clears the loader's work on a
 * view before removing it.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.ijoysoftlib.entity.SkinInfo;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of full-screen skin pictures, for the skin preview.
 */
public class SkinPagerAdapter extends PagerAdapter {

    private final Activity activity;
    /**
     * A raw list: instantiateItem casts each element to SkinInfo, so any other element type fails
     * with ClassCastException when its page is built.
     */
    private final List skins = new ArrayList();

    public SkinPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSkins(List skins) {
        this.skins.clear();
        if (skins != null) {
            this.skins.addAll(skins);
        }
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list.
     */
    public List getSkins() {
        // Returns the live list, not a copy, so changes made through it show up in getCount.
        return skins;
    }

    @Override
    public int getCount() {
        return skins.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.load(activity, ((SkinInfo) skins.get(position)).skinPath, imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ImageView imageView = (ImageView) object;
        ImageLoader.clear(activity, imageView);
        container.removeView(imageView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Without POSITION_NONE, pages already built would keep their old pictures after setSkins
        // swaps the list.
        return POSITION_NONE;
    }
}

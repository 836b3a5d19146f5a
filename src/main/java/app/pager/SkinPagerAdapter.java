package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over view-based Pages (the skin tabs), with one title per page. A page is
 * attached and shown when the pager creates its item, and hidden when the pager destroys it.
 */
public class SkinPagerAdapter extends PagerAdapter {

    private List pages;
    private List titles;

    public SkinPagerAdapter(List pages, List titles) {
        this.pages = pages != null ? pages : new ArrayList();
        this.titles = titles != null ? titles : new ArrayList();
    }

    /**
     * Takes new page and title lists (they may be the same list objects, changed in place) and
     * rebuilds every item.
     */
    public void update(List pages, List titles) {
        this.pages = pages != null ? pages : new ArrayList();
        this.titles = titles != null ? titles : new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Page page = (Page) pages.get(position);
        page.attach(container);
        page.onShow();
        View view = page.getRootView();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Page page = (Page) object;
        View view = page.getRootView();
        page.onHide();
        if (view != null && view.getParent() == container) {
            container.removeView(view);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object instanceof Page && ((Page) object).getRootView() == view;
    }

    /**
     * Items are always rebuilt on notifyDataSetChanged, as the pages drop their views when
     * hidden.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? String.valueOf(titles.get(position)) : null;
    }
}

/*
 * Supplies a ViewPager's pages from a fragment list and a title list that setTabs replaces
 * together; the page count follows the fragments.
 */
package app.lock.ui;

import app.util.ListUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List titles = new ArrayList();
    private final List fragments = new ArrayList();

    public TabPagerAdapter(FragmentManager fm) {
        // Mode 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page's fragment is resumed.
        super(fm, 1);
    }

    @Override
    public int getCount() {
        return ListUtils.size(this.fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page with no title at its index falls back to its fragment's simple class name.
        if (position >= 0 && position < ListUtils.size(this.titles)) {
            return (CharSequence) this.titles.get(position);
        } else {
            return this.fragments.get(position).getClass().getSimpleName();
        }
    }

    /**
     * Builds the same tag format that FragmentPagerAdapter gives its fragments, so a page's
     * fragment can be found with findFragmentByTag.
     */
    public String makeFragmentTag(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + this.getItemId(position);
    }

    @Override
    public BaseFragment2 getItem(int position) {
        return (BaseFragment2) this.fragments.get(position);
    }

    public void setTabs(List tabs, List titles) {
        this.titles.clear();
        if (ListUtils.size(titles) > 0) {
            this.titles.addAll(titles);
        }

        this.fragments.clear();
        if (ListUtils.size(tabs) > 0) {
            this.fragments.addAll(tabs);
        }

        this.notifyDataSetChanged();
    }
}

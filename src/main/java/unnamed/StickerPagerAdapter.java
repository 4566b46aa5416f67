/*
 * Holds the pager's tabs as two parallel lists, titles and fragments, which addFragment grows
 * together. The pager then reads the count, the pages and the titles from them by position, so a
 * tab's position is the order it was added in.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the sticker dialog, one fragment per tab, in the order they are added.
 */
public class StickerPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public StickerPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is moved to the resumed state; the other pages stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Both lists must grow in step, because index i has to name the same tab in each.
     */
    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

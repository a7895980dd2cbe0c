/*
 * Serves pager fragments straight from a SparseArray supplied by the caller, treating each page
 * position as an array key.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

/**
 * FragmentStatePagerAdapter backed by a SparseArray that holds the fragments
 * by position.
 */
public class FragmentSparseStateAdapter extends FragmentStatePagerAdapter {

    SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentSparseStateAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Keys should run from 0 to size-1: with keys 0, 1 and 5 the count is 3, and position 2
        // yields null.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to the PagerAdapter default of POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // existing pages.
        return super.getItemPosition(object);
    }

}

/*
 * Pages a fixed set of prebuilt fragments, taken from a sparse array keyed by position, through a
 * state-saving fragment pager.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

public class FragmentCachePagerAdapter extends FragmentStatePagerAdapter {

    SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentCachePagerAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position with no entry, so keys must run from 0 to size-1.
        return fragments.get(position);
    }
}

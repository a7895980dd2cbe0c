/*
 * Serves pager pages from a SparseArray of fragments. FragmentStatePagerAdapter saves and restores
 * the state of pages that leave the pager's window.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

public class FragmentSparseAdapter extends FragmentStatePagerAdapter {
	SparseArray<Fragment> fragments = new SparseArray<>();

	public FragmentSparseAdapter(FragmentManager fm,
			SparseArray<Fragment> fragments) {
		super(fm);
		// Replaces the empty array from the field initializer with the caller's array.
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Delegates to the default behavior, which keeps existing pages where they are.
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int position) {
		// SparseArray.get looks up by key, not index, so a page position is treated as a key; a
		// position with no matching key yields null.
		return this.fragments.get(position);
	}
}

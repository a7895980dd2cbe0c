/*
 * Base fragment of the framework (support library).
 */
package com.norrolio.arad.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	/**
	 * The state a screen starts in: 0 when nothing was saved (a first start, which loads its
	 * data), 1 when it comes back with saved state.
	 */
	protected int a(Bundle savedInstanceState) {
		return savedInstanceState == null ? 0 : 1;
	}
}

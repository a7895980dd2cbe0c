/*
 * Base fragment of the framework (support library).
 */
package com.norrolio.arad.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	/**
	 * The state a screen starts in: 0 when it starts afresh and loads its data; 1 when the saved
	 * state carries the "data" marker that the screen's onSaveInstanceState wrote, so the data it
	 * kept is shown again.
	 */
	protected int startState(Bundle savedInstanceState) {
		return savedInstanceState != null && savedInstanceState.containsKey("data") ? 1 : 0;
	}
}

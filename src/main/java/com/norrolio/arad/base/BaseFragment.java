/*
 * Base fragment of the framework (support library).
 */
package com.norrolio.arad.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}

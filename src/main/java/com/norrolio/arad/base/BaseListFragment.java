/*
 * Base list fragment of the framework (support library).
 */
package com.norrolio.arad.base;

import android.support.v4.app.ListFragment;

public class BaseListFragment extends ListFragment {
}

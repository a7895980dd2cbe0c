/*
 * Base activity of the framework: a support FragmentActivity whose action bar is the platform's.
 */
package com.norrolio.arad.base;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}

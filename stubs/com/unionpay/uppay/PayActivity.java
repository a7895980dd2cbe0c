/*
 * Stand-in for the UnionPay plug-in's PayActivity. It never pays: it returns RESULT_OK with the
 * extra "pay_result" set to "fail" and closes.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("pay_result", "fail");
		setResult(RESULT_OK, result);
		finish();
	}
}

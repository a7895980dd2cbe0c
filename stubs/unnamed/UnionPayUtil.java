/*
 * Starts the UnionPay payment screen for an order (stubs/, with the UnionPay stand-in). The
 * screen answers through onActivityResult with request code 10 and the extra "pay_result".
 * Callers use it under two names, pay and startUnionPay.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class UnionPayUtil {
	private static final int REQUEST_CODE = 10;

	public static void startUnionPay(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public static void pay(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn,
			String mode) {
		startUnionPay(activity, payActivity, spId, sysProvider, tn, mode);
	}
}

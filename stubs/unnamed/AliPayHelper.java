/*
 * Alipay payment of an order (stubs/, as the Alipay stand-in). No payment is ever made: pay
 * answers false (not paid) to the listener on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AliPayHelper {
	private final Activity activity;
	private final AliPayListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Receives whether the payment succeeded. Callers implement it under one of two names; each
	 * default hands over to the other, so an implementer overrides exactly one of them.
	 */
	public interface AliPayListener {
		default void onResult(boolean success) {
			handlePayResult(success);
		}

		default void handlePayResult(boolean success) {
			onResult(success);
		}
	}

	public AliPayHelper(Activity activity, AliPayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void pay(String orderId, String notifyUrl, String subject, String body, double amount) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(false);
			}
		});
	}
}

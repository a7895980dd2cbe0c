/*
 * Stand-in for the RongCloud IM kit's RongIM (chat). Everything stays in memory: init creates the
 * instance that getInstance returns from then on; connect keeps the user and answers onSuccess
 * on the main thread with the user id, which is the token itself (no token server);
 * startPrivateChat opens the app's RongPrivateChatActivity with the target id and title as the
 * query parameters of its data URI.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {
	private static final String PRIVATE_CHAT_ACTIVITY = "com.zx.chayejiaoyipingtai2016011200003.chat.RongPrivateChatActivity";

	private static RongIM instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String appKey;
	private int notificationIcon;
	private String userId;
	private OnReceiveMessageListener receiveMessageListener;

	public interface OnReceiveMessageListener {
		void onReceived(RongIMClient.Message message, int left);
	}

	private RongIM() {
	}

	public static void init(Context context, String appKey, int notificationIcon) {
		if (instance == null) {
			instance = new RongIM();
		}
		instance.appKey = appKey;
		instance.notificationIcon = notificationIcon;
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		instance.userId = token;
		instance.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(token);
			}
		});
	}

	public void disconnect(boolean receivePush) {
		userId = null;
	}

	public void setReceiveMessageListener(OnReceiveMessageListener listener) {
		this.receiveMessageListener = listener;
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversation").appendPath("private")
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClassName(context, PRIVATE_CHAT_ACTIVITY);
		context.startActivity(intent);
	}
}

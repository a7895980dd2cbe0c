/*
 * Stand-in for the RongCloud IM SDK's RongIMClient, holding the nested types the app uses: the
 * connect callback and the message type. The stand-in connection (see RongIM) never fails.
 */
package io.rong.imlib;

public class RongIMClient {

	public interface ConnectCallback {
		void onSuccess(String userId);

		void onError(ErrorCode errorCode);

		/** Reasons a connect fails; the in-memory stand-in reports none. */
		enum ErrorCode {
		}
	}

	/** A chat message. */
	public static class Message {
	}
}

/*
 * Stand-in for the Baidu CyberPlayer SDK's BVideoView (video player). A plain View that decodes
 * nothing: it keeps the path, the position and whether it plays, and calls the prepared listener
 * on start. The duration is unknown (0) and playback never completes or fails.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BVideoView extends View {
	private static String accessKey;
	private static String secretKey;

	private String path;
	private int scalingMode;
	private int position;
	private boolean playing;
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	public BVideoView(Context context) {
		super(context);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setAKSK(String ak, String sk) {
		accessKey = ak;
		secretKey = sk;
	}

	public void setVideoScalingMode(int mode) {
		this.scalingMode = mode;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		this.errorListener = listener;
	}

	public void setVideoPath(String path) {
		this.path = path;
		this.position = 0;
	}

	public void seekTo(int position) {
		this.position = position;
	}

	public void start() {
		playing = true;
		if (preparedListener != null) {
			preparedListener.onPrepared();
		}
	}

	public void pause() {
		playing = false;
	}

	public void resume() {
		playing = true;
	}

	public void stopPlayback() {
		playing = false;
		position = 0;
	}

	public boolean isPlaying() {
		return playing;
	}

	public int getCurrentPosition() {
		return position;
	}

	public int getDuration() {
		return 0;
	}
}

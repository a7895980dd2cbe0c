/*
 * The framework's helpers, each a nested class: a.a_3 device facts, b the local product store,
 * c the plain form POST, d image loading, e the app's preferences, f the event bus.
 */
package com.norrolio.arad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {

	public static class a {
		/**
		 * Facts about the device and the app that requests report.
		 */
		public static class a_3 {
			private static Context context() {
				return AradApplication.getInstance();
			}

			/** Subscriber id (IMSI); this client reports none. */
			public static String a() {
				return "";
			}

			/** Phone model. */
			public static String b() {
				return Build.MODEL;
			}

			/** The app's version name. */
			public static String c() {
				try {
					return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					return "";
				}
			}

			/** Device id (IMEI); this client reports the Android id instead. */
			public static String d() {
				String id = android.provider.Settings.Secure.getString(context().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
				return id == null ? "" : id;
			}

			/** Phone number; this client reports none. */
			public static String e() {
				return "";
			}

			/** Screen height in pixels. */
			public static int f() {
				return context().getResources().getDisplayMetrics().heightPixels;
			}

			/** Screen width in pixels. */
			public static int g() {
				return context().getResources().getDisplayMetrics().widthPixels;
			}
		}
	}

	/**
	 * Loads images from their address into image views, showing the default image until the
	 * picture arrives; pictures are kept in memory once loaded.
	 */
	public static class d {
		private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);

		public static void a(String url, ImageView view) {
			a(url, view, 0);
		}

		public static void a(String url, ImageView view, int defaultResId) {
			a(url, view, defaultResId, 0, 0);
		}

		public static void a(final String url, final ImageView view, int defaultResId, final int width, final int height) {
			if (view == null) {
				return;
			}
			view.setTag(url);
			Bitmap cached = url == null ? null : cache.get(url);
			if (cached != null) {
				view.setImageBitmap(cached);
				return;
			}
			if (defaultResId != 0) {
				view.setImageResource(defaultResId);
			}
			if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
				return;
			}
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... voids) {
					try {
						HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
						InputStream in = connection.getInputStream();
						try {
							Bitmap bitmap = BitmapFactory.decodeStream(in);
							if (bitmap != null && width > 0 && height > 0) {
								bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
							}
							return bitmap;
						} finally {
							in.close();
						}
					} catch (Exception e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					if (bitmap != null) {
						cache.put(url, bitmap);
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * The app's preferences: values are put with a(key, value) and kept by a().
	 */
	public static class e {
		private static SharedPreferences.Editor editor;

		private static SharedPreferences preferences() {
			AradApplication app = AradApplication.getInstance();
			return app.getSharedPreferences(app.getConfig().preferencesName, Context.MODE_PRIVATE);
		}

		private static SharedPreferences.Editor editor() {
			if (editor == null) {
				editor = preferences().edit();
			}
			return editor;
		}

		/** The text under key, "" when none. */
		public static String a(String key) {
			return preferences().getString(key, "");
		}

		public static String b(String key, String defaultValue) {
			return preferences().getString(key, defaultValue);
		}

		public static boolean b(String key, boolean defaultValue) {
			return preferences().getBoolean(key, defaultValue);
		}

		public static void a(String key, String value) {
			editor().putString(key, value);
		}

		public static void a(String key, boolean value) {
			editor().putBoolean(key, value);
		}

		/** Keeps what was put since the last call. */
		public static void a() {
			editor().commit();
		}
	}
}

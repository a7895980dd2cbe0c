/*
 * The framework's helpers, each a nested class: Device facts, LocalStore the local product store,
 * FormPost the plain form POST, Images image loading, Preferences the app's preferences, EventBus
 * the event bus.
 */
package com.norrolio.arad;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import unnamed.FormData;
import unnamed.JsonUtil;
import unnamed.ResponseCallback;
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
public class Arad {

	/**
	 * Facts about the device and the app that requests report.
	 */
	public static class Device {
		private static Context context() {
			return AradApplication.getInstance();
		}

		/** Subscriber id (IMSI); this client reports none. */
		public static String subscriberId() {
			return "";
		}

		/** Phone model. */
		public static String phoneModel() {
			return Build.MODEL;
		}

		/** The app's version name. */
		public static String versionName() {
			try {
				return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				return "";
			}
		}

		/** Device id (IMEI); this client reports the Android id instead. */
		public static String deviceId() {
			String id = android.provider.Settings.Secure.getString(context().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		}

		/** Phone number; this client reports none. */
		public static String phoneNumber() {
			return "";
		}

		/** Screen height in pixels. */
		public static int screenHeight() {
			return context().getResources().getDisplayMetrics().heightPixels;
		}

		/** Screen width in pixels. */
		public static int screenWidth() {
			return context().getResources().getDisplayMetrics().widthPixels;
		}
	}

	/**
	 * Loads images from their address into image views, showing the default image until the
	 * picture arrives; pictures are kept in memory once loaded.
	 */
	public static class Images {
		private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(40);

		/** Volley's loader for NetworkImageView (setImageUrl(url, Images.volleyLoader)), on the same memory cache. */
		public static final com.android.volley.toolbox.ImageLoader volleyLoader = new com.android.volley.toolbox.ImageLoader(
				volleyQueue(), new com.android.volley.toolbox.ImageLoader.ImageCache() {
					@Override
					public Bitmap getBitmap(String key) {
						return cache.get(key);
					}

					@Override
					public void putBitmap(String key, Bitmap bitmap) {
						cache.put(key, bitmap);
					}
				});

		private static com.android.volley.RequestQueue volleyQueue() {
			com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(
					new com.android.volley.toolbox.NoCache(),
					new com.android.volley.toolbox.BasicNetwork(new com.android.volley.toolbox.HurlStack()));
			queue.start();
			return queue;
		}

		public static void load(String url, ImageView view) {
			load(url, view, 0);
		}

		public static void load(String url, ImageView view, int defaultResId) {
			load(url, view, defaultResId, 0, 0);
		}

		public static void load(final String url, final ImageView view, int defaultResId, final int width, final int height) {
			if (view == null) {
				return;
			}
			view.setTag(url);
			final String key = width > 0 && height > 0 ? url + "#" + width + "x" + height : url;
			Bitmap cached = url == null ? null : cache.get(key);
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
						cache.put(key, bitmap);
						if (url.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * The app's preferences: values are put with put(key, value) and kept by commit().
	 */
	public static class Preferences {
		private static SharedPreferences.Editor editor;
		private static AradApplication owner;

		private static SharedPreferences preferences() {
			AradApplication app = AradApplication.getInstance();
			return app.getSharedPreferences(app.getConfig().preferencesName, Context.MODE_PRIVATE);
		}

		private static SharedPreferences.Editor editor() {
			if (editor == null || owner != AradApplication.getInstance()) {
				owner = AradApplication.getInstance();
				editor = preferences().edit();
			}
			return editor;
		}

		/** The text under key, "" when none. */
		public static String get(String key) {
			return preferences().getString(key, "");
		}

		public static String get(String key, String defaultValue) {
			return preferences().getString(key, defaultValue);
		}

		public static boolean get(String key, boolean defaultValue) {
			return preferences().getBoolean(key, defaultValue);
		}

		public static void put(String key, String value) {
			editor().putString(key, value);
		}

		public static void put(String key, boolean value) {
			editor().putBoolean(key, value);
		}

		/** Keeps what was put since the last call. */
		public static void commit() {
			editor().commit();
		}
	}



	/**
	 * Local store of objects (the cart's products): save(object) adds, update(object) updates,
	 * delete(object) deletes, find(class, id) finds one, findAll(class) lists all of a class in the
	 * order they were added.
	 * Each object is kept as its JSON, keyed by its class and its "id" property.
	 */
	public static class LocalStore {
		private static final String TABLE = "records";
		private static SQLiteOpenHelper helper;

		private static synchronized SQLiteDatabase db() {
			if (helper == null) {
				helper = new SQLiteOpenHelper(AradApplication.getInstance(), "arad_store.db", null, 1) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						db.execSQL("CREATE TABLE " + TABLE + " (type TEXT NOT NULL, id TEXT NOT NULL,"
								+ " json TEXT NOT NULL, PRIMARY KEY (type, id))");
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					}
				};
			}
			return helper.getWritableDatabase();
		}

		private static String idOf(Object item) throws IOException {
			return JsonUtil.readTree(JsonUtil.toJson(item)).path("id").asText();
		}

		public static <T> T find(Class<T> type, String id) {
			Cursor cursor = db().query(TABLE, new String[] { "json" }, "type = ? AND id = ?",
					new String[] { type.getName(), id }, null, null, null);
			try {
				return cursor.moveToFirst() ? JsonUtil.treeToValue(JsonUtil.readTree(cursor.getString(0)), type) : null;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			} finally {
				cursor.close();
			}
		}

		public static <T> List<T> findAll(Class<T> type) {
			Cursor cursor = db().query(TABLE, new String[] { "json" }, "type = ?",
					new String[] { type.getName() }, null, null, "rowid");
			try {
				List<T> items = new ArrayList<T>();
				while (cursor.moveToNext()) {
					items.add(JsonUtil.treeToValue(JsonUtil.readTree(cursor.getString(0)), type));
				}
				return items;
			} catch (IOException e) {
				throw new IllegalStateException(e);
			} finally {
				cursor.close();
			}
		}

		public static void save(Object item) {
			try {
				ContentValues values = new ContentValues();
				values.put("type", item.getClass().getName());
				values.put("id", idOf(item));
				values.put("json", JsonUtil.toJson(item));
				db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		public static void update(Object item) {
			try {
				ContentValues values = new ContentValues();
				values.put("json", JsonUtil.toJson(item));
				db().update(TABLE, values, "type = ? AND id = ?",
						new String[] { item.getClass().getName(), idOf(item) });
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		public static void delete(Object item) {
			try {
				db().delete(TABLE, "type = ? AND id = ?", new String[] { item.getClass().getName(), idOf(item) });
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Plain form POST to the server, sent on a background thread; the answer's body, or the
	 * failure, is delivered on the main thread.
	 */
	public static class FormPost {
		private static final ExecutorService executor = Executors.newCachedThreadPool();
		private static final Handler mainHandler = new Handler(Looper.getMainLooper());

		public static void post(String url, FormData data, ResponseCallback<String> callback) {
			post(url, data, null, callback);
		}

		public static void post(String url, String body, ResponseCallback<String> callback) {
			post(url, null, body, callback);
		}

		private static String encode(FormData data) throws IOException {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> field : data.getFields().entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				String value = field.getValue() == null ? "" : field.getValue();
				body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			return body.toString();
		}

		private static void post(final String url, final FormData data, final String rawBody,
				final ResponseCallback<String> callback) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection connection = null;
					try {
						byte[] body = (data != null ? encode(data) : rawBody).getBytes("UTF-8");
						connection = (HttpURLConnection) new URL(url).openConnection();
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						connection.setFixedLengthStreamingMode(body.length);
						OutputStream out = connection.getOutputStream();
						out.write(body);
						out.close();

						final int status = connection.getResponseCode();
						if (status != HttpURLConnection.HTTP_OK) {
							fail(callback, new IOException("HTTP " + status), status, connection.getResponseMessage());
							return;
						}
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream buffer = new ByteArrayOutputStream();
						byte[] chunk = new byte[4096];
						for (int n; (n = in.read(chunk)) != -1;) {
							buffer.write(chunk, 0, n);
						}
						in.close();
						final String answer = buffer.toString("UTF-8");
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callback.onSuccess(answer);
							}
						});
					} catch (IOException e) {
						fail(callback, e, -1, e.getMessage());
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
					}
				}
			});
		}

		private static void fail(final ResponseCallback<String> callback, final Throwable error, final int code,
				final String message) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(error, code, message);
				}
			});
		}
	}

	/**
	 * Event bus: register(subscriber) registers, unregister(subscriber) unregisters, post(event)
	 * hands the event at once, on the posting thread, to each registered object's public onEvent
	 * method whose one parameter accepts it.
	 */
	public static class EventBus {
		private static final List<Object> subscribers = new ArrayList<Object>();

		public static void register(Object subscriber) {
			synchronized (subscribers) {
				subscribers.add(subscriber);
			}
		}

		public static void unregister(Object subscriber) {
			synchronized (subscribers) {
				subscribers.remove(subscriber);
			}
		}

		public static void post(Object event) {
			Object[] targets;
			synchronized (subscribers) {
				targets = subscribers.toArray();
			}
			for (Object subscriber : targets) {
				for (Method method : subscriber.getClass().getMethods()) {
					Class<?>[] parameters = method.getParameterTypes();
					if (method.getName().equals("onEvent") && parameters.length == 1 && parameters[0].isInstance(event)) {
						try {
							method.invoke(subscriber, event);
						} catch (IllegalAccessException e) {
							throw new IllegalStateException(e);
						} catch (InvocationTargetException e) {
							Throwable cause = e.getCause();
							if (cause instanceof RuntimeException) {
								throw (RuntimeException) cause;
							}
							throw new IllegalStateException(cause);
						}
					}
				}
			}
		}
	}
}

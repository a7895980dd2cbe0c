/*
 * Lets the user write a forum post with a title, a body and inline images, then submit it. An
 * image comes from the gallery (request 1) or the camera, which writes to a fixed cache file
 * (request 2). onActivityResult decodes the image and shrinks it to 90% of the screen width when
 * wider, and insertImage places it into the body as an "<imgN/>" placeholder covered by an
 * ImageSpan, storing the bitmap under key N in imageMap. On submit, the text, typeId, image count
 * and map go to ForumPublishLoader, and its callback either closes the screen or shows a failure
 * toast.
 */
package com.zx.chayejiaoyipingtai2016011200003.library;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norrolio.arad.Arad;
import com.zx.chayejiaoyipingtai2016011200003.R;
import com.zx.chayejiaoyipingtai2016011200003.base.core.MyActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ForumPublishLoader;
import unnamed.RequestCallback;
import unnamed.ToastUtil;

public class BBSPublishActivity extends MyActivity implements View.OnClickListener, RequestCallback {

	/**
	 * Both paths sit on external storage, so image capture needs mounted storage; every camera
	 * shot overwrites the same image.jpg.
	 */
	private static final String cacheDir = Environment.getExternalStorageDirectory() + "/cache/";
	private static final String imagePath = cacheDir + "image.jpg";

	private ForumPublishLoader publisher;
	/**
	 * 标题内容
	 */
	private EditText titleEdit, contentEdit;
	private Button addImageButton, submitButton;
	/**
	 * Read from the launching intent and passed to the publisher unchanged; it is null if the
	 * extra is missing.
	 */
	private String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_publish_activity);

		// Created before any image can be inserted, since insertImage writes to it.
		imageMap = new HashMap<Integer, Bitmap>();

		typeId = getIntent().getStringExtra("typeId");

		bindViews();

		publisher = new ForumPublishLoader(this);
	}

	private void bindViews() {
		titleEdit = (EditText) findViewById(R.id.bbs_edit_title);
		contentEdit = (EditText) findViewById(R.id.bbs_edit_content);
		addImageButton = (Button) findViewById(R.id.bbs_add_img_btn);
		submitButton = (Button) findViewById(R.id.bbs_submit_btn);

		addImageButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onRequestSuccess(int actionId) {
		showLoading(false);
		ToastUtil.show(getApplicationContext(), "发表成功,请等待审核！");
		finish();
	}

	@Override
	public void onRequestFailure(String message, int actionId) {
		ToastUtil.show(getApplicationContext(), "发表失败");
		showLoading(false);
	}

	@Override
	public void onClick(View v) {

		if (v == addImageButton) {
			// The storage check runs before the dialog, so it blocks the gallery choice too.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ToastUtil.show(getApplicationContext(), "SD卡不可用");
				return;
			}
			CharSequence[] items = { "手机相册", "相机拍摄" };
			new AlertDialog.Builder(this).setTitle("选择图片").setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Index 1 is the second item, the camera; any other index opens the gallery.
					// The request codes 2 and 1 must match the cases in onActivityResult.
					if (which == 1) {
						File file = new File(cacheDir);
						if (!file.exists()) {
							// The folder must exist before the camera app is asked to write into
							// it.
							file.mkdirs();
						}
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// With EXTRA_OUTPUT set, the photo is saved to imagePath, which is why
						// case 2 reads the file and not the returned intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
						startActivityForResult(intent, 2);
					} else {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, 1);
					}
				}
			}).create().show();
		}
		if (v == submitButton) {
			// 提交
			ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
			String title, content;
			title = titleEdit.getText().toString();
			content = contentEdit.getText().toString();
			// Both fields must be filled in; images alone are not enough.
			if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
				ToastUtil.show(getApplicationContext(), "标题或内容不能为空");
				return;
			}

			// The body text holds the "<imgN/>" placeholders, and imageMap holds the bitmap for
			// each N, from 0 up to imageCount - 1.
			publisher.publishForum(title, content, typeId, imageCount, imageMap);
			// The loading message is shown after the request starts; both callbacks hide it.
			showLoadingMessage(true, "正在提交……");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		ContentResolver resolver = getContentResolver();

		// Cancelled or failed picks are ignored without a message.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Uri originalUri = data.getData();
				scaledBitmap = null;
				try {
					InputStream is = resolver.openInputStream(originalUri);
					try {
						rawBitmap = BitmapFactory.decodeStream(is);
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					if (rawBitmap != null) {
						// The target width is 90% of the screen, and the height keeps the aspect
						// ratio using integer division. For example, a 1080-pixel screen gives
						// 972, and a 2000x1500 image becomes 972x729. Images no wider than the
						// target are used as they are.
						int scaleWidth = Arad.Device.screenWidth() * 9 / 10, scaleHeight = rawBitmap.getHeight() * scaleWidth / rawBitmap.getWidth();
						if (rawBitmap.getWidth() > scaleWidth) {
							scaledBitmap = rotateAndScale(rawBitmap, 0, scaleWidth, scaleHeight);
						} else {
							scaledBitmap = rawBitmap;
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// scaledBitmap is cleared before each pick, so a failed decode here shows an
				// error instead of an image.
				if (scaledBitmap != null) {
					insertImage(scaledBitmap, contentEdit);
				} else {
					Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				cameraBitmap = null;
				try {
					FileInputStream fis = new FileInputStream(imagePath);
					try {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// The Rect is passed as outPadding for the decoder to fill; no bounds-only
						// or sampling option is set.
						cameraBitmap = BitmapFactory.decodeStream(fis, new Rect(0, 0, 0, 0), opt);
					} finally {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (cameraBitmap != null) {
					// Same sizing as the gallery path, plus the EXIF rotation, which is applied
					// only when the image is wide enough to be scaled down.
					int scaleWidth = Arad.Device.screenWidth() * 9 / 10, scaleHeight = cameraBitmap.getHeight() * scaleWidth / cameraBitmap.getWidth();
					if (cameraBitmap.getWidth() > scaleWidth) {
						scaledBitmap = rotateAndScale(cameraBitmap, getExifRotation(imagePath), scaleWidth, scaleHeight);
					} else {
						scaledBitmap = cameraBitmap;
					}
					insertImage(scaledBitmap, contentEdit);
				} else {
					Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other value, a missing tag or
	 * an IOException gives 0.
	 */
	public static int getExifRotation(String imgPath) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(imgPath);
			// 读取图片中相机方向信息
			int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 向帖子正文中插入一张图片
	 * 
	 * @param bitmap
	 *            图片的Bitmap实例
	 * @param content
	 *            正文输入框
	 */
	private void insertImage(Bitmap bitmap, EditText content) {
		// The span covers the whole placeholder, so the user sees the picture while getText still
		// holds the text; for example, the second image inserted adds "<img1/>".
		ImageSpan span = new ImageSpan(this, bitmap);
		String str = "<img" + imageCount + "/>";
		SpannableString spannableString = new SpannableString(str);
		// 用ImageSpan对象替换0到XX
		spannableString.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 将选择的图片追加到EditText中光标所在位置
		int index = content.getSelectionStart(); // 获取光标所在位置
		Editable edit_text = content.getEditableText();
		// With no cursor, or the cursor at the end, the image is appended; otherwise it goes at
		// the cursor.
		if (index < 0 || index >= edit_text.length()) {
			edit_text.append(spannableString);
		} else {
			edit_text.insert(index, spannableString);
		}

		// The post-increment stores the bitmap under the same number written into the placeholder,
		// then moves the counter on.
		imageMap.put(imageCount++, bitmap);
	}

	private HashMap<Integer, Bitmap> imageMap;

	private int imageCount = 0;

	/**
	 * Only the latest bitmap of each kind is kept here; these are the ones onDestroy recycles.
	 */
	private Bitmap scaledBitmap, cameraBitmap, rawBitmap;

	/**
	 * Rotates first, then scales by width / bWidth and height / bHeight, and filters while
	 * resampling; createBitmap returns the result as a new bitmap.
	 */
	private Bitmap rotateAndScale(Bitmap bitmap, int rotate, int width, int height) {
		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();
		// 创建操作图片用的 Matrix 对象
		Matrix matrix = new Matrix();
		// 旋转图片动作
		matrix.postRotate(rotate);
		// 缩放图片动作
		matrix.postScale((float) width / bWidth, (float) height / bHeight);
		// 创建新图片
		Bitmap rotatedBmp;
		rotatedBmp = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix, true);
		return rotatedBmp;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scaledBitmap != null) {
			scaledBitmap.recycle();
		}
		if (cameraBitmap != null) {
			cameraBitmap.recycle();
		}
		if (rawBitmap != null) {
			rawBitmap.recycle();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return "发帖";
	}

	@Override
	protected boolean isLeftButtonShown(ImageButton btn) {

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

}

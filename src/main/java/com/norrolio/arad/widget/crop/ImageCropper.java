/*
 * Photo picker and square cropper for an ImageView. setTarget(imageView) names the view that gets
 * the result; choosePhoto() lists the apps that can take a photo or pick one from the gallery
 * (crop_selector rows) and starts the chosen one; their answer reaches onActivityResult(requestCode,
 * resultCode, data) through the activity's onActivityResult. The photo then opens full screen (cropimage) under a square
 * frame that moves with a drag and grows or shrinks from its edges; save puts the framed part into
 * the ImageView, discard leaves the ImageView as it was.
 */
package com.norrolio.arad.widget.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageCropper {
	private static final int REQUEST_CAMERA = 0x4301;
	private static final int REQUEST_GALLERY = 0x4302;
	/** Picked photos are decoded at no more than this many pixels a side. */
	private static final int MAX_SIDE = 1024;

	private final Activity activity;
	private ImageView target;

	public ImageCropper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Names the ImageView that receives the cropped photo.
	 */
	public void setTarget(ImageView target) {
		this.target = target;
	}

	/**
	 * Lists the camera and gallery apps and starts the one the user picks.
	 */
	public void choosePhoto() {
		ArrayList<ShareTarget> targets = new ArrayList<ShareTarget>();
		addTargets(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), targets);
		addTargets(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), targets);
		final CropSelectorAdapter adapter = new CropSelectorAdapter(activity, targets);
		new AlertDialog.Builder(activity)
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = adapter.getItem(which).intent;
						boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
						activity.startActivityForResult(intent, camera ? REQUEST_CAMERA : REQUEST_GALLERY);
					}
				})
				.show();
	}

	private void addTargets(Intent intent, ArrayList<ShareTarget> targets) {
		PackageManager pm = activity.getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			ShareTarget target = new ShareTarget();
			target.label = info.loadLabel(pm);
			target.icon = info.loadIcon(pm);
			target.intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			targets.add(target);
		}
	}

	/**
	 * Takes the camera's or the gallery's answer and opens the cropper on the photo; answers to
	 * other requests are left alone.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)
				|| resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap photo;
		if (requestCode == REQUEST_CAMERA) {
			// Without an output file the camera hands back the photo itself.
			photo = (Bitmap) data.getExtras().get("data");
		} else {
			photo = decode(data.getData());
		}
		if (photo != null) {
			showCropper(photo);
		}
	}

	private Bitmap decode(Uri uri) {
		ContentResolver resolver = activity.getContentResolver();
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			in = resolver.openInputStream(uri);
			Bitmap photo = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return photo;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private void showCropper(final Bitmap photo) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.cropimage);
		final ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
		final Frame frame = new Frame(activity, photo, imageView);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageDrawable(frame);
		imageView.setOnTouchListener(frame);

		dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Rect crop = new Rect();
				frame.crop.round(crop);
				target.setImageBitmap(Bitmap.createBitmap(photo, crop.left, crop.top, crop.width(), crop.height()));
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The photo with the square crop frame over it, dimmed outside the frame, with a handle on
	 * each side. It is drawn at the photo's own pixel size, which the ImageView scales to fit, so
	 * the frame is kept in photo pixels. As the touch listener of the ImageView it moves the frame
	 * when the drag starts inside it and resizes it, about its centre, when the drag starts at an
	 * edge.
	 */
	private static class Frame extends Drawable implements View.OnTouchListener {
		private static final int NONE = 0;
		private static final int MOVE = 1;
		private static final int RESIZE = 2;

		private final Bitmap photo;
		private final ImageView imageView;
		private final Drawable widthHandle;
		private final Drawable heightHandle;
		private final Paint photoPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint dimPaint = new Paint();
		private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float minSide;
		final RectF crop = new RectF();

		private int mode = NONE;
		private float lastX;
		private float lastY;

		Frame(Activity activity, Bitmap photo, ImageView imageView) {
			this.photo = photo;
			this.imageView = imageView;
			widthHandle = activity.getResources().getDrawable(R.drawable.camera_crop_width);
			heightHandle = activity.getResources().getDrawable(R.drawable.camera_crop_height);
			dimPaint.setColor(0x88000000);
			outlinePaint.setStyle(Paint.Style.STROKE);
			outlinePaint.setColor(0xFFFF8A00);
			int shortSide = Math.min(photo.getWidth(), photo.getHeight());
			minSide = Math.min(shortSide, 32);
			float side = shortSide * 0.8f;
			float left = (photo.getWidth() - side) / 2;
			float top = (photo.getHeight() - side) / 2;
			crop.set(left, top, left + side, top + side);
		}

		/** How many screen pixels one photo pixel takes. */
		private float scale() {
			float[] values = new float[9];
			imageView.getImageMatrix().getValues(values);
			return values[Matrix.MSCALE_X];
		}

		@Override
		public int getIntrinsicWidth() {
			return photo.getWidth();
		}

		@Override
		public int getIntrinsicHeight() {
			return photo.getHeight();
		}

		@Override
		public void draw(Canvas canvas) {
			int w = photo.getWidth();
			int h = photo.getHeight();
			canvas.drawBitmap(photo, 0, 0, photoPaint);
			canvas.drawRect(0, 0, w, crop.top, dimPaint);
			canvas.drawRect(0, crop.bottom, w, h, dimPaint);
			canvas.drawRect(0, crop.top, crop.left, crop.bottom, dimPaint);
			canvas.drawRect(crop.right, crop.top, w, crop.bottom, dimPaint);
			float scale = scale();
			outlinePaint.setStrokeWidth(2 / scale);
			canvas.drawRect(crop, outlinePaint);
			// The handles keep their own size on screen whatever the photo's scale.
			drawHandle(canvas, widthHandle, crop.left, crop.centerY(), scale);
			drawHandle(canvas, widthHandle, crop.right, crop.centerY(), scale);
			drawHandle(canvas, heightHandle, crop.centerX(), crop.top, scale);
			drawHandle(canvas, heightHandle, crop.centerX(), crop.bottom, scale);
		}

		private void drawHandle(Canvas canvas, Drawable handle, float x, float y, float scale) {
			float halfW = handle.getIntrinsicWidth() / 2f / scale;
			float halfH = handle.getIntrinsicHeight() / 2f / scale;
			handle.setBounds(Math.round(x - halfW), Math.round(y - halfH), Math.round(x + halfW), Math.round(y + halfH));
			handle.draw(canvas);
		}

		@Override
		public void setAlpha(int alpha) {
			photoPaint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			photoPaint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touch points are mapped back from the view to photo pixels.
			Matrix inverse = new Matrix();
			imageView.getImageMatrix().invert(inverse);
			float[] point = { event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop() };
			inverse.mapPoints(point);
			float x = point[0];
			float y = point[1];
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				float reach = widthHandle.getIntrinsicWidth() / scale();
				boolean nearLeftOrRight = Math.min(Math.abs(x - crop.left), Math.abs(x - crop.right)) < reach
						&& y > crop.top - reach && y < crop.bottom + reach;
				boolean nearTopOrBottom = Math.min(Math.abs(y - crop.top), Math.abs(y - crop.bottom)) < reach
						&& x > crop.left - reach && x < crop.right + reach;
				if (nearLeftOrRight || nearTopOrBottom) {
					mode = RESIZE;
				} else if (crop.contains(x, y)) {
					mode = MOVE;
				} else {
					mode = NONE;
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == MOVE) {
					moveBy(x - lastX, y - lastY);
				} else if (mode == RESIZE) {
					// Moving away from the centre grows the square by the same amount on each side.
					float growX = Math.abs(x - crop.centerX()) - Math.abs(lastX - crop.centerX());
					float growY = Math.abs(y - crop.centerY()) - Math.abs(lastY - crop.centerY());
					float grow = Math.abs(growX) >= Math.abs(growY) ? growX : growY;
					resizeBy(grow);
				}
				lastX = x;
				lastY = y;
				invalidateSelf();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = NONE;
				break;
			}
			return true;
		}

		private void moveBy(float dx, float dy) {
			dx = Math.max(-crop.left, Math.min(photo.getWidth() - crop.right, dx));
			dy = Math.max(-crop.top, Math.min(photo.getHeight() - crop.bottom, dy));
			crop.offset(dx, dy);
		}

		private void resizeBy(float grow) {
			float maxSide = Math.min(photo.getWidth(), photo.getHeight());
			float side = Math.max(minSide, Math.min(maxSide, crop.width() + 2 * grow));
			float cx = crop.centerX();
			float cy = crop.centerY();
			crop.set(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
			// A square that grew past an edge of the photo is pushed back inside it.
			moveBy(Math.max(0, -crop.left) - Math.max(0, crop.right - photo.getWidth()),
					Math.max(0, -crop.top) - Math.max(0, crop.bottom - photo.getHeight()));
		}
	}
}

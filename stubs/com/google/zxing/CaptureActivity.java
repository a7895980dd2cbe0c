/*
 * Stand-in for the zxing camera scanner's CaptureActivity. There is no camera: on create it reads
 * the QR code in the image file named by the System property "scanner_image" (decoded with zxing
 * core) and returns RESULT_OK with the text in the extra "result", or RESULT_CANCELED when there
 * is no file or no code in it; then it closes.
 */
package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = scan(System.getProperty("scanner_image"));
		if (text != null) {
			Intent result = new Intent();
			result.putExtra("result", text);
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private static String scan(String path) {
		if (path == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return new QRCodeReader().decode(image).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}

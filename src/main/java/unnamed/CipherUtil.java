/*
 * Encodes the password that the login and register screens save, and decodes it when the app
 * logs in again at start.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class CipherUtil {

	public static String encrypt(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * Gives "" for text that is not an encoded password.
	 */
	public static String decrypt(String text) {
		try {
			return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
		} catch (IllegalArgumentException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}

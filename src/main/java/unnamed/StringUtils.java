/*
 * Text checks used across the app.
 */
package unnamed;

public class StringUtils {

	/**
	 * True for null, "" and text of blanks only.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isUrl(String text) {
		return text != null && (text.startsWith("http://") || text.startsWith("https://"));
	}
}

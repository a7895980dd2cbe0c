/*
 * Shares a piece of text through the system's share chooser: the title is the subject and the
 * chooser's heading, the text is what gets sent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ShareUtil {

	public static void share(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, title));
	}
}

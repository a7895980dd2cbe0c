/*
 * Compares the server's newest version with the app's. A newer one is offered in a dialog whose
 * update button opens the download address; otherwise, when asked to, a toast says the app is
 * current.
 */
package com.zx.chayejiaoyipingtai2016011200003.base.support.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.zx.chayejiaoyipingtai2016011200003.entity.VersionInfo;

public class UpdateChecker {

	/**
	 * A dialog appears only when info is present and its version is higher than the string from
	 * Arad.Device.versionName(); otherwise, including when info is null, the toast appears only if
	 * tellIfCurrent is true.
	 */
	public static void checkVersion(Context context, FragmentManager fragmentManager, VersionInfo info, boolean tellIfCurrent) {
		if (info != null && isNewer(info.getVersion(), com.norrolio.arad.Arad.Device.versionName())) {
			UpdateDialog dialog = new UpdateDialog();
			// The values travel in the fragment's arguments rather than fields, so onCreateDialog
			// can still read them when the fragment is rebuilt after a configuration change.
			Bundle args = new Bundle();
			args.putString("version", info.getVersion());
			args.putString("content", info.getContent());
			args.putString("url", info.getUrl());
			dialog.setArguments(args);
			dialog.show(fragmentManager, "update");
		} else if (tellIfCurrent) {
			Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True when version is higher than current, comparing their dot-separated numbers in turn.
	 */
	static boolean isNewer(String version, String current) {
		// A null or empty version is never newer, whatever current is.
		if (version == null || version.length() == 0) {
			return false;
		}
		String[] a = version.split("\\.");
		String[] b = current == null ? new String[0] : current.split("\\.");
		// The shorter list is padded with zeros, so "1.2" against "1.2.0" compares equal and
		// returns false. The parts compare as numbers, not text, so "1.10" against "1.9" returns
		// true because 10 > 9.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? number(a[i]) : 0;
			int y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int number(String part) {
		try {
			// Spaces are trimmed before parsing, and a part that still isn't an integer (such as
			// "3beta") counts as 0.
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static class UpdateDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final String url = getArguments().getString("url");
			String content = getArguments().getString("content");
			return new AlertDialog.Builder(getActivity())
					.setTitle("发现新版本 " + getArguments().getString("version"))
					.setMessage(content == null ? "" : content)
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With no URL in the arguments, the update button only closes the
							// dialog.
							if (url != null && url.length() > 0) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							}
						}
					})
					.setNegativeButton("以后再说", null)
					.create();
		}
	}
}

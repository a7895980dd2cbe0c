/*
 * Callback contract: three picked strings on selection, or a dismiss notice.
 */
package com.norrolio.arad.widget.compoundselector;

public class PickerListeners {

	public interface OnPickListener {
		void onPick(String i, String i2, String i3);

		void onDismiss();
	}
}

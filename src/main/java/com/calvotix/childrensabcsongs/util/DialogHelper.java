package com.calvotix.childrensabcsongs.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message with an OK button that closes it.
 */
public class DialogHelper {

	/**
	 * A true status shows the info icon and false shows the alert icon. A null status throws on
	 * unboxing. OK only closes the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setIcon(status ? android.R.drawable.ic_dialog_info
						: android.R.drawable.ic_dialog_alert)
				.setPositiveButton("OK", null)
				.show();
	}
}

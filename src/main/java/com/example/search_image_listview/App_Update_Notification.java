/*
 * Shows a dialog with no title, built from the custom_obsolete layout, whose text is the static
 * Notification_Class.dailogue_message; its OK button dismisses the dialog and then finishes the
 * activity, so the dialog is the screen's only content.
 */
package com.example.search_image_listview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Opened from the update notification: shows Notification_Class.dailogue_message in the obsolete
 * dialog, whose OK closes it.
 */
public class App_Update_Notification extends Activity {

	Dialog custom_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		custom_dialog = new Dialog(this);
		custom_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		custom_dialog.setContentView(R.layout.custom_obsolete);
		TextView text = (TextView) custom_dialog.findViewById(R.id.obsolete_text);
		Button dialog_ok = (Button) custom_dialog.findViewById(R.id.obsolete_eok);
		// The message is read once, at creation, so it must be set before this activity starts.
		text.setText(Notification_Class.dailogue_message);
		dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first keeps the dialog from outliving the finished activity's window.
				custom_dialog.dismiss();
				finish();
			}
		});
		custom_dialog.show();
	}
}

package com.calvotix.childrensabcsongs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Feedback by e-mail: Send hands the typed message to a mail app, addressed to feedback_email
 * with the app's name as the subject.
 */
public class StarFeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		final EditText message = (EditText) findViewById(R.id.message);
		Button send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An ACTION_SENDTO intent with a mailto: address is answered only by apps that
				// send mail.
				Intent email = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("mailto:" + getString(R.string.feedback_email)));
				email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				// The text is read at click time, so the message holds what was typed by then. An
				// empty field sends an empty body.
				email.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
				startActivity(email);
			}
		});
	}
}

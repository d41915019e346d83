package com.calvotix.childrensabcsongs;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about page: the app's name and a short text about it.
 */
public class StarAboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds the name and text, which ScreensTest reads as the page's first two
		// children.
		setContentView(R.layout.activity_about);
	}
}

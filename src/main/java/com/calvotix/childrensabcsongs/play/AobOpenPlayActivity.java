package com.calvotix.childrensabcsongs.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Built-in player for when the YouTube service is missing: plays the video named by the
 * ytv://<videoId> data in YouTube's embed page.
 */
public class AobOpenPlayActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String videoId = getIntent().getData().getHost();
		WebView webView = new WebView(this);
		// The embed page's player runs in JavaScript.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		setContentView(webView);
		webView.loadUrl("https://www.youtube.com/embed/" + videoId);
	}
}

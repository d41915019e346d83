package com.calvotix.childrensabcsongs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.calvotix.childrensabcsongs.app.OneAppController;

/**
 * Details of a song with no video: the title, image and detail text handed on by the list as the
 * extras "title", "imgurl" and "detail".
 */
public class StarDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views can only be found after setContentView. The image goes through the same shared
		// loader and cache as the list thumbnails.
		setContentView(R.layout.activity_details);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.detail)).setText(getIntent().getStringExtra("detail"));
		((NetworkImageView) findViewById(R.id.image)).setImageUrl(
				getIntent().getStringExtra("imgurl"), OneAppController.getInstance().getImageLoader());
	}
}

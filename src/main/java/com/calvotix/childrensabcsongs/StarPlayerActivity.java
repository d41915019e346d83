/*
 * Plays, in the YouTube player view, the video whose id comes in the vid extra. onCreate starts
 * the player's asynchronous initialization with the developer key and this activity as listener.
 * One of the two callbacks then follows: success loads the video, and failure shows a long toast
 * naming the result.
 */
package com.calvotix.childrensabcsongs;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video of the extra "vid" in the YouTube player, when the YouTube service is there.
 */
public class StarPlayerActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		playerView.initialize(getString(R.string.youtube_developer_key), this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own video and position, so loading the video again would
		// restart playback.
		if (!wasRestored) {
			player.loadVideo(getIntent().getStringExtra("vid"));
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		// The result's name is appended, so a missing service reads "...: SERVICE_MISSING", as
		// ScreensTest expects.
		Toast.makeText(this, "Could not start the YouTube player: " + result,
				Toast.LENGTH_LONG).show();
	}
}

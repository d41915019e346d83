// Stand-in for the YouTube Android Player API's player view (no registry serves the API): it
// plays nothing and shows which video it was given to load. initialize succeeds when the
// YouTube service is there, and fails with the service check's result otherwise.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls back synchronously and ignores the key; the real API answers later.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getContext());
        if (result != YouTubeInitializationResult.SUCCESS) {
            listener.onInitializationFailure(this, result);
            return;
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            public void loadVideo(String videoId) {
                setText("Playing video " + videoId);
            }
        }, false);
    }
}

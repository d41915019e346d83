// Stand-in for the YouTube Android Player API's result codes (no registry serves the API).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}

// Stand-in for the YouTube Android Player API's result codes (YouTubeAndroidPlayerApi), which is not
// served here.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The YouTube app's player service is not on this device. */
    SERVICE_MISSING
}

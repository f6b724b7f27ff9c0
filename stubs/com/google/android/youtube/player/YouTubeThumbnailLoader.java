// Stand-in for the YouTube Android Player API's thumbnail loader (YouTubeAndroidPlayerApi), which is
// not served here. No loader is ever made: thumbnail views report SERVICE_MISSING.
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void setVideo(String videoId);

    void release();

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    enum ErrorReason {
        UNKNOWN
    }
}

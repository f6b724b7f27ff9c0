/*
 * Plays one YouTube video inside a support fragment and closes the host activity when playback
 * ends. onCreate reads the video id from the arguments and starts player initialization. The
 * success callback keeps the player, registers this fragment for state changes and loads the
 * video, and onDestroy releases whatever player was kept.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class YoutubeVideoFragment extends YouTubePlayerSupportFragment implements
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlayerStateChangeListener {
    private YouTubePlayer player;
    private String videoId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, because getArguments() is dereferenced
        // directly.
        videoId = getArguments().getString("VIDEO_ID");
        initialize("YOUR_YOUTUBE_API_KEY", this);
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer youTubePlayer, boolean restoredState) {

        player = youTubePlayer;
        player.addFullscreenControlFlag(7);
        player.setPlayerStateChangeListener(this);
        // A player that restored its own state resumes its earlier video, so loading is skipped; a
        // null or empty id also skips loading.
        if (!restoredState && !TextUtils.isEmpty(videoId)) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult youTubeInitializationResult) {
        // Clearing the reference makes onDestroy skip release for a player that never initialized.
        player = null;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {
        // The whole host activity is closed, not only this fragment.
        getActivity().finish();

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }




    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }




}

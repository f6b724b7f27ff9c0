package com.velvonix.tictokgame.util.Advert.vdopia;

/**
 * The host's rewarded video, as the submit screen sees it.
 */
public interface VAdInterface {
    /**
     * Whether to ask the user before the video is shown.
     */
    boolean shouldShowPreRewardedDialog();

    /**
     * True when a video was shown; the host then goes on when it closes. False: nothing shown.
     */
    boolean showAd();
}

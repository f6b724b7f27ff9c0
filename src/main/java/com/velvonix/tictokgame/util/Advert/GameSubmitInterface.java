package com.velvonix.tictokgame.util.Advert;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Implemented by the game hosts. The submit screen calls onAllGamesFinished once any ad is over;
 * the rewarded video of the host reports to getAdListener.
 */
public interface GameSubmitInterface {
    void onAllGamesFinished();

    RewardedVideoAdListener getAdListener();
}

/*
 * Parses the reply to either deduct request into a BaseModel and exposes its wallet amount through
 * WalletAmountInterface.
 */
package com.velvonix.tictokgame.data.model.deal;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.Base.WalletAmountInterface;
import com.velvonix.tictokgame.data.model.BaseModel;

public class DealAttemptedResponse implements WalletAmountInterface {

    /**
     * The alternate key lets one class parse the replies to both the ATTEMPT_DEDUCT and
     * WPLAY_DEDUCT requests.
     */
    @SerializedName(value = "attempt_deductResult", alternate = "wplay_deductResult")
    public BaseModel model;

    @Override
    public float getWalletAmount() {
        // Throws NullPointerException if neither result key was in the reply, because model is
        // then null.
        return model.getWalletAmount();
    }
}

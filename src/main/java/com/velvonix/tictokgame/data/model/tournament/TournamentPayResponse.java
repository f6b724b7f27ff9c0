/*
 * Reads the tour_payResult object of a response into a CouponCodeModel. The field stays null when
 * that key is absent.
 */
package com.velvonix.tictokgame.data.model.tournament;

import com.google.gson.annotations.SerializedName;
import com.velvonix.tictokgame.data.model.CouponCodeModel;

import java.io.Serializable;

public class TournamentPayResponse implements Serializable {
    @SerializedName("tour_payResult")
    public CouponCodeModel paymentModel;
}

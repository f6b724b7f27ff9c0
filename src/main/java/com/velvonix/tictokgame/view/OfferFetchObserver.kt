/*
 * Passes the result of an offer-list request to an OfferView. Success hides the progress indicator
 * and fills the list, while a network or server error only hides the indicator.
 */
package com.velvonix.tictokgame.view

import com.velvonix.tictokgame.data.model.wallet.AllOfferResponse
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver

class OfferFetchObserver : ResponseCodeObserver<AllOfferResponse>(null) {

    /**
     * Must be assigned before any callback runs, since every callback uses it.
     */
    lateinit var offerView: OfferView
    override fun onSuccess(value: AllOfferResponse?) {
        offerView.showProgressView(false)
        offerView.setupRecyclerView(value?.model?.couponList)
    }

    override fun onNetworkError(e: Throwable?) {
        offerView.showProgressView(false)
    }

    override fun onServerError(e: Throwable?, code: Int) {
        offerView.showProgressView(false)
    }
}

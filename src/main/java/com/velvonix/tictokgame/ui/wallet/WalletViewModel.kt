/*
 * Loads wallet data from the API for WalletFragment and publishes it through LiveData.
 * fetchWalletData first posts PROGRESS, then subscribes on the io scheduler and delivers results
 * on the main thread. There it sets either the response followed by CONTENT, or NETWORK_ERROR or
 * SERVER_ERROR. uiStateLiveData and mApiService come from BaseViewModel.
 */
package com.velvonix.tictokgame.ui.wallet

import android.arch.lifecycle.MutableLiveData

import com.velvonix.tictokgame.Base.viewModel.BaseViewModel
import com.velvonix.tictokgame.data.model.wallet.WalletResponse
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WalletViewModel: BaseViewModel() {
    /**
     * Keeps the last response, which LiveData redelivers to a newly attached observer, such as a
     * recreated view.
     */
    val walletLiveData = MutableLiveData<WalletResponse>()
    override fun onCleared() {
        super.onCleared()

    }

    fun fetchWalletData(){
        // postValue may be called from any thread; its delivery is queued to the main thread.
        uiStateLiveData.postValue(BaseViewModel.UI_STATE.PROGRESS)
        // Work runs on io and callbacks on main, which setValue in the callbacks requires.
        mApiService.walletData
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe( object : ResponseCodeObserver<WalletResponse>(disposable){
                override fun onSuccess(t: WalletResponse?) {
                    // The response is set before CONTENT, so the wallet observer runs before the
                    // state observer.
                    walletLiveData.value = t
                    uiStateLiveData.value = BaseViewModel.UI_STATE.CONTENT
                }

                override fun onNetworkError(e: Throwable?) {
                    uiStateLiveData.value = BaseViewModel.UI_STATE.NETWORK_ERROR

                }

                override fun onServerError(e: Throwable?, code: Int) {
                    uiStateLiveData.value = BaseViewModel.UI_STATE.SERVER_ERROR
                }

            })
    }
}

/*
 * View model for offers that exposes a mutable LiveData of UserEntity. fetchData reaches the API
 * service through ApiModule.
 */
package com.velvonix.tictokgame.view

import android.arch.lifecycle.MutableLiveData

import com.velvonix.tictokgame.Base.viewModel.BaseViewModel
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.database.entities.UserEntity

class OfferViewModel : BaseViewModel() {
    val offers: MutableLiveData<UserEntity> = MutableLiveData()

    fun fetchData() {
        ApiModule.getApiService()
    }
}

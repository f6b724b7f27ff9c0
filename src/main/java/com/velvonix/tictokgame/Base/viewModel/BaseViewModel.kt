/*
 * Provides shared ViewModel plumbing: a lazily created LiveData of UI_STATE, a CompositeDisposable
 * for Rx subscriptions and an ApiService fetched from ApiModule during construction. Subclasses
 * add their subscriptions to disposable, which is disposed in onCleared, and post UI_STATE values
 * that screens turn into visible views.
 */
package com.velvonix.tictokgame.Base.viewModel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.velvonix.tictokgame.data.remote.retrofit.ApiModule
import com.velvonix.tictokgame.data.remote.retrofit.ApiService

import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    private var uiStateData: MutableLiveData<UI_STATE>? = null

    // Created on first access, starting in the CONTENT state
    val uiStateLiveData: MutableLiveData<UI_STATE>
        get() {
            if (uiStateData == null) {
                uiStateData = MutableLiveData<UI_STATE>().apply {
                    // postValue hands the value to the main thread, so an observer attached right
                    // after first access still receives CONTENT.
                    postValue(UI_STATE.CONTENT)
                }
            }
            return uiStateData!!
        }
    protected var disposable: CompositeDisposable
    val mApiService: ApiService

    enum class UI_STATE {
        CONTENT, PROGRESS, NETWORK_ERROR, SERVER_ERROR
    }

    init {
        disposable = CompositeDisposable()
        mApiService = ApiModule.getApiService()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the composite cancels every subscription still held, so no callback reaches a
        // cleared ViewModel; anything added afterwards is disposed at once.
        disposable.dispose()
    }


}

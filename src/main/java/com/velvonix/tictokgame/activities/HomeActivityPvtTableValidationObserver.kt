package com.velvonix.tictokgame.activities

import com.velvonix.tictokgame.data.model.EmptyResponseModel
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver

/** Observer for the private table validation call; every callback ignores its result. */
class HomeActivityPvtTableValidationObserver protected constructor() : ResponseCodeObserver<EmptyResponseModel>(null) {

    override fun onSuccess(value: EmptyResponseModel) {

    }

    /**
     * Network and server failures reach these overrides and are dropped without any effect.
     */
    override fun onNetworkError(e: Throwable) {

    }

    override fun onServerError(e: Throwable, code: Int) {

    }
}

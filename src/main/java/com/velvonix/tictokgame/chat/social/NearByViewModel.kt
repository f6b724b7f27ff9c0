/*
 * Declares an empty view model for a nearby screen with only inherited behaviour.
 */
package com.velvonix.tictokgame.chat.social

import com.velvonix.tictokgame.Base.viewModel.BaseViewModel

class NearByViewModel : BaseViewModel()

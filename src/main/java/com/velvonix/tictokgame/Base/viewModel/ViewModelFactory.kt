/*
 * Adds nothing to NewInstanceFactory, which builds ViewModels through their no-argument
 * constructors.
 */
package com.velvonix.tictokgame.Base.viewModel

import android.arch.lifecycle.ViewModelProvider

class ViewModelFactory() : ViewModelProvider.NewInstanceFactory()

package com.velvonix.tictokgame.ui.base.viewmodel;

import com.velvonix.tictokgame.ui.base.view.MvvmView;

import javax.inject.Inject;

/**
 * View model for a screen that needs none: it holds only the base state and does nothing on
 * retry.
 */
public final class NoOpViewModel extends BaseViewModel<MvvmView> {

    @Inject
    public NoOpViewModel() {
    }

    @Override
    public void onRetry() {
    }
}

package com.velvonix.tictokgame.ui.base;

/**
 * Thrown by checkViewAttached when a view model is used with no view attached, that is before
 * attachView or after detachView.
 */
public class MvvmViewNotAttachedException extends RuntimeException {
    public MvvmViewNotAttachedException() {
        super("Please call ViewModel.attachView(MvvmView) before requesting data to the ViewModel");
    }
}

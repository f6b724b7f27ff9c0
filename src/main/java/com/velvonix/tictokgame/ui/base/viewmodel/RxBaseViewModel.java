package com.velvonix.tictokgame.ui.base.viewmodel;

import android.support.annotation.CallSuper;

import com.velvonix.tictokgame.ui.base.view.MvvmView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * BaseViewModel with a CompositeDisposable for its requests. Requests still running when the
 * view detaches are cancelled, and the same container takes new requests after a later attach.
 */
public abstract class RxBaseViewModel<V extends MvvmView> extends BaseViewModel<V> {

    protected final CompositeDisposable disposable = new CompositeDisposable();

    @CallSuper
    @Override
    public void detachView() {
        super.detachView();
        disposable.clear();
    }
}

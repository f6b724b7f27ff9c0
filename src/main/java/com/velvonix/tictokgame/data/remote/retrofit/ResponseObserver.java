/*
 * Deprecated observer for plain values. It only tracks the subscription and splits errors into
 * server and network callbacks; subclasses still supply `onNext`.
 */
package com.velvonix.tictokgame.data.remote.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

@Deprecated
public abstract class ResponseObserver<T> implements Observer<T> {
    private CompositeDisposable disposables;
    private int errorCode;

    public abstract void onServerError(Throwable t, int code);
    public abstract void onNetworkError(Throwable e);

    public ResponseObserver(CompositeDisposable disposables) {
      this.disposables =disposables;
    }


    @Override
    public void onSubscribe(Disposable d) {
         // There is no null check here, unlike `ResponseCodeObserver`, so the container passed to
         // the constructor must be non-null.
         disposables.add(d);
    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // An `HttpException` goes to `onServerError` with its response code; every other throwable
        // goes to `onNetworkError`.
        if (e instanceof retrofit2.HttpException) {
            errorCode = ((retrofit2.HttpException) e).response().code();
            onServerError(e, errorCode);
        } else
            onNetworkError(e);
    }



    @Override
    public void onComplete() {

    }
}

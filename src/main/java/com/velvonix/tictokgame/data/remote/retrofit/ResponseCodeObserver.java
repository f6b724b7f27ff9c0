/*
 * Wraps Retrofit `Response` emissions in an RxJava observer that splits results into success,
 * server-error and network-error callbacks for subclasses. Each subscription is added to the
 * caller's `CompositeDisposable`, so the owner can dispose all pending calls together. Before the
 * status code is checked, each response body may update application-wide state: base info when it
 * implements `BaseModelInterface`, and the user's wallet amount when it implements
 * `WalletAmountInterface`. Stream failures are split by type: an `HttpException` reports its HTTP
 * code, and any other throwable counts as a network error.
 */
package com.velvonix.tictokgame.data.remote.retrofit;

import android.util.Log;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.model.Base.BaseModelInterface;
import com.velvonix.tictokgame.data.model.Base.WalletAmountInterface;
import com.velvonix.tictokgame.data.model.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ResponseCodeObserver<T> implements Observer<Response<T>> {
    private static final String tag = ResponseCodeObserver.class.getSimpleName();
    private CompositeDisposable disposables;
    private int errorCode;

    public abstract void onSuccess(T t);

    public abstract void onServerError(Throwable t, int code);

    public abstract void onNetworkError(Throwable e);


    public ResponseCodeObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }


    @Override
    public void onSubscribe(Disposable d) {
        // A null container is allowed; the subscription is then simply not tracked and must be
        // disposed some other way.
        if (disposables != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onNext(Response<T> tResponse) {
        if (tResponse != null) {
            // Both updates run before the status check. A body that is null or implements neither
            // interface fails the `instanceof` tests and is skipped.
            applyBaseInfo(tResponse.body());
            applyWalletAmount(tResponse.body());
            // Only exactly 200 counts as success. For example, 201 or 204 goes to `onServerError`
            // with a new `HttpException` built from this response.
            if (tResponse.code() == 200) {
                onSuccess(tResponse.body());
            } else {
                onServerError(new retrofit2.HttpException(tResponse), tResponse.code());
            }
        } else {
            Log.e(tag, "Response Value null");
        }
    }

    /**
     * update the base info for every next data if available
     * @param data model
     */
    private void applyBaseInfo(T data) {
        if (data instanceof BaseModelInterface) {
            BaseModel baseModel = ((BaseModelInterface) data).getBaseModel();
            AppApplication.getInstance().handleBaseInfo(baseModel);
        }
    }



    /**
    * update the amount of wallet for every next data if available
    * @param data  models
    */
    private void applyWalletAmount(T data) {
        if (data instanceof WalletAmountInterface) {
            float walletDealAmount = ((WalletAmountInterface) data).getWalletAmount();
            AppApplication.getInstance().getUser_2().setWalletAmount(walletDealAmount);
        }
    }



    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof retrofit2.HttpException) {
            // The code is taken from the exception's wrapped response and kept in the field before
            // being passed on.
            errorCode = ((retrofit2.HttpException) e).response().code();
            onServerError(e, errorCode);
        } else
            onNetworkError(e);
    }


    @Override
    public void onComplete() {

    }

}

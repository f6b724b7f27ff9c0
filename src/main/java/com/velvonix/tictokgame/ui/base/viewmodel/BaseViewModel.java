/*
 * Base view model that holds the attached view and four observable flags a bound layout can use to
 * switch between progress, network error, server error and content. attachView creates the flags
 * and must run first, because until then each flag field is null and the show methods would throw.
 * Each show method sets its own flag to true and the other three to false, so after any of them
 * exactly one flag is true. detachView only drops the view reference; the flags keep their last
 * values.
 */
package com.velvonix.tictokgame.ui.base.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.base.MvvmViewNotAttachedException;
import com.velvonix.tictokgame.ui.base.view.MvvmView;

/*
 * Base abstract implementation of the {@link MvvmViewModel}. All the concrete view model
 * classes should extend from this class.
 * */

public abstract class BaseViewModel<V extends MvvmView> extends BaseObservable implements MvvmViewModel<V> {
  private V attachedView;

  protected User mUser;

  /**
   * Self-reference set in attachView, so it is null before the first attach.
   */
  public BaseViewModel baseModel;

  /**
   * Wraps this view model in an observable so a layout can bind to the view model itself.
   */
  public ObservableField<BaseViewModel> baseInstance;

  public ObservableField<Boolean> showProgress;
  public ObservableField<Boolean> showNetworkError;
  public ObservableField<Boolean> showServerError;
  public ObservableField<Boolean> showContentView;

  @CallSuper
  @Override
  public void attachView(V mvvmView, @Nullable Bundle savedInstanceState) {
    attachedView = mvvmView;
    baseModel = this;
    // The user is fetched on every attach, so a later attach picks up a changed user.
    mUser = AppApplication.getInstance().getUser_2();
    // Restoring runs before the flags are created below, so an override of restoreInstanceState
    // must not touch them.
    if (savedInstanceState != null) {
      restoreInstanceState(savedInstanceState);
    }
    baseInstance = new ObservableField<>(this);

    // Every attach creates new flag objects with progress off and content shown, which discards
    // values set before a re-attach.
    showProgress = new ObservableField<>(false);
    showNetworkError = new ObservableField<>(false);
    showServerError = new ObservableField<>(false);
    showContentView = new ObservableField<>(true);
  }

  @CallSuper
  @Override
  public void detachView() {
    attachedView = null;
  }

  protected void restoreInstanceState(@NonNull Bundle savedInstanceState) {
  }

  @Override
  public void saveInstanceState(Bundle outState) {

  }

  public final boolean isViewAttached() {
    return attachedView != null;
  }

  public final V getView() {
    return attachedView;
  }

  /**
   * Throws MvvmViewNotAttachedException when no view is attached, such as after detachView.
   */
  public final void checkViewAttached() {
    if (!isViewAttached()) throw new MvvmViewNotAttachedException();
  }

  protected void showNetworkError() {
    showServerError.set(false);
    showProgress.set(false);
    showContentView.set(false);
    showNetworkError.set(true);
  }

  protected void showServerError() {
    showNetworkError.set(false);
    showServerError.set(true);
    showProgress.set(false);
    showContentView.set(false);
  }

  protected void showProgress() {
    showNetworkError.set(false);
    showServerError.set(false);
    showProgress.set(true);
    showContentView.set(false);
  }

  protected void showContentView() {
    showNetworkError.set(false);
    showServerError.set(false);
    showProgress.set(false);
    showContentView.set(true);
  }

  /**
   * Each subclass decides what a retry does after the network or server error state.
   */
  public abstract void onRetry();
}

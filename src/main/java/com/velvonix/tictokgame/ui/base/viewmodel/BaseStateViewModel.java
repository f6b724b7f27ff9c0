/*
 * Base view model that carries an injected state object of type S beside the attached view.
 * attachView stores the view, reads the current user from the application and restores saved state
 * when a bundle is given; detachView clears the view. Callers use isViewAttached or
 * checkViewAttached before relying on getMvvmView, which returns null once detached.
 */
package com.velvonix.tictokgame.ui.base.viewmodel;

import android.databinding.BaseObservable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.base.MvvmViewNotAttachedException;
import com.velvonix.tictokgame.ui.base.view.MvvmView;

import javax.inject.Inject;

public abstract class BaseStateViewModel<T extends MvvmView, S> extends BaseObservable implements MvvmViewModel<T> {

  /**
   * Filled by member injection, so it stays null until the injector has run on this instance.
   */
  @Inject
  protected S state;
  protected User mUser;
  private T attachedView;
  /**
   * Bundle key looked up when restoring saved state.
   */
  private final String stateKey = "state";

  @Override
  @CallSuper
  public void attachView(T mvpView, @Nullable Bundle savedInstanceState) {
    attachedView = mvpView;
    // The user is read again on every attach, so a re-attached view model sees the application's
    // current user.
    mUser = AppApplication.getInstance().getUser_2();
    // A null bundle means a fresh start, so nothing is restored.
    if (savedInstanceState != null) {
      restoreInstanceState(savedInstanceState);
    }
  }

  @Override
  @CallSuper
  public void detachView() {
    attachedView = null;
  }

  @Override
  public void saveInstanceState(Bundle outState) {
  }

  protected void restoreInstanceState(@NonNull Bundle savedInstanceState) {
    if (savedInstanceState.containsKey(stateKey)) {

    }
  }

  public final boolean isViewAttached() {
    return attachedView != null;
  }

  public final T getMvvmView() {
    return attachedView;
  }

  /**
   * Throws MvvmViewNotAttachedException between detachView and the next attachView, or before the
   * first attach.
   */
  public final void checkViewAttached() {
    if (!isViewAttached()) throw new MvvmViewNotAttachedException();
  }

  public S getState() {
    return state;
  }

}

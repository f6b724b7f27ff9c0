/*
 * Injects the state field of a BaseStateViewModel from a Provider. A new value is taken from the
 * provider on every injection, through either the instance method or the static helper.
 */
package com.velvonix.tictokgame.ui.base.viewmodel;

import com.velvonix.tictokgame.ui.base.view.MvvmView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseStateViewModel_MembersInjector<T extends MvvmView, S> implements MembersInjector<BaseStateViewModel<T, S>> {
  private final Provider<S> stateProvider;

  public BaseStateViewModel_MembersInjector(Provider<S> stateProvider) {
    assert stateProvider != null;
    this.stateProvider = stateProvider;
  }

  public static <T extends MvvmView, S> MembersInjector<BaseStateViewModel<T, S>> create(Provider<S> stateProvider) {
    return new BaseStateViewModel_MembersInjector<T, S>(stateProvider);
  }

  @Override
  public void injectMembers(BaseStateViewModel<T, S> instance) {
    // Rejects a null target with a NullPointerException rather than failing later on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.state = stateProvider.get();
  }

  /**
   * Static form used when the provider is supplied per call; unlike injectMembers it does no null
   * check on the instance.
   */
  public static <T extends MvvmView, S> void injectState(BaseStateViewModel<T, S> instance, Provider<S> stateProvider) {
    instance.state = stateProvider.get();
  }
}

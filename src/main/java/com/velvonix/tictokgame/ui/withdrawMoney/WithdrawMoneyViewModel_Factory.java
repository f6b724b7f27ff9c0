/*
 * Hands out WithdrawMoneyViewModel instances as a Dagger Factory. get() first obtains an
 * ApiService from its provider and constructs the model with it, then lets the stored members
 * injector fill the model's remaining members. create is a static shortcut that takes the same
 * arguments as the constructor.
 */
package com.velvonix.tictokgame.ui.withdrawMoney;

import com.velvonix.tictokgame.data.remote.retrofit.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a WithdrawMoneyViewModel from an ApiService, then runs its members injector before
 * returning it.
 */
public final class WithdrawMoneyViewModel_Factory implements Factory<WithdrawMoneyViewModel> {
  /**
   * It is applied to each model after construction, so injected members are not available to the
   * constructor.
   */
  private final MembersInjector<WithdrawMoneyViewModel> membersInjector;

  /**
   * It is asked once per get(); whether the ApiService is shared between models follows from this
   * provider's scope.
   */
  private final Provider<ApiService> apiServiceProvider;

  public WithdrawMoneyViewModel_Factory(
      MembersInjector<WithdrawMoneyViewModel> withdrawMoneyViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider) {
    // Null checks hold only when assertions are enabled.
    assert withdrawMoneyViewModelMembersInjector != null;
    this.membersInjector = withdrawMoneyViewModelMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WithdrawMoneyViewModel get() {
    // Each get() makes a new model.
    return MembersInjectors.injectMembers(
        membersInjector, new WithdrawMoneyViewModel(apiServiceProvider.get()));
  }

  public static Factory<WithdrawMoneyViewModel> create(
      MembersInjector<WithdrawMoneyViewModel> withdrawMoneyViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new WithdrawMoneyViewModel_Factory(withdrawMoneyViewModelMembersInjector, apiServiceProvider);
  }
}

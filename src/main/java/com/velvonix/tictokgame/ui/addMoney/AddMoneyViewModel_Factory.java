package com.velvonix.tictokgame.ui.addMoney;

import com.velvonix.tictokgame.data.remote.retrofit.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds an AddMoneyViewModel from an ApiService, then runs its members injector before
 * returning it.
 */
public final class AddMoneyViewModel_Factory implements Factory<AddMoneyViewModel> {
  private final MembersInjector<AddMoneyViewModel> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public AddMoneyViewModel_Factory(
      MembersInjector<AddMoneyViewModel> addMoneyViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider) {
    // Null checks hold only when assertions are enabled.
    assert addMoneyViewModelMembersInjector != null;
    this.membersInjector = addMoneyViewModelMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AddMoneyViewModel get() {
    // Each get() makes a new model.
    return MembersInjectors.injectMembers(
        membersInjector, new AddMoneyViewModel(apiServiceProvider.get()));
  }

  public static Factory<AddMoneyViewModel> create(
      MembersInjector<AddMoneyViewModel> addMoneyViewModelMembersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new AddMoneyViewModel_Factory(addMoneyViewModelMembersInjector, apiServiceProvider);
  }
}

/*
 * Dagger factory for TransactionHistoryViewModel. Each get() builds a new instance from the
 * ApiService provider, runs the members injector on it, and returns that same instance.
 */
package com.velvonix.tictokgame.ui.transaction;

import com.velvonix.tictokgame.data.remote.retrofit.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TransactionHistoryViewModel_Factory implements Factory<TransactionHistoryViewModel> {
  private final MembersInjector<TransactionHistoryViewModel> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public TransactionHistoryViewModel_Factory(
      MembersInjector<TransactionHistoryViewModel> transactionHistoryViewModelMembersInjector,
    Provider<ApiService> apServiceProvider) {
    // These null checks are asserts, so they only take effect when assertions are enabled at
    // runtime.
    assert transactionHistoryViewModelMembersInjector != null;
    this.membersInjector = transactionHistoryViewModelMembersInjector;
    assert apServiceProvider != null;
    this.apiServiceProvider = apServiceProvider;
  }

  @Override
  public TransactionHistoryViewModel get() {
    // The provider is queried on each call, so every view model receives whatever ApiService that
    // provider returns at that moment.
    return MembersInjectors.injectMembers(
        membersInjector, new TransactionHistoryViewModel(apiServiceProvider.get()));
  }

  /**
   * Static creation method that forwards both arguments unchanged to the constructor.
   */
  public static Factory<TransactionHistoryViewModel> create(
      MembersInjector<TransactionHistoryViewModel> transactionHistoryViewModelMembersInjector,
    Provider<ApiService> apServiceProvider) {
    return new TransactionHistoryViewModel_Factory(transactionHistoryViewModelMembersInjector, apServiceProvider);
  }
}

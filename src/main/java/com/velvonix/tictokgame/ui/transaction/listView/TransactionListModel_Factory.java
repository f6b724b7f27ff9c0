/*
 * Dagger factory for TransactionListModel. Each get() constructs a new model with an ApiService
 * from the provider, then applies the members injector to it and returns the result.
 */
package com.velvonix.tictokgame.ui.transaction.listView;

import com.velvonix.tictokgame.data.remote.retrofit.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TransactionListModel_Factory implements Factory<TransactionListModel> {
  private final MembersInjector<TransactionListModel> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public TransactionListModel_Factory(
      MembersInjector<TransactionListModel> transactionListModelMembersInjector,
      Provider<ApiService> apiServiceProvider) {
    // These asserts take effect only when assertions are enabled, so otherwise a null argument is
    // kept and fails when get() runs.
    assert transactionListModelMembersInjector != null;
    this.membersInjector = transactionListModelMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TransactionListModel get() {
    // Creates the model first and then injects its fields, so the constructor cannot rely on any
    // fields set by injection.
    return MembersInjectors.injectMembers(
        membersInjector, new TransactionListModel(apiServiceProvider.get()));
  }

  /**
   * Static factory method that passes both arguments straight to the constructor.
   */
  public static Factory<TransactionListModel> create(
      MembersInjector<TransactionListModel> transactionListModelMembersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new TransactionListModel_Factory(transactionListModelMembersInjector, apiServiceProvider);
  }
}

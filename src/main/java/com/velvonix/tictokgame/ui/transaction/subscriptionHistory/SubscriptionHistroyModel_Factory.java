/*
 * Serves as a Dagger Factory. Each get() asks apiServiceProvider for an ApiService, passes it to
 * the model's constructor, and then applies the stored members injector to the new instance before
 * returning it. The static create takes the same two dependencies as the constructor.
 */
package com.velvonix.tictokgame.ui.transaction.subscriptionHistory;

import com.velvonix.tictokgame.data.remote.retrofit.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a SubscriptionHistroyModel from an ApiService, then runs its members injector before
 * returning it.
 */
public final class SubscriptionHistroyModel_Factory implements Factory<SubscriptionHistroyModel> {
  /**
   * It runs only after the constructor returns, so any member it fills is still unset inside the
   * constructor.
   */
  private final MembersInjector<SubscriptionHistroyModel> membersInjector;

  /**
   * It is queried once per get(), so whether models share one ApiService depends on how this
   * provider is scoped.
   */
  private final Provider<ApiService> apiServiceProvider;

  public SubscriptionHistroyModel_Factory(
      MembersInjector<SubscriptionHistroyModel> subscriptionHistroyModelMembersInjector,
      Provider<ApiService> apiServiceProvider) {
    // Null checks hold only when assertions are enabled.
    assert subscriptionHistroyModelMembersInjector != null;
    this.membersInjector = subscriptionHistroyModelMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SubscriptionHistroyModel get() {
    // Each get() makes a new model.
    return MembersInjectors.injectMembers(
        membersInjector, new SubscriptionHistroyModel(apiServiceProvider.get()));
  }

  public static Factory<SubscriptionHistroyModel> create(
      MembersInjector<SubscriptionHistroyModel> subscriptionHistroyModelMembersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new SubscriptionHistroyModel_Factory(subscriptionHistroyModelMembersInjector, apiServiceProvider);
  }
}

/*
 * Dagger factory that builds a RatingViewModel on every get(). It calls the constructor with a
 * Navigator and an ApiService taken from their providers. The new instance is then passed through
 * a members injector for field injection and returned.
 */
package com.velvonix.tictokgame.ui.rating;

import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RatingViewModel_Factory implements Factory<RatingViewModel> {
  private final MembersInjector<RatingViewModel> membersInjector;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ApiService> apiServiceProvider;

  public RatingViewModel_Factory(
      MembersInjector<RatingViewModel> ratingViewModelMembersInjector,
      Provider<Navigator> navigatorProvider,
      Provider<ApiService> apiServiceProvider) {
    // These asserts only check the arguments when assertions are enabled, so otherwise null values
    // are stored without complaint.
    assert ratingViewModelMembersInjector != null;
    this.membersInjector = ratingViewModelMembersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RatingViewModel get() {
    // Constructor injection runs first and field injection second, so fields injected later are
    // not yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RatingViewModel(navigatorProvider.get(), apiServiceProvider.get()));
  }

  /**
   * Static entry point that simply forwards to the constructor with the same three arguments.
   */
  public static Factory<RatingViewModel> create(
      MembersInjector<RatingViewModel> ratingViewModelMembersInjector,
      Provider<Navigator> navigatorProvider,
      Provider<ApiService> apiServiceProvider) {
    return new RatingViewModel_Factory(ratingViewModelMembersInjector, navigatorProvider, apiServiceProvider);
  }
}

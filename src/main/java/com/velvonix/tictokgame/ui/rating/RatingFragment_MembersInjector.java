/*
 * Dagger members injector that fills the inherited fields of a RatingFragment after it is built.
 * It holds three providers, for the user, the shared preferences and the rating view model.
 * injectMembers hands each provider to static helpers of two base fragment injectors.
 */
package com.velvonix.tictokgame.ui.rating;

import com.velvonix.tictokgame.Base.BaseFragment_MembersInjector;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingFragment_MembersInjector implements MembersInjector<RatingFragment> {
  private final Provider<User> userProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  private final Provider<RatingViewModel> viewModelProvider;

  public RatingFragment_MembersInjector(
      Provider<User> mUserProvider,
      Provider<SharedPref> mPrefProvider,
      Provider<RatingViewModel> viewModelProvider) {
    // These asserts only run when assertions are enabled, so otherwise a null provider is stored
    // as is and fails later.
    assert mUserProvider != null;
    this.userProvider = mUserProvider;
    assert mPrefProvider != null;
    this.sharedPrefProvider = mPrefProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RatingFragment> create(
      Provider<User> mUserProvider,
      Provider<SharedPref> mPrefProvider,
      Provider<RatingViewModel> viewModelProvider) {
    return new RatingFragment_MembersInjector(mUserProvider, mPrefProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(RatingFragment instance) {
    // Rejects a null target before any helper runs, so no field is half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The user and preference fields come from the BaseFragment_MembersInjector in the Base
    // package.
    BaseFragment_MembersInjector.injectMUser(instance, userProvider);
    BaseFragment_MembersInjector.injectMPref(instance, sharedPrefProvider);
    // This is a different class with the same simple name, in the ui.base package, so it is
    // written out in full here.
    com.velvonix.tictokgame.ui.base.BaseFragment_MembersInjector.injectViewModel(instance, viewModelProvider);
  }
}

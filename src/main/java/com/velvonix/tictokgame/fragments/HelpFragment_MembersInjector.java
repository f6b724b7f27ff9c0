/*
 * Fills a HelpFragment's dependencies from three providers: the user, shared preferences and the
 * help view model. The providers are given once, through create or the constructor, and each
 * injectMembers call hands them to two base-class injectors. The user and preference fields are
 * set by one of them and the view model by the other. A null fragment is rejected with a
 * NullPointerException before anything is set.
 */
package com.velvonix.tictokgame.fragments;

import com.velvonix.tictokgame.Base.BaseFragment_MembersInjector;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.help.HelpViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {
  private final Provider<User> userProvider;

  private final Provider<SharedPref> prefProvider;

  private final Provider<HelpViewModel> viewModelProvider;

  public HelpFragment_MembersInjector(
      Provider<User> mUserProvider,
      Provider<SharedPref> mPrefProvider,
      Provider<HelpViewModel> viewModelProvider) {
    // The assert statements check for null providers only when the JVM runs with assertions
    // enabled; otherwise a null provider is stored as is.
    assert mUserProvider != null;
    this.userProvider = mUserProvider;
    assert mPrefProvider != null;
    this.prefProvider = mPrefProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<HelpFragment> create(
      Provider<User> mUserProvider,
      Provider<SharedPref> mPrefProvider,
      Provider<HelpViewModel> viewModelProvider) {
    return new HelpFragment_MembersInjector(mUserProvider, mPrefProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // User and preferences are injected through one base fragment's injector and the view model
    // through the other's, matching the fields each base class declares.
    BaseFragment_MembersInjector.injectMUser(instance, userProvider);
    BaseFragment_MembersInjector.injectMPref(instance, prefProvider);
    com.velvonix.tictokgame.ui.base.BaseFragment_MembersInjector.injectViewModel(
        instance, viewModelProvider);
  }
}

/*
 * Fills a BaseFragment's mUser and mPref fields from Dagger providers. The constructor or create
 * stores the two providers, and injectMembers then pulls a value from each and assigns both
 * fields. The static injectMUser and injectMPref set one field at a time.
 */
package com.velvonix.tictokgame.Base;

import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<User> userProvider;

  private final Provider<SharedPref> prefProvider;

  public BaseFragment_MembersInjector(
      Provider<User> mUserProvider, Provider<SharedPref> mPrefProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider passes until
    // get() is called.
    assert mUserProvider != null;
    this.userProvider = mUserProvider;
    assert mPrefProvider != null;
    this.prefProvider = mPrefProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<User> mUserProvider, Provider<SharedPref> mPrefProvider) {
    return new BaseFragment_MembersInjector(mUserProvider, mPrefProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A provider's get() is called on every injection, so each fragment receives whatever value
    // that provider returns at that moment.
    instance.mUser = userProvider.get();
    instance.mPref = prefProvider.get();
  }

  public static void injectMUser(BaseFragment instance, Provider<User> mUserProvider) {
    instance.mUser = mUserProvider.get();
  }

  public static void injectMPref(BaseFragment instance, Provider<SharedPref> mPrefProvider) {
    instance.mPref = mPrefProvider.get();
  }
}

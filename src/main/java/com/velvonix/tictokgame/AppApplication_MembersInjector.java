/*
 * Dagger members injector that sets AppApplication's user and sharedPref fields from two
 * providers. injectMembers fills both fields and rejects a null target with a
 * NullPointerException; each static helper fills one field. The fields are package-private, so
 * this class must stay in the same package.
 */
package com.velvonix.tictokgame;

import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppApplication_MembersInjector implements MembersInjector<AppApplication> {
  private final Provider<User> userProvider;
  private final Provider<SharedPref> prefProvider;

  public AppApplication_MembersInjector(Provider<User> mUserProvider, Provider<SharedPref> mPrefProvider) {
    // Asserts only run when assertions are enabled; otherwise a null provider is stored and fails
    // at injection time.
    assert mUserProvider != null;
    this.userProvider = mUserProvider;
    assert mPrefProvider != null;
    this.prefProvider = mPrefProvider;
  }

  public static MembersInjector<AppApplication> create(Provider<User> mUserProvider, Provider<SharedPref> mPrefProvider) {
      return new AppApplication_MembersInjector(mUserProvider, mPrefProvider);
  }

  @Override
  public void injectMembers(AppApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.user = userProvider.get();
    instance.sharedPref = prefProvider.get();
  }

  public static void injectMUser(AppApplication instance, Provider<User> mUserProvider) {
    instance.user = mUserProvider.get();
  }

  public static void injectMPref(AppApplication instance, Provider<SharedPref> mPrefProvider) {
    instance.sharedPref = mPrefProvider.get();
  }
}

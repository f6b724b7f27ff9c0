/*
 * Dagger injector for BaseActivity. create or the constructor takes one provider per injected
 * field. injectMembers then assigns the navigator, the user and the preferences, in that order.
 */
package com.velvonix.tictokgame.activities;

import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity's navigator, user and preferences. Each injection calls get() again, so the
 * providers' scoping decides whether instances are shared.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ActivityNavigator> navigatorProvider;
  private final Provider<User> userProvider;
  private final Provider<SharedPref> prefProvider;

  public BaseActivity_MembersInjector(Provider<ActivityNavigator> mNavigatorProvider, Provider<User> mUserProvider, Provider<SharedPref> mPrefProvider) {
    // The asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // the NullPointerException comes at injection time.
    assert mNavigatorProvider != null;
    this.navigatorProvider = mNavigatorProvider;
    assert mUserProvider != null;
    this.userProvider = mUserProvider;
    assert mPrefProvider != null;
    this.prefProvider = mPrefProvider;
  }

  /**
   * Same as calling the constructor.
   */
  public static MembersInjector<BaseActivity> create(Provider<ActivityNavigator> mNavigatorProvider, Provider<User> mUserProvider, Provider<SharedPref> mPrefProvider) {
      return new BaseActivity_MembersInjector(mNavigatorProvider, mUserProvider, mPrefProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity fails here with a clear message before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields after it stay unset.
    instance.mNavigator = navigatorProvider.get();
    instance.mUser = userProvider.get();
    instance.mPref = prefProvider.get();
  }

  /**
   * Single-field injectors. Unlike injectMembers, they do no null check on the activity.
   */
  public static void injectMNavigator(BaseActivity instance, Provider<ActivityNavigator> mNavigatorProvider) {
    // Each single-field injector asks its provider once and overwrites the field.
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMUser(BaseActivity instance, Provider<User> mUserProvider) {
    instance.mUser = mUserProvider.get();
  }

  public static void injectMPref(BaseActivity instance, Provider<SharedPref> mPrefProvider) {
    instance.mPref = mPrefProvider.get();
  }
}

/*
 * Fills a ContainerActivity's injected fields from three providers. It assigns mNavigator directly
 * and hands the user and preference providers to BaseActivity's injector. create builds the
 * injector; injectMembers then fills one activity per call, calling get on the navigator provider
 * each time.
 */
package com.velvonix.tictokgame.ui.Container;

import com.velvonix.tictokgame.activities.BaseActivity_MembersInjector;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContainerActivity_MembersInjector implements MembersInjector<ContainerActivity> {
  private final Provider<ActivityNavigator> navigatorProvider;
  private final Provider<User> userProvider;
  private final Provider<SharedPref> prefProvider;

  public ContainerActivity_MembersInjector(Provider<ActivityNavigator> mNavigatorProvider, Provider<User> mUserProvider, Provider<SharedPref> mPrefProvider) {  
    // These assert checks run only when Java assertions are enabled; otherwise a null provider is
    // stored without error.
    assert mNavigatorProvider != null;
    this.navigatorProvider = mNavigatorProvider;
    assert mUserProvider != null;
    this.userProvider = mUserProvider;
    assert mPrefProvider != null;
    this.prefProvider = mPrefProvider;
  }

  public static MembersInjector<ContainerActivity> create(Provider<ActivityNavigator> mNavigatorProvider, Provider<User> mUserProvider, Provider<SharedPref> mPrefProvider) {  
      return new ContainerActivity_MembersInjector(mNavigatorProvider, mUserProvider, mPrefProvider);
  }

  @Override
  public void injectMembers(ContainerActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Possible because mNavigator is package-private and this class shares the activity's package.
    instance.mNavigator = navigatorProvider.get();
    BaseActivity_MembersInjector.injectMUser(instance, userProvider);
    BaseActivity_MembersInjector.injectMPref(instance, prefProvider);
  }
}

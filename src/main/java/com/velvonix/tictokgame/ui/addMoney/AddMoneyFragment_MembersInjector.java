package com.velvonix.tictokgame.ui.addMoney;

import com.velvonix.tictokgame.Base.BaseFragment_MembersInjector;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base-fragment fields of an AddMoneyFragment, whose view model is an
 * AddMoneyViewModel.
 */
public final class AddMoneyFragment_MembersInjector
    implements MembersInjector<AddMoneyFragment> {
  private final Provider<User> userProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  private final Provider<AddMoneyViewModel> viewModelProvider;

  public AddMoneyFragment_MembersInjector(
      Provider<User> mUserProvider,
      Provider<SharedPref> mPrefProvider,
      Provider<AddMoneyViewModel> viewModelProvider) {
    // Asserts run only when enabled. Without them, a null provider is kept and fails later, at
    // injection.
    assert mUserProvider != null;
    this.userProvider = mUserProvider;
    assert mPrefProvider != null;
    this.sharedPrefProvider = mPrefProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AddMoneyFragment> create(
      Provider<User> mUserProvider,
      Provider<SharedPref> mPrefProvider,
      Provider<AddMoneyViewModel> viewModelProvider) {
    return new AddMoneyFragment_MembersInjector(
        mUserProvider, mPrefProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(AddMoneyFragment instance) {
    // A null target is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMUser(instance, userProvider);
    BaseFragment_MembersInjector.injectMPref(instance, sharedPrefProvider);
    // The view model goes through the ui.base injector, which is a different class from the Base
    // one used for user and prefs.
    com.velvonix.tictokgame.ui.base.BaseFragment_MembersInjector.injectViewModel(
        instance, viewModelProvider);
  }
}

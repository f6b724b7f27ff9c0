/*
 * Construction only stores the three providers; the work happens in injectMembers. It writes the
 * Base class's user and prefs fields through that class's static helpers, then assigns viewModel
 * directly, which works because the field is protected and this class shares its package. The
 * static injectViewModel lets a subclass's injector, such as AddMoneyFragment's, set just the
 * model.
 */
package com.velvonix.tictokgame.ui.base;

import android.databinding.ViewDataBinding;

import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base-fragment fields of a ui.base BaseFragment: user and prefs through the Base
 * injector, the view model here. Every injection asks the providers again.
 */
public final class BaseFragment_MembersInjector<B extends ViewDataBinding, V extends MvvmViewModel>
    implements MembersInjector<BaseFragment<B, V>> {
  private final Provider<User> userProvider;

  private final Provider<SharedPref> sharedPrefProvider;

  private final Provider<V> viewModelProvider;

  public BaseFragment_MembersInjector(
      Provider<User> mUserProvider,
      Provider<SharedPref> mPrefProvider,
      Provider<V> viewModelProvider) {
    assert mUserProvider != null;
    this.userProvider = mUserProvider;
    assert mPrefProvider != null;
    this.sharedPrefProvider = mPrefProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static <B extends ViewDataBinding, V extends MvvmViewModel> MembersInjector<BaseFragment<B, V>> create(
      Provider<User> mUserProvider,
      Provider<SharedPref> mPrefProvider,
      Provider<V> viewModelProvider) {
    return new BaseFragment_MembersInjector<B, V>(mUserProvider, mPrefProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(BaseFragment<B, V> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    com.velvonix.tictokgame.Base.BaseFragment_MembersInjector.injectMUser(instance, userProvider);
    com.velvonix.tictokgame.Base.BaseFragment_MembersInjector.injectMPref(instance, sharedPrefProvider);
    // Set last, after the Base fields; setAndBindContentView throws if this is still null when the
    // layout is bound.
    instance.viewModel = viewModelProvider.get();
  }

  /**
   * Sets only the view model, with no null check on the fragment.
   */
  public static <B extends ViewDataBinding, V extends MvvmViewModel> void injectViewModel(
      BaseFragment<B, V> instance, Provider<V> viewModelProvider) {
    // A null instance throws a plain NullPointerException here, not the explicit message that
    // injectMembers gives.
    instance.viewModel = viewModelProvider.get();
  }
}

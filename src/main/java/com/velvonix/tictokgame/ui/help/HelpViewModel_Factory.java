/*
 * Creates HelpViewModel instances for injection. Each get asks the navigator provider for a
 * navigator, passes it to the constructor, and then runs the members injector on the new object,
 * so field injection happens after construction. Both dependencies are checked with assert in the
 * constructor, which only has an effect when assertions are enabled.
 */
package com.velvonix.tictokgame.ui.help;

import com.velvonix.tictokgame.ui.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HelpViewModel_Factory implements Factory<HelpViewModel> {
  private final MembersInjector<HelpViewModel> membersInjector;

  private final Provider<Navigator> navigatorProvider;

  public HelpViewModel_Factory(
      MembersInjector<HelpViewModel> helpViewModelMembersInjector,
      Provider<Navigator> navigatorProvider) {
    assert helpViewModelMembersInjector != null;
    this.membersInjector = helpViewModelMembersInjector;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public HelpViewModel get() {
    // A new view model is built on every call, so nothing is shared between callers.
    return MembersInjectors.injectMembers(
        membersInjector, new HelpViewModel(navigatorProvider.get()));
  }

  public static Factory<HelpViewModel> create(
      MembersInjector<HelpViewModel> helpViewModelMembersInjector,
      Provider<Navigator> navigatorProvider) {
    return new HelpViewModel_Factory(helpViewModelMembersInjector, navigatorProvider);
  }
}

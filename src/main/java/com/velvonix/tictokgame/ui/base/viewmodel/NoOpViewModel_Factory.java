/*
 * Builds a new NoOpViewModel on each get and runs the supplied members injector on it before
 * returning it.
 */
package com.velvonix.tictokgame.ui.base.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NoOpViewModel_Factory implements Factory<NoOpViewModel> {
  private final MembersInjector<NoOpViewModel> membersInjector;

  public NoOpViewModel_Factory(MembersInjector<NoOpViewModel> noOpViewModelMembersInjector) {
    assert noOpViewModelMembersInjector != null;
    this.membersInjector = noOpViewModelMembersInjector;
  }

  @Override
  public NoOpViewModel get() {
    // The no-argument constructor runs first, then member injection; the injected instance is what
    // get returns.
    return MembersInjectors.injectMembers(membersInjector, new NoOpViewModel());
  }

  public static Factory<NoOpViewModel> create(MembersInjector<NoOpViewModel> noOpViewModelMembersInjector) {
    return new NoOpViewModel_Factory(noOpViewModelMembersInjector);
  }
}

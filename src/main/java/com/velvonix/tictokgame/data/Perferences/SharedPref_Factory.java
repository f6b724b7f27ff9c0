/*
 * Dagger factory for SharedPref. Each get call takes a Context from the provider, constructs a new
 * SharedPref and passes it through the members injector before returning it. create is the static
 * entry point that wires in both dependencies.
 */
package com.velvonix.tictokgame.data.Perferences;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class SharedPref_Factory implements Factory<SharedPref> {
  private final MembersInjector<SharedPref> membersInjector;

  private final Provider<Context> contextProvider;

  public SharedPref_Factory(
      MembersInjector<SharedPref> membersInjector, Provider<Context> contextProvider) {
    // These checks run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPref get() {
    // This factory does not cache: every call builds a new instance.
    return MembersInjectors.injectMembers(
        membersInjector, new SharedPref(contextProvider.get()));
  }

  public static Factory<SharedPref> create(
      MembersInjector<SharedPref> membersInjector, Provider<Context> contextProvider) {
    return new SharedPref_Factory(membersInjector, contextProvider);
  }
}

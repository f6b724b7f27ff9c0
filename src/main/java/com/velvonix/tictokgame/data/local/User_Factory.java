/*
 * Builds User instances for Dagger: each get() takes a SharedPref from the provider and hands it
 * to the injected constructor. That constructor loads the stored user and sets the shared
 * SharedPref reference.
 */
package com.velvonix.tictokgame.data.local;

import com.velvonix.tictokgame.data.Perferences.SharedPref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class User_Factory implements Factory<User> {
  private final Provider<SharedPref> prefProvider;

  public User_Factory(Provider<SharedPref> prefProvider) {  
    assert prefProvider != null;
    this.prefProvider = prefProvider;
  }

  @Override
  public User get() {  
    return new User(prefProvider.get());
  }

  public static Factory<User> create(Provider<SharedPref> prefProvider) {  
    return new User_Factory(prefProvider);
  }
}

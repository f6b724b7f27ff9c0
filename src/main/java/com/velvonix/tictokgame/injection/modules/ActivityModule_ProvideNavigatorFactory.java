/*
 * Dagger factory for the Navigator from ActivityModule: get() asks the module on every call and
 * rejects a null result with a NullPointerException, while proxyProvideNavigator calls the module
 * directly without that check.
 */
package com.velvonix.tictokgame.injection.modules;

import com.velvonix.tictokgame.ui.base.navigator.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final ActivityModule module;

  public ActivityModule_ProvideNavigatorFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Navigator get() {  
    // No caching: each call returns whatever provideNavigator gives at that moment.
    return Preconditions.checkNotNull(
        module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Navigator> create(ActivityModule module) {  
    return new ActivityModule_ProvideNavigatorFactory(module);
  }

  /** Proxies {@link ActivityModule#provideNavigator()}. */
  public static Navigator proxyProvideNavigator(ActivityModule instance) {  
    return instance.provideNavigator();
  }
}

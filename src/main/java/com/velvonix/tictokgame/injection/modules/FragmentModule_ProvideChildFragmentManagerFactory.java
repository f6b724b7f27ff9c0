/*
 * Adapts FragmentModule.provideChildFragmentManager to Dagger's Factory interface. get returns
 * whatever the module yields on each call and throws NullPointerException with the given message
 * on null. create builds a factory for a module, and the proxy calls the module with no null
 * check.
 */
package com.velvonix.tictokgame.injection.modules;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideChildFragmentManagerFactory implements Factory<FragmentManager> {
  private final FragmentModule module;

  public FragmentModule_ProvideChildFragmentManagerFactory(FragmentModule module) {  
    // A null module passes unnoticed unless assertions are on.
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {  
    return Preconditions.checkNotNull(
        module.provideChildFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentManager> create(FragmentModule module) {  
    return new FragmentModule_ProvideChildFragmentManagerFactory(module);
  }

  /** Proxies {@link FragmentModule#provideChildFragmentManager()}. */
  public static FragmentManager proxyProvideChildFragmentManager(FragmentModule instance) {  
    return instance.provideChildFragmentManager();
  }
}

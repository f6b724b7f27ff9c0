/*
 * Dagger factory that hands out the FragmentManager returned by ActivityModule. Each get() calls
 * the module again, so nothing is cached here, and a null from the module becomes a
 * NullPointerException instead of being handed on.
 */
package com.velvonix.tictokgame.injection.modules;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the activity's support FragmentManager through
 * {@link ActivityModule#provideActivityFragmentManager()}.
 */
public final class ActivityModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideFragmentManagerFactory(ActivityModule module) {  
    // This check runs only with assertions enabled; otherwise a null module fails on the first
    // get() or proxy call.
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {  
    return Preconditions.checkNotNull(
        module.provideActivityFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentManager> create(ActivityModule module) {  
    return new ActivityModule_ProvideFragmentManagerFactory(module);
  }

  /** Proxies {@link ActivityModule#provideActivityFragmentManager()}. */
  public static FragmentManager proxyProvideActivityFragmentManager(ActivityModule instance) {  
    return instance.provideActivityFragmentManager();
  }
}

/*
 * Adapts FragmentModule.provideFragmentNavigator to Dagger's Factory interface. Each get call
 * makes the module build a new ChildFragmentNavigator, because any caching belongs to the scoped
 * component. A null result is turned into a NullPointerException, while the static proxy returns
 * the module's value unchecked.
 */
package com.velvonix.tictokgame.injection.modules;

import com.velvonix.tictokgame.ui.base.navigator.FragmentNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideFragmentNavigatorFactory implements Factory<FragmentNavigator> {
  private final FragmentModule module;

  public FragmentModule_ProvideFragmentNavigatorFactory(FragmentModule module) {  
    // Skipped entirely when assertions are disabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentNavigator get() {  
    return Preconditions.checkNotNull(
        module.provideFragmentNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentNavigator> create(FragmentModule module) {  
    return new FragmentModule_ProvideFragmentNavigatorFactory(module);
  }

  /** Proxies {@link FragmentModule#provideFragmentNavigator()}. */
  public static FragmentNavigator proxyProvideFragmentNavigator(FragmentModule instance) {  
    return instance.provideFragmentNavigator();
  }
}

/*
 * Adapts ActivityModule.provideActivityNavigator to Dagger's Factory interface. get calls the
 * module on every invocation and throws a NullPointerException carrying the given message if the
 * result is null. The static proxy calls the module directly and does not check for null.
 */
package com.velvonix.tictokgame.injection.modules;

import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityNavigatorFactory implements Factory<ActivityNavigator> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityNavigatorFactory(ActivityModule module) {  
    // This check runs only when Java assertions are enabled; otherwise a null module is stored and
    // fails later inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityNavigator get() {  
    return Preconditions.checkNotNull(
        module.provideActivityNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityNavigator> create(ActivityModule module) {  
    return new ActivityModule_ProvideActivityNavigatorFactory(module);
  }

  /** Proxies {@link ActivityModule#provideActivityNavigator()}. */
  public static ActivityNavigator proxyProvideActivityNavigator(ActivityModule instance) {  
    return instance.provideActivityNavigator();
  }
}

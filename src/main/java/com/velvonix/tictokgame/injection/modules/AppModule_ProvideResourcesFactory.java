/*
 * Adapts AppModule.provideResources to Dagger's Factory interface. get asks the module on every
 * call, and the static proxy does the same without a null check.
 */
package com.velvonix.tictokgame.injection.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  public AppModule_ProvideResourcesFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Resources get() {  
    // checkNotNull throws NullPointerException with this message when the application hands back
    // null Resources.
    return Preconditions.checkNotNull(
        module.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module) {  
    return new AppModule_ProvideResourcesFactory(module);
  }

  /** Proxies {@link AppModule#provideResources()}. */
  public static Resources proxyProvideResources(AppModule instance) {  
    return instance.provideResources();
  }
}

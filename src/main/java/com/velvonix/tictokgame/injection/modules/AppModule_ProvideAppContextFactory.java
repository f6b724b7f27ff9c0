/*
 * Dagger factory for the application Context from AppModule; create() just calls the constructor,
 * and get() defers to the module on every call, failing with a NullPointerException on null.
 */
package com.velvonix.tictokgame.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideAppContextFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    return Preconditions.checkNotNull(
        module.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {  
    return new AppModule_ProvideAppContextFactory(module);
  }

  /** Proxies {@link AppModule#provideAppContext()}. */
  public static Context proxyProvideAppContext(AppModule instance) {  
    // Skips the null check that get() applies.
    return instance.provideAppContext();
  }
}

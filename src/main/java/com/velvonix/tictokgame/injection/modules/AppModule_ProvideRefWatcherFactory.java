/*
 * Adapts AppModule.provideRefWatcher to Dagger's Factory interface. Each get call runs the module
 * method again, and therefore LeakCanary.install. It rejects a null result with a
 * NullPointerException, while the proxy skips that check.
 */
package com.velvonix.tictokgame.injection.modules;

import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRefWatcherFactory implements Factory<RefWatcher> {
  private final AppModule module;

  public AppModule_ProvideRefWatcherFactory(AppModule module) {  
    // Enforced only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public RefWatcher get() {  
    return Preconditions.checkNotNull(
        module.provideRefWatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefWatcher> create(AppModule module) {  
    return new AppModule_ProvideRefWatcherFactory(module);
  }

  /** Proxies {@link AppModule#provideRefWatcher()}. */
  public static RefWatcher proxyProvideRefWatcher(AppModule instance) {  
    return instance.provideRefWatcher();
  }
}

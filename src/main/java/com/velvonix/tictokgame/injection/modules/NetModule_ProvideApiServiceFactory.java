/*
 * Adapts NetModule.provideApiService to Dagger's Factory interface. get invokes the module, and so
 * ApiModule.getApiService, on every call and throws NullPointerException with the given message on
 * null. The proxy calls the module directly.
 */
package com.velvonix.tictokgame.injection.modules;

import com.velvonix.tictokgame.data.remote.retrofit.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final NetModule module;

  public NetModule_ProvideApiServiceFactory(NetModule module) {  
    assert module != null;
    // Only asserted when the runtime enables assertions.
    this.module = module;
  }

  @Override
  public ApiService get() {  
    return Preconditions.checkNotNull(
        module.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(NetModule module) {  
    return new NetModule_ProvideApiServiceFactory(module);
  }

  /** Proxies {@link NetModule#provideApiService()}. */
  public static ApiService proxyProvideApiService(NetModule instance) {  
    return instance.provideApiService();
  }
}

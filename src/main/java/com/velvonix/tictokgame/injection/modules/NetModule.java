/*
 * Binds ApiService for Dagger by delegating to the static ApiModule.getApiService, scoped
 * PerApplication so a scoped component calls it once.
 */
package com.velvonix.tictokgame.injection.modules;

import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.injection.scopes.PerApplication;

import dagger.Module;
import dagger.Provides;

@Module
public class NetModule {

    @PerApplication
    @Provides
    ApiService provideApiService() {
        return ApiModule.getApiService();
    }
}

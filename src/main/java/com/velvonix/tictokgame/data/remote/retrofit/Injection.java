/*
 * Hands out the ApiService implementation obtained from ApiModule.
 */
package com.velvonix.tictokgame.data.remote.retrofit;

public class Injection {

    public static ApiService provideApiService() {
        return ApiModule.getApiService(ApiService.class);
    }
}

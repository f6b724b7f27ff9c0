/*
 * Declares the application-scoped graph built from AppModule, NetModule and DataModule. Its
 * provision methods are the only bindings that dependent components such as
 * DaggerActivityComponent can read, and inject() fills an AppApplication.
 */
package com.velvonix.tictokgame.injection.components;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.leakcanary.RefWatcher;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.injection.modules.AppModule;
import com.velvonix.tictokgame.injection.modules.DataModule;
import com.velvonix.tictokgame.injection.modules.NetModule;
import com.velvonix.tictokgame.injection.scopes.PerApplication;

import dagger.Component;

@PerApplication
@Component(modules = {AppModule.class, NetModule.class, DataModule.class})
public interface AppComponent {
    // DaggerAppComponent fills the application's User and SharedPref members here, from its cached
    // providers.
    void inject(AppApplication baseApplication);

    Context appContext();

    Resources resources();

    RefWatcher refWatcher();

    ApiService apiService();

    SharedPref sharedPref();

    User user();
}

/*
 * Supplies application-wide objects to Dagger from the Application given to the constructor: the
 * application itself as an unqualified Context, its Resources, and a LeakCanary RefWatcher, all
 * PerApplication scoped.
 */
package com.velvonix.tictokgame.injection.modules;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.velvonix.tictokgame.injection.scopes.PerApplication;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application app) {
        this.application = app;
    }

    @PerApplication
    @Provides
    Context provideAppContext() {
        return application;
    }

    @PerApplication
    @Provides
    Resources provideResources(){
        return application.getResources();
    }

    @PerApplication
    @Provides
    RefWatcher provideRefWatcher(){
        // LeakCanary.install runs every time this method runs, so the PerApplication cache in the
        // component is what keeps it to one install.
        return LeakCanary.install(application);
    }
}

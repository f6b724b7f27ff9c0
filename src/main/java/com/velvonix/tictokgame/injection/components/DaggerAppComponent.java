/*
 * Builds the root application graph from an AppModule and a NetModule. initialize() wraps every
 * binding in a DoubleCheck provider, so each object is created lazily on its first request and
 * then reused for the life of the component. SharedPref is built from the app context, and User
 * from SharedPref. The provision methods expose these bindings to dependent components such as
 * DaggerActivityComponent, and inject() fills an AppApplication's User and SharedPref fields.
 */
package com.velvonix.tictokgame.injection.components;

import android.content.Context;
import android.content.res.Resources;

import com.squareup.leakcanary.RefWatcher;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.AppApplication_MembersInjector;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.Perferences.SharedPref_Factory;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.local.User_Factory;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.injection.modules.AppModule;
import com.velvonix.tictokgame.injection.modules.AppModule_ProvideAppContextFactory;
import com.velvonix.tictokgame.injection.modules.AppModule_ProvideRefWatcherFactory;
import com.velvonix.tictokgame.injection.modules.AppModule_ProvideResourcesFactory;
import com.velvonix.tictokgame.injection.modules.NetModule;
import com.velvonix.tictokgame.injection.modules.NetModule_ProvideApiServiceFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private MembersInjector<AppApplication> appApplicationMembersInjector;

  private Provider<Context> appContextProvider;

  private Provider<SharedPref> sharedPrefProvider;

  private Provider<User> userProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<RefWatcher> refWatcherProvider;

  private Provider<ApiService> apiServiceProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned in dependency order. SharedPref_Factory captures
   * appContextProvider, and User_Factory captures sharedPrefProvider, at the moment they are
   * created, so moving a line above its input would hand the factory null. MembersInjectors.noOp()
   * means SharedPref gets no field injection after its constructor runs.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appContextProvider =
        DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(builder.appModule));
    this.sharedPrefProvider = DoubleCheck.provider(SharedPref_Factory.create(MembersInjectors.noOp(), appContextProvider));
    this.userProvider = DoubleCheck.provider(User_Factory.create(sharedPrefProvider));
    // The application injector shares the same cached providers that user() and sharedPref()
    // return, so the application and every dependent component see one User and one SharedPref
    // instance.
    this.appApplicationMembersInjector =
        AppApplication_MembersInjector.create(userProvider, sharedPrefProvider);
    this.resourcesProvider = DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(builder.appModule));
    this.refWatcherProvider = DoubleCheck.provider(AppModule_ProvideRefWatcherFactory.create(builder.appModule));
    this.apiServiceProvider =
        DoubleCheck.provider(NetModule_ProvideApiServiceFactory.create(builder.netModule));
  }

  @Override
  public void inject(AppApplication baseApplication) {
    appApplicationMembersInjector.injectMembers(baseApplication);
  }

  @Override
  public Context appContext() {
    return appContextProvider.get();
  }

  @Override
  public Resources resources() {
    return resourcesProvider.get();
  }

  @Override
  public RefWatcher refWatcher() {
    return refWatcherProvider.get();
  }

  @Override
  public ApiService apiService() {
    return apiServiceProvider.get();
  }

  @Override
  public SharedPref sharedPref() {
    return sharedPrefProvider.get();
  }

  @Override
  public User user() {
    return userProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {
    }

    /**
     * Only AppModule is required. An unset NetModule is replaced by a default-constructed one, so
     * callers may omit netModule() entirely.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Passing null throws a NullPointerException at once instead of falling back to the default
     * NetModule.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}

/*
 * Builds the activity-level graph on top of an AppComponent. Application bindings (context,
 * resources, RefWatcher, SharedPref, User, ApiService) are fetched from that component on each
 * request through small adapter providers. Activity bindings come from an ActivityModule and are
 * cached once per component instance. The Builder must receive both the module and the
 * AppComponent before build(), which runs initialize() once to wire every provider and member
 * injector. After that, the provision methods just call get(), and the inject methods push User,
 * SharedPref and the activity navigator into AppApplication, ContainerActivity and BaseActivity.
 */
package com.velvonix.tictokgame.injection.components;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

import com.squareup.leakcanary.RefWatcher;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.AppApplication_MembersInjector;
import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.activities.BaseActivity_MembersInjector;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.injection.modules.ActivityModule;
import com.velvonix.tictokgame.injection.modules.ActivityModule_ProvideActivityContextFactory;
import com.velvonix.tictokgame.injection.modules.ActivityModule_ProvideActivityNavigatorFactory;
import com.velvonix.tictokgame.injection.modules.ActivityModule_ProvideFragmentManagerFactory;
import com.velvonix.tictokgame.injection.modules.ActivityModule_ProvideNavigatorFactory;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity_MembersInjector;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private MembersInjector<AppApplication> appApplicationMembersInjector;

  private MembersInjector<ContainerActivity> containerActivityMembersInjector;

  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * The adapter providers in these fields forward to the AppComponent on every get(), so any
   * caching of these objects belongs to that component, not this one.
   */
  private Provider<Context> appContextProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<RefWatcher> refWatcherProvider;

  private Provider<SharedPref> sharedPrefProvider;

  private Provider<User> userProvider;

  /**
   * Wrapped in DoubleCheck, so the module's factory runs on the first get() only, and later calls
   * return that same Context for the life of this component.
   */
  private Provider<Context> activityContextProvider;

  private Provider<FragmentManager> fragmentManagerProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ActivityNavigator> activityNavigatorProvider;

  private Provider<ApiService> apiServiceProvider;

  /**
   * Instances come only from Builder.build(), which has already checked both dependencies, so the
   * assert only restates that. It runs only when JVM assertions are enabled.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create() call captures the provider objects held in the fields at
   * that moment. The user, SharedPref and activity navigator providers must therefore be assigned
   * before the injectors that take them, or those injectors would hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // These are not cached here; repeated get() calls go back to the AppComponent, which in
    // DaggerAppComponent returns one DoubleCheck-cached instance each.
    this.userProvider = new UserProvider(builder.appComponent);
    this.sharedPrefProvider = new SharedPrefProvider(builder.appComponent);
    this.appApplicationMembersInjector =
        AppApplication_MembersInjector.create(userProvider, sharedPrefProvider);

    this.appContextProvider = new AppContextProvider(builder.appComponent);
    this.resourcesProvider = new ResourcesProvider(builder.appComponent);
    this.refWatcherProvider = new RefWatcherProvider(builder.appComponent);
    // Each ActivityModule binding gets its own DoubleCheck, so navigator() and activityNavigator()
    // are cached separately and come from separate factory calls.
    this.activityContextProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityContextFactory.create(builder.activityModule));
    this.fragmentManagerProvider =
        DoubleCheck.provider(ActivityModule_ProvideFragmentManagerFactory.create(builder.activityModule));
    this.navigatorProvider =
        DoubleCheck.provider(ActivityModule_ProvideNavigatorFactory.create(builder.activityModule));
    this.activityNavigatorProvider =
        DoubleCheck.provider(ActivityModule_ProvideActivityNavigatorFactory.create(builder.activityModule));
    this.apiServiceProvider = new ApiServiceProvider(builder.appComponent);
    // Both activity injectors take the ActivityNavigator binding, not the Navigator one, together
    // with the app-wide User and SharedPref.
    this.containerActivityMembersInjector =
        ContainerActivity_MembersInjector.create(activityNavigatorProvider, userProvider, sharedPrefProvider);
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(activityNavigatorProvider, userProvider, sharedPrefProvider);
  }

  /**
   * Sets fields on an AppApplication that already exists, using the AppComponent's User and
   * SharedPref; nothing activity-scoped is involved.
   */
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
  public SharedPref sharedPref() {
    return sharedPrefProvider.get();
  }

  @Override
  public User user() {
    return userProvider.get();
  }

  /**
   * Activity-scoped: the first call creates the Context through ActivityModule, and later calls on
   * the same component return that object.
   */
  @Override
  public Context activityContext() {
    return activityContextProvider.get();
  }

  @Override
  public FragmentManager defaultFragmentManager() {
    return fragmentManagerProvider.get();
  }

  @Override
  public Navigator navigator() {
    return navigatorProvider.get();
  }

  @Override
  public ActivityNavigator activityNavigator() {
    return activityNavigatorProvider.get();
  }

  @Override
  public ApiService apiService() {
    return apiServiceProvider.get();
  }

  @Override
  public void inject(ContainerActivity containerActivity) {
    containerActivityMembersInjector.injectMembers(containerActivity);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both dependencies are required. A missing one fails here with an IllegalStateException
     * naming its type, instead of failing later inside a provider.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Null is rejected at once by Preconditions.checkNotNull with a NullPointerException, so the
     * check in build() only catches a setter that was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }


    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts an AppComponent provision method to a Provider. The null check runs on every get(), so
   * a null from the parent surfaces at request time with the given message, not when this
   * component is built.
   */
  private static class AppContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    AppContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.appContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ResourcesProvider implements Provider<Resources> {
    private final AppComponent appComponent;

    ResourcesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Resources get() {
      return Preconditions.checkNotNull(appComponent.resources(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RefWatcherProvider implements Provider<RefWatcher> {
    private final AppComponent appComponent;

    RefWatcherProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RefWatcher get() {
      return Preconditions.checkNotNull(appComponent.refWatcher(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedPrefProvider implements Provider<SharedPref> {
    private final AppComponent appComponent;

    SharedPrefProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedPref get() {
      return Preconditions.checkNotNull(appComponent.sharedPref(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserProvider implements Provider<User> {
    private final AppComponent appComponent;

    UserProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public User get() {
      return Preconditions.checkNotNull(appComponent.user(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiServiceProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

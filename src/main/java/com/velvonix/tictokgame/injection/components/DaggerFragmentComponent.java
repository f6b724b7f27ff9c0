/*
 * Builds the fragment-level graph on top of an ActivityComponent. User, SharedPref, Navigator and
 * ApiService are pulled from that component through adapter providers, and the screen view models
 * are built from them. initialize() runs once from the Builder, creating each view model provider
 * before the member injector that takes it. Each inject method then fills one fragment type with
 * User, SharedPref and, except for BaseFragment, its own view model. Most view models are cached
 * per component through DoubleCheck, so fragments injected by the same component share one
 * instance; HelpViewModel is not cached.
 */
package com.velvonix.tictokgame.injection.components;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.Base.BaseFragment_MembersInjector;
import com.velvonix.tictokgame.data.Perferences.SharedPref;
import com.velvonix.tictokgame.data.local.User;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.fragments.HelpFragment;
import com.velvonix.tictokgame.fragments.HelpFragment_MembersInjector;
import com.velvonix.tictokgame.injection.modules.FragmentModule;
import com.velvonix.tictokgame.ui.addMoney.AddMoneyFragment;
import com.velvonix.tictokgame.ui.addMoney.AddMoneyFragment_MembersInjector;
import com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel;
import com.velvonix.tictokgame.ui.addMoney.AddMoneyViewModel_Factory;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;
import com.velvonix.tictokgame.ui.help.HelpViewModel;
import com.velvonix.tictokgame.ui.help.HelpViewModel_Factory;
import com.velvonix.tictokgame.ui.rating.RatingFragment;
import com.velvonix.tictokgame.ui.rating.RatingFragment_MembersInjector;
import com.velvonix.tictokgame.ui.rating.RatingViewModel;
import com.velvonix.tictokgame.ui.rating.RatingViewModel_Factory;
import com.velvonix.tictokgame.ui.transaction.TransactionHistory;
import com.velvonix.tictokgame.ui.transaction.TransactionHistoryViewModel;
import com.velvonix.tictokgame.ui.transaction.TransactionHistoryViewModel_Factory;
import com.velvonix.tictokgame.ui.transaction.TransactionHistory_MembersInjector;
import com.velvonix.tictokgame.ui.transaction.listView.TransactionListFragment;
import com.velvonix.tictokgame.ui.transaction.listView.TransactionListFragment_MembersInjector;
import com.velvonix.tictokgame.ui.transaction.listView.TransactionListModel;
import com.velvonix.tictokgame.ui.transaction.listView.TransactionListModel_Factory;
import com.velvonix.tictokgame.ui.transaction.subscriptionHistory.SubscriptionHistoryFragment;
import com.velvonix.tictokgame.ui.transaction.subscriptionHistory.SubscriptionHistoryFragment_MembersInjector;
import com.velvonix.tictokgame.ui.transaction.subscriptionHistory.SubscriptionHistroyModel;
import com.velvonix.tictokgame.ui.transaction.subscriptionHistory.SubscriptionHistroyModel_Factory;
import com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyFragment;
import com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyFragment_MembersInjector;
import com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyViewModel;
import com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyViewModel_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<RatingFragment> ratingFragmentMembersInjector;

  /**
   * Cached, so every RatingFragment injected by this component receives the same RatingViewModel.
   */
  private Provider<RatingViewModel> ratingViewModelProvider;

  private MembersInjector<TransactionHistory> transactionHistoryMembersInjector;

  private Provider<TransactionHistoryViewModel> transactionHistoryViewModelProvider;

  private MembersInjector<WithdrawMoneyFragment> withdrawMoneyFragmentMembersInjector;

  private Provider<WithdrawMoneyViewModel> withdrawMoneyViewModelProvider;

  private MembersInjector<TransactionListFragment> transactionListFragmentMembersInjector;

  private Provider<TransactionListModel> transactionListModelProvider;

  private MembersInjector<SubscriptionHistoryFragment> subscriptionHistoryFragmentMembersInjector;

  private Provider<SubscriptionHistroyModel> subscriptionHistroyModelProvider;

  private MembersInjector<AddMoneyFragment> addMoneyFragmentMembersInjector;

  private Provider<AddMoneyViewModel> addMoneyViewModelProvider;

  private MembersInjector<HelpFragment> helpFragmentMembersInjector;

  /**
   * Not wrapped in DoubleCheck, so each get() builds a new HelpViewModel, one per injected
   * HelpFragment.
   */
  private Provider<HelpViewModel> helpViewModelProvider;

  private Provider<SharedPref> sharedPrefProvider;

  private Provider<User> userProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<ApiService> apiServiceProvider;

  /**
   * Reached only from Builder.build(), after the ActivityComponent check. The assert runs only
   * when JVM assertions are enabled.
   */
  private DaggerFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every create() call captures the provider fields as they stand at that moment. The four
   * adapter providers therefore come first, and each view model provider must precede its fragment
   * injector; swapping a pair would give the injector a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.userProvider = new UserProvider(builder.activityComponent);
    this.sharedPrefProvider = new SharedPrefProvider(builder.activityComponent);
    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(userProvider, sharedPrefProvider);

    this.navigatorProvider = new NavigatorProvider(builder.activityComponent);
    this.apiServiceProvider = new ApiServiceProvider(builder.activityComponent);
    // The rating view model is the only cached one needing both Navigator and ApiService.
    // MembersInjectors.noOp() means these view models get no field injection after their
    // constructors run.
    this.ratingViewModelProvider = DoubleCheck.provider(RatingViewModel_Factory.create(MembersInjectors.noOp(), navigatorProvider, apiServiceProvider));
    this.ratingFragmentMembersInjector = RatingFragment_MembersInjector.create(userProvider, sharedPrefProvider, ratingViewModelProvider);
    // The transaction history, withdraw, transaction list, subscription history and add money view
    // models depend only on ApiService. Each has its own DoubleCheck, so they are separate
    // instances that share one ApiService source.
    this.transactionHistoryViewModelProvider =
        DoubleCheck.provider(TransactionHistoryViewModel_Factory.create(MembersInjectors.noOp(), apiServiceProvider));
    this.transactionHistoryMembersInjector =
        TransactionHistory_MembersInjector.create(userProvider, sharedPrefProvider, transactionHistoryViewModelProvider);
    this.withdrawMoneyViewModelProvider =
        DoubleCheck.provider(WithdrawMoneyViewModel_Factory.create(MembersInjectors.noOp(), apiServiceProvider));
    this.withdrawMoneyFragmentMembersInjector =
        WithdrawMoneyFragment_MembersInjector.create(userProvider, sharedPrefProvider, withdrawMoneyViewModelProvider);
    this.transactionListModelProvider =
        DoubleCheck.provider(TransactionListModel_Factory.create(MembersInjectors.noOp(), apiServiceProvider));
    this.transactionListFragmentMembersInjector =
        TransactionListFragment_MembersInjector.create(userProvider, sharedPrefProvider, transactionListModelProvider);
    this.subscriptionHistroyModelProvider =
        DoubleCheck.provider(SubscriptionHistroyModel_Factory.create(MembersInjectors.noOp(), apiServiceProvider));
    this.subscriptionHistoryFragmentMembersInjector =
        SubscriptionHistoryFragment_MembersInjector.create(userProvider, sharedPrefProvider, subscriptionHistroyModelProvider);
    this.addMoneyViewModelProvider =
        DoubleCheck.provider(AddMoneyViewModel_Factory.create(MembersInjectors.noOp(), apiServiceProvider));
    this.addMoneyFragmentMembersInjector =
        AddMoneyFragment_MembersInjector.create(userProvider, sharedPrefProvider, addMoneyViewModelProvider);
    // Left uncached, unlike the view models above. HelpViewModel depends only on Navigator, whose
    // caching comes from the activity component (one per component in DaggerActivityComponent).
    this.helpViewModelProvider =
        HelpViewModel_Factory.create(MembersInjectors.noOp(), navigatorProvider);
    this.helpFragmentMembersInjector =
        HelpFragment_MembersInjector.create(userProvider, sharedPrefProvider, helpViewModelProvider);
  }

  /**
   * BaseFragment gets only User and SharedPref. Java picks the inject overload from the argument's
   * static type, so a subclass passed through a BaseFragment reference receives no view model.
   */
  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(RatingFragment ratingFragment) {
    ratingFragmentMembersInjector.injectMembers(ratingFragment);
  }

  @Override
  public void inject(TransactionHistory transactionHistory) {
    transactionHistoryMembersInjector.injectMembers(transactionHistory);
  }

  @Override
  public void inject(WithdrawMoneyFragment withdrawMoneyFragment) {
    withdrawMoneyFragmentMembersInjector.injectMembers(withdrawMoneyFragment);
  }

  @Override
  public void inject(TransactionListFragment transactionListFragment) {
    transactionListFragmentMembersInjector.injectMembers(transactionListFragment);
  }

  @Override
  public void inject(SubscriptionHistoryFragment subscriptionHistoryFragment) {
    subscriptionHistoryFragmentMembersInjector.injectMembers(subscriptionHistoryFragment);
  }

  @Override
  public void inject(AddMoneyFragment addMoneyFragment) {
    addMoneyFragmentMembersInjector.injectMembers(addMoneyFragment);
  }

  @Override
  public void inject(HelpFragment helpFragment) {
    helpFragmentMembersInjector.injectMembers(helpFragment);
  }

  public static final class Builder {
    private ActivityComponent activityComponent;

    private Builder() {
    }

    /**
     * Only the ActivityComponent is required; no FragmentModule is needed because no binding here
     * reads one.
     */
    public FragmentComponent build() {
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Null is rejected at once with a NullPointerException, so build() only fails when this setter
     * was never called.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }

  /**
   * Forwards to ActivityComponent.user() on each get(). With DaggerActivityComponent that call in
   * turn forwards to the AppComponent, so the User comes from the application graph.
   */
  private static class UserProvider implements Provider<User> {
    private final ActivityComponent activityComponent;

    UserProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public User get() {
      return Preconditions.checkNotNull(activityComponent.user(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedPrefProvider implements Provider<SharedPref> {
    private final ActivityComponent activityComponent;

    SharedPrefProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public SharedPref get() {
      return Preconditions.checkNotNull(activityComponent.sharedPref(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The Navigator comes from the activity component. In DaggerActivityComponent it is cached
   * there, so the rating and help view models built here share that activity's Navigator.
   */
  private static class NavigatorProvider implements Provider<Navigator> {
    private final ActivityComponent activityComponent;

    NavigatorProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNull(activityComponent.navigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * A null from the activity component fails here with a NullPointerException when a view model is
   * first built, not when this component is created.
   */
  private static class ApiServiceProvider implements Provider<ApiService> {
    private final ActivityComponent activityComponent;

    ApiServiceProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(activityComponent.apiService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

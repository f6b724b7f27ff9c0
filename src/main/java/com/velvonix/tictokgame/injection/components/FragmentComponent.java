/*
 * Declares the injection methods a fragment calls on its per-fragment graph, which is built from
 * an ActivityComponent dependency and FragmentModule. Each method fills the injected fields of one
 * fragment type. The overload is chosen by the argument's static type, so a subclass passed as a
 * BaseFragment gets only BaseFragment's fields.
 */
package com.velvonix.tictokgame.injection.components;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.fragments.HelpFragment;
import com.velvonix.tictokgame.injection.modules.FragmentModule;
import com.velvonix.tictokgame.injection.scopes.PerFragment;
import com.velvonix.tictokgame.ui.addMoney.AddMoneyFragment;
import com.velvonix.tictokgame.ui.rating.RatingFragment;
import com.velvonix.tictokgame.ui.transaction.TransactionHistory;
import com.velvonix.tictokgame.ui.transaction.listView.TransactionListFragment;
import com.velvonix.tictokgame.ui.transaction.subscriptionHistory.SubscriptionHistoryFragment;
import com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyFragment;

import dagger.Component;

/**
 * One graph per fragment, on top of its activity's graph. inject(BaseFragment) sets only the
 * user and prefs; the other overloads also set the fragment's view model.
 */
@PerFragment
@Component(dependencies = ActivityComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    void inject(BaseFragment baseFragment);

    void inject(RatingFragment ratingFragment);

    void inject(TransactionHistory transactionHistory);

    void inject(WithdrawMoneyFragment withdrawMoneyFragment);

    void inject(TransactionListFragment transactionListFragment);

    void inject(SubscriptionHistoryFragment subscriptionHistoryFragment);

    void inject(AddMoneyFragment addMoneyFragment);

    /**
     * A fragment type with fields of its own to inject needs its own overload added here.
     */
    void inject(HelpFragment helpFragment);
}

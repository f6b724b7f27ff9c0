/*
 * Supplies activity-bound objects to Dagger, all built from the one AppCompatActivity passed to
 * the constructor. These are the activity as an ActivityContext-qualified Context, its support
 * FragmentManager, and navigators. Every binding is PerActivity, so a component of that scope
 * keeps one instance per binding.
 */
package com.velvonix.tictokgame.injection.modules;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.velvonix.tictokgame.injection.qualifier.ActivityContext;
import com.velvonix.tictokgame.injection.qualifier.ActivityFragmentManager;
import com.velvonix.tictokgame.injection.scopes.PerActivity;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private final AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    @PerActivity
    @Provides
    @ActivityContext
    Context provideActivityContext() {
        return activity;
    }

    @PerActivity
    @Provides
    @ActivityFragmentManager
    FragmentManager provideActivityFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @PerActivity
    @Provides
    Navigator provideNavigator() {
        // Navigator and ActivityNavigator are separate bindings with separate caches, so a
        // component serving both holds two distinct ActivityNavigator objects for the same
        // activity.
        return new ActivityNavigator(activity);
    }

    @PerActivity
    @Provides
    ActivityNavigator provideActivityNavigator() {
        return new ActivityNavigator(activity);
    }
}

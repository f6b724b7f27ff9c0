/*
 * Supplies fragment-bound objects to Dagger from the Fragment passed to the constructor: its child
 * FragmentManager under the ChildFragmentManager qualifier and a ChildFragmentNavigator exposed as
 * FragmentNavigator, both PerFragment scoped.
 */
package com.velvonix.tictokgame.injection.modules;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velvonix.tictokgame.injection.qualifier.ChildFragmentManager;
import com.velvonix.tictokgame.injection.scopes.PerFragment;
import com.velvonix.tictokgame.ui.base.navigator.ChildFragmentNavigator;
import com.velvonix.tictokgame.ui.base.navigator.FragmentNavigator;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @PerFragment
    @Provides
    @ChildFragmentManager
    FragmentManager provideChildFragmentManager() {
        // This manager holds fragments nested inside this fragment, separate from the
        // activity-level manager bound in ActivityModule.
        return fragment.getChildFragmentManager();
    }

    @PerFragment
    @Provides
    FragmentNavigator provideFragmentNavigator() {
        return new ChildFragmentNavigator(fragment);
    }
}

package com.velvonix.tictokgame.injection.components;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.injection.modules.ActivityModule;
import com.velvonix.tictokgame.injection.qualifier.ActivityContext;
import com.velvonix.tictokgame.injection.qualifier.ActivityFragmentManager;
import com.velvonix.tictokgame.injection.scopes.PerActivity;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;

import dagger.Component;

/**
 * One graph per activity, on top of the application graph. It offers everything AppComponent
 * offers plus the activity's context, fragment manager and navigators, which components built on
 * this one can reach.
 */
@PerActivity
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent extends AppComponent {
    @ActivityContext
    Context activityContext();

    @ActivityFragmentManager
    FragmentManager defaultFragmentManager();

    Navigator navigator();

    ActivityNavigator activityNavigator();

    void inject(ContainerActivity containerActivity);

    void inject(BaseActivity baseActivity);
}

/*
 * Every start call ends in activity.startActivity, and both fragment methods go through
 * replaceFragmentInternal, differing only in whether the transaction joins the back stack.
 * getFragmentManager is protected, so a subclass can place fragments through another manager while
 * reusing the same transaction code.
 */
package com.velvonix.tictokgame.ui.base.navigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Navigator bound to one activity: activities are started from it and fragments are placed
 * through its support FragmentManager.
 */
public class ActivityNavigator implements Navigator {

    protected final FragmentActivity activity;

    public ActivityNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public void startActivity(@NonNull Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void startActivity(@NonNull Class<? extends Activity> activityClass) {
        // Passing null args means no extras are added to the intent.
        startActivity(activityClass, null);
    }

    @Override
    public void startActivity(@NonNull Class<? extends Activity> activityClass, @Nullable Bundle args) {
        Intent intent = new Intent(activity, activityClass);
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivity(intent);
    }

    @Override
    public void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment, @Nullable Bundle args) {
        // Not added to the back stack, so Back cannot undo this replacement.
        replaceFragmentInternal(getFragmentManager(), containerId, fragment, args, false, null);
    }

    @Override
    public void replaceFragmentAndAddToBackStack(@IdRes int containerId, @NonNull Fragment fragment, @Nullable Bundle args, @Nullable String backstackTag) {
        // backstackTag may be null; it only names the back-stack entry so that it can later be
        // popped by name.
        replaceFragmentInternal(getFragmentManager(), containerId, fragment, args, true, backstackTag);
    }

    protected FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * Arguments are attached before the transaction, so the fragment reads them from onCreate on.
     */
    protected static void replaceFragmentInternal(FragmentManager fm, @IdRes int containerId, Fragment fragment, Bundle args, boolean addToBackstack, String backstackTag) {
        if (args != null) {
            fragment.setArguments(args);
        }
        // replace removes every fragment already added to containerId before adding this one.
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, fragment);
        if (addToBackstack) {
            ft.addToBackStack(backstackTag);
        }
        // commit() runs asynchronously and throws if it is called after the activity has saved its
        // state.
        ft.commit();
    }
}

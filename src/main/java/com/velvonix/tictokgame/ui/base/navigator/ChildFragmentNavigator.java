/*
 * Implements the Navigator contract for code inside one fragment by forwarding each call to the
 * fragment it holds. Activity starts go through that fragment's own startActivity. Both replace
 * methods hand the fragment's child FragmentManager to ActivityNavigator.replaceFragmentInternal
 * and differ only in the back-stack flag and the tag they pass.
 */
package com.velvonix.tictokgame.ui.base.navigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Navigator bound to one fragment: activities are started from the fragment and fragments are
 * placed through its child FragmentManager, so they live inside that fragment.
 */
public class ChildFragmentNavigator implements FragmentNavigator {

    private final Fragment fragment;

    public ChildFragmentNavigator(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startActivity(@NonNull Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivity(@NonNull Class<? extends Activity> activityClass) {
        // Delegates with null args, so the intent it builds carries no extras.
        startActivity(activityClass, null);
    }

    @Override
    public void startActivity(@NonNull Class<? extends Activity> activityClass, @Nullable Bundle args) {
        // The explicit intent is built with the fragment's host activity as its context.
        Intent intent = new Intent(fragment.getActivity(), activityClass);
        if (args != null) {
            intent.putExtras(args);
        }
        fragment.startActivity(intent);
    }

    @Override
    public void replaceFragment(@IdRes int containerId, @NonNull Fragment childFragment, @Nullable Bundle args) {
        // Passes false and a null tag, so no back stack entry is recorded for this change.
        ActivityNavigator.replaceFragmentInternal(fragment.getChildFragmentManager(), containerId, childFragment, args, false, null);
    }

    @Override
    public void replaceFragmentAndAddToBackStack(@IdRes int containerId, @NonNull Fragment childFragment, @Nullable Bundle args, @Nullable String backstackTag) {
        ActivityNavigator.replaceFragmentInternal(fragment.getChildFragmentManager(), containerId, childFragment, args, true, backstackTag);
    }
}

package com.velvonix.tictokgame.ui.base.navigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Starts activities and swaps fragments for a screen. A non-null args bundle becomes the extras
 * of the started activity or the arguments of the placed fragment; a null one leaves them as
 * they are.
 */
public interface Navigator {

    void startActivity(@NonNull Intent intent);

    void startActivity(@NonNull Class<? extends Activity> activityClass);

    void startActivity(@NonNull Class<? extends Activity> activityClass, @Nullable Bundle args);

    /**
     * Replaces whatever fills containerId, without a back stack entry.
     */
    void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment, @Nullable Bundle args);

    /**
     * Replaces whatever fills containerId and records the change under backstackTag, so Back
     * brings the previous fragment back.
     */
    void replaceFragmentAndAddToBackStack(@IdRes int containerId, @NonNull Fragment fragment, @Nullable Bundle args, @Nullable String backstackTag);
}

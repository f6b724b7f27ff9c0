package com.velvonix.tictokgame.utls;

import android.content.Intent;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.ui.Container.ContainerActivity;

/**
 * Ends the session: the in-memory user and the stored preferences are cleared and the app starts
 * again at the language choice, with every open screen closed. Safe to call off the main thread
 * (ApiModule calls it on a 401).
 */
public class LoginUtils {

    public static void logout() {
        AppApplication app = AppApplication.getInstance();
        if (app.getUser_2() != null) {
            app.getUser_2().removeUser();
        }
        if (app.getSharedPref() != null) {
            app.getSharedPref().clearSharePrefUserData();
        }
        Intent intent = ContainerActivity.getIntent(app, ContainerActivity.FragmentTag.LANGUAGE_FRAGMENT, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
    }
}

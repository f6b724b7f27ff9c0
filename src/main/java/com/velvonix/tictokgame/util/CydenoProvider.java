package com.velvonix.tictokgame.util;

import android.support.v4.content.FileProvider;

/**
 * The app's FileProvider (authority "com.cydeno.games.provider"), through which downloaded files
 * such as an update APK are handed to other apps. Its paths come from the manifest entry.
 */
public class CydenoProvider extends FileProvider {
}

// Stand-in for the Unity engine's player view (com.unity3d.player, shipped inside a Unity export),
// which is not served here: an empty frame that runs no game. currentActivity is the last Activity
// a player was made with.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }
}

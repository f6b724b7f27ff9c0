// Stand-in for the Unity game export's player activity (the Unity player is a host program and is
// not rebuilt here). It shows the stand-in UnityPlayer view for the game that UnityHelper describes in
// "bundle_user_info", plays nothing, and on leaving returns RESULT_CANCELED, or RESULT_OK with the
// TournamentInfo under "data" when a test has set one in nextResult (used once).
package com.cydeno.baazi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.cydeno.model.TournamentInfo;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    public static TournamentInfo nextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("bundle_portrait_mode", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UnityPlayer.currentActivity = this;
        setContentView(new UnityPlayer(this));
        TournamentInfo result = nextResult;
        nextResult = null;
        if (result == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("data", result));
        }
    }
}

package com.velvonix.tictokgame.activities;

import android.os.Bundle;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.fragments.ConnectFragment;
import com.velvonix.tictokgame.fragments.VerifyFragment;

/**
 * Sign-up host. With "intent_screen_type" = "Connect" it opens the profile step (ConnectFragment)
 * with the "intent_bundle" extra as its arguments; otherwise it starts at phone verification
 * (VerifyFragment), which moves on to ConnectFragment for a new user.
 */
public class AuthenticateActivity extends BaseActivity implements BaseActivity.ActivityInterface {

    private static final String INTENT_SCREEN_TYPE = "intent_screen_type";
    private static final String INTENT_BUNDLE = "intent_bundle";
    private static final String SCREEN_CONNECT = "Connect";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // After recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            if (SCREEN_CONNECT.equals(getIntent().getStringExtra(INTENT_SCREEN_TYPE))) {
                mNavigator.replaceFragment(getFragmentContainerId(), new ConnectFragment(), getIntent().getBundleExtra(INTENT_BUNDLE));
            } else {
                mNavigator.replaceFragment(getFragmentContainerId(), new VerifyFragment(), null);
            }
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.container;
    }
}

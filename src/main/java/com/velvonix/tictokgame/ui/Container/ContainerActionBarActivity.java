/*
 * Hosts a single fragment, picked by an integer tag carried in the launching intent, under an
 * action bar with an up arrow. The static helpers pack the FragmentTag value and an optional
 * argument bundle into extras. On first creation, onPostCreate reads them back, maps the value to
 * a fragment through FragmentTag and places it without a back stack entry. A missing tag closes
 * the activity. Back and up are both ignored while a RatingFragment fills the container.
 */
package com.velvonix.tictokgame.ui.Container;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.chat.social.chat.friendRequest.FriendRequestListFragment;
import com.velvonix.tictokgame.databinding.ActivityContainerBinding;
import com.velvonix.tictokgame.ui.base.IFragmentController;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;
import com.velvonix.tictokgame.ui.rating.RatingFragment;

public class ContainerActionBarActivity extends BaseActivity implements BaseActivity.ActivityInterface, IFragmentController {
    public static final int REQUEST_CODE = 1345;
    private ActivityContainerBinding binding;

    /**
     * Starts the activity with no argument bundle, so the hosted fragment receives a null bundle.
     */
    public static void startActivity(final Context context, final FragmentTag fragmentTag) {
        startActivity(context, fragmentTag, null);
    }

    public static void startActivity(final Context context, final FragmentTag fragmentTag, final Bundle bundle) {
        final Intent intent = getIntent(context, fragmentTag, bundle);
        context.startActivity(intent);
    }

    /**
     * The extra keys written here must match the ones read in onPostCreate. The tag travels as an
     * int from FragmentTag.getValue rather than as the enum itself.
     */
    public static Intent getIntent(final Context context, final FragmentTag fragmentTag, final Bundle bundle) {
        final Intent intent = new Intent(context, ContainerActionBarActivity.class);
        intent.putExtra("bundle_fragment", FragmentTag.getValue(fragmentTag));
        intent.putExtra("bundle_fragment_argument", bundle);
        return intent;
    }

    /**
     * Set in onCreate. All fragment replacement goes through it, so replaceFragment must not run
     * before onCreate.
     */
    Navigator navigator;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's container view supplies the id used for every fragment transaction in
        // replaceFragment.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_container);
        navigator = new ActivityNavigator(this);
        setupActionBar();
    }


    private void setupActionBar() {
        // Shows the up arrow, whose press is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routing up through onBackPressed makes the RatingFragment guard apply to the
                // arrow as well.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate, so binding and navigator are already set when the first fragment is
     * placed.
     */
    @Override
    protected void onPostCreate(@Nullable final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        final Bundle bundle = getIntent().getBundleExtra("bundle_fragment_argument");
        // On recreation the fragment manager restores the fragment that was shown before, so it is
        // placed only on a fresh start.
        if (savedInstanceState == null) {
            // getValue never returns 0, so 0 means the intent carried no tag, and the activity
            // finishes.
            final int value = getIntent().getIntExtra("bundle_fragment", 0);
            if (value != 0) {
                // Any value other than 1 makes getName throw a RuntimeException.
                final FragmentTag fragmentName = FragmentTag.getName(value);
                final Fragment fragment = FragmentTag.getFragmentByName(fragmentName);
                replaceFragment(fragment, bundle, false);
            } else {
                finish();
            }

        }
    }


    /**
     * Passing true goes through the back stack override below. Passing false does a plain replace,
     * which is how the first fragment is placed.
     */
    public void replaceFragment(final Fragment fragment, final Bundle bundle, final boolean addToBackStack) {
        if (addToBackStack) {
            replaceFragment(fragment, bundle);
        } else {
            navigator.replaceFragment(binding.container.getId(), fragment, bundle);
        }
    }

    @Override
    public void replaceFragment(final Fragment fragment, final Bundle bundle) {
        navigator.replaceFragmentAndAddToBackStack(binding.container.getId(), fragment, bundle, null);
    }

    @Override
    public int getFragmentContainerId() {
        return com.cydeno.games.R.id.container;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.cydeno.games.R.id.container);
        // While a RatingFragment fills the container, back does nothing. Every other fragment gets
        // the default behaviour.
        if (!(fragment instanceof RatingFragment))
            super.onBackPressed();
    }

    /**
     * Maps each tag to its intent value and to a new fragment. A new constant needs a case in all
     * three switches, or those methods throw.
     */
    public enum FragmentTag {
        FRIEND_REQEUST_FRAGMENT;

        public static int getValue(final FragmentTag name) {
            switch (name) {
                case FRIEND_REQEUST_FRAGMENT:
                    // The value must stay nonzero, because onPostCreate treats 0 as a missing tag.
                    return 1;
                default:
                    throw new RuntimeException("Wrong FragmentTag  :" + name.name());
            }
        }


        public static FragmentTag getName(final int value) {

            switch (value) {
                case 1:
                    return FRIEND_REQEUST_FRAGMENT;
                default:
                    throw new RuntimeException("Wrong FragmentTag Value :" + value);
            }
        }


        /**
         * Returns a fresh fragment instance on each call.
         */
        public static Fragment getFragmentByName(final FragmentTag name) {
            switch (name) {
                case FRIEND_REQEUST_FRAGMENT:
                    return new FriendRequestListFragment();
                default:
                    throw new RuntimeException("getFragmentByName : Wrong FragmentTag Name " + name.name());
            }
        }
    }
}

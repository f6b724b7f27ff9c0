/*
 * Hosts one screen, picked at launch, inside a single fragment container. Callers build the intent
 * through startActivity or getIntent, which store the screen's FragmentTag as an int extra plus an
 * optional argument Bundle. onPostCreate then takes one of three paths: it shows the language
 * screen, lets handleAppLink pick a screen from deep-link data, or turns the int back into a tag
 * with getName and into a new fragment with getFragmentByName. Every placement goes through
 * replaceFragment and the shared mNavigator, which onCreate must set up before onPostCreate runs.
 * Both ends of the intent depend on getValue and getName staying exact inverses.
 */
package com.velvonix.tictokgame.ui.Container;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.chat.social.chat.friendRequest.FriendRequestListFragment;
import com.velvonix.tictokgame.cricket.fragments.ContestDetailsFragment;
import com.velvonix.tictokgame.cricket.fragments.ContestParticipantListFragment;
import com.velvonix.tictokgame.cricket.fragments.ContestWinnerListFragment;
import com.velvonix.tictokgame.cricket.fragments.PastContestListFragment;
import com.velvonix.tictokgame.cricket.fragments.TicketListFragment;
import com.velvonix.tictokgame.databinding.ActivityContainerBinding;
import com.velvonix.tictokgame.fragments.AllCouponFragment;
import com.velvonix.tictokgame.fragments.BorrowRequestListFragment;
import com.velvonix.tictokgame.fragments.ComingSoonFragment;
import com.velvonix.tictokgame.fragments.ConnectFragment;
import com.velvonix.tictokgame.fragments.CouponFragment;
import com.velvonix.tictokgame.fragments.DealClaimFragment;
import com.velvonix.tictokgame.fragments.DealRankFragment;
import com.velvonix.tictokgame.fragments.HelpFragment;
import com.velvonix.tictokgame.fragments.LanguageFragment;
import com.velvonix.tictokgame.fragments.LeaderBordFragment;
import com.velvonix.tictokgame.fragments.NotificationFragment;
import com.velvonix.tictokgame.fragments.PointListFragment;
import com.velvonix.tictokgame.fragments.PrizeListFragment;
import com.velvonix.tictokgame.fragments.ProfileFragmentNew;
import com.velvonix.tictokgame.fragments.RedeemDetailsFragment;
import com.velvonix.tictokgame.fragments.RedeemFragment;
import com.velvonix.tictokgame.fragments.RedeemHistoryFragment;
import com.velvonix.tictokgame.fragments.ServerDownFragment;
import com.velvonix.tictokgame.fragments.SpecialFragment;
import com.velvonix.tictokgame.fragments.TournamentsPrizeWinnersFragment;
import com.velvonix.tictokgame.fragments.UpcomingFragment;
import com.velvonix.tictokgame.fragments.UpdateProfileFragment;
import com.velvonix.tictokgame.fragments.VideosFragment;
import com.velvonix.tictokgame.fragments.WebViewFragment;
import com.velvonix.tictokgame.fragments.WinnerDetailsFragment;
import com.velvonix.tictokgame.fragments.WinnerLeaderboardFragment;
import com.velvonix.tictokgame.fragments.WinnersFragmentNew;
import com.velvonix.tictokgame.fragments.YoutubeVideoFragment;
import com.velvonix.tictokgame.fragments.fragmentDialog.FreeTrailScreen;
import com.velvonix.tictokgame.referral.ReferralFragment;
import com.velvonix.tictokgame.referral.ReferralStatusFragment;
import com.velvonix.tictokgame.ui.addMoney.AddMoneyFragment;
import com.velvonix.tictokgame.ui.base.IFragmentController;
import com.velvonix.tictokgame.ui.base.navigator.ActivityNavigator;
import com.velvonix.tictokgame.ui.base.navigator.Navigator;
import com.velvonix.tictokgame.ui.rating.RatingFragment;
import com.velvonix.tictokgame.ui.transaction.TransactionHistory;
import com.velvonix.tictokgame.ui.withdrawMoney.WithdrawMoneyFragment;
import com.velvonix.tictokgame.util.AppLinksUtils;
import com.velvonix.tictokgame.utls.Constants;

/**
 * Implements IFragmentController, so replaceFragment(Fragment, Bundle) and getFragmentContainerId
 * are its contract with outside code; mUser, used for profile links, comes from BaseActivity.
 */
public class ContainerActivity extends BaseActivity implements BaseActivity.ActivityInterface, IFragmentController {
    public static final int REQUEST_CODE = 1345;
    /**
     * Data binding for activity_container; every replaceFragment call here targets the id of its
     * container view. It is null until onCreate runs.
     */
    private ActivityContainerBinding binding;

    /**
     * Passes a null argument Bundle, so the hosted screen receives no extra arguments from this
     * call.
     */
    public static void startActivity(Context mContext, FragmentTag fragmentName) {
        startActivity(mContext, fragmentName, null);
    }

    /**
     * Encodes the tag with getValue before storing it; for example, PROFILE travels as 4. A null
     * tag makes the switch in getValue throw NullPointerException before any activity starts. The
     * argument Bundle may be null and is read back unchanged in onPostCreate.
     */
    public static void startActivity(Context mContext, FragmentTag fragmentName, Bundle argument) {
        Intent i = new Intent(mContext, ContainerActivity.class);
        i.putExtra("bundle_fragment", FragmentTag.getValue(fragmentName));
        i.putExtra("bundle_fragment_argument", argument);
        mContext.startActivity(i);
    }

    /**
     * Builds the same intent as startActivity but does not launch it, leaving the caller to decide
     * how and when to start it.
     */
    public static Intent getIntent(Context mContext, FragmentTag fragmentName, Bundle argument) {
        Intent i = new Intent(mContext, ContainerActivity.class);
        i.putExtra("bundle_fragment", FragmentTag.getValue(fragmentName));
        i.putExtra("bundle_fragment_argument", argument);
        return i;
    }

    /**
     * Package-private so the members injector can assign it; onCreate then overwrites it with a
     * navigator bound to this activity, and fragment swaps use whichever instance was set last.
     */
    Navigator mNavigator;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must finish before onPostCreate, because replaceFragment reads binding.container; the
        // navigator is created right after it, so it exists before any screen is placed.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_container);
        this.mNavigator = new ActivityNavigator(this);
    }


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Null when the caller used the two-argument startActivity, or when a deep-link intent
        // carries no such extra.
        Bundle bundle = getIntent().getBundleExtra("bundle_fragment_argument");

        // The language screen is checked first and is replaced on every creation, recreation
        // included, and link data is never looked at for it. In the other branch handleAppLink
        // always runs before the savedInstanceState test, so a link screen is also replaced again
        // after recreation. Only extra-based screens are restored by the fragment manager instead.
        if (getIntent().getIntExtra("bundle_fragment", 0) == FragmentTag.getValue(FragmentTag.LANGUAGE_FRAGMENT)) {
            replaceFragment(new LanguageFragment(), bundle, false);
        } else if (!handleAppLink() && savedInstanceState == null) {
            // 0 is the default when the extra is missing; getValue numbers start at 1 and never
            // produce 0, so 0 means no screen was requested.
            int fragmentTag = getIntent().getIntExtra("bundle_fragment", 0);
            if (fragmentTag != 0) {
                // Round trip example: an intent built for PROFILE holds 4, getName(4) returns
                // PROFILE, and getFragmentByName returns a new ProfileFragmentNew. A number with
                // no case, such as 2 or 6, makes getName throw a RuntimeException here.
                replaceFragment(FragmentTag.getFragmentByName(FragmentTag.getName(fragmentTag)), bundle, false);
            } else {
                // With neither link data nor a tag there is nothing to show, so the activity
                // closes rather than staying on an empty container.
                finish();
            }
        }
    }

    /**
     * Opens the screen requested by the intent's deep link, if any.
     *
     * @return true if the intent carried link data
     */
    private boolean handleAppLink() {
        // Runs on every call, before the intent is inspected, whether or not link data is present.
        Constants.forceUserLogin();
        Intent intent = getIntent();
        intent.getAction();
        Uri data = intent.getData();
        final boolean isHandled;
        if (data != null) {
            isHandled = true;
            String firstPathSegment = AppLinksUtils.getFirstPathSegment(data);
            String claimDealId = AppLinksUtils.getClaimDealId(data);
            // Both values come from AppLinksUtils. A non-empty claim deal id wins over any path
            // segment, so a link carrying both opens the deal claim screen.
            if (!TextUtils.isEmpty(claimDealId)) {
                replaceFragment(FragmentTag.getFragmentByName(FragmentTag.DEAL_CLAIM_FRAGMENT), DealClaimFragment.getBundle(claimDealId), false);
            } else if ("champions".equalsIgnoreCase(firstPathSegment)) {
                // Segment matching ignores case, so "Champions" and "CHAMPIONS" both land here;
                // this opens the WINNER_LEADERBOARD tag, not the CHAMPIONS tag.
                replaceFragment(FragmentTag.getFragmentByName(FragmentTag.WINNER_LEADERBOARD), null, false);
            } else if ("user".equalsIgnoreCase(firstPathSegment)) {
                if ("profile".equalsIgnoreCase(data.getLastPathSegment())) {
                    // Opens the current user's own profile, taking the id from mUser; under
                    // "user", any last segment other than "profile" closes the activity.
                    replaceFragment(FragmentTag.getFragmentByName(FragmentTag.PROFILE), ProfileFragmentNew.getFragmentBundle(mUser.getUserId()), false);
                } else {
                    finish();
                }
            } else if ("language".equalsIgnoreCase(firstPathSegment)) {
                // Unlike the extra-based language path in onPostCreate, this one passes no
                // argument Bundle.
                replaceFragment(FragmentTag.getFragmentByName(FragmentTag.LANGUAGE_FRAGMENT), null, false);
            } else {
                // An unrecognised link finishes the activity, yet the method still returns true,
                // so onPostCreate does not fall back to the int extra.
                finish();
            }
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    /**
     * true delegates to the back-stack variant; false calls the navigator's plain replace. Every
     * call inside this class passes false.
     */
    public void replaceFragment(Fragment fragment, Bundle argument, boolean isAddToBackStack) {
        if (isAddToBackStack) {
            replaceFragment(fragment, argument);
        } else {
            mNavigator.replaceFragment(binding.container.getId(), fragment, argument);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment, Bundle argument) {
        // The IFragmentController entry point; it always takes the back-stack path and passes null
        // as the navigator's last argument.
        mNavigator.replaceFragmentAndAddToBackStack(binding.container.getId(), fragment, argument, null);
    }

    @Override
    public int getFragmentContainerId() {
        // Reads the id from com.cydeno.games.R rather than from binding.container; onBackPressed
        // looks up the visible fragment by the same id.
        return com.cydeno.games.R.id.container;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a RatingFragment occupies the container, so the back key cannot
        // leave that screen. Any other fragment, or an empty container, gets the default handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.cydeno.games.R.id.container);
        if (fragment instanceof RatingFragment) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Lists the screens this activity can host. Intents carry the number from getValue, not the
     * ordinal, so reordering or inserting constants leaves existing numbers alone, but editing a
     * case changes them.
     */
    public enum FragmentTag {
        REDEEM_HISTORY,
        TRANSACTION_HISTORY,
        PROFILE,
        UPDATE_PROFILE,
        REDEEM_DETAIL,
        UPCOMING_FRAGMENT,
        SPECIAL_FRAGMENT,
        WINNER_LEADERBOARD,
        NOTIFICATION,
        FREE_TRAIL_SCREEN,
        DEAL_CLAIM_FRAGMENT,
        WEB_VIEW_FRAGMENT,
        DEAL_RANK_FRAGMENT,
        HELP_FRAGMENT,
        RATING_FRAGMENT,
        LANGUAGE_FRAGMENT,
        CONNECT_FRAGMENT,
        WITHDRAW_MONEY,
        COMING_SOON,
        DAILY_LEADERBOARD_FRAGMENT,
        PRIZE_LIST_FRAGMENT,
        VIDEOS_FRAGMENT,
        YOUTUBE_FRAGMENT,
        TICKET_FRAGMENT,
        CONTEST_WINNER_FRAGMENT,
        ADD_MONEY,
        CONTEST_PARTICIPANT_FRAGMENT,
        CONTEST_DETAILS_FRAGMENT,
        WINNER_DETAIL_FRAGMENT,
        PAST_CONTEST_FRAGMENT,
        PAST_DEAL_WINNER,
        CHAMPIONS,
        POINT_LIST_FRAGMENT,
        COUPON_CODE_FRAGMENT,
        FRIEND_REQEUST_FRAGMENT,
        ALL_COUPON_FRAGMENT,
        REFER_FRAGMENT,
        REDEEM_FRAGMENT,
        REFFER_STATUS_FRAGMENT,
        TOURNAMENT_PRIZE_WINNERS,
        BORROW_REQUEST_LIST,
        SERVER_DOWN_FRAGMENT;

        /**
         * Maps each tag to a fixed number. The numbers are sparse, with 2, 6, 13, 16 and 24 to 26
         * unused. DAILY_LEADERBOARD_FRAGMENT has no case here and reaches the default, which
         * throws, as will any constant added without a case.
         */
        public static int getValue(FragmentTag fragmentName) {
            switch (fragmentName) {
                case REDEEM_HISTORY:
                    return 1;
                case TRANSACTION_HISTORY:
                    return 3;
                case PROFILE:
                    return 4;
                case UPDATE_PROFILE:
                    return 5;
                case REDEEM_DETAIL:
                    return 7;
                case UPCOMING_FRAGMENT:
                    return 8;
                case SPECIAL_FRAGMENT:
                    return 9;
                case WINNER_LEADERBOARD:
                    return 10;
                case DEAL_RANK_FRAGMENT:
                    return 11;
                case NOTIFICATION:
                    return 12;
                case FREE_TRAIL_SCREEN:
                    return 14;
                case DEAL_CLAIM_FRAGMENT:
                    return 15;
                case WEB_VIEW_FRAGMENT:
                    return 17;
                case HELP_FRAGMENT:
                    return 18;
                case RATING_FRAGMENT:
                    return 19;
                case LANGUAGE_FRAGMENT:
                    return 20;
                case CONNECT_FRAGMENT:
                    return 21;
                case WITHDRAW_MONEY:
                    return 22;
                case COMING_SOON:
                    return 23;
                case PRIZE_LIST_FRAGMENT:
                    return 27;
                case VIDEOS_FRAGMENT:
                    return 28;
                case YOUTUBE_FRAGMENT:
                    return 29;
                case TICKET_FRAGMENT:
                    return 30;
                case CONTEST_WINNER_FRAGMENT:
                    return 31;
                case ADD_MONEY:
                    return 32;
                case CONTEST_PARTICIPANT_FRAGMENT:
                    return 33;
                case CONTEST_DETAILS_FRAGMENT:
                    return 34;

                case WINNER_DETAIL_FRAGMENT:
                    return 35;
                case PAST_CONTEST_FRAGMENT:
                    return 36;
                case PAST_DEAL_WINNER:
                    return 37;
                case CHAMPIONS:
                    return 38;
                case POINT_LIST_FRAGMENT:
                    return 39;
                case COUPON_CODE_FRAGMENT:
                    return 40;
                case FRIEND_REQEUST_FRAGMENT:
                    return 41;
                case ALL_COUPON_FRAGMENT:
                    return 42;
                case REFER_FRAGMENT:
                    return 43;
                case REDEEM_FRAGMENT:
                    return 44;
                case REFFER_STATUS_FRAGMENT:
                    return 45;
                case TOURNAMENT_PRIZE_WINNERS:
                    return 46;

                case BORROW_REQUEST_LIST:
                    return 47;
                case SERVER_DOWN_FRAGMENT:
                    return 48;
                default:
                    throw new RuntimeException("Wrong FragmentTag  :" + fragmentName.name());
            }
        }

        /**
         * Inverse of getValue for the same 41 numbers. onPostCreate relies on getName(getValue(t))
         * returning t, so a number changed in one switch must change in the other. Case order does
         * not matter, as 11 listed after 21 shows.
         */
        public static FragmentTag getName(int value) {
            switch (value) {
                case 1:
                    return REDEEM_HISTORY;
                case 3:
                    return TRANSACTION_HISTORY;
                case 4:
                    return PROFILE;
                case 5:
                    return UPDATE_PROFILE;
                case 7:
                    return REDEEM_DETAIL;
                case 8:
                    return UPCOMING_FRAGMENT;
                case 9:
                    return SPECIAL_FRAGMENT;
                case 10:
                    return WINNER_LEADERBOARD;
                case 12:
                    return NOTIFICATION;
                case 14:
                    return FREE_TRAIL_SCREEN;
                case 15:
                    return DEAL_CLAIM_FRAGMENT;
                case 17:
                    return WEB_VIEW_FRAGMENT;
                case 18:
                    return HELP_FRAGMENT;
                case 19:
                    return RATING_FRAGMENT;
                case 20:
                    return LANGUAGE_FRAGMENT;
                case 21:
                    return CONNECT_FRAGMENT;
                case 11:
                    return DEAL_RANK_FRAGMENT;
                case 22:
                    return WITHDRAW_MONEY;
                case 23:
                    return COMING_SOON;
                case 27:
                    return PRIZE_LIST_FRAGMENT;
                case 28:
                    return VIDEOS_FRAGMENT;
                case 29:
                    return YOUTUBE_FRAGMENT;
                case 30:
                    return TICKET_FRAGMENT;
                case 31:
                    return CONTEST_WINNER_FRAGMENT;

                case 32:
                    return ADD_MONEY;
                case 33:
                    return CONTEST_PARTICIPANT_FRAGMENT;
                case 34:
                    return CONTEST_DETAILS_FRAGMENT;
                case 35:
                    return WINNER_DETAIL_FRAGMENT;
                case 36:
                    return PAST_CONTEST_FRAGMENT;
                case 37:
                    return PAST_DEAL_WINNER;
                case 38:
                    return CHAMPIONS;
                case 39:
                    return POINT_LIST_FRAGMENT;
                case 40:
                    return COUPON_CODE_FRAGMENT;
                case 41:
                    return FRIEND_REQEUST_FRAGMENT;
                case 42:
                    return ALL_COUPON_FRAGMENT;
                case 43:
                    return REFER_FRAGMENT;
                case 44:
                    return REDEEM_FRAGMENT;
                case 45:
                    return REFFER_STATUS_FRAGMENT;
                case 46:
                    return TOURNAMENT_PRIZE_WINNERS;

                case 47:
                    return BORROW_REQUEST_LIST;
                case 48:
                    return SERVER_DOWN_FRAGMENT;
                default:
                    throw new RuntimeException("Wrong FragmentTag Value :" + value);
            }
        }

        /**
         * Returns a new instance built with no arguments on each call; this class supplies
         * arguments separately through replaceFragment. CHAMPIONS builds a LeaderBordFragment and
         * WINNER_LEADERBOARD a WinnerLeaderboardFragment, so the two tags give different screens.
         */
        public static Fragment getFragmentByName(FragmentTag name) {
            switch (name) {
                case REDEEM_HISTORY:
                    return new RedeemHistoryFragment();
                case TRANSACTION_HISTORY:
                    return new TransactionHistory();
                case PROFILE:
                    return new ProfileFragmentNew();
                case UPDATE_PROFILE:
                    return new UpdateProfileFragment();
                case REDEEM_DETAIL:
                    return new RedeemDetailsFragment();
                case UPCOMING_FRAGMENT:
                    return new UpcomingFragment();
                case SPECIAL_FRAGMENT:
                    return new SpecialFragment();
                case WINNER_LEADERBOARD:
                    return new WinnerLeaderboardFragment();
                case NOTIFICATION:
                    return new NotificationFragment();
                case FREE_TRAIL_SCREEN:
                    return new FreeTrailScreen();
                case DEAL_CLAIM_FRAGMENT:
                    return new DealClaimFragment();
                case WEB_VIEW_FRAGMENT:
                    return new WebViewFragment();
                case DEAL_RANK_FRAGMENT:
                    return new DealRankFragment();
                case HELP_FRAGMENT:
                    return new HelpFragment();
                case RATING_FRAGMENT:
                    return new RatingFragment();
                case LANGUAGE_FRAGMENT:
                    return new LanguageFragment();
                case CONNECT_FRAGMENT:
                    return new ConnectFragment();
                case WITHDRAW_MONEY:
                    return new WithdrawMoneyFragment();
                case COMING_SOON:
                    return new ComingSoonFragment();
                case PRIZE_LIST_FRAGMENT:
                    return new PrizeListFragment();
                case VIDEOS_FRAGMENT:
                    return new VideosFragment();
                case YOUTUBE_FRAGMENT:
                    return new YoutubeVideoFragment();
                case TICKET_FRAGMENT:
                    return new TicketListFragment();
                case CONTEST_WINNER_FRAGMENT:
                    return new ContestWinnerListFragment();
                case ADD_MONEY:
                    return new AddMoneyFragment();
                case CONTEST_PARTICIPANT_FRAGMENT:
                    return new ContestParticipantListFragment();
                case CONTEST_DETAILS_FRAGMENT:
                    return new ContestDetailsFragment();
                case WINNER_DETAIL_FRAGMENT:
                    return new WinnerDetailsFragment();
                case PAST_CONTEST_FRAGMENT:
                    return new PastContestListFragment();
                case PAST_DEAL_WINNER:
                    return new WinnersFragmentNew();
                case CHAMPIONS:
                    return new LeaderBordFragment();
                case POINT_LIST_FRAGMENT:
                    return new PointListFragment();
                case COUPON_CODE_FRAGMENT:
                    return new CouponFragment();
                case FRIEND_REQEUST_FRAGMENT:
                    return new FriendRequestListFragment();
                case ALL_COUPON_FRAGMENT:
                    return new AllCouponFragment();
                case REFER_FRAGMENT:
                    return new ReferralFragment();
                case REDEEM_FRAGMENT:
                    return new RedeemFragment();
                case REFFER_STATUS_FRAGMENT:
                    return new ReferralStatusFragment();
                case TOURNAMENT_PRIZE_WINNERS:
                    return new TournamentsPrizeWinnersFragment();

                case BORROW_REQUEST_LIST:
                    return new BorrowRequestListFragment();

                case SERVER_DOWN_FRAGMENT:
                    return new ServerDownFragment();

                default:
                    // Reached by DAILY_LEADERBOARD_FRAGMENT and by any constant added to the enum
                    // without a case here.
                    throw new RuntimeException("getFragmentByName : Wrong FragmentTag Name " + name.name());

            }
        }
    }
}

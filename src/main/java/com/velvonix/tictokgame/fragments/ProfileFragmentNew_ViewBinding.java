/*
 * Binds the views of a profile screen layout to the fields of a ProfileFragmentNew and clears them
 * again. The constructor looks up each required view under the given source view and assigns it
 * straight into the fragment's fields. Those fields must therefore be reachable from this package,
 * and the layout must contain every id. unbind() reverses this once, nulling the same fields and
 * dropping the held fragment; a second call throws.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydeno.games.R;

/**
 * One instance serves exactly one fragment: it keeps the target from construction until unbind()
 * runs.
 */
public class ProfileFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value is how unbind() detects that it
   * already ran.
   */
  private ProfileFragmentNew target;

  /**
   * Must run on the UI thread, as the annotation marks. Each lookup is required. If an id is
   * absent from source, or the found view is not of the stated class, the lookup throws with the
   * quoted field name in its message. Assignments made before that point stay done and the rest
   * are skipped.
   */
  @UiThread
  public ProfileFragmentNew_ViewBinding(ProfileFragmentNew target, View source) {
    this.target = target;

    // Each field is typed by the class passed last, which decides the cast. Changing a view's
    // widget type in the layout means changing that class and the field's declared type together.
    target.mUserPic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mUserPic'", ImageView.class);
    // Ids come from two resource classes, com.cydeno.games.R (imported) and com.velvonix.tictokgame.R
    // (fully qualified), so each id must stay in the class named on its line.
    target.mChatButton = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.chat, "field 'mChatButton'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.date, "field 'mDate'", TextView.class);
    target.mTotalEarning = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.total_earning, "field 'mTotalEarning'", TextView.class);
    target.mReferralEarning = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.referral_earning, "field 'mReferralEarning'", TextView.class);
    target.mChallengeEarning = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.challenge_earning, "field 'mChallengeEarning'", TextView.class);
    target.mBoosterEarning = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.booster_earning, "field 'mBoosterEarning'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.level, "field 'mLevel'", TextView.class);
    target.mChallengesWon = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.challenges_won, "field 'mChallengesWon'", TextView.class);
    target.mFriendsReferred = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.friends_referred, "field 'mFriendsReferred'", TextView.class);
    target.mCorrectChallenges = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.correct_challenges, "field 'mCorrectChallenges'", TextView.class);
    target.mChallengesPlayed = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.challenge_played, "field 'mChallengesPlayed'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.progressview, "field 'mProgressBar'", LinearLayout.class);
    target.mNetErrView = Utils.findRequiredViewAsType(source, R.id.network_error_view, "field 'mNetErrView'", LinearLayout.class);
    target.mSerErrView = Utils.findRequiredViewAsType(source, R.id.server_error_view, "field 'mSerErrView'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.content_view, "field 'mContentView'", ScrollView.class);
    target.mUpdateProfile = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.imgedit, "field 'mUpdateProfile'", ImageView.class);
    target.mLeaderboardEarning = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.lb_earning, "field 'mLeaderboardEarning'", TextView.class);
    target.mLeaderboardContainer = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.lb_container, "field 'mLeaderboardContainer'", LinearLayout.class);
    target.mBoosterContainer = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.booster_container, "field 'mBoosterContainer'", LinearLayout.class);
    target.mMyFriendsRecyclerView = Utils.findRequiredViewAsType(source, R.id.myFriendsListRecycleView, "field 'mMyFriendsRecyclerView'", RecyclerView.class);
    target.mDistanceKM = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.distanceKM, "field 'mDistanceKM'", TextView.class);
    target.mDistanceContainer = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.distance_container, "field 'mDistanceContainer'", LinearLayout.class);
    // The only lookup without a type check: the divider is stored as a plain View, so any widget
    // class in the layout satisfies it.
    target.mProfileMyFriendsLine = Utils.findRequiredView(source, com.velvonix.tictokgame.R.id.myFriendsListLine, "field 'mProfileMyFriendsLine'");
    target.mProfileMyFriendsContainer = Utils.findRequiredViewAsType(source, R.id.myFriendsListContainer, "field 'mProfileMyFriendsContainer'", LinearLayout.class);
    target.mFriendsHeadingText = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.friendsHeadingText, "field 'mFriendsHeadingText'", TextView.class);
    target.mMoneyRequestBtn = Utils.findRequiredViewAsType(source, R.id.money_request_btn, "field 'mMoneyRequestBtn'", ImageView.class);
    target.mReportUserBtn = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.reportUser, "field 'mReportUserBtn'", ImageView.class);
    target.mReportDialog = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.reportDialog, "field 'mReportDialog'", ConstraintLayout.class);
  }

  /**
   * Subclasses may override this but must call through, as the CallSuper mark requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragmentNew target = this.target;
    // Guards against double unbinding: the first call nulled this.target, so a repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled; the local copy taken above is what still reaches the
    // fragment.
    this.target = null;

    // Nulls the same fields the constructor set, in the same order, so the fragment holds no view
    // references afterwards. Fragment code that reads these fields after unbinding gets null.
    target.mUserPic = null;
    target.mChatButton = null;
    target.mName = null;
    target.mCity = null;
    target.mDate = null;
    target.mTotalEarning = null;
    target.mReferralEarning = null;
    target.mChallengeEarning = null;
    target.mBoosterEarning = null;
    target.mLevel = null;
    target.mChallengesWon = null;
    target.mFriendsReferred = null;
    target.mCorrectChallenges = null;
    target.mChallengesPlayed = null;
    target.mStatus = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNetErrView = null;
    target.mSerErrView = null;
    target.mContentView = null;
    target.mUpdateProfile = null;
    target.mLeaderboardEarning = null;
    target.mLeaderboardContainer = null;
    target.mBoosterContainer = null;
    target.mMyFriendsRecyclerView = null;
    target.mDistanceKM = null;
    target.mDistanceContainer = null;
    target.mProfileMyFriendsLine = null;
    target.mProfileMyFriendsContainer = null;
    target.mFriendsHeadingText = null;
    target.mMoneyRequestBtn = null;
    target.mReportUserBtn = null;
    target.mReportDialog = null;
  }
}

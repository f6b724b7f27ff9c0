/*
 * Shows the end-of-game result screen for a deal, built from three arguments read in onCreate: the
 * played games, the server's submit response and the deal. Once the view exists, a quiz deal gets
 * a strip of numbered green or red circles, one per answer, and an all-correct check that picks
 * the rank card and the headline. Any other game type always counts as a win and hides the answer
 * controls. A countdown to the deal's end date closes the host activity. An optional native ad
 * follows the fragment's resume, pause and destroy-view calls, and the play and answer buttons
 * either finish the activity or swap in the answer list.
 */
package com.velvonix.tictokgame.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.activities.BaseActivity;
import com.velvonix.tictokgame.activities.GameResultActivity;
import com.velvonix.tictokgame.data.model.DealModelNew;
import com.velvonix.tictokgame.data.model.game.GameSubmitResponse;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.model.Users.UserRankModel;
import com.velvonix.tictokgame.util.Advert.AdUtils;
import com.velvonix.tictokgame.util.Advert.NativeAdViewHolder;
import com.velvonix.tictokgame.util.GameTypes;
import com.velvonix.tictokgame.utls.GameUtils;
import com.velvonix.tictokgame.view.DealTimerView;
import com.velvonix.tictokgame.view.UserRankHolder;

import java.util.ArrayList;

public class FinalResultFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Played games in order; the index plus one is the number shown on each circle, and the list
     * is passed on unchanged to ResultFragment.
     */
    private ArrayList<GameDataModel> games;
    /**
     * Supplies rank, prize, scores, game time and the deal end date used by the timer.
     */
    private GameSubmitResponse submitResponse;
    private DealModelNew dealModel;
    @BindView(R.id.llanswer)
    LinearLayout mQuestionLayout;
    @BindView(R.id.dealTimerView)
    DealTimerView mDealTimerView;
    @BindView(R.id.playMore)
    TextView mPlayMoreButton;
    @BindView(R.id.view_answers)
    TextView mViewAnswers;
    @BindView(R.id.resultMessage)
    TextView mResultMessage;
    @BindView(R.id.userRankLayout)
    View mUserRankView;
    @BindView(R.id.nativeAdLayout)
    FrameLayout mNativeAdLayout;
    @BindView(R.id.info)
    ImageView mInfo;

    private NativeAdViewHolder nativeAdHolder;

    private BaseActivity.ActivityInterface activityInterface;

    /**
     * The bundle must hold the three GameResultActivity keys read in onCreate; a missing deal
     * model makes onViewCreated fail on getGameType.
     */
    public static FinalResultFragment getInstance(Bundle arg) {
        FinalResultFragment fragment = new FinalResultFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        games = getArguments().getParcelableArrayList(GameResultActivity.Companion.getBUNDLE_GAME_DATA());
        submitResponse = (GameSubmitResponse) getArguments().getSerializable(GameResultActivity.Companion.getBUNDLE_GAME_SUBMIT_RESPONSE());
        dealModel = (DealModelNew) getArguments().getSerializable(GameResultActivity.Companion.getBUNDLE_DEAL_MODEL());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_result, container, false);
        setStatusBarColor(R.color.primarydark);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isAllAnswerCorrect;
        // Only quiz deals are scored per answer; for other types the answer strip and view-answers
        // link are hidden and the rank card is shown as a full success.
        if (dealModel.getGameType() == GameTypes.Quiz.getGameType()) {
            isAllAnswerCorrect = checkAllCorrect();
            setUserRank(isAllAnswerCorrect, true);
        } else {
            mQuestionLayout.setVisibility(View.GONE);
            mViewAnswers.setVisibility(View.GONE);
            setUserRank(true, false);
            isAllAnswerCorrect = true;
        }

        mResultMessage.setText(getString(isAllAnswerCorrect ? R.string.all_correct : R.string.try_again));


        mInfo.setOnClickListener(this);
        mViewAnswers.setOnClickListener(this);
        // The end date is scaled by 1000 into milliseconds, with the long literal keeping the
        // product in long arithmetic. The isVisible check stops a timer that fires while the
        // fragment is hidden or detached from calling finish on an activity it no longer shows.
        mDealTimerView.setupTimer(submitResponse.getDealEndDate() * 1000L, () -> {
            if (isVisible()) {
                getActivity().finish();
            }
        });

        mPlayMoreButton.setOnClickListener(this);


        // The holder is created only when native ads are enabled, so every lifecycle method below
        // checks it for null.
        if (AdUtils.isNativeAdEnable()) {
            nativeAdHolder = NativeAdViewHolder.getNativeAdHolder(getActivity(), mNativeAdLayout);
            mNativeAdLayout.addView(nativeAdHolder.itemView);
            nativeAdHolder.bind();
        }

    }

    /**
     * Fills a UserRankModel from the submit response and the logged-in user, then hands it to a
     * UserRankHolder over the included rank layout. The time slot takes gameTime for quizzes but
     * the total score otherwise. When not every answer is correct, only a fixed incorrect message
     * with the profile image is shown and the model goes unused.
     */
    public void setUserRank(boolean isAllAnswerCorrect, boolean isQuizGame) {
        UserRankModel rankModel = new UserRankModel();
        rankModel.setUserRank(String.valueOf(submitResponse.mUserRank));
        rankModel.setAmount(submitResponse.getPrize());
        rankModel.setProfileImageUrl(mUser.profileImageUrl);

        rankModel.setTotalCorrect(String.valueOf(submitResponse.getTotalCorrect()));
        rankModel.setTotalTime(isQuizGame ? submitResponse.gameTime : submitResponse.getTotalScore());
        rankModel.setScore(submitResponse.getTotalScore());

        UserRankHolder rankHolder = new UserRankHolder(getContext(), mUserRankView);
        if (isAllAnswerCorrect) {
            rankHolder.setUserDetails(rankModel, false, !isQuizGame);
        } else {
            rankHolder.setMessage(getString(R.string.result_incorrect_message), mUser.getProfileImageUrl());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ActivityInterface, or this cast throws
        // ClassCastException; its container id is used when opening the answer list.
        activityInterface = (BaseActivity.ActivityInterface) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nativeAdHolder != null) {
            nativeAdHolder.onResume();
        }
    }

    /**
     * Adds one inflated circle per game to mQuestionLayout while counting correct answers, and
     * marks the tutorial for each correctly answered question type as shown in preferences.
     * Example: 5 games with 4 correct gives count 4, not 5, so false. An empty list gives 0 == 0
     * and returns true with no circles.
     */
    private boolean checkAllCorrect() {
        boolean allCorrect = false;
        int count = 0;
        for (int i = 0; i < games.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_question_info, mQuestionLayout, false);
            textView.setText(String.valueOf(i + 1));
            if (games.get(i).getCorrect()) {
                textView.setBackgroundResource(R.drawable.shape_circle_green);
                count++;
                GameUtils.markTutorialShown(games.get(i).getQuestionType(), mPref);
            } else {

                textView.setBackgroundResource(R.drawable.shape_circle_red);
            }
            mQuestionLayout.addView(textView);
        }

        if (count == games.size()) {
            allCorrect = true;
        }
        return allCorrect;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playMore:
            // These two ids share the finish path with playMore, though this fragment only
            // registers playMore, info and view_answers as listeners.
            case R.id.free_package_button:
            case R.id.play_button:
                AppApplication.getInstance().onButtonTap();
                getActivity().finish();
                break;
            case R.id.info:
                showRankingDialog();
                break;
            case R.id.view_answers:
                // Replaces this fragment in the activity's container with the per-answer list for
                // the same games.
                ResultFragment resultFragment = ResultFragment.getInstance(games);
                mNavigator.replaceFragment(activityInterface.getFragmentContainerId(), resultFragment, null);
                break;
        }
    }

    private void showRankingDialog() {
        // A null positive listener means the button just closes the dialog.
        new AlertDialog.Builder(getContext()).setTitle(getString(R.string.ranking_system)).setMessage(getString(R.string.ranking_sytem_message)).setPositiveButton(getString(R.string.ok_i_got_it), null).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nativeAdHolder != null) {
            nativeAdHolder.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (nativeAdHolder != null) {
            // The ad view is released with the fragment's view; onViewCreated makes a new holder
            // if the view is created again.
            nativeAdHolder.destroyView();
        }
    }
}

/*
 * Shows either a submit button or an ad-confirmation popup once the games are done, and reports
 * completion to the hosting activity. The hosting context must implement both VAdInterface and
 * GameSubmitInterface. onAttach casts the context to each one and onDetach clears both references,
 * so the view callbacks only work between those two calls. onViewCreated asks the ad interface
 * whether the popup comes first. Pressing OK leads to showSubmitState, which tries to show an ad
 * and calls onAllGamesFinished directly if none is shown. Pressing cancel closes the activity.
 */
package com.velvonix.tictokgame.data.model.tournament;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.util.Advert.GameSubmitInterface;
import com.velvonix.tictokgame.util.Advert.vdopia.VAdInterface;

public class GameSubmitFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for a boolean argument that onCreateView reads into leaderboardDeal.
     */
    public static final String BUNDLE_IS_LEADERBOARD_DEAL = "bundle_is_leaderboard_deal";

    @BindView(R.id.submit)
    Button mSubmitButton;

    @BindView(R.id.adPopup)
    CardView mAdPopup;

    @BindView(R.id.okBtn)
    Button mOkBtn;

    @BindView(R.id.cancelButton)
    Button mCancelButton;

    private VAdInterface vAdInterface;
    private GameSubmitInterface gameSubmitInterface;

    /**
     * Stays false when the fragment has no arguments or the bundle lacks
     * BUNDLE_IS_LEADERBOARD_DEAL, because getBoolean is given false as its default.
     */
    private boolean leaderboardDeal = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dummy_game_submit, container, false);

        if (getArguments() != null) {
            this.leaderboardDeal = getArguments().getBoolean(BUNDLE_IS_LEADERBOARD_DEAL, false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three buttons share this fragment's onClick, which tells them apart by view id.
        mSubmitButton.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // vAdInterface is already set here, because onAttach runs before onViewCreated in the
        // fragment lifecycle.
        if (vAdInterface.shouldShowPreRewardedDialog()) {
            showAdConfirmation();
        } else {
            showSubmitState();
        }
    }

    /**
     * Both the initial path and the OK button lead here. It hides the popup and shows the submit
     * button before asking for an ad.
     */
    private void showSubmitState() {
        mSubmitButton.setVisibility(View.VISIBLE);
        mAdPopup.setVisibility(View.GONE);

        // For showing Ad
        boolean isValid = vAdInterface.showAd();

        // No ad shown: finish the games right away
        if (!isValid) {
            gameSubmitInterface.onAllGamesFinished();
        }
    }

    /**
     * Only hides the cancel button when AppConfig disables it, leaving OK as the only choice.
     * Otherwise the button keeps the visibility the layout gives it.
     */
    private void showAdConfirmation() {
        Analytics.logEvent("Ad_Confirmation_Displayed");
        mSubmitButton.setVisibility(View.GONE);
        mAdPopup.setVisibility(View.VISIBLE);
        if (!AppConfig.isRewardedCancelButtonEnable()) {
            mCancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VAdInterface, and the same
        // holds for GameSubmitInterface on the next line.
        vAdInterface = (VAdInterface) context;
        gameSubmitInterface = (GameSubmitInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to an activity it has left. Both fields are
        // null until the next onAttach.
        vAdInterface = null;
        gameSubmitInterface = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                gameSubmitInterface.onAllGamesFinished();
                // The button is disabled after the callback, so a second tap cannot report the
                // games as finished again.
                mSubmitButton.setEnabled(false);
                break;

            case R.id.okBtn:
                Analytics.logEvent("Ad_Confirmation_Yes_Clicked");
                showSubmitState();
                break;

            case R.id.cancelButton:
                Analytics.logEvent("Ad_Confirmation_No_Clicked");
                // getActivity is non-null here because clicks arrive only while the fragment is
                // attached.
                getActivity().finish();
                break;
        }
    }
}

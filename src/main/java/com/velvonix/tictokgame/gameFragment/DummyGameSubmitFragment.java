/*
 * Ends a game session around an ad. When the view is created, it either shows a confirmation popup
 * for a rewarded ad or goes straight to showing the ad and the submit button. The host activity
 * supplies both the ad calls and the finish callback through onAttach, so it must implement
 * VAdInterface and GameSubmitInterface. OK leads to the ad and cancel closes the activity. Submit,
 * or an ad that could not be shown, reports all games finished and hides the submit button.
 */
package com.velvonix.tictokgame.gameFragment;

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

public class DummyGameSubmitFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.submit)
    Button mSubmitButton;

    @BindView(R.id.adPopup)
    CardView mAdPopup;

    @BindView(R.id.okBtn)
    Button mOkBtn;

    @BindView(R.id.cancelButton)
    Button mCancelButton;

    private VAdInterface adInterface;
    private GameSubmitInterface submitListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dummy_game_submit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSubmitButton.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);

        // Relies on adInterface having been set in onAttach, which runs before view creation.
        if(adInterface.shouldShowPreRewardedDialog()) {
            showRewardedPopup();
        } else {
            showDefaultState();
        }
    }

    private void showDefaultState() {
        mSubmitButton.setVisibility(View.VISIBLE);
        mAdPopup.setVisibility(View.GONE);
        // If showAd reports that no ad was displayed, the session is finished at once instead of
        // waiting for a submit tap.
        boolean isDisplayed = adInterface.showAd();
        if (!isDisplayed) {
            finishAllGames();
        }
    }

    private void finishAllGames() {
        submitListener.onAllGamesFinished();
        mSubmitButton.setVisibility(View.GONE);
        // Hidden and disabled, so later taps on submit no longer reach onClick.
        mSubmitButton.setEnabled(false);
    }

    private void showRewardedPopup() {
        Analytics.logEvent("Ad_Confirmation_Displayed");
        mSubmitButton.setVisibility(View.GONE);
        mAdPopup.setVisibility(View.VISIBLE);
        // The cancel button stays visible unless AppConfig turns it off.
        if (!AppConfig.isRewardedCancelButtonEnable()) {
            mCancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts throw ClassCastException if the host does not implement both interfaces;
        // onDetach sets both back to null.
        adInterface = (VAdInterface) context;
        submitListener = (GameSubmitInterface) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        adInterface = null;
        submitListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                finishAllGames();
                break;
            case R.id.okBtn:
                Analytics.logEvent("Ad_Confirmation_Yes_Clicked");
                showDefaultState();
                break;
            case R.id.cancelButton:
                Analytics.logEvent("Ad_Confirmation_No_Clicked");
                getActivity().finish();
                break;
        }
    }
}

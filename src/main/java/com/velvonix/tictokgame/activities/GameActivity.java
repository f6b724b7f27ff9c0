/*
 * Runs a deal's sequence of mini-games in one activity. A BuildGameFragment fetches the game list,
 * which arrives in gameBuildSuccess and is played one fragment at a time in gameContainer, with a
 * tutorial first when GameUtils asks for one. Each finished game is written back into mGames by
 * position. After the last one, submitAnswers acknowledges the attempt and shows a placeholder
 * submit fragment, and onAllGamesFinished later posts all answers and opens the result screen.
 * Network failures and server errors end in dialogs that either retry the request or finish the
 * activity, while the footer shows either a banner ad or a gold banner.
 */
package com.velvonix.tictokgame.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.AnnouncementModel;
import com.velvonix.tictokgame.data.model.DealModel;
import com.velvonix.tictokgame.data.model.DealModelNew;
import com.velvonix.tictokgame.data.model.EmptyResponseModel;
import com.velvonix.tictokgame.data.model.deal.DealAttemptedRequest;
import com.velvonix.tictokgame.data.model.game.GameSubmitRequest;
import com.velvonix.tictokgame.data.model.game.GameSubmitResponse;
import com.velvonix.tictokgame.data.remote.AppConfig;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.databinding.AnnouncementBinding;
import com.velvonix.tictokgame.fragments.BuildGameFragment;
import com.velvonix.tictokgame.gameFragment.AlphabetOrderFragment;
import com.velvonix.tictokgame.gameFragment.BaseGameFragment;
import com.velvonix.tictokgame.gameFragment.CardGame.CardGameFragment;
import com.velvonix.tictokgame.gameFragment.DragDropFragment;
import com.velvonix.tictokgame.gameFragment.DummyGameSubmitFragment;
import com.velvonix.tictokgame.gameFragment.FragmentGameEitherOr;
import com.velvonix.tictokgame.gameFragment.FragmentGameQuiz;
import com.velvonix.tictokgame.gameFragment.FragmentGameQuizImage;
import com.velvonix.tictokgame.gameFragment.FragmentPuzzle;
import com.velvonix.tictokgame.gameFragment.MemoryManiaFragment;
import com.velvonix.tictokgame.gameFragment.NumberOrderFragment;
import com.velvonix.tictokgame.gameFragment.TutorialGameFragment;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.ui.deals.BindingAnnouncementModel;
import com.velvonix.tictokgame.util.Advert.Facebook.FacebookUtils;
import com.velvonix.tictokgame.util.Advert.GameSubmitInterface;
import com.velvonix.tictokgame.util.Advert.MobVista.MobVistaUtils;
import com.velvonix.tictokgame.util.Advert.adMob.AdMobUtils;
import com.velvonix.tictokgame.util.QuestionType;
import com.velvonix.tictokgame.utls.Constants;
import com.velvonix.tictokgame.utls.GameUtils;

import icepick.State;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements the callbacks of the build, game and tutorial fragments and of the submit interface,
 * so those fragments move the flow forward by calling back into this activity.
 */
public class GameActivity extends BaseActivity implements
        View.OnClickListener, BaseActivity.ActivityInterface,
        BuildGameFragment.BuildGameInterface, BaseGameFragment.GameInterface,TutorialGameFragment.GameTutorialInterface, GameSubmitInterface {


    @BindView(R.id.game_footer_view)
    LinearLayout mGameFooterView;

    @BindView(R.id.gold_banner_view)
    ImageView mGoldBannerView;

    @BindView(R.id.progress_view)
    LinearLayout mProgressView;


    @BindView(R.id.main_container)
    RelativeLayout mMainContainer;

    /**
     * Intent extra keys. Of these, onCreate reads only DEAL_ID and COUPON_CODE.
     */
    public static final String BUNDLE_DEAL = "bundle_deal";

    /**
     * Games in play order. onGameCompleted replaces each entry with the played model at its
     * position, and the submit response later marks each one correct or not. Icepick saves and
     * restores the list across recreation.
     */
    @State
    protected ArrayList<GameDataModel> mGames;

    public static final String COUPON_CODE = "coupon_code";

    public static final String BUNDLE_CAN_SPECIAL_DEAL = "bundle_can_special_deal";

    public static final String BUNDLE_IS_SPECIAL_DEAL = "bundle_is_special_deal";

    public static final String DEAL_ID = "deal_id";


    private static final String CLASS_NAME = GameActivity.class.getName();
    /**
     * Opened in onCreate only to read the GameMusic flag.
     */
    private SharedPreferences userDataPrefs;
    private MediaPlayer musicPlayer;
    /**
     * Read once from the GameMusic preference, default false. It gates stopping the player in the
     * expired dialog's button and in onDestroy.
     */
    private boolean musicEnabled = false;
    /**
     * True from the first launchGame until the last game completes. startGames uses it so the
     * sequence starts once, and onResume finishes the activity while it is set.
     */
    @State
    protected boolean isGameRunning = false;
    /**
     * Set only on a fresh start. A recreated activity finishes in onCreate instead, so this field
     * is never restored.
     */
    private String dealId;

    /**
     * Held in a field so its key listener and button can check whether it is still showing before
     * dismissing it.
     */
    private AlertDialog expiredDialog;
    private ApiService apiService;
    /**
     * Set when the intent's "from" extra is "lb". It switches the analytics event, the build
     * fragment's third argument and both server endpoints to their leaderboard variants.
     */
    private boolean isLeaderboardDeal = false;
    /**
     * Replaced by the COUPON_CODE extra in onCreate, which returns null when that extra is
     * missing. It is sent with both the build and the attempt acknowledgement.
     */
    private String couponCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        setContentView(R.layout.activity_game);

        // Binds the @BindView fields. It must follow setContentView, and loadGameBannerAd just
        // below needs mGameFooterView and mGoldBannerView bound.
        ButterKnife.bind(this);



        // Rewarded video providers are initialised only when the AdMob reward flag is off.
        if (!AppConfig.isAdMobRewardEnabled()) {
            //Initializing rewarded video ads
            AdMobUtils.initializeVideoAd(this);
            FacebookUtils.initializeVideoAd(this);
            MobVistaUtils.initializeVideoAd(this);
        }
        loadGameBannerAd();

        apiService = ApiModule.getApiService();

        userDataPrefs = getSharedPreferences("UserData", MODE_PRIVATE);
        musicEnabled = userDataPrefs.getBoolean("GameMusic", false);
        // Created whether or not music is enabled. onPause stops it, and onDestroy always releases
        // it.
        musicPlayer = MediaPlayer.create(this, R.raw.velvonix);

        Bundle bundle = getIntent().getExtras();
        mGoldBannerView.setOnClickListener(this);

        // Only a fresh launch that carries extras builds the game. A launch without extras, or any
        // recreation with saved state, finishes the activity at once.
        if (bundle != null && savedInstanceState == null) {
            dealId = bundle.getString(DEAL_ID);
            couponCode = bundle.getString(COUPON_CODE);

            // The "" default keeps equals from being called on null when "from" is absent.
            if (bundle.getString("from", "").equals("lb"))
                isLeaderboardDeal = true;

            buildGame(dealId);
        } else {
            finish();
        }
    }


    /**
     * Replaces the game container with a BuildGameFragment for this deal, and that fragment
     * reports back through gameBuildSuccess. Example: a leaderboard deal logs
     * Gold_Leaderboard_Game_Played and passes "lb_deal" as the third argument, while a normal deal
     * passes "".
     */
    public void buildGame(String dealId) {
        Analytics.logEvent(isLeaderboardDeal ? "Gold_Leaderboard_Game_Played" : "Game_Played");
        BuildGameFragment fragment = isLeaderboardDeal ?  BuildGameFragment.getInstance(dealId, couponCode, "lb_deal") : BuildGameFragment.getInstance(dealId, couponCode, "");
        mNavigator.replaceFragment(R.id.gameContainer,fragment,null);
    }

    public void setDealModel(DealModel dealModel) {
    }

    /**
     * Requests an interstitial ad, stores the built list, then starts at game 0.
     */
    @Override
    public void gameBuildSuccess(ArrayList<GameDataModel> games) {
        loadInterstitialAd(this);
        mGames = games;
        startGames();
    }

    private void startGames() {
        // The isGameRunning guard means a second build callback cannot restart the sequence while
        // one is already in progress.
        if (!isGameRunning){
            isGameRunning = true;
            launchGame(0);
        }
    }

    /**
     * Shows either a tutorial or the game itself for the given position. Both get the same bundle
     * of model, position and total, so the tutorial can hand the position back through
     * onTutorialGameCompleted. Example: with three games, position 1 gets Bundle_game_position 1
     * and Bundle_total_games 3.
     */
    private void launchGame(int gamePosition) {
        GameDataModel gameDataModel = mGames.get(gamePosition);

        // GameUtils decides from the game's question type and the mPref preferences.
        boolean isShowTutorial = GameUtils.shouldShowTutorial(gameDataModel.getQuestionType(), mPref);
        if(isShowTutorial) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Bundle_game_model", gameDataModel);
            bundle.putInt("Bundle_game_position", gamePosition);
            bundle.putInt("Bundle_total_games", mGames.size());
            TutorialGameFragment tutorialGameFragment = new TutorialGameFragment();
            tutorialGameFragment.setArguments(bundle);
            beginTransaction(tutorialGameFragment);
        } else {
            showGameFragment(gamePosition);
        }
    }

    /**
     * Builds the fragment for the game's question type id and shows it with the rotating
     * transition. The fragment later reports back through onGameCompleted with this same position.
     */
    private void showGameFragment(int gamePosition) {
        GameDataModel gameDataModel = mGames.get(gamePosition);
        BaseGameFragment baseGameFragment;
        Bundle gameBundle = new Bundle();
        gameBundle.putSerializable("Bundle_game_model", gameDataModel);
        gameBundle.putInt("Bundle_game_position", gamePosition);
        gameBundle.putInt("Bundle_total_games", mGames.size());

        baseGameFragment = createGameFragment(gameDataModel.getQuestionTypeId());
        baseGameFragment.setArguments(gameBundle);
        beginTransaction(baseGameFragment);
    }

    /**
     * With AdMob enabled, a smart banner is added to the footer and the gold banner appears only
     * if the ad fails. Otherwise the gold banner is shown straight away.
     */
    public void loadGameBannerAd() {
        if (AppConfig.isAdMobEnabled()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            final AdView adView = new AdView(this);
            adView.setAdListener(new AdListener() {
               @Override
               public void onAdLoaded() {
                   super.onAdLoaded();
                   adView.setVisibility(View.VISIBLE);
                   // A loaded ad takes the footer, so the gold banner is hidden.
                   mGoldBannerView.setVisibility(View.GONE);
               }

               @Override
               public void onAdFailedToLoad(int i) {
                   super.onAdFailedToLoad(i);
                   adView.setVisibility(View.GONE);
                   // Falls back to the gold banner. This callback can arrive after the activity
                   // has started closing, which is why showGoldBanner checks its state.
                   showGoldBanner();
               }
            });

            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.loadAd(adRequest);
            mGameFooterView.addView(adView);
        } else {
            showGoldBanner();
        }
    }

    private void showGoldBanner() {
        // The isFinishing and isDestroyed checks stop a late ad failure from starting a Glide GIF
        // load into a closing or destroyed activity.
        if (AppConfig.goldBannerEnabled() && !isFinishing() && !isDestroyed()) {
            mGoldBannerView.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.gold_banner).asGif().into(mGoldBannerView);
        }
    }

    @Nullable
    private BaseGameFragment createGameFragment(QuestionType questionTypeId) {
        BaseGameFragment baseGameFragment = null;
        switch (questionTypeId) {
            case MEMORY_MANIA:
                baseGameFragment = new MemoryManiaFragment();
                break;
            case TRUE_FALSE:
                baseGameFragment = new FragmentGameEitherOr();
                break;
            case MULTICHOICE_TEXT:
                baseGameFragment = new FragmentGameQuiz();
                break;
            case MULTICHOICE_IMAGE:
                baseGameFragment = new FragmentGameQuizImage();
                break;
            case PUZZLE:
                baseGameFragment = new FragmentPuzzle();
                break;
            case DRAG_DROP:
                baseGameFragment = new DragDropFragment();
                break;
            case NUMBER_SORTING:
                baseGameFragment = new NumberOrderFragment();
                break;
            case ALPHABET_SORTING:
                baseGameFragment = new AlphabetOrderFragment();
                break;
            case CARD_GAME:
                baseGameFragment = new CardGameFragment();
                break;
        }
        return baseGameFragment;
    }

    /**
     * Writes the played model back at its position, then either launches the next game or ends the
     * sequence. Example: with 3 games, finishing position 2 gives nextPosition 3, which is not
     * below 3, so the running flag is cleared and submitAnswers runs.
     */
    @Override
    public void onGameCompleted(GameDataModel gameDataModel, int position) {
        int nextPosition = position + 1;
        mGames.set(position, gameDataModel);
        if (nextPosition < mGames.size()) {
            launchGame(nextPosition);
            return;
        }

        // Once this is cleared, onResume no longer finishes the activity.
        isGameRunning = false;
        submitAnswers();
    }

    /**
     * Shown through the navigator with an empty bundle once the attempt acknowledgement succeeds.
     */
    private void showDummySubmit() {
        Bundle bundle = new Bundle();
        DummyGameSubmitFragment dummyFragment = new DummyGameSubmitFragment();
        mNavigator.replaceFragment(R.id.gameContainer, dummyFragment, bundle);
    }

    /**
     * Swaps the progress view in for the main container. Each network path calls this first, and
     * every outcome then calls hideProgress to swap them back.
     */
    private void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        mMainContainer.setVisibility(View.GONE);
    }
    private void hideProgress() {
        mProgressView.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Tells the server the deal was attempted, sending the deal id and coupon code to the normal
     * or leaderboard endpoint depending on isLeaderboardDeal. The call runs on the io scheduler
     * and reports back on the main thread, through an observer built with the disposable field. A
     * network error offers a retry that calls this method again. A server error is logged to
     * Crashlytics and shown as the game error dialog.
     */
    private void submitAnswers() {
        showProgress();

        DealAttemptedRequest request = new DealAttemptedRequest(dealId, couponCode);
        (isLeaderboardDeal ? apiService.leaderboardDealAttemptAck(request) : apiService.dealAttemptAck(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver<EmptyResponseModel>(disposable) {
                    @Override
                    public void onSuccess(EmptyResponseModel emptyResponseModel) {
                        handleEmptyResponse(emptyResponseModel);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        hideProgress();
                        showConnectionError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitAnswers();
                            }
                        });
                    }

                    // The response body is not read. Success only hides progress and moves on to
                    // the placeholder submit fragment.
                    public void handleEmptyResponse(EmptyResponseModel emptyResponseModel) {
                        hideProgress();
                        showDummySubmit();
                    }

                    @Override
                    public void onServerError(Throwable e, int code) {
                        hideProgress();
                        Crashlytics.logException(e);
                        showGameError();
                    }
                });

    }

    /**
     * Collects every game's server-formatted answer into one GameSubmitRequest in mGames order,
     * logs the request as JSON to Crashlytics, and posts it to the normal or leaderboard submit
     * endpoint. It also runs when a rewarded video is closed. A network error offers a retry that
     * rebuilds and resends the whole request.
     */
    @Override
    public void onAllGamesFinished() {
        showProgress();
        GameSubmitRequest request = new GameSubmitRequest();
        for (GameDataModel gameDataModel : mGames) {
            request.userAnswers.add(gameDataModel.getServerFormatedData());
        }

        AppApplication.getCrashlyticsCore().log(new Gson().toJson(request));

        (!isLeaderboardDeal ? apiService.submitGames(request) : apiService.submitLeaderboardGames(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<GameSubmitResponse>, Response<GameSubmitResponse>>() {
                    // The map step logs the raw response and its body as JSON, then passes the
                    // same response on unchanged to the observer.
                    @Override
                    public Response<GameSubmitResponse> apply(@io.reactivex.annotations.NonNull Response<GameSubmitResponse> o) throws Exception {
                        return logResponse(o);
                    }

                    public Response<GameSubmitResponse> logResponse(Response<GameSubmitResponse> response) throws Exception {
                        AppApplication.getCrashlyticsCore().log(response.toString() + new Gson().toJson(response.body()));
                        return response;
                    }
                })
                .subscribe(new ResponseCodeObserver<GameSubmitResponse>(disposable) {
                    @Override
                    public void onSuccess(GameSubmitResponse gameSubmitResponse) {
                        handleSubmitResponse(gameSubmitResponse);
                    }

                    @Override
                    public void onNetworkError(Throwable e) {
                        hideProgress();
                        showConnectionError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onAllGamesFinished();
                            }
                        });
                    }

                    // Matches each returned answer to the games by question id and copies the
                    // correctness, correct answer and fact onto every match. Answers with no
                    // matching game change nothing. The graded mGames then go to the result
                    // screen.
                    public void handleSubmitResponse(GameSubmitResponse gameSubmitResponse){
                        Analytics.logEvent("Game_Completed");
                        hideProgress();

                        for(GameSubmitResponse.Answer answer : gameSubmitResponse.answers){
                            for(GameDataModel data: mGames){
                                if(data.getQuestionId().equals(answer.getQuestionId())){
                                    data.setCorrect(answer.isCorrectAnswer());
                                    data.setCorrectAnswer(answer.getAnswer());
                                    data.setFact(answer.getFact());
                                }
                            }
                        }
                        openResultScreen(gameSubmitResponse);
                    }
                    @Override
                    public void onServerError(Throwable e, int code) {
                        hideProgress();
                        // Codes 211 and 597 both count as an expired deal. Code 599 carries a
                        // GameSubmitResponse in its error body that drives a popup. Any other code
                        // is logged and shown as a game error.
                        boolean isDealExpired = code == 211 || code == 597;
                        if (isDealExpired) {
                            showExpiredDialog();
                        } else if (code == 599) {
                            Log.d(CLASS_NAME, "Server error 599");
                            // Only an HttpException gives access to the error body. For any other
                            // throwable with code 599, nothing is shown beyond hiding progress.
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                Gson gson = new Gson();
                                GameSubmitResponse response = gson.fromJson(httpException.response().errorBody().charStream(), GameSubmitResponse.class);
                                showPopup(response);
                            }
                        }else{
                            Crashlytics.logException(e);
                            showGameError();
                        }
                    }
                });
    }

    /**
     * Builds an announcement whose image is the popup URL from the error response, with one blue
     * action of type 1 carrying the app download link. The announcement is shown through the
     * announcement layout and BindingAnnouncementModel. Dismissing the dialog by any route
     * finishes the activity.
     */
    private void showPopup(GameSubmitResponse response) {
        String imageUrl = response.getPopupUrl();

        AnnouncementModel announcementModel = new AnnouncementModel();
        announcementModel.setImageUrl("");
        AnnouncementModel.Actions action = new AnnouncementModel.Actions();
        action.setTitle(getString(R.string.subscribe_now));
        action.setType(1);
        action.setInfo(AppConfig.getAppDownloadLink());
        action.setColor("#2196f3");

        ArrayList<AnnouncementModel.Actions> actions = new ArrayList<>();
        actions.add(action);
        announcementModel.setImageUrl(imageUrl);
        announcementModel.setActions(actions);

        AnnouncementBinding announcementBinding = DataBindingUtil.inflate(LayoutInflater.from(GameActivity.this), R.layout.announcement, null, false);
        BindingAnnouncementModel viewModel = new BindingAnnouncementModel(mNavigator, announcementModel);
        announcementBinding.setVm(viewModel);

        AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.this);
        builder.setView(announcementBinding.getRoot());
        AlertDialog dialog = builder.create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        // The dialog width comes from a dimension resource, and the height wraps its content.
        int width = getResources().getDimensionPixelSize(R.dimen.annoncement_width);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        viewModel.setDialog(dialog);
        dialog.show();

        // Applied after show(), when the dialog's window has been laid out and the new width takes
        // effect.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Results travel as a Parcelable list of the graded games, the serialized response and a deal
     * model with their type. The activity finishes so back does not return to a finished game.
     */
    private void openResultScreen(GameSubmitResponse gameSubmitResponse) {
        Intent intent = new Intent(this, GameResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(GameResultActivity.Companion.getBUNDLE_GAME_DATA(), mGames);
        bundle.putSerializable(GameResultActivity.Companion.getBUNDLE_GAME_SUBMIT_RESPONSE(), gameSubmitResponse);
        DealModelNew dealModel = new DealModelNew();
        // The game type comes from the first game. mGames has at least one entry here, because
        // game 0 was launched.
        dealModel.setGameType(mGames.get(0).getGameType());
        bundle.putSerializable(GameResultActivity.Companion.getBUNDLE_DEAL_MODEL(), dealModel);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Replaces the container with a rotate animation. commitAllowingStateLoss lets the swap go
     * through even after state was saved, where commit() would throw, but the change may then be
     * lost if the activity is recreated.
     */
    public void beginTransaction(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.rotate_in_fast,R.anim.rotete_out_fast);
        transaction.replace(R.id.gameContainer, fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Same replacement with slide animations and a plain commit, which throws if called after
     * onSaveInstanceState.
     */
    public void beginTransactionsimple(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.frag_slide_in_from_top, 0, 0, R.anim.frag_slide_in_from_bottom);
        transaction.replace(R.id.gameContainer, fragment);
        transaction.commit();
    }



    /**
     * Stops the music whenever the activity leaves the foreground. A stopped MediaPlayer needs
     * prepare() before it can play again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TAG"," Music pouse 1 ");
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            Log.e("TAG"," Music pouse 2 ");
            musicPlayer.setLooping(false);
            musicPlayer.stop();

        }
    }

    /**
     * A game left in progress is not resumed: coming back while isGameRunning is set finishes the
     * activity. On the first start the flag is still false, because it is set only after the build
     * succeeds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isGameRunning) {
            finish();
        }
    }

    /**
     * While a game fragment is in the container, back asks for confirmation. With any other
     * fragment, or none, it finishes directly.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.gameContainer);
        if (fragment instanceof BaseGameFragment) {
            showExitDialog();
        } else {
            finish();
        }
    }


    /**
     * Reuses the play_skip_popup layout. The view with id btnplay only dismisses the dialog, and
     * the view with id btnskip, relabelled confirm, dismisses and finishes. Because the dialog is
     * cancelable, back or a tap outside simply closes it.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.play_skip_popup);
        TextView title = (TextView) dialog.findViewById(R.id.title);


        TextView msg1 = (TextView) dialog.findViewById(R.id.msg1);
        title.setText(getString(R.string.exit_game));
        msg1.setText(getString(R.string.exit_game_message));
        AppCompatButton btnskip = (AppCompatButton) dialog.findViewById(R.id.btnplay);
        AppCompatButton btnplay = (AppCompatButton) dialog.findViewById(R.id.btnskip);
        btnplay.setText(getString(R.string.confirm));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable, so the user must choose. Cancel finishes the activity, while retry runs the
     * caller's listener, which resends the request, and then dismisses the dialog.
     */
    private void showConnectionError(final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.play_skip_popup);
        TextView title = (TextView) dialog.findViewById(R.id.title);


        TextView msg1 = (TextView) dialog.findViewById(R.id.msg1);
        title.setText(getString(R.string.no_connection_error_title));
        msg1.setText(getString(R.string.no_connection_error_message));
        Button btnCancel = (Button) dialog.findViewById(R.id.btnplay);
        btnCancel.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        btnCancel.setTextColor(getResources().getColor(R.color.darkgray));
        btnCancel.setText(getString(R.string.cancel));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        AppCompatButton btnRetry = (AppCompatButton) dialog.findViewById(R.id.btnskip);
        btnRetry.setText(getString(R.string.retry));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offers a single OK button that finishes the activity. The other button is INVISIBLE rather
     * than GONE, so it still keeps its space in the layout.
     */
    private void showGameError() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.play_skip_popup);
        TextView title = (TextView) dialog.findViewById(R.id.title);


        TextView msg1 = (TextView) dialog.findViewById(R.id.msg1);
        title.setText(getString(R.string.game_error));
        msg1.setText(getString(R.string.game_error_message));
        AppCompatButton btnCancel = (AppCompatButton) dialog.findViewById(R.id.btnplay);
        btnCancel.setVisibility(View.INVISIBLE);

        AppCompatButton btnOk = (AppCompatButton) dialog.findViewById(R.id.btnskip);
        btnOk.setText(getString(R.string.ok));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Shows a full-screen, non-cancelable dialog kept in expiredDialog. Both the back key and the
     * play-more view dismiss it and finish the activity.
     */
    private void showExpiredDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.full_screen_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.expire_deal, null);
        alertDialog.setView(view);

        TextView play = (TextView) view.findViewById(R.id.playmore);
        ImageView ratingDialogImage = (ImageView) view.findViewById(R.id.ivexpire);
        // Recolours playmore's shape background to white.
        GradientDrawable drawable = (GradientDrawable) play.getBackground();
        drawable.setColor(Color.WHITE);
        ratingDialogImage.setImageResource(R.drawable.ic_timeout);

        expiredDialog = alertDialog.create();
        expiredDialog.setCancelable(false);
        expiredDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        expiredDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        expiredDialog.show();
        // Attached after show(). It consumes every back key event, so back never reaches the
        // activity while this dialog is up.
        expiredDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (expiredDialog != null && expiredDialog.isShowing()) {
                        expiredDialog.dismiss();
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.getInstance().onButtonTap();
                // Stops the music only if it is enabled and still playing.
                if (musicEnabled && musicPlayer.isPlaying()) {
                    musicPlayer.setLooping(false);
                    musicPlayer.stop();
                }
                if (expiredDialog != null && expiredDialog.isShowing()) {
                    expiredDialog.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * Supplies the rewarded video listener through BaseActivity.ActivityInterface.
     */
    @Override
    public RewardedVideoAdListener getAdListener() {
        return rewardedVideoListener;
    }

    /**
     * Only the close event does anything: closing a rewarded video submits all games through
     * onAllGamesFinished, and the other callbacks are empty.
     */
    private RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            onAllGamesFinished();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {

        }
    };

    /**
     * Stops any music that is enabled and playing, then always releases the player and nulls the
     * field, so the null checks elsewhere see it as gone.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (musicEnabled) {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.setLooping(false);
                musicPlayer.stop();

            }
        }

        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }

    }

    /**
     * Returns the same container id that every fragment transaction here uses.
     */
    @Override
    public int getFragmentContainerId() {
        return R.id.gameContainer;
    }

    /**
     * The tutorial hands back its position, so the real game at that same position follows it.
     */
    @Override
    public void onTutorialGameCompleted(int gamePosition) {
        showGameFragment(gamePosition);
    }

    /**
     * Only the gold banner is registered with this listener in the code shown. A tap logs
     * Gold_Banner_Clicked and opens a web page in a WebView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gold_banner_view:
                Analytics.logEvent("Gold_Banner_Clicked");
                Constants.openWebView(this, "https://www.app-portal.example/get-app.php?utm_source=admob2nd&utm_medium=admob2nd&utm_campaign=admobbanner2nd&utm_term=banner2nd");
                break;
        }
    }
}

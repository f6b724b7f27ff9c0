/*
 * Prepares a game session for one deal before handing it to the host activity. The stages run in a
 * fixed order: load the game details, turn each question into a GameDataModel, and block the game
 * if the system animation scale is changed and any game is animation-sensitive. It then downloads
 * every image on a background thread and reports the deal as attempted. Last, a countdown plays
 * whose final animation passes the list to BuildGameInterface.gameBuildSuccess. The leaderboard
 * flag read from the arguments picks the leaderboard variant of both API calls, and retry restarts
 * from loading details.
 */
package com.velvonix.tictokgame.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.crashlytics.android.Crashlytics;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.deal.DealAttemptedRequest;
import com.velvonix.tictokgame.data.model.deal.DealAttemptedResponse;
import com.velvonix.tictokgame.data.model.game.GameDataRequest;
import com.velvonix.tictokgame.data.model.game.GameModel;
import com.velvonix.tictokgame.data.model.game.Question;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.utls.GameUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BuildGameFragment extends BaseFragment implements View.OnClickListener {
    /**
     * LEADERBOARD_DEAL is the deal type value that switches both API calls to their leaderboard
     * variants; the other two are argument keys shared by getInstance and onCreate.
     */
    public static final String LEADERBOARD_DEAL = "lb_deal";
    public static final String BUNDLE_DEAL_ID = "bundle_deal_id";
    public static final String BUNDLE_DEAL_TYPE = "bundle_deal_type";
    private static final String logTag = BuildGameFragment.class.getSimpleName();
    /**
     * The runnable in showCountdown decrements before it displays, so starting from 3 the body
     * shows 2, 1, then 0, and reaching 0 starts the pulse animation.
     */
    int countdownValue = 3;
    @BindView(R.id.tvStartingIn)
    TextView mCountdownTitle;
    @BindView(R.id.tvCountdown)
    TextView mCountdownBody;
    @BindView(R.id.progress_message)
    TextView mProgressMessage;
    @BindView(R.id.countdownView)
    RelativeLayout mCountdownView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(com.cydeno.games.R.id.network_error_view)
    LinearLayout mNetworkErrorView;
    @BindView(com.cydeno.games.R.id.server_error_view)
    LinearLayout mServerErrorView;
    @BindView(com.cydeno.games.R.id.progressView)
    LinearLayout mProgressView;
    /**
     * Set in onAttach by casting the host context, so the host must implement BuildGameInterface
     * or attaching throws ClassCastException.
     */
    private BuildGameInterface listener;
    /**
     * Filled by downloadImages before any image is fetched, and passed to the listener only when
     * the countdown's last animation ends.
     */
    private ArrayList<GameDataModel> gameDataList;
    private String dealId;
    /**
     * The four animators are kept as fields so onDestroyView can strip their listeners and cancel
     * them.
     */
    private AnimatorSet slideInAnimator;
    private AnimatorSet pulseAnimator;
    private ObjectAnimator zoomInAnimator;
    private ObjectAnimator settleAnimator;
    private ApiService apiService;
    /**
     * True only when the deal type argument equals LEADERBOARD_DEAL; a missing type reads as an
     * empty string and gives false.
     */
    private boolean leaderboardDeal = false;
    private String couponCode = "";

    /**
     * The coupon code uses the literal key "coupon_code", which onCreate reads back. A null coupon
     * or deal type comes back as the empty default there.
     */
    public static BuildGameFragment getInstance(String dealId, String couponCode, String dealType) {
        BuildGameFragment buildGameFragment = new BuildGameFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_DEAL_ID, dealId);
        bundle.putString(BUNDLE_DEAL_TYPE, dealType);
        bundle.putString("coupon_code", couponCode);
        buildGameFragment.setArguments(bundle);
        return buildGameFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment has to be created through
        // getInstance.
        dealId = bundle.getString(BUNDLE_DEAL_ID);
        leaderboardDeal = bundle.getString(BUNDLE_DEAL_TYPE, "").equals(LEADERBOARD_DEAL);
        couponCode = bundle.getString("coupon_code", "");
        apiService = ApiModule.getApiService();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_build_game, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int progressColor = getResources().getColor(R.color.white);
        progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        // Loading starts only once the views are bound, because every stage toggles the bound
        // views.
        loadGameDetails();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (BuildGameInterface) context;
    }

    /**
     * First stage: shows the progress message and requests the game for dealId from the endpoint
     * the leaderboard flag selects. The request is subscribed on the io scheduler and observed on
     * the main thread, so the callbacks below may touch views directly.
     */
    private void loadGameDetails() {
        showProgress(getString(R.string.building_game_message));
        GameDataRequest gameDataRequest = new GameDataRequest(dealId);
        (leaderboardDeal ? apiService.getLeaderboardGameDetails(gameDataRequest) : apiService.getGameDetails(gameDataRequest))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeObserver(disposable) {
            @Override
            public void onSuccess(Object body) {
                // The body is cast to GameModel, and buildGameData then works on its inner
                // gameModel.
                handleGameModel((GameModel) body);
            }


            void handleGameModel(GameModel get) {
                buildGameData(get.gameModel);
            }

            @Override
            public void onNetworkError(Throwable e) {
                showNetworkError();
            }

            @Override
            public void onServerError(Throwable e, int responseCode) {
                // Codes 217, 218 and 219 set the user's allowed deal count to zero and close the
                // hosting activity instead of showing an error. Any other code goes to the server
                // error view.
                switch (responseCode) {
                    case 217:
                    case 218:
                    case 219:
                        mUser.setAllowedDealsCount(0);
                        getActivity().finish();
                        break;
                    default:
                        showServerError(e.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Builds one GameDataModel per question, each tagged with dealId. Images are fetched only when
     * the animation check passes; otherwise its blocking dialog stays up and the flow stops. An
     * empty question list passes the check, downloads nothing and goes straight to attempting the
     * deal.
     */
    private void buildGameData(GameModel.Model gameModel) {
        ArrayList<Question> questionList = gameModel.getQuestionList();
        ArrayList<GameDataModel> gameDataModelList = new ArrayList<>();
        for (Question question : questionList) {
            GameDataModel gameDataModel = new GameDataModel(question, dealId);
            gameDataModelList.add(gameDataModel);
        }
        if (checkAnimationSettings(gameDataModelList)) {
            downloadImages(gameDataModelList);
        }
    }

    /**
     * Reads the system animator duration scale; if the setting is absent the scale stays 1 and the
     * check passes. Any other scale, for example 0.5 or 0, logs Animation_Issue and blocks only if
     * at least one game is animation-sensitive. In that case it shows a non-cancelable dialog
     * whose button finishes the activity, and returns false. With no sensitive game the result
     * goes back to true.
     */
    private boolean checkAnimationSettings(ArrayList<GameDataModel> gameDataList) {
        float durationScale = 1f;
        boolean validUser = true;
        try {
            durationScale = Settings.Global.getFloat(getActivity().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        } catch (Settings.SettingNotFoundException e) {
            Log.i(logTag, "Exception");
            validUser = true;
            e.printStackTrace();
        }
        if (durationScale != 1.0f) {
            Analytics.logEvent("Animation_Issue");
            Log.i(logTag, "Wrong animation Value");
            validUser = false;
        }
        if (!validUser) {
            boolean isAnimationSensitive = false;
            // Stops at the first sensitive game, so the flag ends true only when the loop breaks.
            for (GameDataModel gameDataModel : gameDataList) {
                isAnimationSensitive = GameUtils.isAnimationSensitiveGame(gameDataModel);
                if (isAnimationSensitive) {
                    break;
                }
            }

            if (isAnimationSensitive) {
                validUser = false;
                new AlertDialog.Builder(getContext()).setMessage(getString(R.string.setting_issue_animation)).setTitle(getString(R.string.game_blocked)).setCancelable(false).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                }).show();
            } else {
                validUser = true;
            }
        }
        return validUser;

    }

    /**
     * Copies the list into gameDataList and gathers every downloadable image URL in question
     * order. The Handler is created on the calling thread, which is the main thread here because
     * this is reached from an observer callback, so handleMessage may update views. buildGameData
     * ignores the returned URL list.
     */
    private ArrayList<String> downloadImages(ArrayList<GameDataModel> gameDataModelArrayList) {
        showProgress(getString(R.string.downloading_images));
        gameDataList = new ArrayList<>(gameDataModelArrayList);

        ArrayList<String> imageList = new ArrayList<>();
        for (GameDataModel gameDataModel : gameDataModelArrayList) {
            imageList.addAll(gameDataModel.getDownloadableImageList());
        }
        ImageDownloadThread downloadThread = new ImageDownloadThread(imageList, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The download thread can outlive the fragment, so a result that arrives after it
                // is detached is dropped.
                if (!isAdded()) {
                    return;
                }

                // Success moves on to reporting the attempt; the only other message,
                // IMAGE_DOWNLOAD_ERROR, shows the server error view.
                if (msg.what == ImageDownloadThread.IMAGE_DOWNLOAD_SUCCESS) {
                    attemptDeal();
                } else {
                    showServerError(getString(R.string.error_while_downloading_image));
                }
            }
        });
        downloadThread.start();
        return imageList;
    }

    /**
     * Runs only after every image has downloaded. It reports the deal as attempted, with the
     * coupon code, to the endpoint the leaderboard flag selects. Success starts the countdown, and
     * a server error builds its message from the response code.
     */
    private void attemptDeal() {
        showProgress(getString(R.string.building_game_message));
        DealAttemptedRequest dealAttemptedRequest = new DealAttemptedRequest(dealId, couponCode);
        (leaderboardDeal ? apiService.leaderboardDealAttempted(dealAttemptedRequest) : apiService.dealAttempted(dealAttemptedRequest))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ResponseCodeObserver(disposable) {
            @Override
            public void onSuccess(Object body) {
                handleDealAttempted((DealAttemptedResponse) body);
            }

            void handleDealAttempted(DealAttemptedResponse get) {
                showCountdown();
            }

            @Override
            public void onNetworkError(Throwable e) {
                showNetworkError();
            }

            @Override
            public void onServerError(Throwable e, int responseCode) {
                showServerError(getString(R.string.server_error_code, responseCode));
            }
        });
    }

    /**
     * Shows only the network error view and wires its retry button to onClick, which reloads from
     * the first stage.
     */
    public void showNetworkError() {
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mCountdownView.setVisibility(View.GONE);
        mNetworkErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showServerError(String message) {
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        mCountdownView.setVisibility(View.GONE);
        // Retry here also goes through onClick and restarts from loading game details.
        mServerErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showContentView() {
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mCountdownView.setVisibility(View.VISIBLE);
    }


    /**
     * Leaves the countdown view as it is. An empty message keeps the label's previous text and
     * visibility.
     */
    public void showProgress(String message) {
        mNetworkErrorView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            mProgressMessage.setText(message);
            mProgressMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not called within this fragment; the view switches above each set visibility themselves.
     */
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
        mProgressMessage.setVisibility(View.GONE);
    }

    /**
     * Builds the animation chain backwards so each animator can start the next. Title and body
     * slide from their offsets (150 and -450) to 0 over 500 ms. After one second the runnable
     * ticks once a second. At 0, both shrink to 10% in 400 ms. The title then hides, the body
     * switches to the lets_go text at 60sp and grows to 150% in 400 ms. It settles back to 100% in
     * 200 ms, and only then is gameDataList handed to the listener.
     */
    public void showCountdown() {
        showContentView();
        mCountdownTitle.setTranslationY(150);
        mCountdownBody.setTranslationY(-450);

        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", .1f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", .1f);

        PropertyValuesHolder scaleXReset = PropertyValuesHolder.ofFloat("scaleX", 1f);
        PropertyValuesHolder scaleYReset = PropertyValuesHolder.ofFloat("scaleY", 1f);

        PropertyValuesHolder scaleXHolderBig = PropertyValuesHolder.ofFloat("scaleX", 1.5f);
        PropertyValuesHolder scaleYHolderBig = PropertyValuesHolder.ofFloat("scaleY", 1.5f);

        // The settle step is the last in the chain, and its end is the single point where the game
        // list leaves this fragment.
        settleAnimator = ObjectAnimator.ofPropertyValuesHolder(mCountdownBody, scaleXReset, scaleYReset);
        settleAnimator.setDuration(200);
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.gameBuildSuccess(gameDataList);
            }
        });

        zoomInAnimator = ObjectAnimator.ofPropertyValuesHolder(mCountdownBody, scaleXHolderBig, scaleYHolderBig);
        zoomInAnimator.setDuration(400);
        zoomInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator.start();
            }
        });

        // The same holders drive both views, so title and body shrink together inside
        // pulseAnimator.
        ObjectAnimator scaleAnimatorBody = ObjectAnimator.ofPropertyValuesHolder(mCountdownBody, scaleXHolder, scaleYHolder);
        scaleAnimatorBody.setDuration(400);
        ObjectAnimator scaleAnimatorTitle = ObjectAnimator.ofPropertyValuesHolder(mCountdownTitle, scaleXHolder, scaleYHolder);
        scaleAnimatorTitle.setDuration(400);
        pulseAnimator = new AnimatorSet();
        pulseAnimator.play(scaleAnimatorBody).with(scaleAnimatorTitle);
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCountdownTitle.setVisibility(View.INVISIBLE);
                mCountdownBody.setText(R.string.lets_go);
                mCountdownBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60f);
                zoomInAnimator.start();
            }
        });

        // Created on the main thread, so the runnable can set text. It reposts itself each second
        // until the count reaches 0, and it stops early if the fragment has been removed.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // Guards against a tick after the fragment is detached, and against counting below
                // zero.
                if (countdownValue < 0 || !isAdded()) {
                    return;
                }
                countdownValue--;
                mCountdownBody.setText(Integer.toString(countdownValue));
                if (countdownValue == 0) {
                    pulseAnimator.start();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };

        ObjectAnimator bodyAnimator = ObjectAnimator.ofFloat(mCountdownBody, "translationY", 0);
        bodyAnimator.setDuration(500);
        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(mCountdownTitle, "translationY", 0);
        titleAnimator.setDuration(500);
        slideInAnimator = new AnimatorSet();
        slideInAnimator.play(titleAnimator).with(bodyAnimator);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(runnable, 1000);
            }
        });
        // Starting the slide-in starts the whole chain; every later step is triggered from an
        // onAnimationEnd listener.
        slideInAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Listeners are removed before cancel because cancel still fires onAnimationEnd. If they were
     * kept, cancelling would start the next animator or call gameBuildSuccess after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (slideInAnimator != null) {
            slideInAnimator.removeAllListeners();
            slideInAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }
        if (zoomInAnimator != null) {
            zoomInAnimator.removeAllListeners();
            zoomInAnimator.cancel();
        }
        if (settleAnimator != null) {
            settleAnimator.removeAllListeners();
            settleAnimator.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the retry buttons route here; any other id is ignored.
        switch (view.getId()) {
            case R.id.retry:
                loadGameDetails();
                break;
            default:
        }
    }

    /**
     * Implemented by the host activity, which receives the ready game list once the countdown
     * finishes.
     */
    public interface BuildGameInterface {
        void gameBuildSuccess(ArrayList<GameDataModel> gameDataModelArrayList);
    }

    /**
     * Downloads the images one at a time, in order, and posts one result to the handler. It posts
     * SUCCESS after all of them finish, or ERROR at the first failure or 45-second timeout,
     * skipping the rest. If the fragment is detached mid-loop, it exits without posting anything.
     */
    public class ImageDownloadThread extends HandlerThread {
        public static final int IMAGE_DOWNLOAD_ERROR = 1;
        public static final int IMAGE_DOWNLOAD_SUCCESS = 2;

        private final ArrayList<String> images;
        private final Handler handler;

        public ImageDownloadThread(ArrayList<String> images, Handler handler) {
            super("ImageDownloadthread");
            this.images = images;
            this.handler = handler;
        }

        @Override
        public void run() {
            for (String imageUrl : images) {
                if (!BuildGameFragment.this.isAdded()) {
                    return;
                }
                // Integer.MIN_VALUE for both sizes asks Glide for the image at its original size.
                // The returned file is not read; the blocking get only makes sure each download
                // completes before the game starts.
                FutureTarget<File> target = Glide.with(BuildGameFragment.this.getActivity()).load(imageUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    File imageFile = target.get(45, TimeUnit.SECONDS);
                } catch (Exception e) {
                    // The URL and error text are sent to Crashlytics before the error message goes
                    // to the fragment.
                    Crashlytics.logException(new Exception("Image downloading issue url : " + imageUrl + " error :" + e.toString()));
                    handler.sendEmptyMessage(IMAGE_DOWNLOAD_ERROR);
                    e.printStackTrace();
                    return;
                }
            }
            // Also reached at once for an empty URL list, so a game without images proceeds
            // straight to attempting the deal.
            handler.sendEmptyMessage(IMAGE_DOWNLOAD_SUCCESS);
        }
    }
}

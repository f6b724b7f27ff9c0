/*
 * Prepares one deal's game before play: it reports the deal attempt to the server and fetches the
 * game's questions. For quiz games it then checks the device animation scale and downloads every
 * image first. It ends with a short scale animation of the lets_go text, then hands the built list
 * to the host activity. Control runs attemptDeal, loadGameDetails and buildGameData, then either
 * checkAnimationSafety and downloadImages or goes straight to showCountdown, whose last animator
 * end calls BuildGameInterface.gameBuildSuccess. Network calls run on the RxJava io scheduler and
 * deliver results on the main thread, and the image thread reports back through a main-thread
 * Handler. The dealAttempted flag lets the shared retry button resume at the request that failed,
 * and gameDataList carries the questions from the build step to the final callback.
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
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.velvonix.tictokgame.Analytics.Analytics;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.data.model.DealModelNew;
import com.velvonix.tictokgame.data.model.deal.DealAttemptedNewRequest;
import com.velvonix.tictokgame.data.model.deal.DealAttemptedResponse;
import com.velvonix.tictokgame.data.model.game.GameDataRequestNew;
import com.velvonix.tictokgame.data.model.game.GameModelNew;
import com.velvonix.tictokgame.data.model.game.Question;
import com.velvonix.tictokgame.data.remote.retrofit.ApiModule;
import com.velvonix.tictokgame.data.remote.retrofit.ApiService;
import com.velvonix.tictokgame.data.remote.retrofit.ResponseCodeObserver;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.timeUtils.ServerTime;
import com.velvonix.tictokgame.util.GameTypes;
import com.velvonix.tictokgame.utls.GameUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class BuildGameFragmentNew extends BaseFragment implements View.OnClickListener {

    public static final String BUNDLE_DEAL      = "bundle_deal";
    public static final String BUNDLE_DEAL_TYPE = "bundle_deal_type";
    private static final String TAG = BuildGameFragmentNew.class.getSimpleName();

    @BindView(com.cydeno.games.R.id.progressView)
    LinearLayout mProgressView;

    @BindView(com.cydeno.games.R.id.network_error_view)
    LinearLayout mNetworkErrorView;

    @BindView(com.cydeno.games.R.id.server_error_view)
    LinearLayout mServerErrorView;

    @BindView(R.id.progress_message)
    TextView mProgressMessage;

    //CountDown Screen Ids
    @BindView(R.id.countdownView)
    RelativeLayout mCountdownView;

    @BindView(R.id.tvStartingIn)
    TextView mCountdownTitle;

    @BindView(R.id.tvCountdown)
    TextView mCountdownBody;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Questions wrapped for play. buildGameData writes this list, downloadImages replaces it with
     * a copy, and settleAnimator's end hands it to the host.
     */
    private ArrayList<GameDataModel> gameDataList;
    private AnimatorSet              animatorSetFirst;
    private AnimatorSet              animatorSetSecond;
    private ObjectAnimator           expandAnimator;
    private ObjectAnimator           settleAnimator;
    private ApiService               apiService;
    private DealModelNew             dealModel;

    private BuildGameInterface listener;

    int attemptCounter = 0;
    private String couponCode = "";
    /**
     * Set once the deal attempt succeeds. onClick reads it, so a retry after that point skips the
     * attempt request and only reloads the game details.
     */
    private boolean dealAttempted = false;

    public BuildGameFragmentNew() {
    }

    /**
     * onCreate reads these arguments without a null check, so the fragment has to be created
     * through this factory. The deal is stored as a Serializable. The coupon code goes under the
     * literal key "coupon_code", which onCreate reads with an empty-string default, so the two
     * literals must stay the same.
     */
    public static BuildGameFragmentNew getInstance(DealModelNew dealModelNew, String couponCode, String dealType) {
        BuildGameFragmentNew b = new BuildGameFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BuildGameFragmentNew.BUNDLE_DEAL, dealModelNew);
        bundle.putString(BuildGameFragmentNew.BUNDLE_DEAL_TYPE, dealType);
        bundle.putString("coupon_code", couponCode);
        b.setArguments(bundle);
        return b;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        dealModel = (DealModelNew) arguments.getSerializable(BUNDLE_DEAL);
        couponCode = arguments.getString("coupon_code", "");
        apiService = ApiModule.getApiService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_build_game, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);


        // Starts the whole build chain each time the view is created, whether or not dealAttempted
        // is already set.
        attemptDeal();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BuildGameInterface, or this cast throws
        // ClassCastException at attach time. The stored listener later receives the finished list.
        listener = (BuildGameInterface) context;
    }

    /**
     * Requests the questions for the deal's id. On success buildGameData takes over, a network
     * failure shows the network error view, and server errors are split by code.
     */
    private void loadGameDetails() {
        showProgress(getString(R.string.building_game_message));
        apiService.getGameDetails(new GameDataRequestNew(dealModel.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object object) {
                        onGameDetailsReceived((GameModelNew) object);
                    }

                    public void onGameDetailsReceived(GameModelNew gameObject) {
                        buildGameData(gameObject.gameModel);
                    }

                    @Override
                    public void onNetworkError(Throwable error) {
                        showNetworkError();
                    }

                    @Override
                    public void onServerError(Throwable error, int errorCode) {
                        switch (errorCode) {
                            // These three codes set the user's allowed deal count to 0 and close
                            // the host activity instead of showing an error. Any other code shows
                            // the error's message in the server error view.
                            case 217:
                            case 218:
                            case 219:
                                mUser.setAllowedDealsCount(0);
                                getActivity().finish();
                                break;
                            default:
                                showServerError(error.getMessage());
                                break;
                        }
                    }
                });
    }

    /**
     * Wraps each question with the deal id, keeping the server's order. An empty question list
     * gives an empty gameDataList; for a quiz that empty list passes the animation check,
     * downloads nothing and goes on to the countdown.
     */
    private void buildGameData(GameModelNew.Model model) {
        ArrayList<GameDataModel> dataList = new ArrayList<>();
        for (Question question : model.getQuestionList()) {
            dataList.add(new GameDataModel(question, dealModel.getId()));
        }
        gameDataList = dataList;

        // Only quiz games run the animation check and can get its dialog.
        if (dealModel.getGameType() == GameTypes.Quiz.getGameType()) {
            // On a false result the check has already shown its blocking dialog, so nothing more
            // runs here; the dialog's only button finishes the activity.
            if (checkAnimationSafety(dataList)) {
                downloadImages(dataList);
            }
        } else {
            showCountdown();
        }
    }

    /**
     * Reads the system animator duration scale. Any value other than exactly 1.0, such as 0.5 or
     * 0, flags the device, while a missing setting leaves the scale at 1 and the check passes. On
     * a flagged device the loop stops at the first animation-sensitive game. For example, with
     * three games where only the second is sensitive, it stops at the second, shows a dialog that
     * can't be cancelled and returns false. With no sensitive game, or on an unflagged device, it
     * returns true.
     */
    private boolean checkAnimationSafety(ArrayList<GameDataModel> dataList) {
        int animationScale = 1;
        try {
            float f = Settings.Global.getFloat(getActivity().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
            if (f != 1.0F) {

                Analytics.logEvent("Animation_Issue");

                Log.i(TAG, "Wrong animation Value");
                animationScale = 0;
            } else {
                animationScale = 1;
            }
        } catch (Settings.SettingNotFoundException e) {
            Log.i(TAG, "Exception");
            e.printStackTrace();
        }

        if (animationScale == 0) {
            boolean isAnimationGame = false;
            for (GameDataModel g : dataList) {
                isAnimationGame = GameUtils.isAnimationSensitiveGame(g);
                if (isAnimationGame) {
                    break;
                }
            }

            if (isAnimationGame) {
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.setting_issue_animation))
                        .setTitle(getString(R.string.game_blocked))
                        .setCancelable(false)
                        .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        }).show();
                return false;
            }

        }

        return true;
    }

    /**
     * Flattens every model's downloadable image list in order, keeping duplicates, and fetches the
     * images on a worker thread. The Handler is created here on the main thread, because this runs
     * from the main-thread observer, so handleMessage also runs on the main thread. It ignores the
     * result if the fragment is already detached. Returns the flattened list.
     */
    private ArrayList<String> downloadImages(ArrayList<GameDataModel> dataModels) {
        showProgress(getString(R.string.downloading_images));
        gameDataList = new ArrayList<>(dataModels);
        ArrayList<String> allInFileList = new ArrayList<>();
        for (GameDataModel dataModel : dataModels) {
            allInFileList.addAll(dataModel.getDownloadableImageList());
        }

        ImageDownloadThread thread = new ImageDownloadThread(allInFileList, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (!isAdded()) {
                    return;
                }

                if (msg.what == ImageDownloadThread.IMAGE_DOWNLOAD_SUCCESS) {
                    showCountdown();
                } else {
                    showServerError(getString(R.string.error_while_downloading_image));
                }
            }
        });
        thread.start();
        return allInFileList;
    }

    /**
     * Reports the attempt for this deal with the coupon code, which is empty if none was given. On
     * success the server time is synced first, then dealAttempted is set before loadGameDetails,
     * so a later retry starts from the details request. Errors show either the network view or a
     * server message that includes the numeric code.
     */
    private void attemptDeal() {
        showProgress(getString(R.string.building_game_message));
        apiService.dealAttemptedNew(new DealAttemptedNewRequest(dealModel.getId(), couponCode)).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseCodeObserver(disposable) {
                    @Override
                    public void onSuccess(Object object) {
                        onDealAttemptedReceived((DealAttemptedResponse) object);
                    }

                    public void onDealAttemptedReceived(DealAttemptedResponse res) {
                        ServerTime.updateServerTime(res.model.getServerTime());
                        dealAttempted = true;
                        loadGameDetails();
                    }


                    @Override
                    public void onNetworkError(Throwable error) {
                        showNetworkError();
                    }

                    @Override
                    public void onServerError(Throwable error, int errorCode) {
                        showServerError(getString(R.string.server_error_code, errorCode));
                    }
                });
    }

    /**
     * Each show method leaves exactly one of the four state views visible. The retry button here
     * calls attemptDeal until it succeeds, then loadGameDetails.
     */
    public void showNetworkError() {
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mCountdownView.setVisibility(View.GONE);

        // Both error views register this fragment as their retry listener, so a click on either
        // one reaches onClick.
        mNetworkErrorView.findViewById(R.id.retry).setOnClickListener(this);
    }

    public void showServerError(String errorMessage) {
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.VISIBLE);
        mCountdownView.setVisibility(View.GONE);

        mServerErrorView.findViewById(R.id.retry).setOnClickListener(this);

    }

    /**
     * Shows only the countdown container; showCountdown calls this before it starts animating.
     */
    public void showContentView() {
        mNetworkErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mServerErrorView.setVisibility(View.GONE);
        mCountdownView.setVisibility(View.VISIBLE);
    }


    /**
     * Makes the progress view visible and hides both error views. A null or empty message keeps
     * the previous text.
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
     * Also hides the message, so a later showProgress with null or empty text keeps the message
     * hidden. The error views and the countdown view are left as they are.
     */
    public void hideProgress() {
        mProgressView.setVisibility(View.GONE);
        mProgressMessage.setVisibility(View.GONE);
    }

    /**
     * Plays the final sequence on the body text. It grows to 1.5 times its size over 400 ms, then
     * expandAnimator's end starts settleAnimator, which returns it to normal size over 200 ms.
     * settleAnimator's end hands gameDataList to the host, so at a duration scale of 1 the handoff
     * comes about 600 ms after the start.
     */
    public void showCountdown() {
        showContentView();

        PropertyValuesHolder scaleXHolderSmaller = PropertyValuesHolder.ofFloat("scaleX", 0.1f);
        PropertyValuesHolder scaleYHolderSmaller = PropertyValuesHolder.ofFloat("scaleY", 0.1f);

        PropertyValuesHolder scaleXHolderNormal  = PropertyValuesHolder.ofFloat("scaleX", 1f);
        PropertyValuesHolder scaleYHolderNormal  = PropertyValuesHolder.ofFloat("scaleY", 1f);

        PropertyValuesHolder scaleXHolderBigger  = PropertyValuesHolder.ofFloat("scaleX", 1.5f);
        PropertyValuesHolder scaleYHolderBigger  = PropertyValuesHolder.ofFloat("scaleY", 1.5f);


        settleAnimator = ObjectAnimator.ofPropertyValuesHolder(mCountdownBody, scaleXHolderNormal, scaleYHolderNormal);
        settleAnimator.setDuration(200);
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.gameBuildSuccess(gameDataList);
            }
        });


        expandAnimator = ObjectAnimator.ofPropertyValuesHolder(mCountdownBody, scaleXHolderBigger, scaleYHolderBigger);
        expandAnimator.setDuration(400);
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator.start();

            }
        });

        ObjectAnimator objectAnimatorSmaller = ObjectAnimator.ofPropertyValuesHolder(mCountdownBody, scaleXHolderSmaller, scaleYHolderSmaller);
        objectAnimatorSmaller.setDuration(400);

        ObjectAnimator objectAnimatorSmaller2 = ObjectAnimator.ofPropertyValuesHolder(mCountdownTitle, scaleXHolderSmaller, scaleYHolderSmaller);
        objectAnimatorSmaller2.setDuration(400);

        ObjectAnimator moveUpAnimator = ObjectAnimator.ofFloat(mCountdownBody, "translationY", 0);
        moveUpAnimator.setDuration(500);

        ObjectAnimator moveUpAnimator2 = ObjectAnimator.ofFloat(mCountdownTitle, "translationY", 0);
        moveUpAnimator2.setDuration(500);

        // The title is hidden, and the body text is set to lets_go at 60 sp before the expand
        // starts, so the growth is measured from that size.
        mCountdownTitle.setVisibility(View.INVISIBLE);
        mCountdownBody.setVisibility(View.VISIBLE);
        mCountdownBody.setText(R.string.lets_go);
        mCountdownBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        expandAnimator.start();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Listeners are removed before each cancel because cancel still delivers onAnimationEnd.
     * Without that, a destroyed view could still start settleAnimator or pass the list to the
     * host.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animatorSetFirst != null) {
            animatorSetFirst.removeAllListeners();
            animatorSetFirst.cancel();
        }
        if (animatorSetSecond != null) {
            animatorSetSecond.removeAllListeners();
            animatorSetSecond.cancel();
        }
        if (expandAnimator != null) {
            expandAnimator.removeAllListeners();
            expandAnimator.cancel();
        }
        if (settleAnimator != null) {
            settleAnimator.removeAllListeners();
            settleAnimator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                if (dealAttempted) {
                    loadGameDetails();
                } else {
                    attemptDeal();
                }
                break;
        }
    }

    /**
     * Implemented by the host activity. gameBuildSuccess runs on the main thread when
     * settleAnimator ends, and it receives the list stored in gameDataList.
     */
    public interface BuildGameInterface {
        void gameBuildSuccess(ArrayList<GameDataModel> gameDataModelList);
    }

    /**
     * Inner, non-static class, so run can check the fragment's isAdded and use its activity for
     * Glide. Its own run method downloads each URL in order and posts exactly one message to
     * messageHandler, except when the fragment detaches mid-loop, in which case it posts none.
     */
    public class ImageDownloadThread extends HandlerThread {
        public static final int IMAGE_DOWNLOAD_ERROR   = 0x01;
        public static final int IMAGE_DOWNLOAD_SUCCESS = 0x02;
        private final ArrayList<String> imageUrls;
        private final Handler           messageHandler;

        public ImageDownloadThread(ArrayList<String> fileNames, Handler messageHandler) {
            super("ImageDownloadthread");
            this.imageUrls = fileNames;
            this.messageHandler = messageHandler;
        }

        @Override
        public void run() {


            for (String url : imageUrls) {
                // Checked before each URL, so a detached fragment ends the loop silently before
                // getActivity is used for the next Glide request.
                if (!isAdded()) {
                    return;
                }
                FutureTarget<File> future = Glide.with(getActivity())
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    // Blocks for up to 45 seconds per URL, so three images can take up to 135
                    // seconds. The first failure or timeout logs the URL to Crashlytics, posts
                    // IMAGE_DOWNLOAD_ERROR and stops without trying the remaining URLs.
                    File cacheFile = future.get(45, TimeUnit.SECONDS);
                } catch (Exception e) {
                    Crashlytics.logException(new Exception("Image downloading issue url : " + url + " error :" + e.toString()));
                    messageHandler.sendEmptyMessage(IMAGE_DOWNLOAD_ERROR);
                    e.printStackTrace();
                    return;
                }
            }
            // Reached only when every URL finished, and at once when the list is empty.
            messageHandler.sendEmptyMessage(IMAGE_DOWNLOAD_SUCCESS);

        }
    }
}

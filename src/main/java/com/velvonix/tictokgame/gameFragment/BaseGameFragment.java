/*
 * Gives every question screen the same lifecycle. It reads the game model, index and total from
 * the fragment arguments, runs a countdown, stamps start and end times from ServerTime, and
 * reports completion to the host activity through GameInterface. The countdown starts only when
 * the enter animation ends. onPause freezes it by subtracting the elapsed time from
 * timerMillisLeft, and onResume either restarts it or ends the game. Timer expiry, the skip dialog
 * and the submit paths all finish through endGame, whose gameEnded flag lets the listener be
 * notified only once. Subclasses supply getTimerView and fill their views through the setQuestion
 * helpers and setUserAnswer.
 */
package com.velvonix.tictokgame.gameFragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.timeUtils.Counter;
import com.velvonix.tictokgame.timeUtils.ServerTime;
import com.velvonix.tictokgame.utls.GameUtils;

/**
 * Base Game Fragment which should be extended by all sub game fragment
 */
public abstract class BaseGameFragment extends BaseFragment {

    private final static String TAG = BaseGameFragment.class.getSimpleName();
    public final static String BUNDLE_GAME_POSITION = "Bundle_game_position";
    public final static String BUNDLE_TOTAL_GAMES = "Bundle_total_games";
    public final static String BUNDLE_GAME_MODEL = "Bundle_game_model";
    public final static String STRING_TRUE = "true";
    public final static String STRING_FALSE = "false";
    private Counter timer;
    /**
     * Time remaining as of timerStartedAt, an elapsedRealtime reading. For example, a 30000 ms
     * countdown paused 12000 ms after starting leaves 18000, and onResume restarts with
     * startTimer(18000).
     */
    private long timerMillisLeft;
    private long timerStartedAt;
    protected int mTotalGame;
    protected int mGameIndex;
    protected GameDataModel mGameData;
    private GameInterface gameListener;
    /**
     * Once true, the listener is never notified again, and later animation ends or resumes no
     * longer restart the timer.
     */
    private boolean gameEnded = false;
    /**
     * Starts empty, so pressing submit before any answer is set takes the skip branch of
     * onSubmitButtonClick.
     */
    private String userAnswer = "";
    private Dialog skipDialog;
    private Animation animation;
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_in_fast);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Log.i(TAG, "onAnimationStart : " + ServerTime.getServerTimeInMilliS());
                    AppApplication.getCrashlyticsCore().log(TAG + " onAnimationStart : " + ServerTime.getServerTimeInMilliS());
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.i(TAG, "onAnimationEnd : " + ServerTime.getServerTimeInMilliS());
                    if (!gameEnded) {
                        // The game time is multiplied by 1000 to get milliseconds, so a value of
                        // 30 runs a 30000 ms countdown.
                        startTimer(mGameData.getGameTime() * 1000);
                        long date = ServerTime.getServerTimeInMilliS();
                        // Replaces the start date recorded in onViewCreated, so the stored start
                        // matches the moment the countdown begins.
                        mGameData.setStartDate(date);
                        AppApplication.getCrashlyticsCore().log(TAG + " onAnimationEnd : " + date);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Log.i(TAG, "onAnimationRepeat : " + ServerTime.getServerTimeInMilliS());
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotete_out_fast);
        }
        return animation;
    }
    /**
     * Getter function to get timer view object
     *
     * @return timer TextView
     */
    public abstract TextView getTimerView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must be present and hold the game model; otherwise the logging line below
        // fails on a null.
        mGameData = (GameDataModel) bundle.getSerializable(BUNDLE_GAME_MODEL);
        mTotalGame = bundle.getInt(BUNDLE_TOTAL_GAMES);
        mGameIndex = bundle.getInt(BUNDLE_GAME_POSITION);
        AppApplication.getCrashlyticsCore().log(TAG + " onCreate : " + mGameData.getQuestionType().toString());
        AppApplication.getCrashlyticsCore().log(TAG + " Game ID : " + mGameData.getQuestionId());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGameData.setStartDate(ServerTime.getServerTimeInMilliS());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppApplication.getCrashlyticsCore().log(TAG + " onResume : " + ServerTime.getServerTimeInMilliS());
        // The timer is non-null only after startTimer has run, so an onResume before the enter
        // animation ends does nothing. Time left at zero or below means the countdown ran out
        // while paused, so the game ends instead of restarting.
        if (timer != null && !gameEnded) {
            if (timerMillisLeft > 0) {
                startTimer(timerMillisLeft);
            } else {
                endGame();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement GameInterface; otherwise this cast throws
        // ClassCastException.
        gameListener = (GameInterface) context;
    }

    /**
     * Any running counter is cancelled first, so only one countdown drives the timer view at a
     * time.
     */
    public void startTimer(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        timerMillisLeft = millis;
        timerStartedAt = SystemClock.elapsedRealtime();
        timer = new Counter.Builder(millis).setView(getTimerView()).setOnFinishListener(new Counter.CounterFinishListener() {
            @Override
            public void onFinish() {
                endGame();
            }
        }).build();
        timer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timerMillisLeft -= SystemClock.elapsedRealtime() - timerStartedAt;
        }
    }

    public void endGame() {

        // Cancelling and dismissing happen on every call; everything inside the gameEnded check
        // runs only on the first call.
        if (timer != null) {
            timer.cancel();
        }
        if (skipDialog != null && skipDialog.isShowing())
            skipDialog.dismiss();
        if (!gameEnded) {
            gameEnded = true;
            if(animation != null) {
                // Removing the listener stops a still-running enter animation from starting a new
                // countdown after the game has ended.
                animation.setAnimationListener(null);
            }
            mGameData.setEndDate(ServerTime.getServerTimeInMilliS());
            notifyGameCompleted();
        }
    }

    public int getTotalGameTime() {
        // Valid only after startTimer has created the counter; before that, timer is null.
        return timer.getTotalTime();
    }

    public void setQuestionTitle(TextView view) {
        view.setText(mGameData.getQuestionTitle());
    }

    public void setQuestionType(TextView view) {
        view.setText(mGameData.getTypeTitle());
    }

    public void setQuestionNumber(TextView view) {
        // The index is zero-based, so index 0 of 5 questions is shown as position 1 of 5.
        view.setText(getString(R.string.game_position, mGameIndex + 1, mTotalGame));
    }

    public void setQuestionImage(ImageView imageView) {
        // With no image URL the view is left in whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(mGameData.getQuestionImage())) {
            Glide.with(BaseGameFragment.this)
                    .load(mGameData.getQuestionImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Auto-submit games write the answer straight into the model; other games only keep it here
     * until onSubmitButtonClick copies it over.
     */
    public void setUserAnswer(String userAnswer) {
        if (isAutoSubmitGame()) {
            mGameData.setUserAnswer(userAnswer);
        }
        this.userAnswer = userAnswer;
    }

    private void notifyGameCompleted() {
        gameListener.onGameCompleted(mGameData, mGameIndex);
    }

    /**
     * A non-empty pending answer ends the game. An empty one keeps the game running: the question
     * type decides whether the player sees a toast or the skip dialog, and the wrong-answer sound
     * plays either way.
     */
    public void onSubmitButtonClick() {
        mGameData.setUserAnswer(userAnswer);
        if (!TextUtils.isEmpty(mGameData.getUserAnswer())) {
            AppApplication.getInstance().playNext();
            mGameData.setUserAnswer(userAnswer);
            endGame();
        }else{
            switch (mGameData.getQuestionTypeId()) {
                case MULTICHOICE_TEXT:
                case MULTICHOICE_IMAGE:
                case TRUE_FALSE:
                case DRAG_DROP:
                    Toast.makeText(getActivity(),getString(R.string.skip_toast_message),Toast.LENGTH_LONG).show();
                    break;
                case NUMBER_SORTING:
                case ALPHABET_SORTING:
                case MEMORY_MANIA:
                case PUZZLE:
                case CARD_GAME:
                    showSkipDialog();
                    break;
                default:
                    break;
            }
            AppApplication.getInstance().Wrong();
        }
    }

    /**
     * Unlike setUserAnswer, this writes to the model whatever the auto-submit setting is, and ends
     * the game at once.
     */
    public void setUserAnswerAndEndGame(String answer) {
        AppApplication.getInstance().playNext();
        mGameData.setUserAnswer(answer);
        endGame();
    }

    /**
     * The dialog is built once and reused. It cannot be cancelled, so the player must choose play,
     * which only dismisses it, or skip, which ends the game with whatever answer the model holds.
     */
    protected void showSkipDialog() {
        if (skipDialog == null) {
            skipDialog = new Dialog(getActivity());
            skipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            skipDialog.setCancelable(false);
            skipDialog.setContentView(R.layout.play_skip_popup);
            AppCompatButton playBtn = (AppCompatButton) skipDialog.findViewById(R.id.btnplay);
            AppCompatButton skipBtn = (AppCompatButton) skipDialog.findViewById(R.id.btnskip);
            skipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            skipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppApplication.getInstance().onButtonTap();
                    skipDialog.dismiss();
                }
            });
            skipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppApplication.getInstance().playskip();
                    skipDialog.dismiss();
                    endGame();
                }
            });
        }
        if (!skipDialog.isShowing())
            skipDialog.show();
    }

    public boolean isAutoSubmitGame() {
        return GameUtils.isAutoSubmitGame(mGameData);
    }

    public interface GameInterface {
        void onGameCompleted(GameDataModel gameData, int gameIndex);
    }
}

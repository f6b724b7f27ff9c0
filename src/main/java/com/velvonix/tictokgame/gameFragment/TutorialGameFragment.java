/*
 * Shows a how-to-play screen before a game. onAttach takes the host as the GameTutorialInterface
 * listener, onCreate reads the game model, the game count and the position from the arguments, and
 * onViewCreated fills the title, the type text and the tutorial GIF from the model's question
 * type. Tapping submit reports the game's position back through the listener. The static
 * tutorialTitle and tutorialGIf methods map a question type to its string and animation resources.
 */
package com.velvonix.tictokgame.gameFragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.velvonix.tictokgame.Base.BaseFragment;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.GameDataModel;
import com.velvonix.tictokgame.util.QuestionType;

import pl.droidsonroids.gif.GifImageView;

public class TutorialGameFragment extends BaseFragment {

    /**
     * Argument keys read in onCreate. The creator must store the model as a Serializable and both
     * counts as ints.
     */
    public static final String BUNDLE_GAME_POSITION = "Bundle_game_position";
    public static final String BUNDLE_TOTAL_GAMES = "Bundle_total_games";
    public static final String BUNDLE_GAME_MODEL = "Bundle_game_model";
    private static final String logTag = TutorialGameFragment.class.getSimpleName();

    @BindView(R.id.txtQuestionName)
    TextView questionName;

    @BindView(R.id.question_type)
    TextView questionType;

    @BindView(R.id.btnSubmitAnswer)
    Button mSubmitButton;

    @BindView(R.id.gif_view)
    GifImageView mGifView;

    protected int mGameIndex;
    protected int mTotalGame;
    protected GameDataModel mGameData;
    private GameTutorialInterface tutorialListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // getArguments must be non-null here, or this line throws NullPointerException.
        mGameData = (GameDataModel) arg.getSerializable(BUNDLE_GAME_MODEL);
        mTotalGame = arg.getInt(BUNDLE_TOTAL_GAMES);
        mGameIndex = arg.getInt(BUNDLE_GAME_POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_game, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionName.setText(getString(tutorialTitle(mGameData.getQuestionType())));
        // The format form of getString inserts the model's type title into the how_to_play string.
        questionType.setText(getString(R.string.how_to_play, mGameData.getTypeTitle()));

        GradientDrawable drawable = (GradientDrawable) mSubmitButton.getBackground();
        drawable.setColor(getResources().getColor(R.color.medium_green));

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialListener.onTutorialGameCompleted(mGameIndex);
            }
        });

        int gif = tutorialGIf(mGameData.getQuestionType());
        mGifView.setImageResource(gif);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Context must implement GameTutorialInterface, or this cast throws
        // ClassCastException. onAttach runs before onCreate and onViewCreated, so the listener is
        // set before submit can be tapped.
        tutorialListener = (GameTutorialInterface) context;
    }

    @StringRes
    public static int tutorialTitle(QuestionType type) {
        // The number title is the fallback for NUMBER_SORTING and any type not listed; a null type
        // makes the switch throw NullPointerException.
        int title = R.string.tutorial_title_number;
        switch (type) {
            case ALPHABET_SORTING:
                title = R.string.tutorial_title_alphabet;
                break;
            case CARD_GAME:
                title = R.string.tutorial_title_swapcards;
                break;
            case MEMORY_MANIA:
                title = R.string.tutorial_title_memorymania;
                break;

        }
        return title;
    }

    @DrawableRes
    public static int tutorialGIf(QuestionType type) {
        // card_sorting is the fallback, used for CARD_GAME and any unlisted type.
        int title = R.drawable.card_sorting;
        switch (type) {
            case ALPHABET_SORTING:
                title = R.drawable.arrange_in_order;
                break;
            case NUMBER_SORTING:
                title = R.drawable.number_sorting;
                break;
            case MEMORY_MANIA:
                title = R.drawable.tutorial_gif_memory_mania;
                break;
        }
        return title;
    }

    /**
     * Implemented by the host activity, which receives the index of the game whose tutorial was
     * finished.
     */
    public interface GameTutorialInterface {
        void onTutorialGameCompleted(int gameIndex);

    }

}

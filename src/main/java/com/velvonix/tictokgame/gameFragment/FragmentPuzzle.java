package com.velvonix.tictokgame.gameFragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.puzzle.ButtonView;
import com.velvonix.tictokgame.puzzle.Puzzle;
import com.velvonix.tictokgame.puzzle.PuzzleView;

/**
 * The puzzle game's UI.
 *
 */

public class FragmentPuzzle extends BaseGameFragment implements View.OnClickListener, PuzzleView.PuzzleInterface {


    TextView timerView;
    TextView questionNameView;
    TextView questionTypeView;
    TextView questionNumberView;
    RelativeLayout questionsLayout;
    ImageView quizImageView;
    ImageView quizImageView2;

    private Button submitButton;
    private Puzzle puzzle;
    private PuzzleView puzzleView;
    FrameLayout puzzleFrame;

    @BindView(R.id.game_footer_view)
    LinearLayout mGameFooterView;



    private String tag = FragmentPuzzle.class.getSimpleName();

    private boolean portrait;
    private int columns = 1;
    private int rows = 1;

    /**
     * Inflates the layout, builds the puzzle views and starts loading the question image.
     *
     * @return The created view.
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only mGameFooterView is bound by ButterKnife here. Every other view below is looked up
        // by id and stays null if the layout lacks it.
        View view = inflater.inflate(R.layout.fragment_game_puzzle_new, container, false);
        ButterKnife.bind(this, view);

        puzzle = new Puzzle();
        puzzleView = new PuzzleView(getContext(), this, puzzle);
        ButtonView buttonView = new ButtonView(getActivity(), puzzleView);

        questionNameView = (TextView) view.findViewById(R.id.txtQuestionName);
        questionTypeView = (TextView) view.findViewById(R.id.type);
        submitButton = (Button) view.findViewById(R.id.btnSumbitAnswer);
        questionsLayout = (RelativeLayout) view.findViewById(R.id.rel_questions);
        timerView = (TextView) view.findViewById(R.id.txtTimer);
        questionNumberView = (TextView) view.findViewById(R.id.question_no);

        quizImageView = (ImageView) view.findViewById(R.id.imgQuizImage);
        quizImageView2 = (ImageView) view.findViewById(R.id.imgQuizImage2);
        puzzleFrame = (FrameLayout) view.findViewById(R.id.framePuzzle);

        // This cast assumes the submit button's background is a GradientDrawable. Any other
        // background type throws ClassCastException.
        GradientDrawable drawable = ((GradientDrawable) submitButton.getBackground());
        drawable.setColor(Color.WHITE);
        puzzleFrame.addView(buttonView);


        setQuestionTitle(questionNameView);
        setQuestionNumber(questionNumberView);
        setQuestionType(questionTypeView);

        /** this needs to happen after the views are all initialized since a call to the puzzle view is made! **/
        Glide.with(this)
                .load(mGameData.getQuestionImage())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        applyBitmap(resource);
                    }
                });


        return view;
    }


    /**
     * Rebuilds the puzzle grid with the current columns and rows and scrambles it.
     */
    private void rebuildPuzzle() {
        // The grid is rebuilt before it is scrambled, so the scramble always works on the new
        // dimensions. The view is then invalidated so it redraws with the new layout.
        puzzle.init(columns, rows);
        puzzle.scramble();
        puzzleView.invalidate();
    }

    /**
     * Applies a bitmap to the puzzle to be used as a background image.
     *
     * @param bitmap The bitmap to be set to the UI.
     */
    private void applyBitmap(Bitmap bitmap) {
        // A square image is not portrait, so its width drives the column count.
        portrait = bitmap.getWidth() < bitmap.getHeight();

        puzzleView.setBitmap(bitmap);
        quizImageView.setImageBitmap(bitmap);
        // The game data's grid size is a total cell count; its truncated square root gives the
        // side length. For example, 9 gives 3 and 10 also gives 3.
        int gridSize = (int) Math.sqrt(mGameData.getGridSize());
        // Passing true forces a rebuild and scramble even when the dimensions match the defaults.
        setPuzzleSize(Math.min(gridSize, gridSize), true);

    }

    /**
     * Used later to determine single grid's size to be used.
     *
     * @return The aspect ratio of the puzzle's bitmap, or 1 if none is set.
     */
    private float getAspectRatio() {
        Bitmap bitmap = puzzleView.getBitmap();

        // The ratio is width over height. With no bitmap it returns 1, which gives a square grid.
        return bitmap == null ? 1.0f : (float) bitmap.getWidth() / (float) bitmap.getHeight();
    }

    /**
     * Sets the puzzle's play area size if changed. Breaks it into grids accordingly to the aspect ratio.
     *
     * @param size      The initial size to be used for width or height.
     * @param scrambled Should the puzzle be rebuilt and scrambled even if the size is unchanged?
     */
    protected void setPuzzleSize(int size, boolean scrambled) {
        int columns;
        int rows;
        float ratio = getAspectRatio();

        // Flipping the ratio keeps it at 1 or more, so the short side gets `size` cells and the
        // long side gets more. For example, a 400x800 bitmap gives ratio 0.5, flipped to 2. With
        // size 3 that makes 3 columns and 6 rows.
        if (ratio < 1.0f) {
            ratio = 1.0f / ratio;
        }

        if (portrait) {
            columns = size;
            rows = (int) (size * ratio);
        } else {
            columns = (int) (size * ratio);
            rows = size;
        }

        // When `scrambled` is false, the puzzle is rebuilt only if the columns or rows actually
        // changed.
        if (scrambled || columns != this.columns || rows != this.rows) {
            this.columns = columns;
            this.rows = rows;

            rebuildPuzzle();
        }
    }

    /**
     * Fetches the timer view.
     *
     * @return The timer view.
     */
    @Override
    public TextView getTimerView() {
        return timerView;
    }

    /**
     * Clicks are not handled here.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onPuzzleSolved() {
        // Solving the puzzle is reported as the answer "true" and ends the game.
        setUserAnswerAndEndGame("true");
    }


    /**
     * Clears the quiz image and Glide's memory cache when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        // The quiz image is cleared before the base teardown so the view no longer holds the
        // bitmap. Glide's memory cache is cleared afterwards.
        quizImageView.setImageDrawable(null);
        super.onDestroyView();
        Glide.get(getContext()).clearMemory();
    }

}

/*
 * Runs a card-matching round. onActivityCreated sets up a four-column grid and a shuffled deck
 * that holds each answer option twice. Each card tap reported by the adapter passes through
 * revealCard into randomCheck. State shared across taps (the two picks, the picks made this turn,
 * the matched-pair count and an input flag) turns single taps into judged pairs. A mismatched pair
 * is covered again after two 150 ms delays, and once matched pairs reach the game data's grid size
 * the answer "true" is submitted.
 */
package com.velvonix.tictokgame.gameFragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.adapter.MemoryManiaAdapter;
import com.velvonix.tictokgame.utls.FlipAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemoryManiaFragment extends BaseGameFragment implements View.OnClickListener, MemoryManiaAdapter.CardItemClickListener {

    @BindView(R.id.tvQuestionNo)
    TextView questionNo;

    @BindView(R.id.tvQuestionName)
    TextView questionName;

    @BindView(R.id.tvQuestionType)
    TextView questionType;

    @BindView(R.id.tvTimer)
    TextView timer;

    @BindView(R.id.rvMemoryMania)
    RecyclerView mRecyclerView;

    @BindView(R.id.btnSubmitAnswer)
    TextView submitButton;

    private MemoryManiaAdapter cardAdapter;

    private List<String> cardImages;


    /**
     * Cards revealed in the current turn: 1 after the first pick, and reset to 0 once the second
     * pick has been judged.
     */
    private int selectedCount = 0;
    private int gridSize;
    /**
     * Pairs found so far; compared with gridSize to decide when the round ends.
     */
    private int matchedCount = 0;

    ImageView firstCardView, secondCardView;
    String firstCardValue, secondCardValue;
    /**
     * False while a mismatched pair waits to flip back, so revealCard ignores taps during that
     * time.
     */
    private boolean inputEnabled = true;

    @BindView(R.id.game_footer_view)
    LinearLayout mGameFooterView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memory_mania, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Span count 4 with orientation 1 (vertical), so cards fill rows of four.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4, 1, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        gridSize = mGameData.getGridSize();

        setQuestionNumber(questionNo);
        setQuestionTitle(questionName);
        setQuestionType(questionType);

        ArrayList<String> answerOptions = mGameData.getAnswerOptions();

        // every image appears twice so that it can be matched as a pair
        cardImages = new ArrayList<>();
        cardImages.addAll(answerOptions);
        cardImages.addAll(answerOptions);

        // Shuffling after doubling puts both copies of each image at random positions; options a,
        // b and c give a six-card deck.
        Collections.shuffle(cardImages);

        // Positions reported back through onCardItemClick index cardImages directly, so a position
        // past the deck's end would throw from cardImages.get.
        cardAdapter = new MemoryManiaAdapter(getActivity(), gridSize, this);
        mRecyclerView.setAdapter(cardAdapter);

        GradientDrawable drawable = ((GradientDrawable) submitButton.getBackground());
        drawable.setColor(Color.WHITE);
    }

    @Override
    public TextView getTimerView() {
        return timer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmitAnswer:
                break;
        }
    }

    @Override
    public void onCardItemClick(ImageView view, int position) {
        revealCard(view, position);
    }

    private void revealCard(ImageView view, int index) {
        if (inputEnabled) {
            AppApplication.getInstance().memoryIconStart();
            Glide.with(getContext())
                    .load(cardImages.get(index))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(view);

            // Disabling the tapped card stops it from being picked again as its own partner;
            // matched cards stay disabled for the rest of the round.
            view.setEnabled(false);

            randomCheck(view, cardImages.get(index));
        }
    }

    /**
     * The first pick is stored; the second is compared with it ignoring case, and selectedCount
     * returns to 0 after every second pick, whatever the result.
     */
    public void randomCheck(ImageView view, final String savedObject) {
        if (selectedCount <= 2) {
            selectedCount++;
            if (selectedCount == 1) {
                firstCardView = view;
                firstCardValue = savedObject;
            } else {
                // Blocking input stops a third card from being revealed, and stops the delayed
                // runnables' firstCardView and secondCardView from being replaced before they run.
                inputEnabled = false;
                secondCardView = view;
                secondCardValue = savedObject;
                if (!firstCardValue.equalsIgnoreCase(secondCardValue)) {
                    // no match: flip both cards back and cover them again
                    final Handler handler = new Handler();
                    // The flip starts 150 ms after the second pick and the covers return 150 ms
                    // after that, 300 ms in all; the Handler posts to the looper of the thread
                    // that created it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final FlipAnimation firstAnimation = new FlipAnimation(firstCardView, firstCardView);
                            final FlipAnimation secondAnimation = new FlipAnimation(secondCardView, secondCardView);
                            firstCardView.startAnimation(firstAnimation);
                            secondCardView.startAnimation(secondAnimation);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    firstCardView.setImageResource(R.drawable.ic_memory_covers);
                                    secondCardView.setImageResource(R.drawable.ic_memory_covers);
                                    // Only mismatched cards are re-enabled here.
                                    firstCardView.setEnabled(true);
                                    secondCardView.setEnabled(true);
                                    inputEnabled = true;
                                }
                            }, 150);
                        }
                    }, 150);
                } else if (firstCardValue.equalsIgnoreCase(secondCardValue)) {
                    inputEnabled = true;
                    AppApplication.getInstance().PuzzleFinish();
                    matchedCount++;
                    // For example, with gridSize 3 the third matched pair ends the game.
                    if (matchedCount >= gridSize) {
                        setUserAnswerAndEndGame("true");
                    }
                }
                selectedCount = 0;
            }
        } else if (selectedCount > 2) {
            selectedCount = 0;
        }
    }
}

/*
 * Runs a tap-in-order number puzzle. setupGame shows the 8-, 12- or 16-cell layout that matches
 * the game data's grid size, fills each cell with a distinct random number from 0 to 98 in
 * shuffled order, and keeps those numbers sorted ascending in remainingNumbers. Each cell's click
 * listener compares the tapped value with the head of that list, hides correct cells, and ends the
 * game with a "true" answer when the last cell goes. A wrong tap vibrates, shows every cell again,
 * empties remainingNumbers and calls regenerateNumbers, which refills the same cells and listeners
 * the same way.
 */
package com.velvonix.tictokgame.gameFragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NumberOrderFragment extends BaseGameFragment {

    private String tag = NumberOrderFragment.class.getSimpleName();

    @BindView(R.id.game_footer_view)
    LinearLayout mGameFooterView;

    /**
     * setupGame makes exactly one of these layouts visible for grid sizes 8, 12 and 16; any other
     * size leaves their visibility as inflated.
     */
    private RelativeLayout eightGridLayout;
    private RelativeLayout twelveGridLayout;
    private RelativeLayout sixteenGridLayout;
    /**
     * Cell view ids for each layout, in the order the cells are filled. setupGame indexes them
     * from 0 to gridSize-1, so each array's length must match its grid size.
     */
    private int[] eightCellIds;
    private int[] twelveCellIds;
    private int[] sixteenCellIds;
    private TextView questionType;
    private TextView timerView;
    private Button submitButton;
    /**
     * Cell TextViews of the visible layout, where index i shows the i-th shuffled number;
     * regenerateNumbers rebuilds this list.
     */
    private List<TextView> cellViews;
    /**
     * Numbers not yet tapped, kept sorted ascending so index 0 is the next one expected. For
     * example, cells showing 42, 7 and 91 give [7, 42, 91], and 7 must be tapped first.
     */
    private List<Integer> remainingNumbers = new ArrayList<>();
    private Random random;
    private int gridSize;
    private View rootView;
    private TextView questionName, questionNo;
    private Vibrator vibrator;
    /**
     * Cell background drawables. Each cell picks one independently at random, so cells may repeat
     * a background.
     */
    private int[] backgrounds = new int[]{
            R.drawable.hex_one,
            R.drawable.hex_two,
            R.drawable.hex_three,
            R.drawable.hex_four,
            R.drawable.hex_five,
            R.drawable.hex_six,
            R.drawable.hex_seven,
            R.drawable.hex_eight,
            R.drawable.hex_nine,
            R.drawable.hex_ten,
            R.drawable.hex_eleven,
            R.drawable.hex_twelve,
            R.drawable.hex_therteen,
            R.drawable.hex_fourteen};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in rootView because setupGame and regenerateNumbers look up cells from it rather
        // than from the view passed to onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_numberorder, container,
                false);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        questionNo = (TextView) view.findViewById(R.id.question_no);
        questionName = (TextView) view.findViewById(R.id.txtQuestionName);
        questionType = (TextView) view.findViewById(R.id.type);
        timerView = (TextView) view.findViewById(R.id.txtTimer);
        eightGridLayout = (RelativeLayout) view.findViewById(R.id.rl_eight);
        twelveGridLayout = (RelativeLayout) view.findViewById(R.id.rl_twelve);
        sixteenGridLayout = (RelativeLayout) view.findViewById(R.id.rl_sixteen);
        submitButton = (Button) view.findViewById(R.id.btnSumbitAnswer);
        // Recolors the button's shape drawable; the cast throws ClassCastException if the
        // background is not a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
        drawable.setColor(Color.WHITE);

        eightCellIds = new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7,
                R.id.tv8,};
        twelveCellIds = new int[]{R.id.tv21, R.id.tv22, R.id.tv23, R.id.tv24, R.id.tv25, R.id.tv26,
                R.id.tv27, R.id.tv28, R.id.tv29, R.id.tv210, R.id.tv211, R.id.tv212};
        sixteenCellIds = new int[]{R.id.tv30, R.id.tv31, R.id.tv32, R.id.tv33, R.id.tv34, R.id.tv35, R.id.tv36,
                R.id.tv37, R.id.tv38, R.id.tv39, R.id.tv310, R.id.tv311, R.id.tv312, R.id.tv313, R.id.tv314, R.id.tv315};

        // setupGame runs only after every layout, view and id array it reads has been assigned
        // above.
        setupGame();
        super.onViewCreated(view, savedInstanceState);
    }


    private void setupGame() {

        // Used only for the short buzz on a wrong tap.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);


        gridSize = mGameData.getGridSize();
        setQuestionNumber(questionNo);
        setQuestionTitle(questionName);
        setQuestionType(questionType);


        random = new Random();

        if (gridSize == 8) {
            eightGridLayout.setVisibility(View.VISIBLE);
            twelveGridLayout.setVisibility(View.GONE);
            sixteenGridLayout.setVisibility(View.GONE);
        } else if (gridSize == 12) {
            eightGridLayout.setVisibility(View.GONE);
            twelveGridLayout.setVisibility(View.VISIBLE);
            sixteenGridLayout.setVisibility(View.GONE);
        } else if (gridSize == 16) {
            eightGridLayout.setVisibility(View.GONE);
            twelveGridLayout.setVisibility(View.GONE);
            sixteenGridLayout.setVisibility(View.VISIBLE);
        }

        // Draws gridSize distinct values, and because max is exclusive they fall in 0 to 98. The
        // result comes back ascending, which is why it is shuffled before being spread over the
        // cells.
        int[] numbers = pickRandomNumbers(0, 99, gridSize);
        // Cleared first because the loop below appends to it.
        remainingNumbers.clear();
        List<Integer> integerList = new ArrayList<>();
        for (int i : numbers)
            integerList.add(i);

        Collections.shuffle(integerList);//shuffling

        cellViews = new ArrayList<>();
        // For a positive gridSize other than 8, 12 or 16, no cell is added, so cellViews.get(i)
        // throws IndexOutOfBoundsException.
        for (int i = 0; i <= gridSize - 1; i++) {

            int r1 = (random.nextInt(backgrounds.length));

            if (gridSize == 8) {
                cellViews.add((TextView) rootView.findViewById(eightCellIds[i]));
            } else if (gridSize == 12) {
                cellViews.add((TextView) rootView.findViewById(twelveCellIds[i]));
            } else if (gridSize == 16) {
                cellViews.add((TextView) rootView.findViewById(sixteenCellIds[i]));
            }

            cellViews.get(i).setText(integerList.get(i) + "");

            final TextView cellView = cellViews.get(i);

            // Reads the value back from the cell text, so remainingNumbers holds exactly what is
            // displayed; it is sorted after the loop.
            remainingNumbers.add(Integer.parseInt(cellViews.get(i).getText().toString()));
            // The background loads asynchronously, and the drawable lands on the cellView captured
            // for this iteration.
            Glide.with(NumberOrderFragment.this).load(backgrounds[r1]).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    applyDrawable((GlideDrawable) resource, glideAnimation);
                }

                public void applyDrawable(final GlideDrawable resource, final GlideAnimation<? super GlideDrawable> glideAnimation) {
                    cellView.setBackground(resource);
                }
            });

            // Copied into a final local so the listener can read this cell's index.
            final int finalI = i;

            cellViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AppApplication.getInstance().memoryIconStart();

                    // With one number left, the tap needs no comparison: tapped cells are hidden
                    // and lose their listener, so only the remaining cell can be clicked. The size
                    // check below then sees an empty list and does nothing more.
                    if (remainingNumbers.size() == 1) {
                        remainingNumbers.remove(0);
                        v.setVisibility(View.INVISIBLE);
                        v.setOnClickListener(null);
                        setUserAnswerAndEndGame("true");
                    }
                    if (remainingNumbers.size() >= 1) {
                        int clickedNumber = Integer.parseInt(cellViews.get(finalI).getText().toString());
                        // The tap is correct only if the value is the smallest one not yet tapped.
                        if (clickedNumber == remainingNumbers.get(0)) {
                            remainingNumbers.remove(0);
                            v.setVisibility(View.INVISIBLE);
                            v.setOnClickListener(null);
                        } else {
                            // A wrong order resets the round. The list must be emptied before
                            // regenerateNumbers, because that method appends the new numbers to
                            // remainingNumbers.
                            vibrator.vibrate(100);
                            for (int i = 0; i < cellViews.size(); i++)
                                cellViews.get(i).setVisibility(View.VISIBLE);
                            remainingNumbers.clear();
                            twelveGridLayout.invalidate();
                            eightGridLayout.invalidate();
                            sixteenGridLayout.invalidate();
                            invalidateRecursive(twelveGridLayout);
                            regenerateNumbers();
                        }
                    }
                }
            });
        }
        // Sorting turns the shuffled display order into the required tap order.
        Collections.sort(remainingNumbers);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitButtonClick();
            }
        });
    }

    /**
     * Walks the view tree depth-first, making each nested ViewGroup visible after processing its
     * children and invalidating each leaf view so it redraws.
     */
    public void invalidateRecursive(ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                invalidateRecursive((ViewGroup) child);
                child.setVisibility(View.VISIBLE);
            } else {
                child.invalidate();
            }
        }
    }

    /**
     * Repeats setupGame's fill step on the same layout with a new draw of numbers and backgrounds,
     * and installs listeners identical to setupGame's, so a wrong tap here restarts the round
     * again. The caller must empty remainingNumbers first.
     */
    private void regenerateNumbers() {
        int[] numbers = pickRandomNumbers(0, 99, gridSize);

        List<Integer> integerList = new ArrayList<>();
        for (int i : numbers)
            integerList.add(i);

        Collections.shuffle(integerList);//shuffling
        cellViews = new ArrayList<>();
        for (int i = 0; i <= gridSize - 1; i++) {

            int r1 = random.nextInt(backgrounds.length);

            if (gridSize == 8) {
                cellViews.add((TextView) rootView.findViewById(eightCellIds[i]));
            } else if (gridSize == 12) {
                cellViews.add((TextView) rootView.findViewById(twelveCellIds[i]));
            } else if (gridSize == 16) {
                cellViews.add((TextView) rootView.findViewById(sixteenCellIds[i]));
            }

            cellViews.get(i).setText(integerList.get(i) + "");

            remainingNumbers.add(Integer.parseInt(cellViews.get(i).getText().toString()));

            final TextView cellView;
            cellView = cellViews.get(i);


            Glide.with(NumberOrderFragment.this).load(backgrounds[r1]).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    applyDrawable((GlideDrawable) resource, glideAnimation);
                }

                public void applyDrawable(final GlideDrawable resource, final GlideAnimation<? super GlideDrawable> glideAnimation) {
                    cellView.setBackground(resource);
                }
            });


            final int finalI = i;
            cellViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppApplication.getInstance().memoryIconStart();
                    if (remainingNumbers.size() == 1) {
                        remainingNumbers.remove(0);
                        v.setVisibility(View.INVISIBLE);
                        v.setOnClickListener(null);
                        setUserAnswerAndEndGame("true");
                    }
                    if (remainingNumbers.size() >= 1) {
                        int clickedNumber = Integer.parseInt(cellViews.get(finalI).getText().toString());
                        if (clickedNumber == remainingNumbers.get(0)) {
                            remainingNumbers.remove(0);
                            v.setVisibility(View.INVISIBLE);
                            v.setOnClickListener(null);
                        } else {
                            vibrator.vibrate(100);
                            for (int i = 0; i < cellViews.size(); i++)
                                cellViews.get(i).setVisibility(View.VISIBLE);
                            remainingNumbers.clear();
                            twelveGridLayout.invalidate();
                            eightGridLayout.invalidate();
                            sixteenGridLayout.invalidate();
                            invalidateRecursive(twelveGridLayout);
                            regenerateNumbers();
                        }
                    }
                }
            });
        }
        Collections.sort(remainingNumbers);
    }

    // Picks n distinct values from [min, max) in ascending order by selection sampling.
    private int[] pickRandomNumbers(int min, int max, int n) {
        // Each value i is taken with probability (values still needed)/(values still available).
        // When the two become equal the chance reaches 1, so exactly n values are picked whenever
        // n <= max - min. For example, with min 0, max 99 and n 8, value 0 has chance 8/99; if
        // nothing is picked through 90, value 91 has 8/8 and 91 to 98 are all taken.
        Random rand = new Random();
        int range = max - min;
        int[] result = new int[n];
        int cnt = 0;
        for (int i = min; i < max && n > 0; i++) {
            double probability = rand.nextDouble();
            if (probability < ((double) n) / range) {
                n--;
                result[cnt++] = i;
            }
            range--;
        }
        return result;
    }

    /**
     * Gives the base class the txtTimer view found in onViewCreated.
     */
    @Override
    public TextView getTimerView() {
        return timerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backgrounds == null) {
            backgrounds = null;
        }
        // Clears Glide's app-wide memory cache once the grid views are gone, releasing the cell
        // backgrounds held there.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops per-game state when the fragment is destroyed; the null checks let this run even
        // if the fields were never set.
        if (remainingNumbers != null) {
            remainingNumbers.clear();
            remainingNumbers = null;
        }
        if (eightCellIds != null) {
            eightCellIds = null;
        }
        if (twelveCellIds != null) {
            twelveCellIds = null;
        }
        if (sixteenCellIds != null) {
            sixteenCellIds = null;
        }
    }

}

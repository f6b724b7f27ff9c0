/*
 * Shows the game's answer options as a shuffled vertical list that the player reorders by
 * dragging, then grades that order when the submit button is tapped. onViewCreated copies the
 * options from mGameData into answerList, shuffles it and wires a RecyclerView whose adapter both
 * reads and swaps that same list, so each drag changes the list that isSortedList later checks.
 * Pressing a row calls onStartDrag, which forwards to the ItemTouchHelper built in
 * setUpRecyclerView; that helper's callback is given the adapter, whose onItemMove performs the
 * swap. On submit the result is stored as the "true" or "false" string and endGame passes the game
 * on to the host activity.
 */
package com.velvonix.tictokgame.gameFragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.customfonttextview.LightTextView;
import com.velvonix.tictokgame.interfaces.ItemTouchHelperAdapter;
import com.velvonix.tictokgame.interfaces.ItemTouchHelperViewHolder;
import com.velvonix.tictokgame.interfaces.OnStartDragListener;
import com.velvonix.tictokgame.interfaces.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AlphabetOrderFragment extends BaseGameFragment implements OnStartDragListener {

    private static final String TAG = AlphabetOrderFragment.class.getSimpleName();
    private TextView timerView, questionNoView, questionTypeView, questionNameView;
    private RecyclerView recyclerView;
    private RecyclerListAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Working order of the options: filled once in onViewCreated and reordered in place by
     * onItemMove, so its order is what the player sees and what submit grades.
     */
    private List<String> answerList = new ArrayList<>();
    private AppCompatButton submitButton;

    public AlphabetOrderFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up here because onViewCreated, which runs next, fills them through
        // the base class setters.
        View view = inflater.inflate(R.layout.fragment_alphabet, container, false);

        questionNoView = (TextView) view.findViewById(R.id.question_no);
        questionNameView = (TextView) view.findViewById(R.id.txtQuestionName);
        questionTypeView = (TextView) view.findViewById(R.id.type);

        timerView = (TextView) view.findViewById(R.id.txtTimer);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_alphabet);
        submitButton = (AppCompatButton) view.findViewById(R.id.btnSumbitAnswer);
        ((GradientDrawable) submitButton.getBackground()).setColor(Color.WHITE);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setQuestionNumber(questionNoView);
        setQuestionTitle(questionNameView);
        setQuestionType(questionTypeView);

        // The options are added one by one into answerList, so the shuffle and later swaps act on
        // answerList and not on the list returned by the model.
        for (String s : mGameData.getAnswerOptions()) {
            answerList.add(s);
        }
        // The shuffle can land on the sorted order, in which case submitting without any drag
        // scores "true".
        Collections.shuffle(answerList);
        setUpRecyclerView();
        // end game on submit button click
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example ["B", "A", "C"] gives "false", while the same letters dragged into
                // ["A", "B", "C"] give "true".
                if (isSortedList(answerList)) {
                    setUserAnswer(BaseGameFragment.STRING_TRUE);
                } else {
                    setUserAnswer(BaseGameFragment.STRING_FALSE);
                }
                endGame();
            }
        });
    }

    @Override
    public TextView getTimerView() {
        return timerView;
    }

    /**
     * Must run after answerList is filled, because the adapter reads the list directly; the helper
     * is kept in a field so onStartDrag can reach it.
     */
    private void setUpRecyclerView() {
        adapter = new RecyclerListAdapter(this);
        // Drags only reorder rows and never add or remove them, so the item count stays fixed.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Called by a row on touch down; setUpRecyclerView must already have created itemTouchHelper.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * An inner, non-static class, so it reads and swaps the fragment's answerList instead of
     * holding its own copy.
     */
    public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

        public OnStartDragListener mDragStartListener;

        public RecyclerListAdapter(OnStartDragListener dragStartListener) {
            mDragStartListener = dragStartListener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alphabet_item, parent, false);
            return new ItemViewHolder(view);

        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            AppApplication.getInstance().memoryIconStart();
            Collections.swap(answerList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public int getItemCount() {
            return answerList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

            public final LightTextView textView;
            public LinearLayout ll_background;

            public ItemViewHolder(View itemView) {
                super(itemView);
                textView = (LightTextView) itemView.findViewById(R.id.text);
                ll_background = (LinearLayout) itemView.findViewById(R.id.ll_back);
            }

            @Override
            public void onItemSelected() {

            }

            @Override
            public void onItemClear() {
                // Clears only the item root's background when a drag ends; the random color set on
                // ll_background in bindData stays.
                itemView.setBackgroundColor(0);
            }

            /**
             * A new random opaque color is chosen on every bind, so a row can change color
             * whenever it is bound again.
             */
            public void bindData(int position) {
                textView.setText(answerList.get(position));
                Random rnd = new Random();
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                ll_background.setBackgroundColor(color);
                ll_background.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        Log.e(TAG, "you touch");
                        // Only ACTION_DOWN starts the drag, so a row begins moving as soon as it
                        // is pressed, with no long press needed.
                        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                            // Start a drag.
                            mDragStartListener.onStartDrag(ItemViewHolder.this);
                        }

                        // Return false to indicate that the callback does not consume this event.
                        // The event may still be consumed for other reasons in another callback.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Returns true if the strings of the list are in ascending order;
     * a null or empty list counts as not sorted.
     *
     * @param list strings to check
     * @return whether the list is sorted
     */
    public static boolean isSortedList(List<String> list) {
        // Neighbours are compared with String.compareTo, which orders by UTF-16 code units:
        // uppercase sorts before lowercase, so ["Z", "a"] passes and ["a", "Z"] fails. Equal
        // neighbours are allowed.
        if (list == null || list.isEmpty())
            return false;
        if (list.size() == 1)
            return true;
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i).compareTo(list.get(i - 1)) < 0)
                return false;
        }
        return true;
    }
}

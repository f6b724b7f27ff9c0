/*
 * Runs a spell-the-word game. The first answer option is split into upper-case letter tiles and
 * padded with four random decoy letters. The tiles are shuffled and shown tilted in a tray, and
 * the player drags them into one empty slot per answer letter. Touching a tile starts a drag and
 * detaches the tile. mDragListener then either places it in an empty slot or, when the drop fails,
 * onDragRejected puts it back into the tray wrapper kept in its tag. On submit, getUserInput reads
 * the slots left to right and either hands the word to the base class or opens the skip dialog.
 */
package com.velvonix.tictokgame.gameFragment;

import android.content.ClipData;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvonix.tictokgame.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.apmem.tools.layouts.FlowLayout;

public class DragDropFragment extends BaseGameLayoutFragment {

    private static final String TAG = DragDropFragment.class.getSimpleName();
    @BindView(R.id.answer_layout)
    public FlowLayout mAnswerLayout;
    private Typeface typeface;
    private FlowLayout charLayout;
    private String shuffledWord, answer;
    /**
     * Upper-case one-letter strings in shuffled order, one per tile; e.g. answer "cat" with decoys
     * "QZRB" gives 7 entries.
     */
    private List<String> letters;
    private LinearLayout targetLayout;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_dragdrop;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {


        typeface = Typeface.createFromAsset(getActivity().getAssets(),"LuckiestGuy.ttf");
        charLayout = view.findViewById(R.id.flow2);
        // Base-class fields such as mGameData and mSubmitButton are only read after this call.
        super.onViewCreated(view, savedInstanceState);
        showSubmitButton(true);
        // The first answer option is the word to spell; an empty option list throws here.
        answer = mGameData.getAnswerOptions().get(0);

        // the answer's letters plus four random decoy letters
        shuffledWord = answer+generateRandomLetters(4);
        letters = new ArrayList<>();
        for (int i = 0; i < shuffledWord.length(); i++){
            // substring turns each character into a String so it can be shuffled and shown as its
            // own tile.
            letters.add(shuffledWord.substring(i,i+1).toUpperCase());
        }

        Collections.shuffle(letters);

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userInput = getUserInput();
                // Reading stops at the first empty slot, so a shorter input means the slots were
                // not filled from the left; e.g. a 3-letter answer with slot 2 empty reads "C" and
                // opens the skip dialog.
                if (TextUtils.isEmpty(userInput) || userInput.length() < answer.length()) {
                    showSkipDialog();
                } else {
                    setUserAnswer(userInput);
                    onSubmitButtonClick();
                }
            }
        });

        String ans = mGameData.getAnswerOptions().get(0);


        // One empty slot per answer letter, each with its own drag listener, so a filled word can
        // never be longer than the answer.
        for (int i = 0; i <= ans.length()-1; i++){
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_drag_drop_empty, mAnswerLayout, false);
            v.setOnDragListener(new mDragListener());
            mAnswerLayout.addView(v);
        }




        for (int i = 0; i <= letters.size()-1; i++){
            LinearLayout charView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_drag_drop_char,charLayout,false);
            charView.setRotation(randomRotation());
            TextView c = charView.findViewById(R.id.text);
            c.setText(letters.get(i).toString());
            c.setTypeface(typeface);
            // The tag holds the wrapper so onDragRejected can return the letter to its own place
            // in the tray after mTouchListener detached it.
            c.setTag(charView);
            charLayout.addView(charView);
            c.setOnTouchListener(new mTouchListener());
            // The tray gets a listener too, so a drop on the tray ends in onDragRejected; each
            // pass replaces the previous listener with a new one.
            charLayout.setOnDragListener(new mDragListener());
        }

    }

    /**
     * Concatenates the letter in each slot from left to right and stops at the first empty slot,
     * so letters after a gap are not read.
     */
    public String getUserInput() {

        StringBuilder s = new StringBuilder();

        for (int i = 0; i < mAnswerLayout.getChildCount(); i++){
            LinearLayout v = (LinearLayout) mAnswerLayout.getChildAt(i);
            if (v.getChildCount() > 0) {
                TextView view = (TextView) v.getChildAt(0);
                s.append(view.getText());
            }else{
                break;
            }
        }

        return s.toString();
    }

    /**
     * Shared by the answer slots and the tray; v is whichever of them received the event, and the
     * local state is the dragged TextView.
     */
    public class mDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    Log.d(TAG, "DRAG_Started");
                    // Returning true on start is what keeps this view receiving the later drop and
                    // end events.
                    return true;
                case DragEvent.ACTION_DRAG_ENTERED:
                    Log.d(TAG, "DRAG_ENTER");
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    Log.d(TAG, "DRAG_EXIT");
                    break;
                case DragEvent.ACTION_DROP:
                    Log.d(TAG, "DRAG DROP");

                    View view = (View) event.getLocalState();

                    if (v instanceof LinearLayout){

                        targetLayout = (LinearLayout)v;

                        // Only an empty slot accepts a letter; returning false marks the drop as
                        // failed, and the tray's ACTION_DRAG_ENDED then restores the tile.
                        if (targetLayout.getChildCount() == 0) {

                            // The tile is normally already detached by mTouchListener; it is
                            // removed here if it still has a parent, because addView throws for a
                            // child that has one.
                            if (view.getParent() != null) {
                                ViewGroup owner = (ViewGroup) view.getParent();
                                owner.removeView(view);
                            }

                            targetLayout.addView(view);
                            return true;
                        }else {
                            return false;
                        }
                    }else {
                        return onDragRejected(event);
                    }
                case DragEvent.ACTION_DRAG_ENDED:
                    Log.d(TAG, "DRAG ENDED");
                    // ACTION_DRAG_ENDED reaches every view whose listener accepted
                    // ACTION_DRAG_STARTED, so limiting the restore to the FlowLayout tray puts a
                    // failed tile back once rather than once per slot.
                    if (!event.getResult() && v instanceof FlowLayout) {
                        return onDragRejected(event);
                    }
                    break;
                default:
                    return false;
            }
            return false;
        }
    }

    // puts the dragged letter back into the layout it came from
    public boolean onDragRejected(final DragEvent event) {
        View view = (View) event.getLocalState();
        LinearLayout parent = (LinearLayout) view.getTag();
        boolean isRejected = false;
        // Returns true only when a wrapper tag was found and the tile was added back to it.
        if (parent!=null){
            parent.addView(view);
            isRejected = true;
        }
        return isRejected;
    }

    /**
     * On finger down, starts a drag carrying the letter text as clip data and the TextView itself
     * as local state, then detaches the tile from its tray wrapper; startDrag runs first so the
     * shadow is drawn from the attached view.
     */
    class mTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                ClipData data = ClipData.newPlainText("text", ((TextView) view).getText().toString());
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

                view.startDrag(data, shadowBuilder, view, View.DRAG_FLAG_OPAQUE);
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);

            }

            return false;
        }
    }

    /**
     * Builds number letters drawn uniformly from A to Z, repeats allowed; e.g. 4 may give "QZRB"
     * or "AAKA".
     */
    private String generateRandomLetters(int number){

        StringBuilder stringBuilder = new StringBuilder();
        String possibleChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        Random random = new Random();

        for (int i = 0; i < number; i++) {
            char c = possibleChars.charAt(random.nextInt(possibleChars.length()));
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns a tile tilt in degrees: nextInt gives 10 to 19, negated half the time, so the result
     * lies in -19..-10 or 10..19 and never between -9 and 9.
     */
    private float randomRotation(){

        Random random = new Random();
        float randomAngle = random.nextInt(10) + 10;

        if (random.nextBoolean()){
            randomAngle = randomAngle * -1;
        }

        return randomAngle;

    }
}

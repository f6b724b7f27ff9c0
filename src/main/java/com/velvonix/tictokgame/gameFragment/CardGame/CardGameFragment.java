/*
 * Runs a left-or-right sorting game. Answer options are dealt alternately to a left and a right
 * column as thumbnails, and a stack of cards shows random picks from them. Tapping a side answers
 * the top card: the right side flies a copy of it away and removes one card, the wrong side shakes
 * it. A repeating timer swaps one thumbnail between the columns. Each thumbnail and card holds the
 * same shared CardHelper, so a swap changes which side is correct for every card showing that
 * option. When no cards remain, the answer "true" is submitted and the game ends.
 */
package com.velvonix.tictokgame.gameFragment.CardGame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.gameFragment.BaseGameLayoutFragment;
import com.cydeno.games.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class CardGameFragment extends BaseGameLayoutFragment
    implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.velvonix.tictokgame.R.id.left)
    FrameLayout mLeft;
    @BindView(com.velvonix.tictokgame.R.id.right)
    FrameLayout mRight;
    @BindView(com.velvonix.tictokgame.R.id.left_option_view)
    LinearLayout mLeftOtpionView;
    @BindView(com.velvonix.tictokgame.R.id.right_option_view)
    LinearLayout mRightOtpionView;
    @BindView(R.id.container)
    FrameLayout mContainer;
    /**
     * One CardHelper per answer option; bindRandomCard picks from this list, so it must hold at
     * least one entry before the first bind, because nextInt(0) throws.
     */
    private ArrayList<CardHelper> cards;
    /**
     * Seconds between column swaps; scheduleSwaps multiplies it by 1000 for the handler delay.
     */
    private long transactionTime;
    /**
     * Cards still to answer; it is both the adapter's item count and the end-of-game counter,
     * starting at the grid size.
     */
    int remaining;

    private enum DIRECTION {LEFT, RIGHT}

    @Override
    public int getLayoutId() {
        return com.velvonix.tictokgame.R.layout.fragment_card_game;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the adapter is set, since getItemCount, bindRandomCard and scheduleSwaps
        // read remaining, cards and transactionTime, which are filled here.
        loadOptions();
        showSubmitButton(false);

        // Created before the click listeners are attached, because the first correct answer uses
        // it.
        dummyAnimationHelper = new DummyAnimationHelper();
        mRecyclerView.setLayoutManager(new CardLayoutManager(getContext()));
        mRecyclerView.setAdapter(new CardAdapter());
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        // Adds take 50 ms, removes 50 ms and moves 100 ms. Each started move is recorded in
        // pending until it finishes.
        mRecyclerView.setItemAnimator(new DefaultItemAnimator() {
            long duration = 100;
            ArrayList<RecyclerView.ViewHolder> pending = new ArrayList<>();

            @Override
            public long getAddDuration() {
                return duration/2;

            }

            @Override
            public long getRemoveDuration() {
                return duration/2;
            }

            @Override
            public long getMoveDuration() {
                return duration;
            }

            // Only pending moves count as running animations
            @Override
            public boolean isRunning() {
                return !pending.isEmpty();
            }

            @Override
            public void onMoveFinished(RecyclerView.ViewHolder item) {
                super.onMoveFinished(item);
                pending.remove(item);
            }

            @Override
            public void onMoveStarting(RecyclerView.ViewHolder item) {
                super.onMoveStarting(item);
                pending.add(item);
            }
        });

        // Draw children in reverse so the first card stays on top
        mRecyclerView.setChildDrawingOrderCallback(new RecyclerView.ChildDrawingOrderCallback() {
            @Override
            public int onGetChildDrawingOrder(int childCount, int i) {
                // With 3 children, drawing pass 0 returns child 2 and pass 2 returns child 0, so
                // child 0 is drawn last.
                return childCount - 1 - i;
            }
        });

        scheduleSwaps();

    }

    // Swaps two options every transactionTime seconds while the fragment is visible
    private void scheduleSwaps() {
        // The handler posts to the looper of the thread that calls this. Each tick reschedules
        // itself only while the fragment is visible, so the chain ends at the first tick after it
        // is hidden and is not restarted. For example, transactionTime 3 gives a 3000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    swapRandomOptions();
                    scheduleSwaps();
                }
            }
        }, transactionTime * 1000);
    }

    private void loadOptions() {
        transactionTime = mGameData.getTransactionTime();
        remaining = mGameData.getGridSize();
        cards = new ArrayList<>();
        // val flips between 1 and -1, so options go left, right, left and so on; 5 options give 3
        // left and 2 right.
        int val =1;
        for (String s : mGameData.getAnswerOptions()) {
            cards.add(new CardHelper(s, val > 0 ? DIRECTION.LEFT : DIRECTION.RIGHT));
            val = -val;
        }

        for (CardHelper card: cards){
            LinearLayout parent = mRightOtpionView;
            if (card.direction==DIRECTION.LEFT) {
                parent = mLeftOtpionView;
            }
            // Inflated against the column for its layout params but not attached, then added
            // explicitly on the next line.
            ImageView img = (ImageView)LayoutInflater.from(getContext()).inflate(com.velvonix.tictokgame.R.layout.item_card_game_option, parent, false);
            parent.addView(img);
            Glide.with(this)
                    .load(card.url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(img);
            // The tag lets swapRandomOptions find the option's CardHelper and change its direction
            // when the view changes column.
            img.setTag(card);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.velvonix.tictokgame.R.id.left: {
                onSideSelected(DIRECTION.LEFT);
                break;
            }
            case com.velvonix.tictokgame.R.id.right: {
                onSideSelected(DIRECTION.RIGHT);
                break;
            }
        }
    }

    private void onSideSelected(DIRECTION leftSide) {
        if (canAnswer()) {
            // Child 0 is drawn last, on top, because of the reversed drawing order, and its tag is
            // the CardHelper set by bindRandomCard.
            View topView = mRecyclerView.getChildAt(0);
            CardHelper card = (CardHelper) topView.getTag();
            // The direction reflects the option's current column, so after a swap the other side
            // becomes correct.
            if (card.direction == leftSide) {
                onCardAnswered(card);
            } else {
                shakeView(topView);
            }
        }
    }



    private void onCardAnswered(CardHelper card) {
        // The flying copy is started before the item is removed, so the card seems to leave even
        // though the list view just drops it.
        dummyAnimationHelper.performAnimation(card);
        // Decremented before notifyItemRemoved so that getItemCount already reports the smaller
        // count the notification describes.
        remaining--;
        mRecyclerView.getAdapter().notifyItemRemoved(0);
        if (remaining<=0)
            setUserAnswerAndEndGame("true");
    }

    private boolean canAnswer() {
        // Taps are ignored during a card move, during a shake, and once no cards are left.
        return !mRecyclerView.isAnimating() && !animating &&  mRecyclerView.getAdapter().getItemCount()>0;
    }

    /**
     * True only while shakeView's animation runs; the listener clears it on end and on cancel.
     */
    private boolean animating;

    private void shakeView(View topView){
        // One cycle tilts the card to -10°, back, to +10° and back in 250 ms. repeatCount 4 plays
        // it 5 times, 1250 ms in all.
        ObjectAnimator animator = ObjectAnimator.ofFloat(topView, "rotation", 0F, -10F, 0f, 10f, 0f);
        animator.setDuration(250);
        animator.setRepeatCount(4);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * A swap needs at least one option in each column, because nextInt throws on a zero bound; with
     * a single answer option the right column is empty, so that tick is skipped.
     */
    private void swapRandomOptions() {
        int rightCount = mLeftOtpionView.getChildCount();
        int leftCount = mRightOtpionView.getChildCount();
        if (rightCount == 0 || leftCount == 0) {
            return;
        }
        // Picks one random child in each column. Each child moves to the other's position:
        // horizontally by the distance between the columns, vertically by the difference in their
        // y.
        Random random = new Random();
        // Despite the names, rightCount is the size of the left column and leftCount that of the
        // right column.
        final int leftPosition = random.nextInt(rightCount);
        final int rightPosition = random.nextInt(leftCount);
        final View left = mLeftOtpionView.getChildAt(leftPosition);
        final View right = mRightOtpionView.getChildAt(rightPosition);
        // Clipping is turned off on every ancestor so both views stay visible while they pass
        // outside their own column.
        setClipping(left, false);
        setClipping(right, false);
        ObjectAnimator leftToRightTranslationX = ObjectAnimator.ofFloat(left, "translationX", mRightOtpionView.getX() - mLeftOtpionView.getX());
        ObjectAnimator leftToRightTranslationY = ObjectAnimator.ofFloat(left, "translationY", (left.getY() - right.getY()) * -1);

        ObjectAnimator rightToLeftTranslationX = ObjectAnimator.ofFloat(right, "translationX", (mRightOtpionView.getX() - mLeftOtpionView.getX()) *-1);
        ObjectAnimator rightToLeftTranslationY = ObjectAnimator.ofFloat(right, "translationY", (right.getY() - left.getY()) * -1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftToRightTranslationX, leftToRightTranslationY, rightToLeftTranslationX, rightToLeftTranslationY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the animation the views are actually moved between columns at the chosen
                // indices. Removing one child before inserting another at the same index keeps
                // each column's size and the index valid. The tagged directions are updated and
                // the translations cleared, so the new layout positions take over.
                mLeftOtpionView.removeView(left);
                mRightOtpionView.removeView(right);
                mLeftOtpionView.addView(right, leftPosition);
                ((CardHelper)right.getTag()).direction=DIRECTION.LEFT;
                mRightOtpionView.addView(left, rightPosition);
                ((CardHelper)left.getTag()).direction=DIRECTION.RIGHT;
                left.setTranslationX(0);
                left.setTranslationY(0);
                right.setTranslationX(0);
                right.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    // Applies the clipping flags to every ancestor view group
    private void setClipping(final View left, boolean val) {
        // Climbs the parents until one is not a ViewGroup, the view root, changing both flags on
        // each ancestor along the way.
        final ViewParent parent = left.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).setClipChildren(val);
        ((ViewGroup) parent).setClipToPadding(val);
        setClipping((View) parent, val);
    }


    /**
     * Holds no data of its own: the count is remaining, and every bind draws a fresh random
     * option.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ItemAdapter> {

        @Override
        public ItemAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.velvonix.tictokgame.R.layout.item_card, parent, false);
            return new ItemAdapter(view);
        }

        @Override
        public int getItemCount() {
            return remaining;
        }

        @Override
        public void onBindViewHolder(final ItemAdapter holder, int position) {
            // Each bind is independent, so the same option can show on several cards, and the
            // order of the stack is not stored.
            holder.bindRandomCard();
        }

        class ItemAdapter extends RecyclerView.ViewHolder{

            private final ImageView image;

            public ItemAdapter(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(com.velvonix.tictokgame.R.id.image);
            }

            public void bindRandomCard(){
                int rand = new Random().nextInt(cards.size());
                CardHelper card = cards.get(rand);
                // onSideSelected reads this tag to judge a tap, so it must match the image just
                // loaded.
                itemView.setTag(card);
                Glide.with(CardGameFragment.this)
                        .load(card.url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(image);
            }
        }

    }

    private DummyAnimationHelper dummyAnimationHelper;

    /**
     * Shows a copy of an answered card in mContainer and animates it away toward its side.
     * Finished copies are queued and reused instead of inflating a new layout for every answer.
     */
    public class DummyAnimationHelper{
        /**
         * Resting position of a copy, taken from the first one laid out; 0 means it has not been
         * captured yet.
         */
        private float startX, startY;
        Queue<FrameLayout> recycledLayouts = new LinkedList<>();

        public void performAnimation(final CardHelper cardHelper){
            final ViewHolder viewHolder;
            final FrameLayout dummyLayout;
            if(recycledLayouts.size()>0){
                dummyLayout = recycledLayouts.poll();
                // A reused copy still has the faded, shrunk, moved state from its last run and
                // must be restored before it is added again.
                resetLayout(dummyLayout);
                viewHolder = (ViewHolder) dummyLayout.getTag();
            }else {
                dummyLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(com.velvonix.tictokgame.R.layout.item_card, mContainer, false);
                viewHolder =new ViewHolder(dummyLayout);
                dummyLayout.setTag(viewHolder);
            }
            mContainer.addView(dummyLayout);
            viewHolder.bind(cardHelper);
            // Posted so the copy has been laid out and getX/getY give its real resting position.
            dummyLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (startX==0) {
                        startX = dummyLayout.getX();
                        startY = dummyLayout.getY();
                    }

                    // The copy slides 400 px toward the answered side, moves up to the container's
                    // top, shrinks to a tenth and fades out over 200 ms.
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", cardHelper.direction == DIRECTION.LEFT ? -400f : 400f);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("Y", dummyLayout.getY(), 0);
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", .1f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", .1f);
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0);

                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dummyLayout, translationX, translationY, scaleX, scaleY, alpha);
                    animator.setDuration(200);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            onAnimationCompleted(dummyLayout);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Cancel is handled like end so that a copy always leaves the
                            // container and goes back to the pool.
                            onAnimationCompleted(dummyLayout);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }
            });
        }

        private void resetLayout(final FrameLayout dummyLayout) {
            dummyLayout.setScaleX(1);
            dummyLayout.setScaleY(1);
            dummyLayout.setAlpha(1);
            dummyLayout.setX(startX);
            dummyLayout.setY(startY);
        }

        public void onAnimationCompleted(FrameLayout dummyLayout) {
            mContainer.removeView(dummyLayout);
            recycledLayouts.add(dummyLayout);
        }

        /**
         * Stored as the copy's tag so a reused layout keeps its ImageView without another lookup.
         */
        protected class ViewHolder {
            private final ImageView image;
            public ViewHolder(FrameLayout frameLayout) {
                image = (ImageView) frameLayout.findViewById(com.velvonix.tictokgame.R.id.image);
            }

            public void bind(CardHelper cardHelper){
                Glide.with(CardGameFragment.this)
                        .load(cardHelper.url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(image);
            }
        }
    }

    /**
     * Shared by the option thumbnail and every card showing that option. direction is mutable and
     * swapRandomOptions rewrites it, which keeps card answers in step with the columns.
     */
    public class CardHelper{
        /**
         * Holds the String given to the constructor and is passed to Glide as the image source.
         */
        public Object url;
        public DIRECTION direction;

        public CardHelper(String url, DIRECTION direction) {
            this.url = url;
            this.direction = direction;
        }
    }
}

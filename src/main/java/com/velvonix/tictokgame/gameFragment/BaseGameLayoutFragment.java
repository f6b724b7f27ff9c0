/*
 * Builds the shared question screen: number, type, title, optional image, timer, submit button and
 * footer. Each subclass's own answer area is inflated from getLayoutId into the option_view
 * container. onViewCreated fills the header through the base class helpers and labels the button
 * "skip" for auto-submit games or "submit" otherwise. A click goes through
 * handleSubmitButtonClicked into onSubmitButtonClick. getTimerView returns the bound timer so the
 * base class countdown draws into it.
 */
package com.velvonix.tictokgame.gameFragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.utls.GameUtils;

public abstract class BaseGameLayoutFragment extends BaseGameFragment {

    private static final String TAG = BaseGameLayoutFragment.class.getSimpleName();
    /**
     * These fields are assigned by BaseGameLayoutFragment_ViewBinding; onViewCreated uses them, so
     * they must be bound by the time it runs.
     */
    @BindView(R.id.option_view)
    LinearLayout mOptionView;
    @BindView(R.id.question_no)
    TextView questionNo;
    @BindView(R.id.question_type)
    TextView questionType;
    @BindView(R.id.txtQuestionName)
    TextView questionName;
    @BindView(R.id.imgQuizImage)
    ImageView mQuestionImageView;
    @BindView(R.id.txtTimer)
    TextView timer;
    @BindView(R.id.btnSubmitAnswer)
    Button mSubmitButton;
    @BindView(com.cydeno.games.R.id.main_container)
    LinearLayout mContainer;
    @BindView(R.id.game_footer_view)
    LinearLayout mGameFooterView;


    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_game, container, false);
        mOptionView = (LinearLayout) view.findViewById(R.id.option_view);
        // With attachToRoot false the child is only created here, then added explicitly to
        // mOptionView on the next line.
        View child = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
        mOptionView.addView(child);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setQuestionImage(mQuestionImageView);
        mContainer.setBackgroundColor(getBackGroundColor());
        setQuestionNumber(questionNo);
        setQuestionType(questionType);
        setQuestionTitle(questionName);
        ((GradientDrawable) mSubmitButton.getBackground()).setColor(Color.WHITE);
        // Auto-submit games store answers as they are given, so for them the button acts as a skip
        // rather than a submit.
        mSubmitButton.setText(GameUtils.isAutoSubmitGame(mGameData) ? getString(R.string.skip) : (getString(R.string.submit_caps)));
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSubmitButtonClicked();
            }
        });
    }

    /**
     * A hook subclasses can override to act before, or instead of, the shared submit handling.
     */
    protected void handleSubmitButtonClicked() {
        onSubmitButtonClick();
    }

    public void showSubmitButton(Boolean value) {
        if (value) {
            mSubmitButton.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the button from the layout entirely, so the surrounding views take its
            // space.
            mSubmitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses can override this to give their game a different background color.
     */
    public Integer getBackGroundColor() {
        return getResources().getColor(R.color.primarydark);
    }

    @Override
    public TextView getTimerView() {
        return timer;
    }
}

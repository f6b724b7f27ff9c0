/*
 * Shows a two-choice game: the first two answer options become the labels of two tappable texts.
 * Tapping one marks it selected, clears the other and submits its label as the answer, ending the
 * game without a submit button.
 */
package com.velvonix.tictokgame.gameFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;

public class FragmentGameEitherOr extends BaseGameLayoutFragment {

    @BindView(R.id.btnAgree)
    TextView btnAgree;
    @BindView(R.id.btnNotAgree)
    TextView btnNotAgree;



    @Override
    public void onViewCreated(View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        showSubmitButton(false);
        // Needs at least two answer options; any beyond the second are not shown.
        btnAgree.setText(mGameData.getAnswerOptions().get(0));
        btnNotAgree.setText(mGameData.getAnswerOptions().get(1));

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.getInstance().onButtonTap();
                btnAgree.setSelected(true);
                btnNotAgree.setSelected(false);
                // The submitted answer is the label text, which is the answer option string set
                // above.
                setUserAnswerAndEndGame(btnAgree.getText().toString());
            }
        });

        btnNotAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.getInstance().onButtonTap();
                btnAgree.setSelected(false);
                btnNotAgree.setSelected(true);
                setUserAnswerAndEndGame(btnNotAgree.getText().toString());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_either_or_new;
    }

}

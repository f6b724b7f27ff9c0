/*
 * Shows a four-option text quiz. Answer options are wrapped and shuffled, and the first four are
 * written to options A to D, each view tagged with its index in the shuffled list. A tap clears
 * all highlights, selects the tapped option and submits that option's text, ending the game with
 * no submit button.
 */
package com.velvonix.tictokgame.gameFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.QuizOptionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentGameQuiz extends BaseGameLayoutFragment  implements View.OnClickListener {

    TextView optionA , optionB,optionC, optionD;
    private List<QuizOptionModel> options;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        optionA = view.findViewById(R.id.txtOptionAnswerA);
        optionB = view.findViewById(R.id.txtOptionAnswerB);
        optionC = view.findViewById(R.id.txtOptionAnswerC);
        optionD = view.findViewById(R.id.txtOptionAnswerD);
        showSubmitButton(false);
        options = new ArrayList<>();
        for (String option: mGameData.getAnswerOptions()) {
            options.add(new QuizOptionModel(option));
        }
        // Shuffling changes which slot holds which answer each time, and the tags map slots back;
        // e.g. shuffled [Oslo, Paris, Bern, Rome] makes a tap on C (tag 2) submit Bern.
        Collections.shuffle(options);
        // Needs at least four options, else get throws; options past the fourth are shuffled in
        // but never shown.
        optionA.setText(options.get(0).getOptionAnswer());
        optionA.setTag(0);
        optionB.setText(options.get(1).getOptionAnswer());
        optionB.setTag(1);
        optionC.setText(options.get(2).getOptionAnswer());
        optionC.setTag(2);
        optionD.setText(options.get(3).getOptionAnswer());
        optionD.setTag(3);
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtOptionAnswerA:
            case R.id.txtOptionAnswerB:
            case R.id.txtOptionAnswerC:
            case R.id.txtOptionAnswerD:
                AppApplication.getInstance().onButtonTap();
                // Tags were set as ints, so this cast unboxes the stored Integer.
                int optionIndex = (int) v.getTag();
                clearSelection();
                v.setSelected(true);
                setUserAnswerAndEndGame(options.get(optionIndex).getOptionAnswer());
                break;

        }
    }

    private void clearSelection() {
        optionA.setSelected(false);
        optionB.setSelected(false);
        optionC.setSelected(false);
        optionD.setSelected(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_quiz_new;
    }
}

/*
 * Shows a four-option picture quiz. Each answer option string is used as an image source; the
 * options are shuffled and the first four are loaded with Glide into images A to D. Each option's
 * container is tagged with its index in the shuffled list. Tapping one resets all four
 * backgrounds, greys the tapped one and submits that option's string as the answer, ending the
 * game. Glide's memory cache is cleared when the view is destroyed.
 */
package com.velvonix.tictokgame.gameFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvonix.tictokgame.AppApplication;
import com.velvonix.tictokgame.R;
import com.velvonix.tictokgame.model.QuizOptionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentGameQuizImage extends BaseGameLayoutFragment implements View.OnClickListener {


    ImageView imageA, imageB, imageC, imageD;
    LinearLayout layoutC, layoutD;
    List<QuizOptionModel> options;
    private LinearLayout layoutA, layoutB;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSubmitButton(false);
        options = new ArrayList<>();
        imageA = view.findViewById(R.id.imageOptionAnswerA);
        imageB = view.findViewById(R.id.imageOptionAnswerB);
        imageC = view.findViewById(R.id.imageOptionAnswerC);
        imageD = view.findViewById(R.id.imageOptionAnswerD);

        layoutA = view.findViewById(R.id.layoutOptionA);
        layoutB = view.findViewById(R.id.layoutOptionB);
        layoutC = view.findViewById(R.id.layoutOptionC);
        layoutD = view.findViewById(R.id.layoutOptionD);

        for (String option : mGameData.getAnswerOptions()) {
            options.add(new QuizOptionModel(option));
        }
        Collections.shuffle(options);
        // Listeners are attached before loadOptionImages sets the tags, but both run within this
        // call, before any tap can be handled, so onClick always finds a tag.
        layoutA.setOnClickListener(this);
        layoutB.setOnClickListener(this);
        layoutC.setOnClickListener(this);
        layoutD.setOnClickListener(this);
        loadOptionImages();
    }

    private void loadOptionImages() {
        // Needs at least four options; DiskCacheStrategy.ALL keeps both the fetched and the
        // resized image on disk, so a repeated image loads from cache.
        Glide.with(this).load(options.get(0).getOptionAnswer()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageA);
        Glide.with(this).load(options.get(1).getOptionAnswer()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageB);
        Glide.with(this).load(options.get(2).getOptionAnswer()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageC);
        Glide.with(this).load(options.get(3).getOptionAnswer()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageD);

        layoutA.setTag(0);
        layoutB.setTag(1);
        layoutC.setTag(2);
        layoutD.setTag(3);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_multichoice_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutOptionA:
            case R.id.layoutOptionB:
            case R.id.layoutOptionC:
            case R.id.layoutOptionD:
                AppApplication.getInstance().onButtonTap();
                // The tag indexes the shuffled list; e.g. tapping layoutB (tag 1) submits the
                // source string of whichever option was shuffled to index 1.
                int optionIndex = (int) v.getTag();
                resetBackgrounds();
                v.setBackgroundResource(R.drawable.rectangle_box_solid_grey);
                setUserAnswerAndEndGame(options.get(optionIndex).getOptionAnswer());
                break;

        }
    }

    private void resetBackgrounds() {
        layoutA.setBackgroundResource(R.drawable.background_multiimage);
        layoutB.setBackgroundResource(R.drawable.background_multiimage);
        layoutC.setBackgroundResource(R.drawable.background_multiimage);
        layoutD.setBackgroundResource(R.drawable.background_multiimage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Glide.get returns the app-wide instance, so this frees in-memory bitmaps for every
        // screen, not just this one.
        Glide.get(getContext()).clearMemory();
    }
}

package com.velvonix.tictokgame.puzzle;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Holder placed in the game's puzzle frame: it shows the PuzzleView it is given, filling the
 * space, and passes taps through to it.
 */
public class ButtonView extends FrameLayout {

    public ButtonView(Activity activity, PuzzleView puzzleView) {
        super(activity);
        addView(puzzleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

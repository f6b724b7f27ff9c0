/*
 * Rating screen contract: the view gives the view model a Context and a way to close its activity.
 * The view model adds nothing of its own.
 */
package com.velvonix.tictokgame.ui.rating;

import android.content.Context;

import com.velvonix.tictokgame.ui.base.view.MvvmView;
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel;

public class RatingMvvm {
    public interface View extends MvvmView {
        public Context getContext();

        void finishActivity();
    }

    public interface ViewModel extends MvvmViewModel<RatingMvvm.View> {

    }
}

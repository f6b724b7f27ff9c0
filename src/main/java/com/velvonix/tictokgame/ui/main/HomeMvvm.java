/*
 * Contract for the home screen: the view model is told which of five fixed tabs was picked, and
 * the view supplies the layout ID of its fragment container.
 */
package com.velvonix.tictokgame.ui.main;

import android.support.annotation.IdRes;

import com.velvonix.tictokgame.ui.base.view.MvvmView;
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel;

public class HomeMvvm {

    public static interface ViewModel extends MvvmViewModel<View> {
        public enum TAB {
            REFERRAL, SHARE, HOME, WALLET, MORE
        }

        public void onTabSelected(TAB tab);
    }

    public static interface View extends MvvmView {
        @IdRes
        int getFragmentContainer();
    }

}

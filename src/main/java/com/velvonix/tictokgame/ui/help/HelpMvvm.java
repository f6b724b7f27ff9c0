/*
 * Groups the contract between the help screen's view and its view model.
 */
package com.velvonix.tictokgame.ui.help;

import android.content.Context;
import android.support.annotation.IdRes;

import com.velvonix.tictokgame.ui.base.view.MvvmView;
import com.velvonix.tictokgame.ui.base.viewmodel.MvvmViewModel;

public class HelpMvvm {
  public interface View extends MvvmView {
    Context getContext();
    /**
     * Id of the container that help content fragments are placed into.
     */
    @IdRes
    int getFragmentContainer();
  }

  public interface ViewModel extends MvvmViewModel<View> {

  }
}

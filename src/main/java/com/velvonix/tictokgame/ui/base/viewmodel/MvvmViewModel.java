package com.velvonix.tictokgame.ui.base.viewmodel;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.velvonix.tictokgame.ui.base.view.MvvmView;

/**
 * Base interface that any class that wants to act as a ViewModel in the MVVM pattern should
 * implement. The ViewModel prepares observable data and keeps a reference to the view (V implements
 * MvvmView).
 */
public interface MvvmViewModel<V extends MvvmView> extends Observable {

  /**
   * Set or attach the view to this data.
   *
   * @param mvvmView view
   */
  void attachView(V mvvmView, Bundle savedInstanceState);

  /**
   * Will be called if the view has been destroyed.
   */
  void detachView();

  /**
   * saves the state
   */
  void saveInstanceState(@NonNull Bundle outState);
}

/*
 * Contract for a view model that supplies a RecyclerView adapter in addition to the usual attach,
 * detach and save lifecycle.
 */
package com.velvonix.tictokgame.ui.base.viewmodel;

import android.support.v7.widget.RecyclerView;

import com.velvonix.tictokgame.ui.base.view.MvvmView;

public interface AdapterMvvmViewModel<V extends MvvmView> extends MvvmViewModel<V> {
  RecyclerView.Adapter getAdapter();
}

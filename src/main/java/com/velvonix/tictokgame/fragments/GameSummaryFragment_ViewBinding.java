/*
 * Connects GameSummaryFragment's annotated fields to its list, play-more button and brand image,
 * and clears them on unbind. The constructor finds each view under the source and checks its type,
 * failing with a message naming the field if one is missing. The recycler view id comes from the R
 * class imported at the top, while the other two are qualified with the app's own R. unbind
 * detaches the target before nulling fields, so a second call throws.
 */
package com.velvonix.tictokgame.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydeno.games.R;

public class GameSummaryFragment_ViewBinding implements Unbinder {
  private GameSummaryFragment target;

  @UiThread
  public GameSummaryFragment_ViewBinding(GameSummaryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlayMore = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.playmore, "field 'mPlayMore'", Button.class);
    target.mBrandNonClickableImage = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.band_image_non_clickable, "field 'mBrandNonClickableImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameSummaryFragment target = this.target;
    // Clearing the target first turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPlayMore = null;
    target.mBrandNonClickableImage = null;
  }
}

/*
 * Binds CardGameFragment's view fields for ButterKnife. The superclass constructor first binds the
 * base fragment's fields, then each field here is looked up in source as a required view of the
 * stated type. unbind nulls the same fields, refuses a second call, and then lets the superclass
 * clear its own.
 */
package com.velvonix.tictokgame.gameFragment.CardGame;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velvonix.tictokgame.gameFragment.BaseGameLayoutFragment_ViewBinding;
import com.cydeno.games.R;

public class CardGameFragment_ViewBinding extends BaseGameLayoutFragment_ViewBinding {
  /**
   * Kept only until unbind; a null target marks the bindings as already cleared.
   */
  private CardGameFragment target;

  @UiThread
  public CardGameFragment_ViewBinding(CardGameFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the id is absent or the view has a different type; the quoted field name is used in
    // that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLeft = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.left, "field 'mLeft'", FrameLayout.class);
    target.mRight = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.right, "field 'mRight'", FrameLayout.class);
    target.mLeftOtpionView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.left_option_view, "field 'mLeftOtpionView'", LinearLayout.class);
    target.mRightOtpionView = Utils.findRequiredViewAsType(source, com.velvonix.tictokgame.R.id.right_option_view, "field 'mRightOtpionView'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CardGameFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLeft = null;
    target.mRight = null;
    target.mLeftOtpionView = null;
    target.mRightOtpionView = null;
    target.mContainer = null;

    // Called last, after this class has cleared its own fields.
    super.unbind();
  }
}

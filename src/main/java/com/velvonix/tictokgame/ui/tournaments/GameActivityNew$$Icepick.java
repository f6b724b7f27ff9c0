/*
 * Saves and restores three GameActivityNew fields through a Bundle, using the helper H, which is
 * built from this class's qualified name and the shared BUNDLERS map. save writes the superclass
 * state first and then these fields. restore reads these fields first and then passes the same
 * bundle to super.
 */
package com.velvonix.tictokgame.ui.tournaments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GameActivityNew$$Icepick<T extends GameActivityNew> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.velvonix.tictokgame.ui.tournaments.GameActivityNew$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle, as on a first launch, leaves every field unchanged and also skips
    // super.restore.
    if (state == null) {
      return;
    }
    target.isGameRunning = H.getBoolean(state, "isGameRunning");
    // Stored as a Serializable, so DealModelNew must stay Serializable.
    target.mDealModel = H.getSerializable(state, "mDealModel");
    target.mGames = H.getParcelableArrayList(state, "mGames");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "isGameRunning", target.isGameRunning);
    H.putSerializable(state, "mDealModel", target.mDealModel);
    H.putParcelableArrayList(state, "mGames", target.mGames);
  }
}

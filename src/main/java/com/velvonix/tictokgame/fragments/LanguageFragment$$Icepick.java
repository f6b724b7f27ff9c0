/*
 * Saves and restores LanguageFragment's lang field in a Bundle under the key lang, through an
 * Icepick helper.
 */
package com.velvonix.tictokgame.fragments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LanguageFragment$$Icepick<T extends LanguageFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.velvonix.tictokgame.fragments.LanguageFragment$$Icepick.", BUNDLERS);

  /**
   * A null state leaves lang as it is and also skips the superclass restore.
   */
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.lang = H.getString(state, "lang");
    super.restore(target, state);
  }

  /**
   * The superclass values are saved first, then lang is written even when it is null or empty.
   */
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "lang", target.lang);
  }
}

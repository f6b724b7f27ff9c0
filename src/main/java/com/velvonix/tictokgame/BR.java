/*
 * Data-binding property ids; _all, value 0, stands for every property.
 */
package com.velvonix.tictokgame;

public class BR {
  public static final int _all = 0;

  public static final int showProgress = 1;

  public static final int vm = 2;
}

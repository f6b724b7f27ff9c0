/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.velvonix.tictokgame;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cydeno.games.permission.C2D_MESSAGE";
  }
}

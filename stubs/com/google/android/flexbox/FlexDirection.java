// Stand-in for Google's flexbox library: the served build (3.x) is on androidx, this app is on the
// support library. Only the directions the app uses.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;
    public static final int COLUMN = 2;

    private FlexDirection() {
    }
}

// Stand-in for Google's flexbox library (see FlexDirection): the justification the app uses.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}

package com.velvonix.tictokgame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

import pl.droidsonroids.gif.GifImageView;

/**
 * For every test (robolectric.properties): the GIF view's decoder is a native library built for Android only, which this host cannot
 * load: the view keeps the GIF it is given and shows nothing (as a GIF that has not loaded).
 */
@Implements(GifImageView.class)
public class ShadowGifImageView extends ShadowView {

    int resource;

    @Implementation
    protected void setImageResource(int resId) {
        resource = resId;
    }
}

/*
 * Callback that hands a loaded Bitmap image back to the caller.
 */
package com.velvonix.tictokgame.interfaces;

import android.graphics.Bitmap;

public interface NetworkImageResponce {
    void getImageBitmap(Bitmap bitmap);
}

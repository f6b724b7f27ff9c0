package com.velvonix.tictokgame.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Implemented by a host activity that lets its fragments open another screen in its own
 * container. The new fragment goes on the back stack, so Back returns to the caller.
 */
public interface IFragmentController {
    void replaceFragment(Fragment fragment, Bundle argument);
}

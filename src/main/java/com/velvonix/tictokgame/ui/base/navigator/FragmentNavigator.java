package com.velvonix.tictokgame.ui.base.navigator;

/**
 * A Navigator that works from inside a fragment: its fragment changes happen in that fragment's
 * own child container.
 */
public interface FragmentNavigator extends Navigator {
}

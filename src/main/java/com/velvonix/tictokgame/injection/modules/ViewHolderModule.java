/*
 * Declares an empty Dagger module that contributes no bindings.
 */
package com.velvonix.tictokgame.injection.modules;

import dagger.Module;

@Module
public class ViewHolderModule {
}

/*
 * Declares an empty abstract Dagger module that contributes no bindings.
 */
package com.velvonix.tictokgame.injection.modules;

import dagger.Module;

@Module
public abstract class ViewModelModule {
}

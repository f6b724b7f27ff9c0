/*
 * Declares a per-view-holder component that depends on ActivityComponent and lists
 * ViewHolderModule and ViewModelModule, but exposes no provision or inject methods.
 */
package com.velvonix.tictokgame.injection.components;

import com.velvonix.tictokgame.injection.modules.ViewHolderModule;
import com.velvonix.tictokgame.injection.modules.ViewModelModule;
import com.velvonix.tictokgame.injection.scopes.PerViewHolder;

import dagger.Component;

@PerViewHolder
@Component(dependencies = ActivityComponent.class, modules = {ViewHolderModule.class, ViewModelModule.class})
public interface ViewHolderComponent {
}

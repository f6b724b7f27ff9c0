/*
 * Declares a Dagger component scoped PerViewHolder that draws bindings from ActivityComponent and
 * ViewModelModule and exposes no members.
 */
package com.velvonix.tictokgame.injection.components;

import com.velvonix.tictokgame.injection.modules.ViewModelModule;
import com.velvonix.tictokgame.injection.scopes.PerViewHolder;

import dagger.Component;

@PerViewHolder
@Component(dependencies = {ActivityComponent.class}, modules = ViewModelModule.class)
public interface ViewModelComponent {
}

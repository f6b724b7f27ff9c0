/*
 * Dagger scope; a component carrying it caches one instance per binding marked with it.
 */
package com.velvonix.tictokgame.injection.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}

/*
 * Dagger qualifier for telling an application Context binding apart from other Contexts.
 */
package com.velvonix.tictokgame.injection.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AppContext {
}

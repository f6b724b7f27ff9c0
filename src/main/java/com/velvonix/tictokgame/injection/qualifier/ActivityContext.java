/*
 * Dagger qualifier marking a Context binding as the activity's, distinguishing it from unqualified
 * Context.
 */
package com.velvonix.tictokgame.injection.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}

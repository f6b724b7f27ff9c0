/*
 * Field marker kept at runtime so AnnotationExclusionStrategy can make Gson skip it.
 */
package com.velvonix.tictokgame.util

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude

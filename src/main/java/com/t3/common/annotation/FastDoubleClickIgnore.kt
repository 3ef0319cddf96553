package com.t3.common.annotation

/**
 * Marks a click handler that is exempt from fast double-click filtering, so every tap reaches it.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class FastDoubleClickIgnore

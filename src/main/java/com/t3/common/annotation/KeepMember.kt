package com.t3.common.annotation

/**
 * Marks a member that must keep its name, because it is reached by name (for example by tracking
 * code), not only by direct calls.
 */
@Retention(AnnotationRetention.BINARY)
annotation class KeepMember

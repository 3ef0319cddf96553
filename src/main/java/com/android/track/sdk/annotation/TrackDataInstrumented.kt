/*
 * Marks functions and type uses with a runtime-retained annotation that carries no values.
 */
package com.android.track.sdk.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class TrackDataInstrumented

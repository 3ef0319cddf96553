package com.android.track.sdk.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 订阅事件
 * */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class TrackDataSubscribe(
    /**
     * 事件
     */
    val event: String,
    /**
     * spm 或 eventValue
     */
    val eventValue: String,
)

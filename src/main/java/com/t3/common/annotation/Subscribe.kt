package com.t3.common.annotation

/**
 * Marks an EventBus handler method: it receives the messages whose code equals [tag], delivered
 * on [thread].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Subscribe(val tag: Int, val thread: Thread = Thread.MAIN) {
    enum class Thread { MAIN, SINGLE, IO, COMPUTATION, TRAMPOLINE }
}

package app.enterprise.main

/** The loading hooks of this package's zippers and consumers report through the shared guard state. */
internal fun notifyIdlingResource(code: Int) = guard.GuardState.notifyOrReset(code)

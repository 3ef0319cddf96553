package app.error

/**
 * Error handler of the bus subscriptions; ThrowableConsumer only reaches its instance.
 */
object ErrorHandler

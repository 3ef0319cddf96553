package app.router

/**
 * Payload passed to subscribers, keyed by an event name string.
 */
data class RouterBody(val eventKey: String, val eventBody: Any)

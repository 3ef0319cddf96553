/*
 * Payload passed through Router: a key and a body, exposed to Java as public fields.
 */
package app.router

data class RouterBody(@JvmField val eventKey: String, @JvmField val eventBody: Any)

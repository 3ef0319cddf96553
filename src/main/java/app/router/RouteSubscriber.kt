/*
 * Contract for Router participants: which endpoint classes they listen to, and the callback that
 * receives dispatches.
 */
package app.router

interface RouteSubscriber {

    fun moduleNameByRouter(): Array<Class<*>>?

    fun responseByRouter(endpoint: Class<*>, message: RouterBody?)
}

/*
 * Receives an int network type; NetChangeNotifier delivers it.
 */
package app.common

interface NetChangeListener {
    fun netChanged(netType: Int)
}
